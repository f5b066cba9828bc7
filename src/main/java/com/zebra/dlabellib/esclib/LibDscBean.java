/*
 * A Gson-mapped model of an ESC layout document. The root holds paper, platform and version, and
 * paper holds a width, a thumbnail and an ordered list of items. Each item carries every field
 * that any element kind might use: font, size, alignment, content, line type, image data, date and
 * time formats and table cells. Fields an item does not use keep their Java defaults. The
 * VIEW_TYPE_ESC_* constants are int codes 0 to 6 for element kinds. The nested classes are static,
 * so Gson can create them without an outer instance.
 */
package com.zebra.dlabellib.esclib;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * ESC-DSC数据类
 */
public class LibDscBean {
    /**
     * esc-text
     */
    public static final int VIEW_TYPE_ESC_TEXT = 0;
    /**
     * esc-barcode
     */
    public static final int VIEW_TYPE_ESC_BARCODE = 1;
    /**
     * esc-qrcode
     */
    public static final int VIEW_TYPE_ESC_QRCODE = 2;
    /**
     * esc-line
     */
    public static final int VIEW_TYPE_ESC_LINE = 3;
    /**
     * esc-graph
     */
    public static final int VIEW_TYPE_ESC_GRAPH = 4;
    /**
     * esc-date
     */
    public static final int VIEW_TYPE_ESC_DATE = 5;
    /**
     * esc-table
     */
    public static final int VIEW_TYPE_ESC_TABLE = 6;

    @SerializedName("paper")
    private PaperDTO paper;

    /**
     * Platform and version are kept as raw strings; nothing here parses or checks them.
     */
    @SerializedName("platform")
    private String platform;

    @SerializedName("version")
    private String version;

    public PaperDTO getPaper() {
        return paper;
    }

    public void setPaper(PaperDTO paper) {
        this.paper = paper;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The paper section. A missing "paper" key leaves getPaper() null, so callers must check
     * before reading it.
     */
    public static class PaperDTO {

        /**
         * The width arrives as a string, so any numeric use needs the caller to parse it, and a
         * malformed value only fails at that point.
         */
        @SerializedName("paperWidth")
        private String paperWidth;
        @SerializedName("thumbnail")
        private String thumbnail;

        /**
         * Items keep the order of the JSON array. The list is null when the key is absent and
         * empty when the array is empty.
         */
        @SerializedName("itemObject")
        private List<ItemObjectDTO> itemObject;

        public String getPaperWidth() {
            return paperWidth;
        }

        public void setPaperWidth(String paperWidth) {
            this.paperWidth = paperWidth;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public List<ItemObjectDTO> getItemObject() {
            return itemObject;
        }

        public void setItemObject(List<ItemObjectDTO> itemObject) {
            this.itemObject = itemObject;
        }

        /**
         * One layout element. Absent keys leave booleans false, ints and floats 0 and objects
         * null, so a stored 0 cannot be told apart from a missing key.
         */
        public static class ItemObjectDTO {
            @SerializedName("fontBold")
            private boolean fontBold;
            @SerializedName("fontSize")
            private int fontSize;
            @SerializedName("itemType")
            private int itemType;
            /**
             * The JSON key is spelled "algin" and must stay that way to match the documents; the
             * field and its accessors use the same spelling.
             */
            @SerializedName("algin")
            private int algin;
            @SerializedName("content")
            private String content;

            /**
             * Width and height are floats, so fractional JSON numbers keep their fraction; a JSON
             * integer such as 40 reads as 40.0.
             */
            @SerializedName("itemWidth")
            private float itemWidth;
            @SerializedName("format")
            private String format;

            @SerializedName("itemHeight")
            private float itemHeight;

            @SerializedName("linetype")
            private int linetype;

            /**
             * Kept as the raw Base64 text; nothing in this class decodes it.
             */
            @SerializedName("base64")
            private String base64;
            /**
             * Prefix and suffix are separate fields; this class does not join them with content.
             */
            @SerializedName("prefix")
            private String prefix;
            @SerializedName("suffix")
            private String suffix;

            /**
             * The date and time formats are int codes; this class gives no mapping from a code to
             * a pattern.
             */
            @SerializedName("dateformat")
            private int dateformat;
            @SerializedName("timeformat")
            private int timeformat;
            /**
             * 表格单元格, 按行分组
             */
            @SerializedName("cellModel")
            private ArrayList<ArrayList<LibCellModel>> cellModels;

            public boolean isFontBold() {
                return fontBold;
            }

            public void setFontBold(boolean fontBold) {
                this.fontBold = fontBold;
            }

            public int getFontSize() {
                return fontSize;
            }

            public void setFontSize(int fontSize) {
                this.fontSize = fontSize;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getAlgin() {
                return algin;
            }

            public void setAlgin(int algin) {
                this.algin = algin;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public float getItemWidth() {
                return itemWidth;
            }

            public void setItemWidth(float itemWidth) {
                this.itemWidth = itemWidth;
            }

            public String getFormat() {
                return format;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public float getItemHeight() {
                return itemHeight;
            }

            public void setItemHeight(float itemHeight) {
                this.itemHeight = itemHeight;
            }

            public int getLinetype() {
                return linetype;
            }

            public void setLinetype(int linetype) {
                this.linetype = linetype;
            }

            public String getBase64() {
                return base64;
            }

            public void setBase64(String base64) {
                this.base64 = base64;
            }

            public String getPrefix() {
                return prefix;
            }

            public void setPrefix(String prefix) {
                this.prefix = prefix;
            }

            public String getSuffix() {
                return suffix;
            }

            public void setSuffix(String suffix) {
                this.suffix = suffix;
            }

            public int getDateformat() {
                return dateformat;
            }

            public void setDateformat(int dateformat) {
                this.dateformat = dateformat;
            }

            public int getTimeformat() {
                return timeformat;
            }

            public void setTimeformat(int timeformat) {
                this.timeformat = timeformat;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made by the caller alter this
             * item. The JSON key for it is "cellModel", singular.
             */
            public ArrayList<ArrayList<LibCellModel>> getCellModels() {
                return cellModels;
            }

            /**
             * Gson fills each cell through LibCellModel's fields, so getAlign(), which has no
             * backing field, plays no part in parsing.
             */
            public void setCellModels(ArrayList<ArrayList<LibCellModel>> cellModels) {
                this.cellModels = cellModels;
            }

        }

    }
}
