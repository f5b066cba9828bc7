/*
 * Parses one sheet of an Excel workbook with Apache POI into column-oriented string lists held in
 * static fields that every caller shares. The sheet's first row supplies the column names, and
 * each later row adds one string per named column, with PARSE_ERROR filling in for missing rows,
 * missing cells and blank or error cells. parseExcel empties and refills the shared list and map,
 * and the getters return those same collections. reset, clearNormalExcel and clearProvideExcel
 * replace the collections, and the external-file flag and path are cleared only by reset and
 * clearProvideExcel.
 */
package com.zebra.zy.utils;

import com.zebra.dlabellib.utils.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 说明：Excel 解析类
 *
 */
public class ExcelParseUtil {
    /**
     * Placeholder added for every cell without a usable value, so each column list keeps one entry
     * per data row unless two header cells share a name.
     */
    public static final String PARSE_ERROR = "　　";
    /**
     * Header entries in sheet column order, each pairing a name with the column index it was read
     * from.
     */
    private static ArrayList<NameRowCell> nameRowArray;
    /**
     * Keyed by header text, so duplicate header names share one list and that list receives one
     * entry per duplicate on each row.
     */
    private static HashMap<String, ArrayList<String>> dataColumnMap;
    /**
     * Start time of the latest parse, used only for the elapsed-time log line.
     */
    long currentTime;
    public static boolean isProvideExcel; //是否外部 Excel
    public static String providePath;

    /**
     * Calling reset here makes sure both static collections are non-null before the first parse or
     * getter call.
     */
    private ExcelParseUtil() {
        reset();
    }

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation
     * creates INSTANCE exactly once.
     */
    private static class SingletonHolder {
        private static final ExcelParseUtil INSTANCE = new ExcelParseUtil();
    }

    public static ExcelParseUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Does nothing at all, not even clearing the path, unless isProvideExcel is set.
     */
    public static void clearProvideExcel() {
        if (isProvideExcel) {
            if (nameRowArray != null)
                nameRowArray.clear();
            if (dataColumnMap != null)
                dataColumnMap.clear();
            nameRowArray = new ArrayList<>();
            dataColumnMap = new HashMap<>();
            isProvideExcel = false;
            providePath = null;
        }
    }

    /**
     * Unlike clearProvideExcel, this leaves isProvideExcel and providePath untouched; clearing
     * before replacing also empties any list a caller got earlier from a getter.
     */
    public static void clearNormalExcel() {
        if (nameRowArray != null)
            nameRowArray.clear();
        if (dataColumnMap != null)
            dataColumnMap.clear();
        nameRowArray = new ArrayList<>();
        dataColumnMap = new HashMap<>();
    }

    public void reset() {
        if (nameRowArray != null)
            nameRowArray.clear();
        if (dataColumnMap != null)
            dataColumnMap.clear();
        nameRowArray = new ArrayList<>();
        dataColumnMap = new HashMap<>();
        isProvideExcel = false;
        providePath = null;
    }

