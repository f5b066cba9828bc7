/*
 * Keeps the line thickness, corner angle, a size value, a line-type code and a Paint.Style for a
 * rectangle element on top of the shared view attributes. In a Parcel these follow the base
 * fields. The style becomes a code from 1 to 3 when written and a style again when read. A null or
 * unknown style comes back as STROKE.
 */
package com.zebra.zy.widget.viewConfig;

import android.graphics.Paint;
import android.os.Parcel;

/**
 * 矩形属性
 */

public class RectViewAttr extends BaseViewAttr {

    private float lineSize;
    private int lineType;
    /**
     * Null for objects built with the no-argument constructor until setStyle is called. After a
     * Parcel read it is always one of the three styles.
     */
    private Paint.Style style;
    private float angle;
    private int rectSize;

    public RectViewAttr() {
        super();
    }

    protected RectViewAttr(Parcel in) {
        super(in);
        lineSize = in.readFloat();
        angle = in.readFloat();
        rectSize = in.readInt();
        lineType = in.readInt();

        // Code 1 gives STROKE, 2 gives FILL and 3 gives FILL_AND_STROKE; any other code, including
        // 0, falls back to STROKE.
        int styleInt = in.readInt();
        if(styleInt == 1){
            style = Paint.Style.STROKE;
        }else if(styleInt==2){
            style = Paint.Style.FILL;
        }else if(styleInt==3){
            style = Paint.Style.FILL_AND_STROKE;
        }else{
            style = Paint.Style.STROKE;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(lineSize);
        dest.writeFloat(angle);
        dest.writeInt(rectSize);
        dest.writeInt(lineType);
        // Comparing with == also works when style is null. A null style reaches the last branch
        // and writes 1, so it reads back as STROKE.
        if(style==Paint.Style.STROKE){
            dest.writeInt(1);
        } else if(style==Paint.Style.FILL){
            dest.writeInt(2);
        }else if(style==Paint.Style.FILL_AND_STROKE){
            dest.writeInt(3);
        }else{
            dest.writeInt(1);
        }
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public float getLineSize() {
        return lineSize;
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    public void setRectSize(int rectSize) {
        this.rectSize = rectSize;
    }

    public int getRectSize() {
        return rectSize;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getLineType() {
        return lineType;
    }

    public static final Creator<RectViewAttr> CREATOR = new Creator<RectViewAttr>() {
        @Override
        public RectViewAttr createFromParcel(Parcel in) {
            return new RectViewAttr(in);
        }

        @Override
        public RectViewAttr[] newArray(int size) {
            return new RectViewAttr[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
