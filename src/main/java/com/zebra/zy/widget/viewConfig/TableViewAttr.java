/*
 * Holds a table widget's settings beyond those in BaseViewAttr and carries them through an Android
 * Parcel: the table contents and the merged-cell data, both as JSON strings, and the frame line
 * width. The Parcel constructor reads the values in exactly the order writeToParcel writes them,
 * after the base class has handled its own part.
 */
package com.zebra.zy.widget.viewConfig;

import android.os.Parcel;
import android.os.Parcelable;

public class TableViewAttr extends BaseViewAttr {
    //CellDataModel json 保存表格内容
    private String cellDataModelJson;
    //LinkedHashMap json 保存已经做过合并单元格的信息
    private String cellRangeJson;
    //线框宽度
    private float lineWidth;

    /**
     * Leaves both JSON strings null and the line width at 0 until the setters fill them in.
     */
    public TableViewAttr() {

    }

    /**
     * Reads the base fields first, then the two strings and the float. Changing this order here
     * without changing writeToParcel the same way would misread every value that follows.
     */
    protected TableViewAttr(Parcel in) {
        super(in);
        cellDataModelJson = in.readString();
        cellRangeJson = in.readString();
        lineWidth = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cellDataModelJson);
        dest.writeString(cellRangeJson);
        dest.writeFloat(lineWidth);
    }

    public String getCellDataModelJson() {
        return cellDataModelJson;
    }

    public void setCellDataModelJson(String cellDataModelJson) {
        this.cellDataModelJson = cellDataModelJson;
    }

    public String getCellRangeJson() {
        return cellRangeJson;
    }

    public void setCellRangeJson(String cellRangeJson) {
        this.cellRangeJson = cellRangeJson;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel, and a Parcelable class needs
     * it.
     */
    public static final Parcelable.Creator<TableViewAttr> CREATOR = new Parcelable.Creator<TableViewAttr>() {
        @Override
        public TableViewAttr createFromParcel(Parcel in) {
            return new TableViewAttr(in);
        }

        @Override
        public TableViewAttr[] newArray(int size) {
            return new TableViewAttr[size];
        }
    };
}
