/*
 * Stores a text widget's settings beyond those in BaseViewAttr and passes them between Android
 * components through a Parcel. The settings cover font, size, spacing, line decorations, rotation,
 * alignment and a list of recognized barcode strings. An instance comes either from a Context,
 * which only sets the default font from resources, or from a Parcel. The Parcel's read order must
 * match writeToParcel field for field, after the base class's own data.
 */
package com.zebra.zy.widget.viewConfig;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zebra.zy.R;

import java.util.ArrayList;

public class TextViewAttr extends BaseViewAttr {
    //双击控件的时间
    private long clickTime;
    //本次控件的颜色是不是黑色
    private boolean isBlack;
    //本次控件是不是刚刚创建
    private boolean isCreate;
    //控件固定宽度
    private int minStaticWidth = 75;
    //字体大小
    private float textSize = 30;
    //文字每行间距
    private float lineSpace;
    //字与字的间距
    private float fontSpace;
    //是否有下划线 true false
    private boolean underLine = false;
    //是否有删除线 true false
    private boolean deleteLine = false;
    //字体旋转角度
    private int rotate;
    //文字对齐方式
    private String align;
    //字体
    private String font;
    //字体样式BOLD(加粗) ITALIC(斜体) outside(描边) inside(空心)
    private int fontStyle = 0;
    //识别条码返回集合
    private ArrayList<String> textList;
    //一维码或者二维码重叠状态下子集被点击选中的rect尺寸
    private int rectSize = 50;

    /**
     * Only the font is set here. The other fields keep their declared defaults (width 75, size 30,
     * style 0, rect size 50) or Java zero values, and align and textList stay null. The Context
     * must be non-null because its resources are read.
     */
    public TextViewAttr(Context context) {
        font = context.getResources().getString(R.string.default_font);
    }

    /**
     * Must read in the same sequence as writeToParcel: base data, a long, two flag bytes, an int,
     * three floats, two flag bytes, an int, two strings, an int, the string list and a final int.
     */
    protected TextViewAttr(Parcel in) {
        super(in);
        clickTime = in.readLong();
        // Each boolean travels as one byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        isBlack = in.readByte() != 0;
        isCreate = in.readByte() != 0;
        minStaticWidth = in.readInt();
        textSize = in.readFloat();
        lineSpace = in.readFloat();
        fontSpace = in.readFloat();
        underLine = in.readByte() != 0;
        deleteLine = in.readByte() != 0;
        rotate = in.readInt();
        align = in.readString();
        font = in.readString();
        fontStyle = in.readInt();
        // Pairs with writeStringList, so a list that was written as null comes back as null rather
        // than empty.
        textList = in.createStringArrayList();
        rectSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first so that its Parcel constructor can consume its part before
        // this class reads its own fields.
        super.writeToParcel(dest, flags);
        dest.writeLong(clickTime);
        dest.writeByte((byte) (isBlack ? 1 : 0));
        dest.writeByte((byte) (isCreate ? 1 : 0));
        dest.writeInt(minStaticWidth);
        dest.writeFloat(textSize);
        dest.writeFloat(lineSpace);
        dest.writeFloat(fontSpace);
        dest.writeByte((byte) (underLine ? 1 : 0));
        dest.writeByte((byte) (deleteLine ? 1 : 0));
        dest.writeInt(rotate);
        dest.writeString(align);
        dest.writeString(font);
        dest.writeInt(fontStyle);
        dest.writeStringList(textList);
        dest.writeInt(rectSize);
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    public int getMinStaticWidth() {
        return minStaticWidth;
    }

    public void setMinStaticWidth(int minStaticWidth) {
        this.minStaticWidth = minStaticWidth;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
    }

    public float getFontSpace() {
        return fontSpace;
    }

    public void setFontSpace(float fontSpace) {
        this.fontSpace = fontSpace;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public boolean isDeleteLine() {
        return deleteLine;
    }

    public void setDeleteLine(boolean deleteLine) {
        this.deleteLine = deleteLine;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    /**
     * Overrides the base accessor so that rotation is kept in this class's field, which is saved
     * with the parcel.
     */
    @Override
    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    @Override
    public int getRotate() {
        return rotate;
    }

    public int getRectSize() {
        return rectSize;
    }

    public void setRectSize(int rectSize) {
        this.rectSize = rectSize;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's state.
     */
    @Override
    public ArrayList<String> getTextList() {
        return textList;
    }

    @Override
    public void setTextList(ArrayList<String> textList) {
        this.textList = textList;
    }

    /**
     * Returns 0 because no file descriptors are placed in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor. Android looks up this field by name to
     * unparcel the class.
     */
    public static final Parcelable.Creator<TextViewAttr> CREATOR = new Parcelable.Creator<TextViewAttr>() {
        @Override
        public TextViewAttr createFromParcel(Parcel in) {
            return new TextViewAttr(in);
        }

        @Override
        public TextViewAttr[] newArray(int size) {
            return new TextViewAttr[size];
        }
    };
}
