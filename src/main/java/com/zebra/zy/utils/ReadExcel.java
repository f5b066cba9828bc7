/*
 * Loads the first sheet of a workbook with Apache POI into static state: header texts go to field,
 * sheet-qualified header keys to fieldkey, and every cell, header row included, is passed to
 * NdkUtils.addColumnData under its column key. The readContent methods later look a column up by
 * header index through fieldkey and pull its values back from NdkUtils, so readExcel must run
 * first. initExcel, clearNormalExcel and clearProvideExcel each reset the tables and lists; the
 * last does so only for data flagged as provided.
 */
package com.zebra.zy.utils;

import com.zebra.dlabellib.utils.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * excel表格读取类
 */

public class ReadExcel {
    private static final String TAG = "ReadExcel";
    /**
     * One key per header cell, in column order: the sheet name joined to the header text.
     */
    public static ArrayList<String> fieldkey = new ArrayList<>();                          //excel标题栏
    public static ArrayList<String> field = new ArrayList<>();                          //excel标题栏
    public static LinkedHashMap<Integer, ArrayList<String>> map = new LinkedHashMap<>();

    /**
     * Cleared together with the tables by clearProvideExcel, and only when isProvideExcel is true.
     */
    public static String providePath;
    public static boolean isProvideExcel;


    public static void initExcel() {
        NdkUtils.clearAllTable();
        map.clear();
        fieldkey.clear();
        field.clear();
    }

    /**
     * @Description: 清除外部excel数据
     */
    public static void clearProvideExcel() {
        if (isProvideExcel) {
            NdkUtils.clearAllTable();
            map.clear();
            fieldkey.clear();
            field.clear();
            isProvideExcel = false;
            providePath = null;
        }
    }

    public static void clearNormalExcel() {
        NdkUtils.clearAllTable();
        map.clear();
        fieldkey.clear();
        field.clear();
    }

    public static LinkedHashMap<Integer, ArrayList<String>> getExcelMap() {
        return map;
    }

    public static void setProvidePath(String path) {
        providePath = path;
    }

    /**
     * 读取excel文件
     *
     * @param trueFileName 文件绝对路径
     * @return 文件存在并已读取时返回true
     */
    public static synchronized boolean readExcel(String trueFileName) throws Exception {
        File file = new File(trueFileName);

        // isFile is false for a missing path or a directory, so either returns false without
        // touching stored data.
        if (!file.isFile() || !file.exists()) {
            return false;
        }

        FileInputStream inputStream = new FileInputStream(file);
        Workbook workbook = null;
        try {
        workbook = WorkbookFactory.create(inputStream);
        // Runs after the workbook parsed, so a file that fails to open leaves the earlier data in
        // place.
        initExcel();

        for (int numSheet = 0; numSheet < 1; numSheet++) {              //只读第一个SHEET
            Sheet sheet = workbook.getSheetAt(numSheet);
            String table = sheet.getSheetName();
            int firstIndex = sheet.getFirstRowNum();
            int lastIndex = sheet.getLastRowNum();
            Iterator<Row> rows = sheet.rowIterator();
            Boolean isNfocusOnRule = false;
            // rowNum counts rows the iterator returns, not sheet row numbers, so the first present
            // row becomes the header.
            for (int rowNum = 0; rows.hasNext(); rowNum++) {
                Row row = rows.next();
                if (row != null) {
                    // getLastCellNum is one past the last cell index, and -1 for a row without
                    // cells, which then adds nothing.
                    int cellNum = row.getLastCellNum();
                    for (int j = 0; j < cellNum; j++) {
                        String cellData;
                        if (row.getCell(j) != null) {
                            // Forcing the STRING type lets numeric and other cells be read as
                            // text.
                            row.getCell(j).setCellType(CellType.STRING);

                            cellData = row.getCell(j).getStringCellValue();
                        } else {
                            cellData = " ";
                        }
                        if (rowNum == 0) {
                            // A header "Name" on sheet "Sheet1" gives the key "Sheet1Name"; equal
                            // headers give equal keys.
                            final String key = table + cellData;
                            fieldkey.add(key);//excel标题栏集合
                            field.add(cellData);
                        }
                        // Cell j is stored under header j. Cells beyond the last header are
                        // stored under the last header.
                        if (j < fieldkey.size()) {
                            NdkUtils.addColumnData(fieldkey.get(j), rowNum, j, cellData);
                        } else {
                            // If the header row had no cells, fieldkey is empty and this index of
                            // -1 throws.
                            NdkUtils.addColumnData(fieldkey.get(fieldkey.size() - 1), rowNum, j, cellData);
                        }                                                    //将标题栏和数据关联
                    }
                }
            }
        }
        } finally {
            if (workbook != null) {
                workbook.close();
            }
            inputStream.close();
        }
        return true;
    }


    /**
     * @return ArrayList<String>
     * @Description: 读取所有标题
     */
    public static ArrayList<String> readFirst() {
        // Returns the live static list, which the next load or clear empties.
        return field;
    }

    /**
     * @param title 列的索引
     * @return ArrayList<String>
     * @throws Exception
     * @Description: 读取这列所有的数据
     */
    public static ArrayList<String> readContent(int title) throws Exception {
        ArrayList<String> tmp = new ArrayList<>();
        // An index outside the headers throws IndexOutOfBoundsException; a handle of 0 yields an
        // empty list.
        long columnObject = NdkUtils.getColumnObject(fieldkey.get(title));
        if (0 != columnObject) {
            int colCount = (int) NdkUtils.getColumnCount(columnObject);
            AppLog.d(TAG, "colCount:" + colCount);                          //总共行数
            for (int i = 0; i < colCount; i++) {
                // Values are requested from index 1 to colCount; row 0 passed to addColumnData was
                // the header row.
                tmp.add(NdkUtils.getValueByIndex(columnObject, i + 1));
            }
        }
        return tmp;
    }

    public static String readContent(int title, int contentIndex) throws Exception {
        ArrayList<String> tmp = new ArrayList<>();
        long columnObject = NdkUtils.getColumnObject(fieldkey.get(title));
        if (0 != columnObject) {
            int colCount = (int) NdkUtils.getColumnCount(columnObject);
            AppLog.d(TAG, "colCount:" + colCount);                          //总共行数
            for (int i = 0; i < colCount; i++) {
                tmp.add(NdkUtils.getValueByIndex(columnObject, i + 1));
            }
        }
        // contentIndex 0 is the first value fetched; with a 0 handle the list is empty and get
        // throws.
        return tmp.get(contentIndex);
    }

    /**
     * @param title
     * @return java.lang.String 返回列标题
     * @Description: 返回标题名称
     */
    public static String readTitlename(int title) {
        return field.get(title);
    }
}
