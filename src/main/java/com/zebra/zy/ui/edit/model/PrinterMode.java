package com.zebra.zy.ui.edit.model;

import android.content.Context;

import com.zebra.dlabellib.utils.Constants;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.widget.editview.BaseView;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * State of one print job: the label size in millimetres, the views being printed, and the print
 * type. Type 0 prints the label as drawn, type 1 prints one label per Excel row (data printing),
 * type 2 numbers the copies (serial printing).
 */
public class PrinterMode {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_DATA = 1;
    private static final int TYPE_SERIAL = 2;

    private final ConcurrentMap<Integer, BaseView> viewMap = new ConcurrentHashMap<>();
    private Context mContext;
    private int labelWidth;
    private int labelHeight;
    private int printerType = TYPE_NORMAL;
    private boolean isExcel;
    private int excelNums;
    /**
     * 1-based number of the first Excel row or serial number to print.
     */
    private int startNum = 1;

    public void init(Context context, int labelWidth, int labelHeight) {
        mContext = context;
        this.labelWidth = labelWidth;
        this.labelHeight = labelHeight;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public ConcurrentMap<Integer, BaseView> getViewMap() {
        return viewMap;
    }

    /**
     * Print mode from the printer settings, read at each call: true sends every element as its own
     * small bitmap instead of one bitmap of the whole label. False before init.
     */
    public boolean isSmallPrint() {
        return mContext != null && PreferenceUtils.getBoolean(mContext, Constants.IS_SMALL_PRINT, false);
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public boolean isNormalPrintType() {
        return printerType == TYPE_NORMAL;
    }

    public boolean isDataPrintType() {
        return printerType == TYPE_DATA;
    }

    public boolean isSerialPrintType() {
        return printerType == TYPE_SERIAL;
    }

    public boolean isExcel() {
        return isExcel;
    }

    public void setIsExcel(boolean isExcel) {
        this.isExcel = isExcel;
    }

    /**
     * Number of Excel rows bound to the label; 0 when it has none.
     */
    public int getExcelNums() {
        return excelNums;
    }

    public void setExcelNums(int excelNums) {
        this.excelNums = excelNums;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }
}
