/*
 * Keeps the thickness, angle and line-type code of a line element on top of the shared view
 * attributes, and writes and reads these three fields in the same order after the base fields in a
 * Parcel.
 */
package com.zebra.zy.widget.viewConfig;

import android.os.Parcel;

/**
 * 线条属性
 */

public class LineViewAttr extends BaseViewAttr {

    /**
     * Starts at 4 for objects built with the no-argument constructor; reading a Parcel replaces
     * it.
     */
    private float lineSize = 4;
    private float degree;
    private int lineType;

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public float getLineSize() {
        return lineSize;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public float getDegree() {
        return degree;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public LineViewAttr() {
        super();
    }

    /**
     * Reads lineSize, degree and lineType after the base fields, which matches the order of
     * writeToParcel.
     */
    protected LineViewAttr(Parcel in) {
        super(in);
        lineSize = in.readFloat();
        degree = in.readFloat();
        lineType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(lineSize);
        dest.writeFloat(degree);
        dest.writeInt(lineType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LineViewAttr> CREATOR = new Creator<LineViewAttr>() {
        @Override
        public LineViewAttr createFromParcel(Parcel in) {
            return new LineViewAttr(in);
        }

        @Override
        public LineViewAttr[] newArray(int size) {
            return new LineViewAttr[size];
        }
    };
}
