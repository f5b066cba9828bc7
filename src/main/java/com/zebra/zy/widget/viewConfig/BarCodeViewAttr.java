/*
 * Keeps the settings of a barcode element on top of the shared view attributes: strike-through and
 * underline flags, font, alignment, font style, text position, text size and the barcode format.
 * Its own fields follow the base fields in the Parcel stream. The format is an enum, so it travels
 * as a small integer. writeToParcel and the Parcel constructor convert it through two switch
 * statements that must use the same twelve numbers. Other code can read and change each field
 * through plain getters and setters.
 */
package com.zebra.zy.widget.viewConfig;

import android.os.Parcel;

import com.google.zxing.BarcodeFormat;
import com.zebra.dlabellib.utils.AppLog;

/**
 * 条形码属性
 */

public class BarCodeViewAttr extends BaseViewAttr {

    private boolean deleteLine;
    private String font;
    private String align;
    private boolean underLine;
    private int fontStyle;

    private int textPosition;
    /**
     * Starts at 18 for objects built with the no-argument constructor; reading a Parcel replaces
     * it with the stored value.
     */
    private float textSize = 18;

    /**
     * Null until setFormat is called, and also null after reading a Parcel whose format code is
     * not between 0 and 11.
     */
    private BarcodeFormat format;

    public void setDeleteLine(boolean deleteLine) {
        this.deleteLine = deleteLine;
    }

    public boolean isDeleteLine() {
        return deleteLine;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getAlign() {
        return align;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    /**
     * Stores into the same field the base class declares, so the base writeToParcel writes the
     * value set here.
     */
    @Override
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextPosition(int textPosition) {
        this.textPosition = textPosition;
    }

    public int getTextPosition() {
        return textPosition;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFormat(BarcodeFormat format) {
        this.format = format;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public BarCodeViewAttr() {
        super();
    }

    /**
     * Reads the base fields first through super(in), then this class's fields in exactly the order
     * writeToParcel writes them. A change on one side must be made on the other too, or every
     * later field is read from the wrong place in the stream.
     */
    protected BarCodeViewAttr(Parcel in) {
        super(in);
        deleteLine = in.readByte() != 0;
        font = in.readString();
        align = in.readString();
        underLine = in.readByte() != 0;
        textSize = in.readFloat();
        textPosition = in.readInt();
        fontStyle = in.readInt();

        // Turns the stored code back into an enum; for example, a stored 3 becomes EAN_13. A -1,
        // or any other code, matches no case and leaves format null.
        switch (in.readInt()){
            case 0:
                format = BarcodeFormat.CODE_128;
                break;
            case 1:
                format = BarcodeFormat.CODE_39;
                break;
            case 2:
                format = BarcodeFormat.CODE_93;
                break;
            case 3:
                format = BarcodeFormat.EAN_13;
                break;
            case 4:
                format = BarcodeFormat.EAN_8;
                break;
            case 5:
                format = BarcodeFormat.UPC_A;
                break;
            case 6:
                format = BarcodeFormat.UPC_E;
                break;
            case 7:
                format = BarcodeFormat.ITF;
                break;
            case 8:
                format = BarcodeFormat.QR_CODE;
                break;
            case 9:
                format = BarcodeFormat.DATA_MATRIX;
                break;
            case 10:
                format = BarcodeFormat.PDF_417;
                break;
            case 11:
                format = BarcodeFormat.CODABAR;
                break;

        }


    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields have to be written first because the reading constructor calls super(in)
        // before it reads anything of its own.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (deleteLine ? 1 : 0));
        dest.writeString(font);
        dest.writeString(align);
        dest.writeByte((byte) (underLine ? 1 : 0));
        dest.writeFloat(textSize);
        dest.writeInt(textPosition);
        dest.writeInt(fontStyle);
        // Logs the format about to be written, which may be null.
        AppLog.d("exce", "formatInt write = " + format);
        // An unset format, or one outside the twelve listed, writes -1, which the reading
        // constructor leaves as null. A new format needs
        // the same number added here and in the reading constructor.
        if (format == null) {
            dest.writeInt(-1);
        } else switch (format){
            case CODE_128:
                dest.writeInt(0);
                break;
            case CODE_39:
                dest.writeInt(1);
                break;
            case CODE_93:
                dest.writeInt(2);
                break;
            case EAN_13:
                dest.writeInt(3);
                break;
            case EAN_8:
                dest.writeInt(4);
                break;
            case UPC_A:
                dest.writeInt(5);
                break;
            case UPC_E:
                dest.writeInt(6);
                break;
            case ITF:
                dest.writeInt(7);
                break;
            case QR_CODE:
                dest.writeInt(8);
                break;
            case DATA_MATRIX:
                dest.writeInt(9);
                break;
            case PDF_417:
                dest.writeInt(10);
                break;
            case CODABAR:
                dest.writeInt(11);
                break;
            default:
                dest.writeInt(-1);
                break;
        }
    }

    /**
     * Zero states that the flattened object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field, by the name CREATOR, to rebuild a BarCodeViewAttr from a
     * Parcel. newArray only allocates an array of nulls.
     */
    public static final Creator<BarCodeViewAttr> CREATOR = new Creator<BarCodeViewAttr>() {
        @Override
        public BarCodeViewAttr createFromParcel(Parcel in) {
            return new BarCodeViewAttr(in);
        }

        @Override
        public BarCodeViewAttr[] newArray(int size) {
            return new BarCodeViewAttr[size];
        }
    };
}
