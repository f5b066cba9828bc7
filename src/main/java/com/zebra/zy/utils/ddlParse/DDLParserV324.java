/*
 * Reads a label layout XML file into a flat list of view attribute objects and builds editor views
 * from those objects. parseDDL reads the root and paper elements and saves label size, column
 * settings, spreadsheet details, version and background in PreferenceUtils. It then sends each
 * child of labelobjects through parseParentView, and composite blocks recurse through
 * parseCompositeView. Both read geometry, correct it for the source platform, rotation and
 * mirroring, multiply by the Config scale, and dispatch on itemtype to a reader that appends to
 * the inherited viewAttrList. Readers for spreadsheet-bound items depend on ExcelParseUtil
 * singleton state loaded during the same pass, and several readers read the saved version back
 * from preferences. The create methods pass each attribute object to a ViewAttrConverterV324.
 */
package com.zebra.zy.utils.ddlParse;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.vallavel.elog.ELog;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.Constants;
import com.zebra.dlabellib.utils.DDLFormatUtil;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.DOMUtils;
import com.zebra.zy.utils.EditViewParamProvider;
import com.zebra.zy.utils.ExcelParseUtil;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableConfig;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.CellRange;
import com.zebra.zy.widget.form.data.parse.CellTextInfo;
import com.zebra.zy.widget.form.data.parse.FormCellBean;
import com.zebra.zy.widget.form.data.parse.FormDataBean;
import com.zebra.zy.widget.form.data.style.FontStyle;
import com.zebra.zy.widget.viewConfig.BarCodeViewAttr;
import com.zebra.zy.widget.viewConfig.BaseViewAttr;
import com.zebra.zy.widget.viewConfig.DateViewAttr;
import com.zebra.zy.widget.viewConfig.ImageViewAttr;
import com.zebra.zy.widget.viewConfig.LineViewAttr;
import com.zebra.zy.widget.viewConfig.QrCodeViewAttr;
import com.zebra.zy.widget.viewConfig.RectViewAttr;
import com.zebra.zy.widget.viewConfig.TableViewAttr;
import com.zebra.zy.widget.viewConfig.TextViewAttr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Fills the inherited viewAttrList and previewImage and uses the inherited mContext. It also calls
 * inherited helpers that this class does not define: getFontName, isExist, reFormat and the
 * getTextInAndroid, getTextInIos and getTextInPc readers.
 */
public class DDLParserV324 extends DDLParser {
    /**
     * Builds the concrete editor view for each attribute type. It is created once per parser, and
     * every create method at the end of the class delegates to it.
     */
    private final ViewAttrConverterV324 viewConverter;

    /**
     * The isUpdate flag is passed only to the converter; the parsing methods in this class never
     * read it.
     */
    public DDLParserV324(Context context, boolean isUpdate) {
        super(context);
        viewConverter = new ViewAttrConverterV324(context, isUpdate);

    }


