/*
 * Keeps the settings of a date element on top of the shared view attributes: text size,
 * strike-through, black and underline flags, font, font style, letter and line spacing, date and
 * time format codes, and a day offset. Its fields are written to a Parcel after the base fields
 * and read back in the same order by the Parcel constructor, and the CREATOR uses that
 * constructor. The getters and setters only store and return values.
 */
package com.zebra.zy.widget.viewConfig;

import android.os.Parcel;

/**
 * 日期属性类
 */

public class DateViewAttr extends BaseViewAttr {

    /**
     * Has no initializer, so it is 0 until it is set or read from a Parcel. BarCodeViewAttr starts
     * its own text size at 18.
     */
    private float textSize;
    private boolean deleteLine;
    private boolean black;
    private String font;
    private boolean underLine;
    private int fontStyle;
    private float fontSpacing;
    private float lineSpacing;
    /**
     * Stored as opaque int codes, like timeFormat below; this class does not interpret them.
     */
    private int dateFormat;
    private int timeFormat;
    private int daySetOff;

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setDeleteLine(boolean deleteLine) {
        this.deleteLine = deleteLine;
    }

    public boolean isDeleteLine() {
        return deleteLine;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public boolean isBlack() {
        return black;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontSpacing(float fontSpacing) {
        this.fontSpacing = fontSpacing;
    }

    public float getFontSpacing() {
        return fontSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setDaySetOff(int daySetOff) {
        this.daySetOff = daySetOff;
    }

    public int getDaySetOff() {
        return daySetOff;
    }

    public DateViewAttr() {
        super();
    }

    /**
     * Reads the base fields through super(in), then reads the eleven fields of this class in the
     * order writeToParcel writes them: textSize, deleteLine, black, font, underLine, fontStyle,
     * fontSpacing, lineSpacing, dateFormat, timeFormat and daySetOff.
     */
    protected DateViewAttr(Parcel in) {
        super(in);
        textSize = in.readFloat();
        // Each boolean travels as one byte, written as 1 or 0 and read back as true for any
        // nonzero value.
        deleteLine = in.readByte() != 0;
        black = in.readByte() != 0;
        font = in.readString();
        underLine = in.readByte() != 0;
        fontStyle = in.readInt();
        fontSpacing = in.readFloat();
        lineSpacing = in.readFloat();
        dateFormat = in.readInt();
        timeFormat = in.readInt();
        daySetOff = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first so that the reading constructor's call to super(in) reads
        // them back before the fields of this class.
        super.writeToParcel(dest, flags);
        dest.writeFloat(textSize);
        dest.writeByte((byte) (deleteLine ? 1 : 0));
        dest.writeByte((byte) (black ? 1 : 0));
        dest.writeString(font);
        dest.writeByte((byte) (underLine ? 1 : 0));
        dest.writeInt(fontStyle);
        dest.writeFloat(fontSpacing);
        dest.writeFloat(lineSpacing);
        dest.writeInt(dateFormat);
        dest.writeInt(timeFormat);
        dest.writeInt(daySetOff);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a DateViewAttr from a Parcel through this field, which it finds by its
     * exact name.
     */
    public static final Creator<DateViewAttr> CREATOR = new Creator<DateViewAttr>() {
        @Override
        public DateViewAttr createFromParcel(Parcel in) {
            return new DateViewAttr(in);
        }

        @Override
        public DateViewAttr[] newArray(int size) {
            return new DateViewAttr[size];
        }
    };
}
