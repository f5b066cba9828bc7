/*
 * Singleton holding Excel print settings: the active style, a list of indexes to print, a cursor
 * into that list, a current index and a reference start index. getSheetPrintIndex reads the list
 * at the cursor, which increaseSheetIndex advances, and clamps the cursor to the last entry. clear
 * resets style, list, cursor and current index, while resetData resets only the list and cursor.
 */
package com.zebra.zy.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ExcelPrintHelper {
    // Excel打印策略
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrintStyle {
    }

    /**
     * Each style uses a different hex digit, and styles are compared with ==, so only one can be
     * active at a time.
     */
    public static final int STYLE_ALL = 0x00000001;
    public static final int STYLE_RANGE = 0x00000010;
    public static final int STYLE_REF = 0x00000100;
    public static final int STYLE_SCAN = 0x00001000;

    private static ExcelPrintHelper helper;
    private int currentIndex;
    /**
     * Static, unlike the rest of the state, so it is shared at class level rather than per
     * instance.
     */
    private static int sheetIndex;

    private int refStartIndex;
    private ArrayList<Integer> indexList = new ArrayList<>();//打印索引列表,如需多次打印请重复添加索引

    private int currentStyle = STYLE_ALL;

    public static ExcelPrintHelper getInstance() {
        if (helper == null) {
            synchronized (ExcelPrintHelper.class) {
                if (helper == null) {
                    helper = new ExcelPrintHelper();
                }
            }
        }
        return helper;
    }

    private ExcelPrintHelper() {
    }

    public void clear() {
        currentStyle = STYLE_ALL;
        indexList.clear();
        currentIndex = 0;
        sheetIndex = 0;
    }

    public void resetData() {
        indexList.clear();
        sheetIndex = 0;
    }

    /**
     * Adds index time times; e.g. (3, 5) appends 5, 5, 5, and a time of zero or less adds nothing.
     */
    public void repeatAddSameIndex(int time, int index) {
        for (int i = 0; i < time; i++) {
            indexList.add(index);
        }
    }

    public void setCurrentPrintIndex(int newIndex) {
        this.currentIndex = newIndex;
    }

    public int getCurrentPrintIndex() {
        return this.currentIndex;
    }

    public int getSheetPrintIndex() {
        // Clamps the cursor; e.g. with 2 entries and cursor 4 it becomes 1, so the last entry
        // repeats, and an empty list returns 0.
        if (!indexList.isEmpty() && sheetIndex > indexList.size() - 1) {
            sheetIndex = indexList.size() - 1;
        }
        return indexList.isEmpty() ? 0 : indexList.get(sheetIndex);

    }

    public void increaseSheetIndex() {
        sheetIndex++;
    }

    public int getRefStartIndex() {
        // Returns the stored value plus one; e.g. after setRefStartIndex(4) this gives 5.
        return refStartIndex + 1;
    }

    public void setRefStartIndex(int startIndex) {
        this.refStartIndex = startIndex;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    /**
     * PrintStyle has source retention only and no checks, so any int is stored, and then every
     * isStyle method returns false for values other than the four constants.
     */
    public void setPrintStyle(@PrintStyle int printStyle) {
        currentStyle = printStyle;
    }

    public int getPrintStyle() {
        return currentStyle;
    }

    public boolean isStyleAll() {
        return currentStyle == STYLE_ALL;
    }

    public boolean isStyleRange() {
        return currentStyle == STYLE_RANGE;
    }

    public boolean isStyleRef() {
        return currentStyle == STYLE_REF;
    }

    public boolean isStyleScan() {
        return currentStyle == STYLE_SCAN;
    }
}