    /**
     * Produces its result in viewAttrList, which is replaced on every call. If the file cannot be
     * loaded, the method logs and returns with an empty list and throws nothing. Later steps still
     * assume a paper element with numeric w and h and a labelobjects element; without them, a
     * NullPointerException or NumberFormatException escapes to the caller.
     */
    @Override
    public void parseDDL(final File ddlFile) throws Exception {
        // The list is reset before loading, so an early return on a bad document leaves an empty
        // list instead of the previous file's views.
        viewAttrList = new ArrayList<>();

        Document document = null;
        // Load exceptions are printed and swallowed here; the null check below then handles the
        // failure.
        try {
            document = DOMUtils.getXMLByFilePath(ddlFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (document == null) {
            AppLog.e("document为空");
            return;
        }

        final Element root = document.getRootElement();

        previewImage = DOMUtils.getAttribute(root, "previewimage");
        final String SAVE_DDL_VERSION = DOMUtils.getAttribute(root, "version");
        final String SAVE_DDL_SOURCE = DOMUtils.getAttribute(root, "source");

        final Element paper = root.element("paper");
        // Label dimensions are parsed as doubles and truncated toward zero, so "50.9" is stored as
        // 50.
        final int lWidth = Double.valueOf(DOMUtils.getAttribute(paper, "w")).intValue();
        final int lHeight = Double.valueOf(DOMUtils.getAttribute(paper, "h")).intValue();

        /*
          最新excel url
         */
        final String excelUrl = DOMUtils.getAttribute(paper, "excelurl");
        /*
          最新excel id
         */
        final String excelId = DOMUtils.getAttribute(paper, "excelid");
        /*
          最新excel hash
         */
        final String excelHash = DOMUtils.getAttribute(paper, "excelhash");

        /*
         * 获取excel路径
         */
        String saveExcelPath = DOMUtils.getAttribute(paper, "datasource");
        // Every value is saved as a string. A missing attribute such as colcount is passed on as a
        // null value.
        PreferenceUtils.setString(mContext, "labelwidth", lWidth + "");
        PreferenceUtils.setString(mContext, "labelheight", lHeight + "");
        PreferenceUtils.setString(mContext, "rank",
                DOMUtils.getAttribute(paper, "colcount"));
        PreferenceUtils.setString(mContext, "space",
                DOMUtils.getAttribute(paper, "colspacing"));
        PreferenceUtils.setString(mContext, "saveexcelid", excelId);
        PreferenceUtils.setString(mContext, "saveexcelurl", excelUrl);
        PreferenceUtils.setString(mContext, "saveexcelhash", excelHash);
        // This must be saved before any element is parsed, because readTextView, readQrCode and
        // readLine read the version back from preferences rather than taking it as a parameter.
        PreferenceUtils.setString(mContext, "SAVE_DDL_VERSION", SAVE_DDL_VERSION);

        Element dataSourceElement = paper.element("datasource");
        // When the paper element has no datasource attribute, or it is empty, the path comes from
        // the path attribute of the nested datasource element.
        if (TextUtils.isEmpty(saveExcelPath)) {
            saveExcelPath = DOMUtils.getAttribute(dataSourceElement, "path");
        }
        AppLog.d("读取excelPath:" + saveExcelPath);
        // Saved under the key "saveexceloath". parseParentView and parseCompositeView read this
        // key back to locate the spreadsheet for files of version 3.2.3 or later.
        PreferenceUtils.setString(mContext, "saveexceloath", saveExcelPath);

        // The stored suffix selects which background key is written, for example "labelbg_" with
        // the default suffix.
        final String label_suffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");

        /*
         * 获取背景路径
         */
        String backgroundAttributePath = DOMUtils.getAttribute(paper, "background");
        // A missing background becomes an empty string, so the key is always written and any
        // background left from an earlier label is overwritten.
        if (backgroundAttributePath == null) {
            backgroundAttributePath = "";
        }
        // 标签背景图路径
        PreferenceUtils.setString(mContext, "labelbg" + label_suffix,
                backgroundAttributePath);



        final Element labelObjects = paper.element("labelobjects");

        @SuppressWarnings("unchecked")
        final List<Element> elements = labelObjects.elements();

        // Elements are handled in document order, so viewAttrList follows file order, with each
        // composite block's children added in place of the block.
        for (Element parentElement : elements) {
            parseParentView(mContext, SAVE_DDL_VERSION, SAVE_DDL_SOURCE,
                    saveExcelPath, parentElement);
        }

        // Reached only when every element parsed without an exception escaping.
        PreferenceUtils.setBoolean(mContext, "dodo", false);
    }

    /**
     * Converts one top-level element into attribute objects and appends them to viewAttrList.
     * Coordinates are read in file units, corrected for the source platform, rotation and
     * mirroring, and then multiplied by the scale. A composite block (type 11) adds nothing itself
     * and expands into its children. A missing itemtype, h or l attribute throws.
     */
    private void parseParentView(Context context, String SAVE_DDL_VERSION,
                                 String SAVE_DDL_SOURCE, String saveExcelPath, Element parentElement)
            throws Exception {
        // These three values are used only for pc lines (type 1) below.
        float lineWidth = 0;
        float lineStartX = 0;
        float lineStartY = 0;
        /*
         * 元素类型
         */
        String temp1 = DOMUtils.getAttribute(parentElement, "itemtype");
        // Integer.decode accepts plain decimal as well as hexadecimal with a 0x prefix.
        int decode = Integer.decode(temp1);
        /*
         * 元素是否绑定数据
         */
        temp1 = DOMUtils.getAttribute(parentElement, "datasource");

        if (temp1 == null) {
            temp1 = "0";
        }
        /*
         * 0:不绑定数据 1：excel数据（0，1表示该文本框通过静态文本获取数据） 2:可变文本 3:当前日期 4:当前时间 5:子元素作为数据
         */
        int datasource = Integer.parseInt(temp1);
        /*
         * save路径下的excel路径
         */
        String filePathSave = "";
        // Files older than 3.2.3 store the spreadsheet path relative to Constants.DATAPATH; newer
        // files use the full path that parseDDL saved. Each bound element parses the spreadsheet
        // again, which replaces the ExcelParseUtil singleton's data that the readers use.
        if (datasource == 1) {
            if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil
                    .getVersionNum("3.2.3")) {
                filePathSave = Constants.DATAPATH + saveExcelPath;
            } else {
                /*
                 * 新的excel数据路径
                 */
                filePathSave = PreferenceUtils.getString(context, "saveexceloath", "");
            }
            /*
             * 获取excel数据
             */
            boolean parseExcel = ExcelParseUtil.getInstance().parseExcel(
                    new File(filePathSave), null, 0);

            // When the spreadsheet cannot be parsed, the element is demoted to unbound (0), so the
            // readers take their text from the element instead of indexing spreadsheet columns.
            datasource = parseExcel ? 1 : 0;

        }

        /*
         * 元素宽度
         */
        float width;
        String temp2 = DOMUtils.getAttribute(parentElement, "w");
        // A missing or unreadable w falls back to 0. The h and l attributes below are parsed
        // strictly and throw instead.
        width = DDLFormatUtil.readFloat(temp2, 0f);
        /*
         * 线条角度
         */
        String lineDegree = DOMUtils.getAttribute(parentElement, "linedegree");
        double degree = DDLFormatUtil.readDouble(lineDegree, 0);

        /*
         * 斜线使用线条长度作为宽度
         */
        if (degree != 0 && decode == 1) {
            temp2 = DOMUtils.getAttribute(parentElement, "linelength");
            width = DDLFormatUtil.readFloat(temp2, 0f);
        }

        /*
         * 元素高度
         */
        temp1 = DOMUtils.getAttribute(parentElement, "h");
        // h is required: Float.parseFloat throws a NullPointerException on a missing value.
        float height = Float.parseFloat(temp1);
        /*
         * 元素距离一级页边距
         */
        temp1 = DOMUtils.getAttribute(parentElement, "l");
        float leftMargin1 = Float.parseFloat(temp1);
        /*
         * 元素距离二级页边距
         */
        temp1 = DOMUtils.getAttribute(parentElement, "t");
        // A missing t attribute defaults to 0; l has no such default.
        if (temp1 == null) {
            temp1 = "0";
        }
        float topMargin = Float.parseFloat(temp1);
        /*
         * 元素旋转角度
         */
        temp1 = DOMUtils.getAttribute(parentElement, "rotate");
        int rotate = 0;
        if (temp1 == null) {
            rotate = 0;
        } else {
            // Fractional rotations are truncated toward zero, so "89.7" becomes 89 and then
            // matches none of the 90, 180 or 270 cases below.
            if (temp1.contains(".")) {
                float floatValue = Float.valueOf(temp1);
                rotate = (int) floatValue;
            } else {
                rotate = Integer.parseInt(temp1);
            }
        }
        /*
         * 水平翻转
         */
        String horizontalFlip = DOMUtils.getAttribute(parentElement, "hormirror");
        /*
         * 缩放比
         */
        float scale = Config.getSingleInstance().getScale();

        // Assumes the root has a source attribute; a null source throws here. For Android files of
        // version 3.1.0 the scale is rounded and then reduced by one, for example 8.2 becomes 8
        // and then 7.
        if (SAVE_DDL_SOURCE.equals("android")) {
            String appVersionName = SAVE_DDL_VERSION;
            if (appVersionName.equals("3.1.0")) {
                int round = Math.round(scale);
                scale = round - 1;
            }
        }
        // For iOS barcodes (type 7), top is reduced by 25/scale, so after the multiplication by
        // scale below the shift is exactly 25 pixels: (t - 25/s) * s = t*s - 25.
        if (SAVE_DDL_SOURCE.equals("ios")) {
            // 二级页边距top
            if (decode == 7) {
                topMargin = topMargin - 25 / scale;
            }
            // For quarter turns, width and height are swapped and left and top are moved so the
            // centre stays fixed. Example: l=0, t=0, w=40, h=10 gives l=15, t=-15, w=10, h=40, and
            // the centre stays at (20,5).
            if (rotate == 90 || rotate == 270) {
                float left2 = width / 2;
                float top2 = height / 2;
                leftMargin1 = leftMargin1 + left2 - top2;
                topMargin = topMargin + top2 - left2;
                float swap = height;
                height = width;
                width = swap;
            }
        } else if (SAVE_DDL_SOURCE.equals("pc")) {
            // For pc files, composite blocks skip these corrections; parseCompositeView applies
            // them to each child instead.
            if (decode != 11) {
                //线条
                if (decode == 1) {
                    // linewidth is required for pc lines; a missing value throws.
                    temp1 = DOMUtils.getAttribute(parentElement, "linewidth");
                    lineWidth = Float.parseFloat(temp1);
                    /*
                     * 获得线条的起始点坐标
                     */
                    if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil
                            .getVersionNum("3.2.3")) {
                        // In files older than 3.2.3, top is raised by 25 pixels after scaling and
                        // by half the stroke width. Example with scale 8, t=10 and linewidth 2: 10
                        // - 3.125 - 1 = 5.875, which scales to 47, that is 80 - 25 - 8.
                        topMargin = topMargin - 25 / scale - lineWidth / 2;
                    } else {
                        lineStartX = DDLFormatUtil.readFloat(DOMUtils
                                .getAttribute(parentElement, "linestartx"), 0);
                        lineStartY = DDLFormatUtil.readFloat(DOMUtils
                                .getAttribute(parentElement, "linestarty"), 0);
                        // In newer files the stored start point replaces l and t, and the same
                        // 25-pixel and half-stroke offsets apply to the y coordinate.
                        leftMargin1 = lineStartX;
                        topMargin = lineStartY - 25 / scale - lineWidth / 2;
                    }
                }


                // Mirrored elements are corrected for each of the four right-angle rotations; any
                // other rotation leaves left and top as read. Example for rotate 0: l=30 and w=20
                // give l=10.
                if (horizontalFlip != null && horizontalFlip.equals("true")) {

                    switch (rotate) {
                        case 0:
                            leftMargin1 = leftMargin1 - width;
                            break;
                        case 90: {
                            float left2 = height / 2;
                            float top2 = width / 2;
                            leftMargin1 = leftMargin1 + left2 - top2;
                            topMargin = topMargin + top2 - left2;
                        }
                        break;
                        case 180:
                            topMargin = topMargin - height;
                            break;
                        case 270: {
                            float left2 = width / 2;
                            float top2 = height / 2;
                            leftMargin1 = leftMargin1 - left2 - top2;
                            topMargin = topMargin - left2 - top2;
                        }
                        break;
                    }

                } else {
                    // Elements that are not mirrored. At 180, both the full width and the full
                    // height are subtracted, for example l=50, t=40, w=20, h=10 gives l=30, t=30.
                    switch (rotate) {
                        case 0:
                            break;
                        // Example: l=100, t=0, w=40, h=10 gives left2=5 and top2=20, so l=75 and
                        // t=15.
                        case 90: {
                            float left2 = height / 2;
                            float top2 = width / 2;
                            leftMargin1 = leftMargin1 - left2 - top2;
                            topMargin = topMargin + top2 - left2;
                        }
                        break;
                        case 180:
                            leftMargin1 = leftMargin1 - width;
                            topMargin = topMargin - height;
                            break;
                        case 270: {
                            float left2 = width / 2;
                            float top2 = height / 2;
                            leftMargin1 = leftMargin1 - left2 + top2;
                            topMargin = topMargin - left2 - top2;
                        }
                        break;
                    }
                }
            }
        } else {
            /*
             * 将android和ios最终的边界设置到控件边界中
             */
            temp1 = DOMUtils.getAttribute(parentElement, "iconwidth");
            float lineSize = DDLFormatUtil.readFloat(temp1, 0);
            if (decode == 2 || decode == 3) {
                width -= lineSize;
                height -= lineSize;
            }
            if (decode == 1) {
                width -= lineSize;
            } else if (decode == 6) {
                width -= lineSize;
                height -= lineSize;
            }
        }
        /*
         * 相对父节点的外接四边形
         */
        float calculatedWidth = width * scale;
        float calculatedHeight = height * scale;
        float calculatedLeftMargin1 = leftMargin1 * scale;
        float calculatedTopMargin = topMargin * scale;


        // 是否锁定
        String lock = DOMUtils.getAttribute(parentElement, "lock");
        boolean islock = false;

        // Only the exact string "true" locks the element.
        if (lock != null && lock.equals("true")) {
            islock = true;
        }
        // The text, date, barcode and QR readers call get(0) on this list, so those element types
        // need at least one child element.
        List<Element> children = DOMUtils.getChildElements(parentElement); // 块中子元素集合
        // Item types with no case here, such as 4 or 9, add nothing to the list.
        switch (decode) {
            case 1: {
                // 线条
                LineViewAttr lineView = readLine(context, SAVE_DDL_SOURCE, parentElement, calculatedWidth,
                        calculatedHeight, calculatedLeftMargin1, calculatedTopMargin, rotate, scale, islock);
                // The angle is taken from the rotate attribute here, not from linedegree.
                String lineDegreeStr = DOMUtils.getAttribute(parentElement, "rotate");
                double lineDegree1 = DDLFormatUtil.readDouble(lineDegreeStr, 0);

                // For files older than 3.2.3, the left-middle point of the line's bounds is
                // rotated about the bounds' centre, and only that first mapped point is read.
                // Example: bounds at (0,0) sized 100x10, rotated 90 degrees: point (0,5) maps to
                // (50,-45), so left becomes 50 and top becomes -45 - 5 = -50.
                if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil.getVersionNum("3.2.3")) {

                    Rect viewBounds = LineView.getViewBounds((int) calculatedLeftMargin1, (int) calculatedTopMargin,
                            (int) calculatedWidth, lineView.getLineSize());

                    Matrix matrix = new Matrix();

                    matrix.setRotate((float) lineDegree1, viewBounds.left + (viewBounds.width() >> 1),
                            viewBounds.top + (viewBounds.height() >> 1));
                    float[] dst = new float[8];
                    float[] src = new float[]{
                            viewBounds.left, viewBounds.top + (viewBounds.height() >> 1),
                            viewBounds.left, viewBounds.top + (viewBounds.height() >> 1),
                            viewBounds.right, viewBounds.top + (viewBounds.height() >> 1),
                            viewBounds.right, viewBounds.top + (viewBounds.height() >> 1)
                    };
                    matrix.mapPoints(dst, src);

                    calculatedLeftMargin1 = dst[0];
                    calculatedTopMargin = dst[1];
                    calculatedTopMargin = calculatedTopMargin - (viewBounds.height() >> 1);
                }


                // These values replace the left and top that readLine already set.
                lineView.setLeft(calculatedLeftMargin1);
                lineView.setTop(calculatedTopMargin);
                viewAttrList.add(lineView);
                break;
            }
            case 2:
            case 3: {
                // 矩形或圆角矩形
                RectViewAttr rectView = readRect(context, parentElement, decode, calculatedWidth,
                        calculatedHeight, calculatedLeftMargin1, calculatedTopMargin, rotate, scale, islock);
                viewAttrList.add(rectView);
                break;
            }
            case 5: {

                // fontsize, linespacing and fontletterspacing are parsed strictly, and a missing
                // value throws.
                String temp3 = DOMUtils.getAttribute(parentElement, "fontsize");
                float fontSize = Float.parseFloat(temp3);

                temp3 = DOMUtils.getAttribute(parentElement, "linespacing");
                float lineSpace = Float.valueOf(temp3);// 行间距

                temp3 = DOMUtils.getAttribute(parentElement, "fontletterspacing");
                float fontSpace = Float.valueOf(temp3);// 字间距

                // Only iOS letter spacing is zeroed here, so pc files keep theirs.
                // parseCompositeView zeroes it for every source other than Android.
                if (SAVE_DDL_SOURCE.equals("ios")) {
                    fontSpace = 0;
                }


                String bold = DOMUtils.getAttribute(parentElement, "fontbold");
                String italic = DOMUtils.getAttribute(parentElement,
                        "fontitalic");

                boolean boldb = false;
                boolean italicb = false;

                if (bold != null) {
                    boldb = Boolean.parseBoolean(bold);
                }

                if (italic != null) {
                    italicb = Boolean.parseBoolean(italic);
                }
                // The style code is 0 for plain, 1 for bold, 2 for italic and 3 for bold italic.
                int fontStyle; // 字体样式
                if (boldb && italicb) {
                    fontStyle = 3;
                } else if (italicb) {
                    fontStyle = 2;
                } else if (boldb) {
                    fontStyle = 1;
                } else {
                    fontStyle = 0;
                }

                String fontFamily = DOMUtils.getAttribute(parentElement,
                        "fontfamily");
                String fontPath = getFontName(fontFamily);

                // Current date (3) and current time (4) become a date view, and the datasource
                // value is passed on as the date type. Every other datasource becomes a text view.
                if (datasource == 3 || datasource == 4) {
                    DateViewAttr dateView = readDateView(context, SAVE_DDL_VERSION, SAVE_DDL_SOURCE, parentElement,
                            datasource, calculatedWidth, calculatedHeight, calculatedLeftMargin1, calculatedTopMargin,
                            rotate, islock, fontSize, lineSpace, fontSpace, fontStyle, fontPath, children);
                    viewAttrList.add(dateView);
                } else {
                    // A failing text element at top level is logged and skipped, so the rest of
                    // the label still loads.
                    try {
                        TextViewAttr textView = readTextView(context, SAVE_DDL_SOURCE, parentElement, datasource,
                                calculatedWidth, calculatedHeight, calculatedLeftMargin1, calculatedTopMargin, rotate,
                                islock, children, fontSize, lineSpace, fontSpace, fontStyle, fontPath);
                        viewAttrList.add(textView);
                    } catch (Exception e) {
                        AppLog.wtf(e);
                    }
                }
                break;
            }
            case 6:
            case 10: {
                // 图片或字体图标
                ImageViewAttr iconView = readImage(context, parentElement, decode, calculatedWidth,
                        calculatedHeight, calculatedLeftMargin1, calculatedTopMargin, rotate, islock);
                viewAttrList.add(iconView);
                break;
            }
            case 7: {
                BarCodeViewAttr barCodeView = readBarCode(context, SAVE_DDL_VERSION, SAVE_DDL_SOURCE, parentElement,
                        datasource, calculatedWidth, calculatedHeight,
                        calculatedLeftMargin1, calculatedTopMargin, rotate,
                        islock, children);
                viewAttrList.add(barCodeView);
                break;
            }
            case 8: {
                QrCodeViewAttr barCodeView1 = readQrCode(context, SAVE_DDL_SOURCE, parentElement,
                        datasource, calculatedWidth, calculatedHeight,
                        calculatedLeftMargin1, calculatedTopMargin, rotate,
                        islock, children);

                viewAttrList.add(barCodeView1);
                break;
            }
            // The block's position is converted back to file units by dividing out the scale,
            // because parseCompositeView multiplies by the scale again. Example: left 80 pixels at
            // scale 8 is passed as 10. An objects element is required.
            case 11: {
                // 组合块
                Element objectsElement = parentElement.element("objects");
                List<Element> chileElements = objectsElement.elements();
                for (Element childElement : chileElements) {
                    parseCompositeView(context, SAVE_DDL_VERSION, SAVE_DDL_SOURCE, saveExcelPath,
                            childElement, calculatedLeftMargin1 / scale, calculatedTopMargin / scale, rotate);
                }
                break;
            }
            // Tables are passed the source so that readForm can widen pc tables and record the
            // source globally.
            case 12: {
                TableViewAttr table = readForm(context, parentElement, decode, calculatedWidth,
                        calculatedHeight, calculatedLeftMargin1, calculatedTopMargin, rotate, scale, islock, SAVE_DDL_SOURCE);
                viewAttrList.add(table);

                break;
            }
        }

    }

    /**
     * Turns one member of a composite block into attribute objects, with its position taken
     * relative to the parent's origin and rotation in file units. Unlike parseParentView it has no
     * iOS, iconwidth or pc line branches: the mirror and rotation correction applies to every
     * source. Nested blocks recurse, passing down the combined rotation.
     */
    private void parseCompositeView(Context context, String SAVE_DDL_VERSION,
                                    String SAVE_DDL_SOURCE, String saveExcelPath, Element childElement, float parentLeft
            , float parentTop, int parentRotate)
            throws Exception {
        AppLog.d(getClass().getSimpleName() + ":parseCompositeView");
        /*
         * 元素类型
         */
        String temp1 = DOMUtils.getAttribute(childElement, "itemtype");
        int decode = Integer.decode(temp1);
        /*
         * 元素是否绑定数据
         */
        temp1 = DOMUtils.getAttribute(childElement, "datasource");
        if (temp1 == null) {
            temp1 = "0";
        }

        /*
         * 0:不绑定数据 1：excel数据（0，1表示该文本框通过静态文本获取数据） 2:可变文本 3:当前日期 4:当前时间 5:子元素作为数据
         */
        int datasource = Integer.parseInt(temp1);
        String filePathSave = "";

        if (datasource == 1) {
            if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil
                    .getVersionNum("3.2.3")) {
                filePathSave = Constants.DATAPATH + saveExcelPath;
            } else {
                // 新的excel数据路径
                filePathSave = PreferenceUtils.getString(context, "saveexceloath", "");
            }
            boolean parseExcel = ExcelParseUtil.getInstance().parseExcel(
                    new File(filePathSave), null, 0);

            datasource = parseExcel ? 1 : 0;
        }
        /*
         * 元素宽度
         */
        temp1 = DOMUtils.getAttribute(childElement, "w");
        // Unlike parseParentView, a missing w here throws instead of defaulting to 0.
        float width = Float.parseFloat(temp1);
        /*
         * 元素高度
         */
        temp1 = DOMUtils.getAttribute(childElement, "h");
        float height = Float.parseFloat(temp1);
        /*
         * 元素距离一级页边距
         */
        temp1 = DOMUtils.getAttribute(childElement, "l");
        float leftMargin1 = Float.parseFloat(temp1);
        /*
         * 元素距离二级页边距
         */
        temp1 = DOMUtils.getAttribute(childElement, "t");
        if (temp1 == null) {
            temp1 = "0";
        }
        float topMargin = Float.parseFloat(temp1);
        /*
         * 元素旋转角度
         */
        temp1 = DOMUtils.getAttribute(childElement, "rotate");
        int rotate = 0;

        if (temp1 == null) {
            rotate = 0;
        } else {
            if (temp1.contains(".")) {
                float floatValue = Float.parseFloat(temp1);
                rotate = (int) floatValue;
            } else {
                rotate = Integer.parseInt(temp1);
            }

        }


        // Rotations add up through nesting modulo 360, for example a child at 270 inside a parent
        // at 180 gives 90.
        rotate = (rotate + parentRotate) % 360;
        String horizontalFlip = DOMUtils.getAttribute(childElement, "hormirror");
        /*
         * 缩放比
         */
        float scale = Config.getSingleInstance().getScale();
        // Applies the same 3.1.0 Android scale reduction as parseParentView.
        if (SAVE_DDL_SOURCE.equals("android")) {
            String appVersionName = SAVE_DDL_VERSION;
            if (appVersionName.equals("3.1.0")) {
                int round = Math.round(scale);
                scale = round - 1;
            }
        }

        /*
         * 按父组合块的旋转角度换算子元素位置
         */
        if (parentRotate != 0) {
            switch (parentRotate) {
                case 90: {
                    float left = parentLeft - topMargin;
                    topMargin = parentTop + leftMargin1;
                    leftMargin1 = left;
                    ELog.e("tt", "left" + leftMargin1);
                    ELog.e("tt", "top" + topMargin);
                    break;
                }
                case 180: {
                    leftMargin1 = parentLeft - leftMargin1;
                    topMargin = parentTop - topMargin;
                    break;
                }
                case 270: {
                    float left = parentLeft + topMargin;
                    topMargin = parentTop - leftMargin1;
                    leftMargin1 = left;
                    break;
                }
                default: {
                    leftMargin1 += parentLeft;
                    topMargin += parentTop;
                    break;
                }
            }
        } else {
            leftMargin1 += parentLeft;
            topMargin += parentTop;
        }
        // 嵌套组合块以翻转换算前的位置作为父位置
        float blockLeft = leftMargin1;
        float blockTop = topMargin;
        // Uses the same mirror and rotation tables as the pc branch of parseParentView, but here
        // they apply whatever the source.
        if (horizontalFlip != null && horizontalFlip.equals("true")) {

            switch (rotate) {
                case 0:
                    leftMargin1 = leftMargin1 - width;
                    break;
                case 90: {
                    float left2 = height / 2;
                    float top2 = width / 2;
                    leftMargin1 = leftMargin1 + left2 - top2;
                    topMargin = topMargin + top2 - left2;
                }
                break;
                case 180:
                    topMargin = topMargin - height;
                    break;
                case 270: {
                    float left2 = width / 2;
                    float top2 = height / 2;
                    leftMargin1 = leftMargin1 - left2 - top2;
                    topMargin = topMargin - left2 - top2;
                }
                break;
            }

        } else {
            switch (rotate) {
                case 0:
                    break;
                case 90: {
                    float left2 = height / 2;
                    float top2 = width / 2;
                    leftMargin1 = leftMargin1 - left2 - top2;
                    topMargin = topMargin + top2 - left2;
                }
                break;
                case 180:
                    topMargin = topMargin - height;
                    leftMargin1 = leftMargin1 - width;
                    break;
                case 270: {
                    float left2 = width / 2;
                    float top2 = height / 2;
                    leftMargin1 = leftMargin1 - left2 + top2;
                    topMargin = topMargin - left2 - top2;
                }
                break;
            }
        }
        /*
         * 相对父节点的外接四边形
         */
        float calculatedWidth = width * scale;
        float calculatedHeight = height * scale;
        float calculatedLeftMargin1 = leftMargin1 * scale;
        float calculatedTopMargin = topMargin * scale;

        String lock = DOMUtils.getAttribute(childElement, "lock");
        boolean islock = false;

        if (lock != null && lock.equals("true")) {
            islock = true;
        }

        List<Element> children = DOMUtils.getChildElements(childElement); // 块中子元素集合
        switch (decode) {
            case 1: {
                // 线条
                LineViewAttr lineView = readLine(context, SAVE_DDL_SOURCE, childElement, calculatedWidth,
                        calculatedHeight, calculatedLeftMargin1, calculatedTopMargin, rotate, scale, islock);

                String lineDegreeStr = DOMUtils.getAttribute(childElement, "rotate");
                double lineDegree = DDLFormatUtil.readDouble(lineDegreeStr, 0);

                // Applies the same pre-3.2.3 line repositioning as the top-level path, using the
                // child's own rotate attribute.
                if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil.getVersionNum("3.2.3")) {
                    Rect viewBounds = LineView.getViewBounds((int) calculatedLeftMargin1, (int) calculatedTopMargin,
                            (int) calculatedWidth, lineView.getLineSize());

                    Matrix matrix = new Matrix();

                    matrix.setRotate((float) lineDegree, viewBounds.left + (viewBounds.width() >> 1),
                            viewBounds.top + (viewBounds.height() >> 1));
                    float[] dst = new float[8];
                    float[] src = new float[]{
                            viewBounds.left, viewBounds.top + (viewBounds.height() >> 1),
                            viewBounds.left, viewBounds.top + (viewBounds.height() >> 1),
                            viewBounds.right, viewBounds.top + (viewBounds.height() >> 1),
                            viewBounds.right, viewBounds.top + (viewBounds.height() >> 1)
                    };
                    matrix.mapPoints(dst, src);

                    calculatedLeftMargin1 = dst[0];
                    calculatedTopMargin = dst[1];
                    calculatedTopMargin = calculatedTopMargin - (viewBounds.height() >> 1);
                }


                lineView.setLeft(calculatedLeftMargin1);
                lineView.setTop(calculatedTopMargin);
                viewAttrList.add(lineView);
                break;
            }
            case 2:
            case 3: {
                // 矩形或圆角矩形
                RectViewAttr rectView = readRect(context, childElement, decode, calculatedWidth,
                        calculatedHeight, calculatedLeftMargin1, calculatedTopMargin, rotate, scale, islock);
                viewAttrList.add(rectView);
                break;
            }
            case 5: {

                String temp3 = DOMUtils.getAttribute(childElement, "fontsize");
                float fontSize = Float.parseFloat(temp3);

                temp3 = DOMUtils.getAttribute(childElement, "linespacing");
                float lineSpace = Float.valueOf(temp3);// 行间距

                temp3 = DOMUtils.getAttribute(childElement, "fontletterspacing");
                float fontSpace = Float.valueOf(temp3);// 字间距
                // Any source other than Android has its letter spacing set to 0.
                if (!SAVE_DDL_SOURCE.equals("android")) {
                    fontSpace = 0;
                }

                String bold = DOMUtils.getAttribute(childElement, "fontbold");
                String italic = DOMUtils.getAttribute(childElement, "fontitalic");

                boolean boldb = false;
                boolean italicb = false;

                if (bold != null) {
                    boldb = Boolean.parseBoolean(bold);
                }

                if (italic != null) {
                    italicb = Boolean.parseBoolean(italic);
                }
                int fontStyle; // 字体样式
                if (boldb && italicb) {
                    fontStyle = 3;
                } else if (italicb) {
                    fontStyle = 2;
                } else if (boldb) {
                    fontStyle = 1;
                } else {
                    fontStyle = 0;
                }

                String fontFamily = DOMUtils.getAttribute(childElement,
                        "fontfamily");
                String fontPath = getFontName(fontFamily);

                if (datasource == 3 || datasource == 4) {
                    DateViewAttr textView = readDateView(context, SAVE_DDL_VERSION, SAVE_DDL_SOURCE, childElement,
                            datasource, calculatedWidth, calculatedHeight, calculatedLeftMargin1, calculatedTopMargin,
                            rotate, islock, fontSize, lineSpace, fontSpace, fontStyle, fontPath, children);
                    viewAttrList.add(textView);
                } else {
                    // Unlike the top-level path, an exception here is not caught, so it aborts the
                    // whole parseDDL call.
                    TextViewAttr textView = readTextView(context, SAVE_DDL_SOURCE, childElement, datasource,
                            calculatedWidth, calculatedHeight, calculatedLeftMargin1,
                            calculatedTopMargin, rotate, islock, children,
                            fontSize, lineSpace, fontSpace, fontStyle, fontPath);

                    viewAttrList.add(textView);
                }
                break;
            }
            case 6:
            case 10: {
                // 图片或字体图标
                ImageViewAttr iconView = readImage(context, childElement, decode, calculatedWidth,
                        calculatedHeight, calculatedLeftMargin1, calculatedTopMargin, rotate, islock);
                viewAttrList.add(iconView);
                break;
            }
            case 7: {
                // 条形码
                BarCodeViewAttr barCodeView = readBarCode(context, SAVE_DDL_VERSION, SAVE_DDL_SOURCE, childElement,
                        datasource, calculatedWidth, calculatedHeight,
                        calculatedLeftMargin1, calculatedTopMargin, rotate,
                        islock, children);
                viewAttrList.add(barCodeView);
                break;
            }
            case 8: {
                // 二维码
                QrCodeViewAttr qrCodeView = readQrCode(context, SAVE_DDL_SOURCE, childElement,
                        datasource, calculatedWidth, calculatedHeight,
                        calculatedLeftMargin1, calculatedTopMargin, rotate,
                        islock, children);
                viewAttrList.add(qrCodeView);
                break;
            }
            case 11: {
                // 组合块
                Element objectsElement = childElement.element("objects");
                List<Element> chileElements = objectsElement.elements();
                // Nested members receive this child's combined rotation and its position before
                // the flip and rotation corrections.
                for (Element element : chileElements) {
                    parseCompositeView(context, SAVE_DDL_VERSION, SAVE_DDL_SOURCE, saveExcelPath,
                            element, blockLeft, blockTop, rotate);
                }
                break;
            }
        }

    }

    /**
     * Builds a current-date or current-time attribute object. dateType is the element's datasource
     * value: 3 for date and 4 for time. The children list must not be empty, and the day attribute
     * must be numeric. Every source except pc must also supply both dateformat and timeformat.
     */
    protected DateViewAttr readDateView(final Context context, final String SAVE_DDL_VERSION, String SAVE_DDL_SOURCE,
                                        Element childElement, int dateType, float width, float height, float leftMargin1,
                                        float topMargin, int rotate, boolean islock, float fontSize, float lineSpace,
                                        float fontSpace, int fontStyle, String fontPath,
                                        List<Element> children) {
        DateViewAttr textView = new DateViewAttr();
        textView.setSource(SAVE_DDL_SOURCE);

        textView.setFontStyle(fontStyle);
        textView.setFont(fontPath);

        textView.setHeight((int) height);
        textView.setTextSize(fontSize);

        if (SAVE_DDL_SOURCE.equals("android")) {
            // Android date views are widened by 5 pixels.
            textView.setWidth(width + 5);
        } else {
            textView.setWidth(width);
        }


        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel (12.5
        // becomes 13, 12.4 becomes 12). Negative values still truncate toward zero, so -2.7
        // becomes -2.
        textView.setLeft((int) (leftMargin1 + 0.5f));
        textView.setTop((int) (topMargin + 0.5f));
        // For a DateViewAttr, setFillAttr reads prompt data from the first child of this element.
        setFillAttr(SAVE_DDL_SOURCE, children.get(0), textView);
        String deleteLine = DOMUtils.getAttribute(childElement, "fontstrikeout");
        String fontblackground = DOMUtils.getAttribute(childElement,
                "blackground");
        String bottomLine = DOMUtils.getAttribute(childElement,
                "fontunderline");
        boolean back = isExist(fontblackground);
        boolean delete = isExist(deleteLine);
        boolean under = isExist(bottomLine);

        textView.setDeleteLine(delete);
        textView.setBlack(back);
        textView.setUnderLine(under);

        textView.setFontSpacing(fontSpace);

        textView.setLineSpacing(lineSpace);
        textView.setVariable(1);

        // pc files store only the relevant format, counted from zero. It is shifted up by one and
        // the other format is set to 0; for example pc dateformat 2 becomes date format 3 with
        // time format 0. Other sources store both formats unchanged.
        if (SAVE_DDL_SOURCE.equals("pc")) {

            if (dateType == 3) {
                int dateFormat = Integer.parseInt(DOMUtils.getAttribute(
                        childElement, "dateformat"));
                textView.setDateFormat(dateFormat + 1);
                textView.setTimeFormat(0);
            } else if (dateType == 4) {
                int timeFormat = Integer.parseInt(DOMUtils.getAttribute(
                        childElement, "timeformat"));
                textView.setDateFormat(0);
                textView.setTimeFormat(timeFormat + 1);
            }

        } else {
            int dateFormat = Integer.parseInt(DOMUtils.getAttribute(
                    childElement, "dateformat"));
            int timeFormat = Integer.parseInt(DOMUtils.getAttribute(
                    childElement, "timeformat"));
            textView.setDateFormat(dateFormat);
            textView.setTimeFormat(timeFormat);
        }

        // A missing or non-numeric day attribute throws here.
        int day = Integer.parseInt(DOMUtils.getAttribute(childElement, "day"));
        textView.setDaySetOff(day);
        // No static text is set; the shown content comes from the date and time formats and the
        // day offset.
        textView.setTextList(null);
        textView.setRotate(rotate);
        textView.setLock(islock);
        return textView;
    }

    /**
     * Builds a text attribute object. When bound to a spreadsheet, its text list is an empty
     * string, the first cell of the chosen column and another empty string, and the whole column
     * and its header are stored for editing. Otherwise the text comes from the first child through
     * the reader for the file's source. The file version is read from preferences.
     */
    private TextViewAttr readTextView(Context context, String SAVE_DDL_SOURCE, Element childElement, int dataSourceType,
                                      float width, float height, float leftMargin1, float topMargin, int rotate,
                                      boolean islock, List<Element> children, float fontSize, float lineSpace,
                                      float fontSpace, int fontStyle,
                                      String fontPath) throws Exception {
        TextViewAttr textView = new TextViewAttr(context);
        textView.setSource(SAVE_DDL_SOURCE);
        textView.setFontStyle(fontStyle);
        textView.setFont(fontPath);


        // 文本框中字符
        ArrayList<String> textList = new ArrayList<>();

        Element childElement2 = children.get(0);

        final String temp1 = DOMUtils.getAttribute(childElement, "currentdata");
        // currentdata counts from 1. Missing or empty means column 0, "3" means index 2, and "0"
        // or negative values are clamped to 0.
        int excelColIndex = Integer.parseInt(TextUtils.isEmpty(temp1) ? "1" : temp1) - 1;
        excelColIndex = Math.max(excelColIndex, 0);

        // The stored index is the unshifted one; the version shift below changes only the
        // spreadsheet lookups.
        textView.setCurrentData(excelColIndex);
        textView.setLeft(leftMargin1);
        textView.setTop(topMargin);

        ArrayList<String> nameRowStringArray = ExcelParseUtil.getInstance().getNameRowStringArray();
        final String SAVE_DDL_VERSION = PreferenceUtils.getString(context, "SAVE_DDL_VERSION");
        // For files older than 3.2.3 the lookup moves one column right, capped at the last header
        // index. Example: with 4 headers and currentdata "4", 3 becomes 4 and is then capped to 3.
        if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil.getVersionNum("3.2.3")) {
            int size = nameRowStringArray.size() - 1;

            excelColIndex++;

            excelColIndex = Math.min(size, excelColIndex);
        }
        // An unrecognised source leaves the text list empty.
        switch (SAVE_DDL_SOURCE) {
            case "android":
                // The bound branches call get(0) on the column and index the header list, so the
                // chosen column must have at least one cell.
                if (dataSourceType == 1) {
                    textList.add("");
                    ArrayList<String> list = ExcelParseUtil.getInstance().getColumnDataArray(excelColIndex);
                    textView.setExcelList(list);
                    textView.setTitle(nameRowStringArray.get(excelColIndex)); //excel行标题
                    textList.add(list.get(0));
                    textList.add("");
                } else {
                    textList = getTextInAndroid(childElement2);
                }
                break;
            case "ios":
                if (dataSourceType == 1) {
                    textList.add("");
                    ArrayList<String> columnDataArray = ExcelParseUtil.getInstance()
                            .getColumnDataArray(excelColIndex);
                    textView.setExcelList(columnDataArray);
                    textView.setTitle(nameRowStringArray.get(excelColIndex)); //excel行标题
                    textList.add(columnDataArray.get(0));
                    textList.add("");

                } else {
                    textList = getTextInIos(childElement2);
                }
                break;
            case "pc":
                if (dataSourceType == 1) {
                    textList.add("");
                    ArrayList<String> columnDataArray = ExcelParseUtil.getInstance().getColumnDataArray(excelColIndex);
                    textView.setExcelList(columnDataArray);
                    textView.setTitle(nameRowStringArray.get(excelColIndex)); //excel行标题
                    textList.add(columnDataArray.get(0));
                    textList.add("");
                } else {
                    textList = getTextInPc(childElement2);
                }
                break;
        }
        textView.setTextList(textList);

        textView.setHeight(height);
        textView.setTextSize(fontSize);

        // Text from iOS and pc sources is widened by 25 pixels.
        if (!SAVE_DDL_SOURCE.equals("android")) {
            textView.setWidth(25 + width); // ios、pc来源宽度加25像素
        } else {
            textView.setWidth(width);
        }

        // Prompt data comes from the first child element, as described at setFillAttr.
        setFillAttr(SAVE_DDL_SOURCE, childElement2, textView);
        String deleteLine = DOMUtils.getAttribute(childElement, "fontstrikeout");
        String fontblackground = DOMUtils.getAttribute(childElement,
                "blackground");
        String bottomLine = DOMUtils.getAttribute(childElement,
                "fontunderline");
        boolean back = isExist(fontblackground);
        boolean delete = isExist(deleteLine);
        boolean under = isExist(bottomLine);

        textView.setDeleteLine(delete);
        textView.setBlack(back);
        textView.setUnderLine(under);

        textView.setAlign(DOMUtils.getAttribute(childElement, "alignment"));

        textView.setFontSpace(fontSpace);
        textView.setLineSpace(lineSpace);
        textView.setContentType(dataSourceType);
        // A missing interval becomes a variable step of 1; a non-numeric one throws.
        final String interval = DOMUtils.getAttribute(childElement, "interval");
        if (interval == null) {
            textView.setVariable(1);
        } else {
            textView.setVariable(Integer.parseInt(interval));
        }
        textView.setRotate(rotate);
        textView.setLock(islock);
        return textView;
    }

    /**
     * Builds a barcode attribute object. Its text list comes from the spreadsheet only for Android
     * bound elements; iOS and pc always read the embedded text, even when bound. excelColIndex is
     * the stored index, while dataColIndex is the version-shifted index used for lookups. The
     * first child element is required.
     */
    private BarCodeViewAttr readBarCode(Context context, String SAVE_DDL_VERSION, String SAVE_DDL_SOURCE,
                                        Element parentElement, int dataSourceType, float width, float height, float left,
                                        float top, int rotate, boolean islock, List<Element> children) throws Exception {
        String temp1 = DOMUtils.getAttribute(parentElement, "textposition");
        if (temp1 == null) {
            temp1 = "0";
        }
        // A missing textposition defaults to 0.
        int textpos = Integer.decode(temp1);


        String bold = DOMUtils.getAttribute(parentElement, "fontbold");
        String italic = DOMUtils.getAttribute(parentElement, "fontitalic");
        boolean boldb = false;
        boolean italicb = false;
        if (bold != null) {
            boldb = Boolean.parseBoolean(bold);
        }
        if (italic != null) {
            italicb = Boolean.parseBoolean(italic);
        }
        // Uses the same style numbering as text elements: 1 bold, 2 italic, 3 both.
        int fontStyle = 0;



        if (boldb && italicb) {
            fontStyle = 3;
        } else if (italicb) {
            fontStyle = 2;
        } else if (boldb) {
            fontStyle = 1;
        }

        String fontsize = DOMUtils.getAttribute(parentElement, "fontsize");

        String fontFamily = DOMUtils
                .getAttribute(parentElement, "fontfamily");
        String fontPath = getFontName(fontFamily);


        // 文本框中字符
        ArrayList<String> textList = new ArrayList<>();
        Element childElement = children.get(0);

        final String temp3 = DOMUtils.getAttribute(parentElement, "currentdata");
        int excelColIndex = Integer.parseInt(TextUtils.isEmpty(temp3) ? "1" : temp3) - 1;
        excelColIndex = Math.max(excelColIndex, 0);
        ArrayList<String> nameRowStringArray = ExcelParseUtil.getInstance().getNameRowStringArray();
        // 读取excel数据所用的列
        int dataColIndex = excelColIndex;
        // This reader takes the version as a parameter instead of reading it from preferences.
        if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil.getVersionNum("3.2.3")) {
            int size = nameRowStringArray.size() - 1;

            dataColIndex = Math.min(size, excelColIndex + 1);
        }
        switch (SAVE_DDL_SOURCE) {
            case "android":
                if (dataSourceType == 1) {
                    textList.add("");
                    ArrayList<String> columnDataArray = ExcelParseUtil.getInstance()
                            .getColumnDataArray(dataColIndex);
                    textList.add(columnDataArray.get(0));
                    textList.add("");
                } else {
                    textList = getTextInAndroid(childElement);
                }
                break;
            // For iOS and pc the datasource type does not affect the text list.
            case "ios":
                textList = getTextInIos(childElement);
                break;
            case "pc":

                textList = getTextInPc(childElement);
                break;
        }
        String barCodeType = DOMUtils.getAttribute(parentElement, "barcodetype");
        // reFormat is an inherited helper that turns the barcodetype attribute into a ZXing
        // BarcodeFormat.
        final BarcodeFormat format = reFormat(barCodeType);
        final BarCodeViewAttr barCodeView = new BarCodeViewAttr();
        barCodeView.setTextList(textList);
        barCodeView.setFormat(format);
        if (SAVE_DDL_SOURCE.equals("android")) {
            barCodeView.setWidth(width);
            barCodeView.setHeight(height);
        } else {
            barCodeView.setWidth(width + 25);
            // The height added for iOS and pc uses getTextSize before the file's fontsize is
            // applied below, so it adds whatever text size a new BarCodeViewAttr starts with.
            barCodeView.setHeight(height + 25 + barCodeView.getTextSize());
        }
        barCodeView.setLeft(left);
        barCodeView.setTop(top);
        setFillAttr(SAVE_DDL_SOURCE, childElement, barCodeView);

        String deleteLine = DOMUtils.getAttribute(parentElement, "fontstrikeout");
        String bottomLine = DOMUtils.getAttribute(parentElement, "fontunderline");
        boolean delete = isExist(deleteLine);
        boolean under = isExist(bottomLine);
        String algin = DOMUtils.getAttribute(parentElement, "alignment");

        barCodeView.setDeleteLine(delete);
        barCodeView.setAlign(algin);
        barCodeView.setUnderLine(under);
        barCodeView.setFontStyle(fontStyle);
        barCodeView.setFont(fontPath);
        barCodeView.setTextPosition(textpos);

        // fontsize is optional; without it the object's starting text size remains.
        if (fontsize != null)
            barCodeView.setTextSize(Float.parseFloat(fontsize));
        barCodeView.setRotate(rotate);
        barCodeView.setContentType(dataSourceType);
        String interval = DOMUtils.getAttribute(parentElement, "interval");
        if (interval == null) {
            interval = "1";
        }
        int i = Integer.parseInt(interval);

        barCodeView.setVariable(i);

        /*
         ** 编辑时变量的默认内容
         */
        if (dataSourceType == 1) {
            barCodeView.setExcelList(ExcelParseUtil.getInstance()
                    .getColumnDataArray(dataColIndex));

            barCodeView.setTitle(ExcelParseUtil.getInstance().getNameRowStringArray().get(dataColIndex));  //excel行标题
        }

        // Stored unshifted, matching what the file wrote minus one.
        barCodeView.setCurrentData(excelColIndex);

        // A default content is derived from the barcode format for use while editing.
        barCodeView.setDefaultContent(EditViewParamProvider.getDefaultBarCode(format));


        barCodeView.setLock(islock);
        return barCodeView;
    }

    /**
     * Builds a QR code attribute object in the same way as readBarCode, but reads the version from
     * preferences and has no font or text-position attributes. Only Android bound elements take
     * their text from the spreadsheet. The header list size is used only for the pre-3.2.3 cap.
     */
    private QrCodeViewAttr readQrCode(Context context, String SAVE_DDL_SOURCE, Element parentElement, int dataSourceType,
                                      float width, float height, float left, float top, int rotate, boolean islock,
                                      List<Element> children) throws Exception {
        // 文本框中字符
        ArrayList<String> textList = new ArrayList<>();
        Element childElement = children.get(0);
        String temp1;

        temp1 = DOMUtils.getAttribute(parentElement, "currentdata");

        int excelColIndex = Integer.parseInt(TextUtils.isEmpty(temp1) ? "1" : temp1) - 1;
        excelColIndex = Math.max(excelColIndex, 0);
        ArrayList<String> nameRowStringArray = ExcelParseUtil.getInstance().getNameRowStringArray();
        int size = nameRowStringArray.size() - 1;
        // 读取excel数据所用的列
        int dataColIndex = excelColIndex;
        final String SAVE_DDL_VERSION = PreferenceUtils.getString(context, "SAVE_DDL_VERSION");
        if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil
                .getVersionNum("3.2.3")) {
            dataColIndex = Math.min(size, excelColIndex + 1);
        }
        if (SAVE_DDL_SOURCE.equals("android")) {
            if (dataSourceType == 1) {
                ArrayList<String> list = ExcelParseUtil.getInstance().getColumnDataArray(dataColIndex);
                textList.add("");
                textList.add(list.get(0));
                textList.add("");
            } else {
                textList = getTextInAndroid(childElement);
            }

        } else if (SAVE_DDL_SOURCE.equals("ios")) {
            textList = getTextInIos(childElement);
        } else if (SAVE_DDL_SOURCE.equals("pc")) {
            textList = getTextInPc(childElement);
        }
        String temp = DOMUtils.getAttribute(parentElement, "barcodetype");
        final BarcodeFormat format = reFormat(temp);
        final QrCodeViewAttr barCodeView = new QrCodeViewAttr();
        barCodeView.setTextList(textList);
        barCodeView.setFormat(format);
        barCodeView.setLeft(left);
        barCodeView.setTop(top);
        // Prompt data is read from the first child element before the sizes are set.
        setFillAttr(SAVE_DDL_SOURCE, childElement, barCodeView);
        if (SAVE_DDL_SOURCE.equals("android")) {
            barCodeView.setWidth(width);
            barCodeView.setHeight(height);
        } else {
            // iOS and pc QR codes grow by 25 pixels in both dimensions.
            barCodeView.setWidth(width + 25);
            barCodeView.setHeight(25 + height);

        }
        barCodeView.setRotate(rotate);
        barCodeView.setContentType(dataSourceType);
        String interval = DOMUtils.getAttribute(parentElement, "interval");
        if (interval == null) {
            interval = "1";
        }
        int i = Integer.parseInt(interval);
        barCodeView.setVariable(i);

        /*
         ** 编辑时变量的默认内容
         */
        if (dataSourceType == 1) {
            barCodeView.setExcelList(ExcelParseUtil.getInstance()
                    .getColumnDataArray(dataColIndex));
            barCodeView.setTitle(ExcelParseUtil.getInstance().getNameRowStringArray().get(dataColIndex));  //excel行标题
        }
        barCodeView.setCurrentData(excelColIndex);
        barCodeView.setDefaultContent(EditViewParamProvider.getDefaultBarCode(format));
        barCodeView.setLock(islock);
        return barCodeView;
    }

    /**
     * Builds a line attribute object from scaled geometry. linetype 0 maps to type 0 and any other
     * value to 1, and a missing linetype throws. The stroke width is scaled here, and the width
     * padding depends on source and version.
     */
    private LineViewAttr readLine(Context context, String SAVE_DDL_SOURCE, Element parentElement, float width,
                                  float height, float left, float top, int rotate, float scale, boolean islock) {
        int lineType;

        String temp3 = DOMUtils.getAttribute(parentElement, "linetype");
        int typeValue = Integer.decode(temp3);
        if (typeValue == 0) {
            lineType = 0;
        } else {
            lineType = 1;
        }
        AppLog.d("line_type:" + lineType);
        // Files older than 3.2.3 use the rotate attribute as the line angle instead of linedegree.
        double lineDegree = DDLFormatUtil.readDouble(DOMUtils.getAttribute(parentElement, "linedegree"), 0);
        double rotateRadius = DDLFormatUtil.readDouble(DOMUtils.getAttribute(parentElement,
                "rotate"), 0);

        LineViewAttr lineView = new LineViewAttr();
        lineView.setLineType(lineType);
        temp3 = DOMUtils.getAttribute(parentElement, "linewidth");
        // linewidth is in file units, for example 0.5 at scale 8 becomes 4 pixels.
        float lineSize = Float.parseFloat(temp3) * scale;
        lineView.setLineSize(lineSize);
        lineView.setHeight(height);

        lineView.setLeft(left);
        lineView.setTop(top);
        final String SAVE_DDL_VERSION = PreferenceUtils.getString(context, "SAVE_DDL_VERSION");
        if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil.getVersionNum("3.2.3")) {
            lineDegree = rotateRadius;
        }
        // pc lines from before 3.2.3 get 25 pixels extra width and iOS lines none. For other
        // sources, only angled lines get the extra 25.
        if (SAVE_DDL_SOURCE.equals("pc")) {
            if (DDLFormatUtil.getVersionNum(SAVE_DDL_VERSION) < DDLFormatUtil.getVersionNum("3.2.3")) {
                lineView.setWidth(width + 25);
            } else {
                lineView.setWidth(width);
            }
        } else if (SAVE_DDL_SOURCE.equals("ios")) {
            lineView.setWidth(width);
        } else {
            if (lineDegree == 0) {
                lineView.setWidth(width);
            } else {
                lineView.setWidth(width + 25);
            }

        }
        lineView.setDegree((float) lineDegree);
        lineView.setRotate(rotate);
        lineView.setLock(islock);
        return lineView;
    }

    /**
     * Builds a rectangle attribute object: type 2 gives line type 0 and type 3 gives line type 2.
     * radius "3.5" is read as a float and "0x10" is decoded as 16, with a missing radius meaning
     * 0. The pattern and linewidth attributes are required; pattern "0" means outline only and
     * anything else means filled.
     */
    private RectViewAttr readRect(Context context, Element parentElement, int decode, float width, float height,
                                  float left, float top, int rotate, float scale, boolean islock) {
        int lineType;
        float radius;
        Paint.Style pattern;

        String temp1 = DOMUtils.getAttribute(parentElement, "radius");
        if (temp1 == null) {
            temp1 = "0";
        }
        if (temp1.contains(".")) {
            radius = Float.parseFloat(temp1);
        } else {
            radius = Integer.decode(temp1);
        }
        if (decode == 2) {
            lineType = 0;
        } else {
            lineType = 2;
        }
        RectViewAttr rectView = new RectViewAttr();
        rectView.setLineType(lineType);

        rectView.setLeft(left);
        rectView.setTop(top);

        String temp = DOMUtils.getAttribute(parentElement, "pattern");
        if (temp.equals("0")) {
            pattern = Paint.Style.STROKE;
        } else {
            pattern = Paint.Style.FILL;
        }

        rectView.setWidth(width);
        rectView.setHeight(height);

        temp = DOMUtils.getAttribute(parentElement, "linewidth");

        // The stroke width is scaled and truncated, for example 1.3 at scale 8 gives 10.
        rectView.setLineSize((int) (Float.parseFloat(temp) * scale));
        rectView.setStyle(pattern);
        // The corner radius is scaled in the same way as every other length.
        rectView.setAngle(radius * scale);
        rectView.setRotate(rotate);

        String iconSize = DOMUtils.getAttribute(parentElement, "iconwidth");
        float lineSize = DDLFormatUtil.readFloat(iconSize, 0);
        // iconwidth is scaled, truncated and doubled: 1.3 at scale 8 becomes 10.4, then 10, then
        // 20.
        lineSize = (int) (lineSize * scale);
        rectView.setRectSize((int) lineSize * 2);
        rectView.setLock(islock);
        return rectView;
    }

    /**
     * Builds an image attribute object. A font icon (type 10) takes its data from fonticon and has
     * no URL. A picture takes base64 data and imgurl. Image processing values fall back to
     * defaults when missing.
     */
    private ImageViewAttr readImage(Context context, Element parentElement, int decode, float width, float height,
                                    float left, float top, int rotate, boolean islock) {
        // 字体图标或图片的base64数据
        String base64Data;
        String url = null;
        if (decode == 10) {
            base64Data = DOMUtils.getAttribute(parentElement, "fonticon");
        } else {
            base64Data = DOMUtils.getAttribute(parentElement, "base64");
            url = DOMUtils.getAttribute(parentElement, "imgurl");
        }


        final ImageViewAttr imageView = new ImageViewAttr();
        imageView.setBitmap(Utils.base64ToBitmap(base64Data));
        imageView.setImageUrl(url);

        imageView.setWidth(width);
        imageView.setHeight(height);
        imageView.setLeft(left);
        imageView.setTop(top);

        String fill = DOMUtils.getAttribute(parentElement, "fill");
        String imageType = DOMUtils.getAttribute(parentElement, "imageType");
        String threshold = DOMUtils.getAttribute(parentElement, "threshold");
        String brightness = DOMUtils.getAttribute(parentElement, "brightness");
        String contrast = DOMUtils.getAttribute(parentElement, "contrast");
        String satur = DOMUtils.getAttribute(parentElement, "saturation");

        // Only the exact string "true" in fill sets this flag.
        imageView.setIsTitle("true".equals(fill));

        // An imageType other than "0", "1" or "2" leaves the colour mode as the new object has it.
        if ("0".equals(imageType)) {
            imageView.setColorMode(0);
        } else if ("1".equals(imageType)) {
            imageView.setColorMode(1);
        } else if ("2".equals(imageType)) {
            imageView.setColorMode(2);
        }

        // Defaults apply when a value is missing or unreadable: threshold 100, brightness 0,
        // contrast 25 and saturation 50.
        int shakeValue = DDLFormatUtil.readInt(threshold, 100);
        int brightValue = DDLFormatUtil.readInt(brightness, 0);
        int contrastValue = DDLFormatUtil.readInt(contrast, 25);

        int saturValue = DDLFormatUtil.readInt(satur, 50);

        imageView.setShakeValue(shakeValue);
        imageView.setBrightValue(brightValue);
        imageView.setContrastValue(contrastValue);
        imageView.setSaturValue(saturValue);

        imageView.setRotate(rotate);

        imageView.setLock(islock);
        return imageView;
    }

    /**
     * Turns the formDataJson attribute, a list of rows of cells, into a grid of CellDataModel
     * objects plus merge ranges. Both are stored on the TableViewAttr as JSON strings. Each cell
     * needs at least one text run, because the first run is read for every cell.
     */
    private static TableViewAttr readForm(Context context, Element parentElement, int decode, float width, float height,
                                          float left, float top, int rotate, float scale, boolean islock, String SAVE_DDL_SOURCE) {

        DOMUtils.getAttribute(parentElement, "row");
        DOMUtils.getAttribute(parentElement, "column");
        String formDataJson = DOMUtils.getAttribute(parentElement, "formDataJson");
        String tableLineWidth = DOMUtils.getAttribute(parentElement, "tablelinewidth");
        // pc tables grow by 25 pixels in both dimensions.
        if ("pc".equals(SAVE_DDL_SOURCE)) {
            //如果是PC端传输来的 都需要加25
            width += 25;
            height += 25;
        }
        final List<FormDataBean> formDataBeans = JSON.parseArray(formDataJson, FormDataBean.class);

        final ArrayList<ArrayList<CellDataModel>> cellDataJsonList = new ArrayList<>();
        //合并单元格
        final ArrayList<CellRange> cellRanges = new ArrayList<>();
        final ArrayList<CellRange> cellRangesNoMerge = new ArrayList<>();
        for (int i = 0; i < formDataBeans.size(); i++) {
            final FormDataBean formDataBean = formDataBeans.get(i);
            ArrayList<CellDataModel> cellDataModel = new ArrayList<>();

            for (int j = 0; j < formDataBean.getDatas().size(); j++) {
                final FormCellBean formCellBean = formDataBean.getDatas().get(j);
                final CellDataModel cellData = new CellDataModel();

                // This content is temporary; it is overwritten below once the source is known.
                cellData.setContent(formCellBean.getTextList().get(0).getText());
                cellData.setRow(i);
                cellData.setCol(j);
                final FontStyle fontStyle = new FontStyle(context);
                fontStyle.setFontSpacing(formCellBean.getFontLetterSpacing());
                fontStyle.setLineSpacing(formCellBean.getLineSpacing());
                fontStyle.setAlign(formCellBean.getAlignment());
                fontStyle.setFontFamily(formCellBean.getFontFamily());
                // The point size is converted with the Config scale itself rather than the scale
                // parameter, so the 3.1.0 Android reduction does not reach font sizes.
                fontStyle.setPtFontSizeCompat(context, formCellBean.getFontSize(), Config.getSingleInstance().getScale());
                // This static field is shared with the table classes, and every table parsed
                // overwrites it with its own source.
                TableConfig.source = SAVE_DDL_SOURCE;
                fontStyle.setItalic(formCellBean.isFontItalic());
                fontStyle.setBold(formCellBean.isFontBold());
                fontStyle.setUnLine(formCellBean.isFontUnderline());
                fontStyle.setDeleteLine(formCellBean.isFontStrikeout());
                cellData.setFontStyle(fontStyle);


                // Each cell's size is scaled from file units.
                cellData.setItemScaleWidth(formCellBean.getItemScaleWidth() * scale);
                cellData.setItemScaleHeight(formCellBean.getItemScaleHeight() * scale);


                final List<CellTextInfo> textList = formCellBean.getTextList();
                // Records this cell's anchored range, plus the cells it covers, before the row is
                // finished.
                build(cellRangesNoMerge, cellRanges, formCellBean, i, j);
                // pc cells join all text runs, so "A" and "B" become "AB"; other sources keep only
                // the first run.
                if ("pc".equals(SAVE_DDL_SOURCE)) {
                    final StringBuilder stringBuilder = new StringBuilder();
                    for (CellTextInfo info : textList) {
                        stringBuilder.append(info.getText());
                    }
                    cellData.setContent(stringBuilder.toString());
                } else {
                    cellData.setContent(textList.get(0).getText());
                }
                cellDataModel.add(cellData);
            }
            // After each row, every range whose anchor cell appears as a covered cell takes that
            // covered cell's merge bounds. Example: cell (0,0) spans two rows, so build adds a
            // covered record at (1,0) with rows 0 to 1. Row 1 then adds a 1x1 range anchored at
            // (1,0), and this loop widens it to rows 0 to 1.
            for (CellRange cellRange : cellRanges) {
                for (CellRange noMerge : cellRangesNoMerge) {
                    if (cellRange.getCellCol() == noMerge.getCellCol()
                            && cellRange.getCellRow() == noMerge.getCellRow()) {
                        cellRange.setFirstCol(noMerge.getFirstCol());
                        cellRange.setLastCol(noMerge.getLastCol());
                        cellRange.setFirstRow(noMerge.getFirstRow());
                        cellRange.setLastRow(noMerge.getLastRow());
                        break;
                    }
                }
            }
            cellDataJsonList.add(cellDataModel);
        }
        // Without tablelinewidth the grid line is 0.1 file units, for example 0.8 pixels at scale
        // 8.
        float lineSize;
        if (TextUtils.isEmpty(tableLineWidth)) {
            lineSize = 0.1f * scale;
        } else {

            lineSize = Float.parseFloat(tableLineWidth) * scale;
        }
        final TableViewAttr tableView = new TableViewAttr();
        tableView.setTop(top);
        tableView.setLeft(left);

        tableView.setWidth(width);
        tableView.setHeight(height);

        tableView.setRotate(rotate);
        tableView.setLineWidth(lineSize);
        // The grid and the ranges are serialised with fastjson so that the attribute object holds
        // them as strings.
        final String json = JSON.toJSONString(cellDataJsonList);
        tableView.setCellDataModelJson(json);
        final String jsonRanges = JSON.toJSONString(cellRanges);
        tableView.setCellRangeJson(jsonRanges);

        tableView.setLock(islock);
        return tableView;

    }

    /**
     * Adds the merge range for the cell at row i and column j to cellRanges. It passes firstRow,
     * lastRow, firstCol, lastCol and the cell's own row and column. Every other cell the range
     * covers goes to cellRangesNoMerge with the same bounds. Spans of zero or less fall to the
     * last branch and become a single cell. Example: a 2x3 span at (1,2) covers rows 1 to 2 and
     * columns 2 to 4 and records five covered cells.
     */
    private static void build(ArrayList<CellRange> cellRangesNoMerge, ArrayList<CellRange> cellRanges, final
    FormCellBean formCellBean, int i, int j) {
        final int crossColumns = formCellBean.getCrossColumns();
        final int crossRows = formCellBean.getCrossRows();
        if (crossColumns == 1 && crossRows == 1) {
            cellRanges.add(new CellRange(i, i, j, j, i, j));

        } else if (crossColumns == 1 && crossRows > 1) {
            final int firstRow = i;
            final int lastRow = i + crossRows - 1;

            final int firstCol = j;
            final int lastCol = j;
            cellRanges.add(new CellRange(firstRow, lastRow, firstCol, lastCol, i, j));

            for (int m = firstRow + 1; m <= lastRow; m++) {
                cellRangesNoMerge.add(new CellRange(firstRow, lastRow, firstCol, lastCol, m, j));
            }
        } else if (crossColumns > 1 && crossRows == 1) {
            final int firstRow = i;
            final int lastRow = i;

            final int firstCol = j;
            final int lastCol = j + crossColumns - 1;
            cellRanges.add(new CellRange(firstRow, lastRow, firstCol, lastCol, i, j));
            for (int m = firstCol + 1; m <= lastCol; m++) {
                cellRangesNoMerge.add(new CellRange(firstRow, lastRow, firstCol, lastCol, i, m));
            }
        } else if (crossColumns > 1 && crossRows > 1) {
            final int firstRow = i;
            final int lastRow = i + crossRows - 1;
            final int firstCol = j;
            final int lastCol = j + crossColumns - 1;
            cellRanges.add(new CellRange(firstRow, lastRow, firstCol, lastCol, i, j));


            // Skips only the anchor cell itself, so an r x c span records r*c - 1 covered cells.
            for (int m = firstRow; m <= lastRow; m++) {
                for (int n = firstCol; n <= lastCol; n++) {
                    if (m != i || n != j) {
                        cellRangesNoMerge.add(new CellRange(firstRow, lastRow, firstCol, lastCol, m, n));
                    }
                }
            }
        } else {
            cellRanges.add(new CellRange(i, i, j, j, i, j));
        }

    }

    /**
     * Copies the keyinput, promptname and sortindex attributes from a grandchild of element into
     * attr. When the source is not pc and attr is not a date, element needs more than two children
     * and the second is used. For pc or dates, the first child is used. Nothing is set unless both
     * promptname and keyinput are non-empty, and sortindex then defaults to 0.
     */
    private void setFillAttr(String source, Element element, BaseViewAttr attr) {
        if (element == null) return;
        if (!"pc".equals(source) && !(attr instanceof DateViewAttr)) {
            if (element.elements().size() > 2) {
                element = (Element) element.elements().get(1);
                String keyInput = DOMUtils.getAttribute(element, "keyinput");
                String promptName = DOMUtils.getAttribute(element, "promptname");
                String sortIndex = DOMUtils.getAttribute(element, "sortindex");

                if (!TextUtils.isEmpty(promptName) && !TextUtils.isEmpty(keyInput)) {
                    attr.setPromptName(promptName);
                    attr.setKeyInput(DDLFormatUtil.readInt(keyInput, 0));
                    attr.setSortIndex(DDLFormatUtil.readInt(sortIndex, 0));
                }

            }
        } else {
            if (element.elements().size() >= 1) {
                element = (Element) element.elements().get(0);
                String keyInput = DOMUtils.getAttribute(element, "keyinput");
                String promptName = DOMUtils.getAttribute(element, "promptname");
                String sortIndex = DOMUtils.getAttribute(element, "sortindex");

                if (!TextUtils.isEmpty(promptName) && !TextUtils.isEmpty(keyInput)) {
                    attr.setPromptName(promptName);
                    attr.setKeyInput(DDLFormatUtil.readInt(keyInput, 0));
                    attr.setSortIndex(DDLFormatUtil.readInt(sortIndex, 0));
                }

            }
        }

    }

    /**
     * Every create method passes its attribute object unchanged to the converter and returns its
     * view.
     */
    @Override
    public NewTextView createTextView(TextViewAttr viewAttr) {
        return viewConverter.createTextView(viewAttr);
    }



    @Override
    public NewBarCodeView createBarCodeView(BarCodeViewAttr viewAttr) {
        return viewConverter.createBarCodeView(viewAttr);
    }


    @Override
    public RectView createRectView(RectViewAttr viewAttr) {
        return viewConverter.createRectView(viewAttr);
    }

    @Override
    public LineView createLineView(LineViewAttr viewAttr) {
        return viewConverter.createLineView(viewAttr);
    }

    @Override
    public MyImageView createImageView(ImageViewAttr viewAttr) {
        return viewConverter.createImageView(viewAttr);
    }

    @Override
    public QrCodeView createQrCodeView(QrCodeViewAttr viewAttr) {
        return viewConverter.createQrCodeView(viewAttr);
    }

    @Override
    public DateView createDateView(DateViewAttr viewAttr) {
        return viewConverter.createDateView(viewAttr);
    }

    @Override
    public TableView createTableView(TableViewAttr viewAttr) {
        return viewConverter.createTableView(viewAttr);
    }
}
