/*
 * Serializable description of one form cell's layout and text style: its initial size, how many
 * columns and rows it spans, font settings, alignment, stretch mode, inverted colours and the list
 * of text entries it shows. Accessors only read or overwrite fields, with no validation and no
 * defaults beyond Java's zero, false and null.
 */
package com.zebra.zy.widget.form.data.parse;

import java.io.Serializable;
import java.util.List;

public class FormCellBean implements Serializable {
    /**
     * Null until set, since the field has no initializer.
     */
    private String fontFamily;  //字体
    /**
     * Plain and merged sizes are kept separately, so a cell that spans others keeps both its own
     * initial size and the combined one.
     */
    private float itemScaleWidth; //初始化单元格的宽度
    private float itemScaleHeight;   //初始化单元格的高度
    private float itemCombineScaleWidth; //初始化合并单元格的宽度
    private float itemCombineScaleHeight; //初始化合并单元格的高度
    private float fontSize;   //字体文本的大小
    /**
     * Span counts are stored as given; zero and negative values are not rejected here.
     */
    private int crossColumns;   //横向合并
    private int crossRows;      //纵向合并
    private boolean fontBold;       //字体是否粗体
    private boolean fontItalic;     //字体是否斜体
    private boolean fontStrikeout;  //字体是否为删除线
    private boolean fontUnderline;  //字体是否为下划线
    private float fontLetterSpacing; //字符间距
    /**
     * These codes differ from FontStyle.align, where 0 is left, 1 centre and 2 right, so a value
     * copied between the two needs mapping.
     */
    private int alignment;          //(0 默认，1 左对齐，2右对齐，3居中)
    private int stretch;            //(0=不变形，1=上下变形，2=左右变形)
    private float lineSpacing;
    private int currentindex; //上次选择的是哪个tab的内容

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public boolean isBlackGround() {
        return blackGround;
    }

    public void setBlackGround(boolean blackGround) {
        this.blackGround = blackGround;
    }

    /**
     * Declared below its accessors, as startPosition and textList are; like every field here it
     * defaults to false until set.
     */
    private boolean blackGround;  //为true则黑底白字


    private  boolean ellipse;
    public boolean isEllipse() {
        return ellipse;
    }

    public void setEllipse(boolean ellipse) {
        this.ellipse = ellipse;
    }

    public int getCrossColumns() {
        return crossColumns;
    }

    public void setCrossColumns(int crossColumns) {
        this.crossColumns = crossColumns;
    }

    public int getCrossRows() {
        return crossRows;
    }

    public void setCrossRows(int crossRows) {
        this.crossRows = crossRows;
    }

    public int getCurrentindex() {
        return currentindex;
    }

    public void setCurrentindex(int currentindex) {
        this.currentindex = currentindex;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public float getFontLetterSpacing() {
        return fontLetterSpacing;
    }

    public void setFontLetterSpacing(float fontLetterSpacing) {
        this.fontLetterSpacing = fontLetterSpacing;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isFontStrikeout() {
        return fontStrikeout;
    }

    public void setFontStrikeout(boolean fontStrikeout) {
        this.fontStrikeout = fontStrikeout;
    }

    public boolean isFontUnderline() {
        return fontUnderline;
    }

    public void setFontUnderline(boolean fontUnderline) {
        this.fontUnderline = fontUnderline;
    }

    public float getItemCombineScaleHeight() {
        return itemCombineScaleHeight;
    }

    public void setItemCombineScaleHeight(float itemCombineScaleHeight) {
        this.itemCombineScaleHeight = itemCombineScaleHeight;
    }

    public float getItemCombineScaleWidth() {
        return itemCombineScaleWidth;
    }

    public void setItemCombineScaleWidth(float itemCombineScaleWidth) {
        this.itemCombineScaleWidth = itemCombineScaleWidth;
    }

    public float getItemScaleHeight() {
        return itemScaleHeight;
    }

    public void setItemScaleHeight(float itemScaleHeight) {
        this.itemScaleHeight = itemScaleHeight;
    }

    public float getItemScaleWidth() {
        return itemScaleWidth;
    }

    public void setItemScaleWidth(float itemScaleWidth) {
        this.itemScaleWidth = itemScaleWidth;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public boolean isFontBold() {
        return fontBold;
    }

    public void setFontBold(boolean fontBold) {
        this.fontBold = fontBold;
    }

    public boolean isFontItalic() {
        return fontItalic;
    }

    public void setFontItalic(boolean fontItalic) {
        this.fontItalic = fontItalic;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    private int startPosition; //开始位置

    public int getStretch() {
        return stretch;
    }

    public void setStretch(int stretch) {
        this.stretch = stretch;
    }

    /**
     * Returns the stored list itself, which is null until setTextList is called, so callers must
     * check for null before iterating.
     */
    public List<CellTextInfo> getTextList() {
        return textList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean.
     */
    public void setTextList(List<CellTextInfo> textList) {
        this.textList = textList;
    }

    /**
     * Its element type CellTextInfo is also Serializable, so a cell with a filled text list can be
     * serialized as long as the list implementation itself is.
     */
    private List<CellTextInfo> textList;
    /**
     * Stored independently of textList; nothing here keeps it in step with the entries' text.
     */
    private int textLength; //文本长度

    public int getTextLength() {
        return textLength;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }
}
