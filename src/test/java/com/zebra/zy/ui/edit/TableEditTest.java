/*
 * Opens the editor on a 40 x 30 label named "table" and makes a 3 x 3 table with insert3x3: insert
 * the 3 x 2 table, then add a column from its attributes. Cells are selected by a synthetic tap at
 * the centre computed from the table's row and column edges. Merges are read back as a compact
 * string from ranges and compared with SINGLE, the layout where every cell stands alone. One test
 * saves with read type 0 and reopens with read type 2 to check cells and text survive the file.
 */
package com.zebra.zy.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.form.data.CellRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A table inserted in the editor, edited through TableAttrFragment, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class TableEditTest {

    /**
     * Runs all main-looper tasks that are due, without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor on label "table" as LabelNewActivity (read type 0) or the label list (2) does. */
    private static LabelEditorActivity editor(int readType) {
        FileManager.get(RuntimeEnvironment.getApplication()).tryAppMkDirs(); // Home's start-up does it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelEditorActivity.class)
                .putExtra("extra_file_name", "table").putExtra("extra_label_width", 40)
                .putExtra("extra_label_height", 30).putExtra("extra_param_mode", 1)
                .putExtra("extra_read_type", readType);
        // The activity is fully set up and its posted start-up work has run before the test uses
        // it.
        LabelEditorActivity a = Robolectric.buildActivity(LabelEditorActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Depth-first search for the first TableView, the starting view included; returns null when
     * there is none.
     */
    private static TableView find(View v) {
        if (v instanceof TableView) return (TableView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TableView t = find(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    /** Inserts the 3 x 2 table, shows its attributes and adds a column there: 3 x 3. */
    private static TableView insert3x3(LabelEditorActivity a) {
        a.findViewById(R.id.insert_table).performClick();
        idle();
        ((RecyclerView) a.findViewById(R.id.recy)).getChildAt(1).performClick();
        idle();
        a.findViewById(R.id.tv_title_form).performClick();
        a.findViewById(R.id.aasv_col_num).findViewById(R.id.add_bt).performClick();
        idle();
        return find(a.findViewById(R.id.fl_content));
    }

    /**
     * Tap point is the centre of the cell between its edges, for example column edges {0, 40, 80,
     * 120} and col 1 give x = 60. The edge arrays hold one more entry than cells, so col + 1 stays
     * in range. A DOWN and an UP at the same point and time act as a tap.
     */
    private static void tapCell(TableView t, int row, int col) {
        float[] xs = t.getTableData().getTableInfo().getColumnEdges();
        float[] ys = t.getTableData().getTableInfo().getRowEdges();
        float x = (xs[col] + xs[col + 1]) / 2, y = (ys[row] + ys[row + 1]) / 2;
        long now = SystemClock.uptimeMillis();
        t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Types text for the selected cell in the dialog the content row opens. */
    private static void typeCellText(LabelEditorActivity a, String text) {
        // The content row opens an AlertDialog whose custom frame holds the EditText as its first
        // child.
        a.findViewById(R.id.tv_form_content).performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) d.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Each range prints as cell row and column, a colon, then first and last row and first and
     * last column, each as one digit. Cell (1,0) merged with (1,1) gives "10:1101". A table with
     * ten or more rows or columns would make the string ambiguous.
     */
    private static String ranges(TableView t) {
        StringBuilder sb = new StringBuilder();
        for (CellRange r : t.getCellRanges()) {
            sb.append(r.getCellRow()).append(r.getCellCol()).append(':').append(r.getFirstRow()).append(r.getLastRow())
                    .append(r.getFirstCol()).append(r.getLastCol()).append(' ');
        }
        return sb.toString();
    }

    /**
     * Three rows by three columns in which each cell's range covers only itself.
     */
    private static final String SINGLE = "00:0000 01:0011 02:0022 10:1100 11:1111 12:1122 20:2200 21:2211 22:2222 ";

    @Test
    public void cellTextSetInAttributesStays() {
        LabelEditorActivity a = editor(0);
        TableView t = insert3x3(a);
        assertEquals(3, t.getRowSize());
        assertEquals(3, t.getColSize());
        // The text tab has to be shown before a tapped cell's content appears in tv_form_content.
        a.findViewById(R.id.tv_title_text).performClick();
        tapCell(t, 1, 2);
        typeCellText(a, "B2");
        // Selecting another cell must show that cell's own empty text, and the second selection
        // must show B2 again.
        tapCell(t, 0, 0);
        TextView content = a.findViewById(R.id.tv_form_content);
        assertEquals("", content.getText().toString());
        tapCell(t, 1, 2);
        assertEquals("B2", content.getText().toString());
        assertEquals("B2", t.getFormContent(1, 2));
        assertEquals("", t.getFormContent(0, 0));
    }

    @Test
    public void mergeTwoCellsThenSplit() {
        LabelEditorActivity a = editor(0);
        TableView t = insert3x3(a);
        // Multi-select lets two taps build one selection, which the merge button then joins.
        a.findViewById(R.id.tv_multi_select).performClick();
        tapCell(t, 1, 0);
        tapCell(t, 1, 1);
        a.findViewById(R.id.tv_merge).performClick();
        idle();
        // Cells (1,0) and (1,1) both report rows 1..1 and columns 0..1; every other cell stays
        // single.
        assertEquals(SINGLE.replace("10:1100", "10:1101").replace("11:1111", "11:1101"), ranges(t));
        tapCell(t, 1, 0);
        a.findViewById(R.id.tv_split).performClick();
        idle();
        // Splitting from either cell of the block brings back the original layout.
        assertEquals(SINGLE, ranges(t));
    }

    @Test
    public void savedTableReadsBackWithSameCells() throws InterruptedException {
        LabelEditorActivity a = editor(0);
        TableView t = insert3x3(a);
        a.findViewById(R.id.tv_multi_select).performClick();
        tapCell(t, 0, 1);
        tapCell(t, 0, 2);
        a.findViewById(R.id.tv_merge).performClick();
        idle();
        a.findViewById(R.id.tv_single_select).performClick();
        tapCell(t, 2, 0);
        // Quote, apostrophe, ampersand and angle brackets are all special in XML, so this text
        // checks that they survive the .ddl write and read.
        typeCellText(a, "5'2\" & <b>");
        String saved = ranges(t);
        ((TitleBar) a.findViewById(R.id.editor_titleBar)).getLeftLayout(0).performClick();
        File ddl = new File(FileManager.get(a).getLabelPath("table.ddl"));
        for (int i = 0; i < 100 && !ddl.exists(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Read type 2 loads the saved file into a new editor, and its table also appears only
        // after a wait.
        View read = editor(2).findViewById(R.id.fl_content);
        for (int i = 0; i < 100 && find(read) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        TableView back = find(read);
        assertEquals(saved, ranges(back));
        assertEquals("5'2\" & <b>", back.getFormContent(2, 0));
        assertEquals(3, back.getColSize());
    }

    /** A merge takes in a merged block it touches, is refused when it would cut one, and works on an added row. */
    @Test
    public void mergeGrowsBlocksAndRefusesToCutThem() {
        LabelEditorActivity a = editor(0);
        TableView t = insert3x3(a);
        a.findViewById(R.id.tv_multi_select).performClick();
        // Three merges in a row. (0,0)-(0,1) makes a block, and (0,0)-(1,0) touches it and grows
        // it to rows 0..1 and columns 0..1. (2,1)-(1,2) would take cell (1,1) out of that block,
        // so it is refused and changes nothing.
        int[][] steps = {{0, 0, 0, 1}, {0, 0, 1, 0}, {2, 1, 1, 2}};
        for (int[] s : steps) {
            tapCell(t, s[0], s[1]);
            tapCell(t, s[2], s[3]);
            a.findViewById(R.id.tv_merge).performClick();
            idle();
        }
        // The four cells of the 2 x 2 block get range 0101; the other five stay as in SINGLE.
        String block = SINGLE.replaceAll("(0[01]|1[01]):\\d{4}", "$1:0101");
        assertEquals(block, ranges(t));
        // With a fourth row added, merging (3,1) with (3,2) gives both cells columns 1..2, while
        // (3,0) stays single.
        a.findViewById(R.id.aasv_row_num).findViewById(R.id.add_bt).performClick();
        idle();
        tapCell(t, 3, 1);
        tapCell(t, 3, 2);
        a.findViewById(R.id.tv_merge).performClick();
        idle();
        assertEquals(block + "30:3300 31:3312 32:3312 ", ranges(t));
    }

    /** Removing a row with the row stepper leaves only the cells of the rows still shown. */
    @Test
    public void removedRowLeavesNoCells() {
        LabelEditorActivity a = editor(0);
        TableView t = insert3x3(a);
        // The row stepper's minus button takes the table down to two rows.
        a.findViewById(R.id.aasv_row_num).findViewById(R.id.sub_bt).performClick();
        idle();
        assertEquals(2, t.getRowSize());
        // The expected string is SINGLE cut just before "20:", so it holds only the six cells of
        // rows 0 and 1.
        assertEquals(SINGLE.substring(0, SINGLE.indexOf("20:")), ranges(t));
    }
}
