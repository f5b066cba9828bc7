package com.zebra.zy.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Choices of the date/time element and default barcode contents. Date and time formats are
 * SimpleDateFormat patterns picked by index (index 0 "无" = none, as TimeUtils reads it; .ddl files
 * store the index); barcode defaults are the ones the editor uses for new barcodes.
 */
public class EditViewParamProvider {

    public static ArrayList<String> getFormatDateList() {
        return new ArrayList<>(Arrays.asList("无", "yyyy年MM月dd日", "yyyy-MM-dd", "yyyy/MM/dd", "yyyy.MM.dd",
                "yyyyMMdd", "yy-MM-dd", "MM月dd日", "MM-dd", "dd/MM/yyyy", "MM/dd/yyyy"));
    }

    /** Time formats; the clock formats follow the device's 12/24-hour setting. */
    public static ArrayList<String> getmFormatTimeList(Context context) {
        String hour = DateFormat.is24HourFormat(context) ? "HH" : "hh";
        String amPm = DateFormat.is24HourFormat(context) ? "" : " a";
        return new ArrayList<>(Arrays.asList("无", hour + ":mm:ss" + amPm, hour + ":mm" + amPm,
                hour + "时mm分ss秒" + amPm, hour + "时mm分" + amPm));
    }

    public static String getDefaultBarCode(BarcodeFormat format) {
        switch (format) {
            case EAN_13:
                return "123456789012";
            case EAN_8:
                return "1234567";
            case UPC_A:
                return "089600124569";
            case UPC_E:
                return "01234565";
            case CODABAR:
                return "A12345678A";
            default:
                return "12345678";
        }
    }
}
