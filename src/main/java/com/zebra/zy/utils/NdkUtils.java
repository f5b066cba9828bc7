/*
 * Declares static methods whose bodies come from the native library datamanager-lib; the Java
 * class holds no state of its own. Some methods return long values, and others take long
 * arguments, along with table names, strings and int positions.
 */
package com.zebra.zy.utils;

public class NdkUtils {
    static {
        // Runs once when the class is first initialized, before any native method can be called.
        // If the library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and none
        // of these methods can be used.
        System.loadLibrary("datamanager-lib");
    }

    // 数据库层相关接口
    public static native void clearTable(String tableName);

    public static native int addColumnData(String tableName, int columnType, int columnWidth, String alias);

    public static native long getColumnObject(String tableName);

    public static native long getColumnCount(long tableObj);

    public static native String getFieldName(long columnObj);

    public static native void setColumnAlias(long columnObj, String alias);

    public static native String getColumnAlias(long columnObj);

    public static native void setTableAlias(String tableName, String alias);

    public static native String getTableAlias(String tableName);

    public static native void clearAllTable();

    public static native long getSerialObject(int start, int step, int count, int length, int position);

    public static native String getValueByIndex(long columnObj, int index);

    public static native String getFirstValue(long columnObj);

    public static native String getLastValue(long columnObj);

    public static native String stringFromJNI();

}
