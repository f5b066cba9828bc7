/*
 * Adds a barcode format to the shared view attributes of a two-dimensional code element. The
 * format is an enum, so in a Parcel it travels as one integer after the base fields. writeToParcel
 * and the Parcel constructor convert it through matching switch statements over eleven formats,
 * numbered 0 to 10 in the same way as in BarCodeViewAttr. A getter and a setter expose the field.
 */
package com.zebra.zy.widget.viewConfig;

import android.os.Parcel;

import com.google.zxing.BarcodeFormat;

/**
 * 二维码属性类
 */

public class QrCodeViewAttr extends BaseViewAttr {
    /**
     * Null until setFormat is called, or after reading a Parcel whose format code is outside 0 to
     * 10.
     */
    private BarcodeFormat format;

    public QrCodeViewAttr() {
        super();
    }

    /**
     * Reads the base fields through super(in), then one format code; for example, a code of 8
     * gives QR_CODE. A -1, or any other code, matches no case and leaves format null.
     */
    public QrCodeViewAttr(Parcel in) {
        super(in);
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
        }

    }

    /**
     * Android rebuilds a QrCodeViewAttr from a Parcel through this field by calling the Parcel
     * constructor.
     */
    public static final Creator<QrCodeViewAttr> CREATOR = new Creator<QrCodeViewAttr>() {
        @Override
        public QrCodeViewAttr createFromParcel(Parcel in) {
            return new QrCodeViewAttr(in);
        }

        @Override
        public QrCodeViewAttr[] newArray(int size) {
            return new QrCodeViewAttr[size];
        }
    };

    public BarcodeFormat getFormat() {
        return format;
    }

    public void setFormat(BarcodeFormat format) {
        this.format = format;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, because the reading constructor calls super(in) before it
        // reads the format code.
        super.writeToParcel(dest, flags);
        // A null format or one not listed writes -1, which reads back as null. The numbers must
        // stay equal to those in the reading constructor.
        if (format == null) {
            dest.writeInt(-1);
            // Returning here keeps the switch below from running on a null enum, which would throw
            // NullPointerException. It also keeps exactly one int written for the format.
            return;
        }
        switch (format){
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
}