    /**
     * 说明：解析指定Excel、指定sheet页下的数据
     *
     * @param file     Excel 文件
     * @param password 文件密码
     * @param sheetNum sheet 页索引
     * @return 是否解析成功
     */
    public synchronized boolean parseExcel(File file, String password, int sheetNum) {
        currentTime = 0;
        currentTime = System.currentTimeMillis();
        // A null, missing or directory path fails before POI is touched.
        if (file == null || !file.isFile() || !file.exists()) {
            AppLog.d("ExcelParseUtil parseExcel 无法读取 file");
            return false;
        }
        Workbook workBook = null;
        try {
            // The third argument opens the workbook read-only; any failure is logged and leaves
            // workBook null, which the next check turns into false.
            workBook = WorkbookFactory.create(file, password, true);
        } catch (Exception e) {
            AppLog.wtf(e);
            e.printStackTrace();
        }
        if (workBook == null) {
            AppLog.d("ExcelParseUtil parseExcel 创建workBook失败");
            return false;
        }
        // The finally block closes the workbook on every return below, including the early
        // validation failures.
        try {
        int sheetNumber = workBook.getNumberOfSheets();
        // sheetNum must be at most count - 1; e.g. with 3 sheets, sheetNum 3 gives 2 < 3 and
        // fails.
        if (sheetNumber == 0 || sheetNumber - 1 < sheetNum) {
            AppLog.d("ExcelParseUtil parseExcel Sheet 数量不符合要求");
            return false;
        }
        Sheet sheet = workBook.getSheetAt(sheetNum);
        String sheetName = sheet.getSheetName();
        int startRowIndex = sheet.getFirstRowNum();
        int lastRowIndex = sheet.getLastRowNum();
        if (startRowIndex == -1 || lastRowIndex == -1) {
            AppLog.d("ExcelParseUtil parseExcel 该sheet不包含任何行");
            return false;
        }
        AppLog.d("ExcelParseUtil parseExcel sheet Name = " + sheetName + ",startRowIndex =" + startRowIndex + ",lastRowIndex = " + lastRowIndex);
        //获取第一行数据,即变量指定区域
        Row firstRow = sheet.getRow(startRowIndex);
        // getLastCellNum is one past the last cell index, which is why the loop below uses <;
        // cells A to C give 0 and 3, visiting columns 0, 1, 2.
        short firstColumn = firstRow.getFirstCellNum();
        short lastColumn = firstRow.getLastCellNum();
        if (firstColumn == -1 || lastColumn == -1) {
            AppLog.d("ExcelParseUtil parseExcel 该sheet第一行不包含任何Cell");
            return false;
        }

        // Cleared only after validation, so a failure above leaves the previous parse's data in
        // place.
        nameRowArray.clear();
        dataColumnMap.clear();

        for (int columnIndex = firstColumn; columnIndex < lastColumn; columnIndex++) {
            Cell firstRowCell = firstRow.getCell(columnIndex);
            if (firstRowCell == null) {
                continue;
            }
            CellType cellType = firstRowCell.getCellTypeEnum();
            // 去除空、错误、空格类型数据
            if (cellType == CellType.ERROR || cellType == CellType.BLANK || cellType == CellType._NONE) {
                continue;
            }
            // Forcing STRING turns numeric or boolean header cells into text in the in-memory
            // sheet, so getStringCellValue does not throw for them.
            firstRowCell.setCellType(CellType.STRING);
            nameRowArray.add(new NameRowCell(firstRowCell.getColumnIndex(), firstRowCell.getStringCellValue()));
            // A repeated header name replaces the earlier empty list with a new one under the same
            // key.
            dataColumnMap.put(firstRowCell.getStringCellValue(), new ArrayList<>());
        }
        int nameRowArraySize = nameRowArray.size();
        if (nameRowArraySize == 0) {
            AppLog.d("ExcelParseUtil parseExcel 第一 行至少要出现一个有值的Cell");
            return false;
        }
        AppLog.d("lastRowIndex:" + lastRowIndex + ",lastCellColumn:" + lastColumn);
        // ==========================================对数据进行填充
        for (int rowIndex = startRowIndex + 1; rowIndex <= lastRowIndex; rowIndex++) {
            Row nextRow = sheet.getRow(rowIndex);
            // An absent or empty row still adds one PARSE_ERROR per map key, keeping later rows
            // aligned.
            if (nextRow == null || nextRow.getLastCellNum() == -1) {
                for (Map.Entry<String, ArrayList<String>> columnEntry : dataColumnMap.entrySet()) {
                    columnEntry.getValue().add(PARSE_ERROR);
                }
                continue;
            }
            for (int index = 0; index < nameRowArraySize; index++) {
                NameRowCell nameRowCell = nameRowArray.get(index);

                ArrayList<String> dataColumnArray = dataColumnMap.get(nameRowCell.getCellName());
                if (dataColumnArray == null)
                    continue;
                // Cells are looked up by the header's column index, so data in columns with no
                // usable header cell is ignored.
                Cell dataRowCell = nextRow.getCell(nameRowCell.getCellColumn());
                if (dataRowCell == null) {
                    dataColumnArray.add(PARSE_ERROR);
                    continue;
                }
                CellType cellType = dataRowCell.getCellTypeEnum();
                if (cellType == CellType.ERROR || cellType == CellType.BLANK || cellType == CellType._NONE) {
                    dataColumnArray.add(PARSE_ERROR);
                    continue;
                }
                dataRowCell.setCellType(CellType.STRING);

                dataColumnArray.add(dataRowCell.getStringCellValue());
                dataColumnMap.put(nameRowCell.getCellName(), dataColumnArray);
            }
        }
        AppLog.d("消耗时间 ---------" + (System.currentTimeMillis() - currentTime) + "毫秒");
        return true;
        } finally {
            try {
                // A close failure is only logged and does not change the method's return value.
                workBook.close();
            } catch (Exception e) {
                AppLog.wtf(e);
            }
        }
    }

    /**
     * Returns the live shared list, which the next parse or clear empties.
     */
    public ArrayList<NameRowCell> getNameRowArray() {
        return nameRowArray;
    }

    /**
     * Links a header name to its column; targetRow is only stored and read through its accessors
     * in the code shown here.
     */
    public static class NameRowCell {
        private String cellName;
        private int cellColumn;
        private int targetRow;

        public NameRowCell(int column, String name) {
            this.cellColumn = column;
            this.cellName = name;
        }

        public void setTargetRow(int targetRow) {
            this.targetRow = targetRow;
        }

        public String getCellName() {
            return cellName;
        }

        public int getCellColumn() {
            return cellColumn;
        }

        public int getTargetRow() {
            return targetRow;
        }
    }

    public HashMap<String, ArrayList<String>> getDataColumnMap() {
        return dataColumnMap;
    }

    /**
     * An unknown name yields a new empty list that is not stored in the map.
     */
    public ArrayList<String> getColumnDataArray(String cellName) {
        ArrayList<String> list = dataColumnMap.get(cellName);
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    /**
     * position indexes header order; e.g. position 1 is the second usable header cell. An
     * out-of-range value throws from ArrayList.get.
     */
    public ArrayList<String> getColumnDataArray(int position) {
        String key = getNameRowStringArray().get(position);
        ArrayList<String> list = dataColumnMap.get(key);
        if (list == null)
            return new ArrayList<>();

        return list;
    }

    /**
     * Builds a fresh list on every call, so changing it does not affect nameRowArray.
     */
    public ArrayList<String> getNameRowStringArray() {
        ArrayList<String> nameRowStringArray = new ArrayList<>();
        for (int i = 0; i < nameRowArray.size(); i++) {
            nameRowStringArray.add(nameRowArray.get(i).getCellName());
        }
        return nameRowStringArray;
    }

    public static String getProvidePath() {
        return providePath;
    }

    public static void setProvidePath(String providePath) {
        ExcelParseUtil.providePath = providePath;
    }
}
