package com.zebra.zy.widget.form.data.table;

import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.column.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * Table data built from a grid of cell models, one column per grid column.
 */
public class FormTableData<T> extends TableData<T> {

    private FormTableData(List<Column<T>> columns) {
        super(columns);
    }

    /**
     * Column j holds data[i][j] for every row i, or null where row i is shorter. The table view
     * and name are not needed to build the columns.
     */
    public static FormTableData<CellDataModel> create(TableView tableView, String tableName, int colSize,
                                                      CellDataModel[][] data) {
        List<Column<CellDataModel>> columns = new ArrayList<>();
        for (int j = 0; j < colSize; j++) {
            List<CellDataModel> datas = new ArrayList<>();
            for (CellDataModel[] row : data) {
                datas.add(j < row.length ? row[j] : null);
            }
            columns.add(new Column<>(datas));
        }
        return new FormTableData<>(columns);
    }
}
