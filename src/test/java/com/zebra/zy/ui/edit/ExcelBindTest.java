/*
 * Drives the label editor and the spreadsheet list screen under Robolectric to check three things:
 * how a text element binds to spreadsheet data, how the list screen lists, copies and deletes
 * files, and how parsing turns cells into column strings. write builds spreadsheets with Apache
 * POI into the app's data folder. Each sheet is then parsed directly, picked from
 * LocalExcelActivity, or shared in as a VIEW intent through shareIntoList. await waits for work
 * done off the main thread. The tests need the storage grant and app folders set up before any
 * file is written, and they read parsed data back from the static ExcelParseUtil instance.
 */
package com.zebra.zy.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.ui.edit.adapter.ExcelListAdapter;
import com.zebra.zy.utils.ExcelParseUtil;
import com.zebra.zy.utils.SerializeUtil;
import com.zebra.zy.widget.editview.NewTextView;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

/** A text element takes its content from an imported Excel column, a serial number or fixed text. */
@RunWith(RobolectricTestRunner.class)
public class ExcelBindTest {

    /**
     * Robolectric's paused main looper leaves posted UI work pending until it is drained, so this
     * runs every task already queued on it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about five seconds in all. On timeout it
        // returns quietly and leaves the next assertion to fail. Draining the looper after each
        // sleep lets results that worker threads post back reach the UI.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order. It
     * returns the first match of the type, or null when there is none.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Writes rows (String, Double or null for a blank cell) into the book's first sheet at path. */
    private static File write(Workbook book, String path, Object[][] rows) throws Exception {
        Sheet sheet = book.createSheet();
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++) {
                // Only String and Double values get a cell, so a null entry leaves that cell
                // absent, which is how the tests make a blank cell.
                if (rows[r][c] instanceof String) row.createCell(c).setCellValue((String) rows[r][c]);
                if (rows[r][c] instanceof Double) row.createCell(c).setCellValue((Double) rows[r][c]);
            }
        }
        try (OutputStream out = new FileOutputStream(path)) {
            book.write(out);
        }
        book.close();
        return new File(path);
    }

    @Test
    public void textTakesExcelColumnThenSerialThenFixed() throws Exception {
        // getDataPath points into the app folders, so storage access and those folders must exist
        // before the workbook is written there.
        PrinterRig.allowStorage();
        FileManager files = FileManager.get(RuntimeEnvironment.getApplication());
        files.tryAppMkDirs(); // as Home does once storage is granted
        // The first row, name and code, is the header; the two rows under it are the data the text
        // element will take.
        write(new XSSFWorkbook(), files.getDataPath("goods.xlsx"), new Object[][]{{"name", "code"}, {"apple", "A1"}, {"pear", "P2"}});
        // With nothing parsed, the first btn_excel click opens the file list instead of binding a
        // column.
        ExcelParseUtil.clearNormalExcel(); // as LabelNewActivity does before it opens the editor
        // The extras give the file name "excel" and mode 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelEditorActivity.class)
                .putExtra("extra_file_name", "excel").putExtra("extra_param_mode", 1);
        // setup() takes the editor through create, start and resume, so its views exist.
        LabelEditorActivity editor = Robolectric.buildActivity(LabelEditorActivity.class, intent).setup().get();
        idle();
        editor.findViewById(R.id.insert_txt).performClick();
        idle();
        // Dismisses the dialog that inserting a text opens, then clicks the second row of the recy
        // list. The text element is afterwards found as the first NewTextView under fl_content.
        ShadowDialog.getLatestDialog().dismiss();
        ((RecyclerView) editor.findViewById(R.id.recy)).getChildAt(1).performClick();
        idle();
        NewTextView text = find(editor.findViewById(R.id.fl_content), NewTextView.class);

        editor.findViewById(R.id.btn_excel).performClick(); // nothing imported yet: opens the file list
        // Robolectric records but does not start the list screen, so its intent is taken here and
        // used to build LocalExcelActivity by hand.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        LocalExcelActivity list = Robolectric.buildActivity(LocalExcelActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_excel_list);
        // The list fills asynchronously, so this waits until the first child is an actual file row
        // (rl_item_root).
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).getId() == R.id.rl_item_root);
        rows.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Picking a row finishes the list with RESULT_OK, and that result is passed back to the
        // editor by hand.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // Parsing the picked file finishes off the main thread; the header value "name" in the
        // name row shows it is done.
        await(() -> ExcelParseUtil.getInstance().getNameRowStringArray().contains("name"));

        // Now that a sheet is loaded, the same button binds the text to a column instead of
        // opening the list.
        editor.findViewById(R.id.btn_excel).performClick();
        idle();
        // Content type 1 is the spreadsheet binding. Index 1 of the text list shows the first data
        // row, and the spreadsheet list holds the whole name column without its header.
        assertEquals(1, text.getContentType());
        assertEquals("apple", text.getTextlist().get(1));
        assertEquals(Arrays.asList("apple", "pear"), text.getExcellist());

        editor.findViewById(R.id.at_serial_number).performClick();
        idle();
        // Content type 2 is the serial number mode.
        assertEquals(2, text.getContentType());
        editor.findViewById(R.id.et_fta_text).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("No.009");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        editor.findViewById(R.id.aasv_text_step).findViewById(R.id.add_bt).performClick();
        // From "No.009" with the step raised once, label 1 gives 9 + 2 = 11. The "No." prefix and
        // the three-digit width are kept, so the result is "No.011".
        assertEquals("No.011", SerializeUtil.next(text, 1)); // each printed label steps by 2
        idle();
        editor.findViewById(R.id.at_fixed_content).performClick();
        idle(); // lets ButterKnife's click debounce (static) open again for the next test
        // Content type 0 is fixed text.
        assertEquals(0, text.getContentType());
    }

    /** The list holds spreadsheets only and deletes one; numbers read as text, a blank cell keeps its column in step. */
    @Test
    public void listDeletesAndParseKeepsRowsInStep() throws Exception {
        PrinterRig.allowStorage();
        FileManager files = FileManager.get(RuntimeEnvironment.getApplication());
        files.tryAppMkDirs();
        // An .xls sheet with the header row id and qty. The qty cell of the second row is left
        // blank, and the last row holds 8 and 3.5.
        File xls = write(new HSSFWorkbook(), files.getDataPath("stock.xls"), new Object[][]{{"id", "qty"}, {7d, null}, {8d, 3.5}});
        // A non-spreadsheet file in the same folder; the list must leave it out.
        new File(files.getDataPath("notes.txt")).createNewFile();
        // parseExcel reports success as true.
        assertTrue(ExcelParseUtil.getInstance().parseExcel(xls, null, 0));
        // Whole numbers stored as doubles come back as "7" and "8", not "7.0" and "8.0".
        assertEquals(Arrays.asList("7", "8"), ExcelParseUtil.getInstance().getColumnDataArray("id"));
        // The blank qty cell becomes PARSE_ERROR in its slot, so index 0 still pairs with id 7 and
        // "3.5" stays in line with id 8.
        assertEquals(Arrays.asList(ExcelParseUtil.PARSE_ERROR, "3.5"), ExcelParseUtil.getInstance().getColumnDataArray("qty"));

        // Built without an intent, so the list just shows the data folder.
        LocalExcelActivity list = Robolectric.buildActivity(LocalExcelActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_excel_list);
        ExcelListAdapter adapter = (ExcelListAdapter) rows.getAdapter();
        await(() -> adapter.getData().size() > 0);
        // Of the two files in the folder, only the .xls is listed.
        assertEquals(1, adapter.getData().size());
        // Deleting runs in the background, so the test waits for the list to empty before it
        // checks that the file is gone from disk.
        rows.getChildAt(0).findViewById(R.id.tv_delete_excel).performClick();
        await(() -> adapter.getData().isEmpty());
        assertFalse(xls.exists());
    }

    /** Shares a file from Download into the open list (VIEW, content:// of the app's FileProvider); gives the list. */
    private static LocalExcelActivity shareIntoList(String name, Object[][] rows, long length) throws Exception {
        PrinterRig.allowStorage();
        FileManager.get(RuntimeEnvironment.getApplication()).tryAppMkDirs();
        // The shared file sits in the external Download folder, outside the app's data folder, so
        // the list has to copy it in.
        File shared = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        shared.getParentFile().mkdirs();
        write(new XSSFWorkbook(), shared.getPath(), rows);
        try (RandomAccessFile file = new RandomAccessFile(shared, "rw")) {
            // Pads the file with zero bytes up to length. A length of 0 or less than the written
            // size leaves the file as written.
            file.setLength(Math.max(length, file.length()));
        }
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache"); // kept across tests, whose folders differ
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The list is open before the share arrives, so newIntent delivers the share to a running
        // activity.
        ActivityController<LocalExcelActivity> controller = Robolectric.buildActivity(LocalExcelActivity.class).setup();
        // A content URI from the "com.zebra.zy.fileprovider" authority, with read permission
        // granted and the .xlsx MIME type.
        controller.newIntent(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setDataAndType(
                FileProvider.getUriForFile(controller.get(), "com.zebra.zy.fileprovider", shared),
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"));
        return controller.get();
    }

    /** An .xlsx shared back into the open list is copied to the data folder and listed. */
    @Test
    public void sharedXlsxIsCopiedToDataAndListed() throws Exception {
        // A length of 0 keeps the file at its written size, far below the size limit.
        LocalExcelActivity list = shareIntoList("price.xlsx", new Object[][]{{"name"}, {"plum"}}, 0);
        ExcelListAdapter adapter = (ExcelListAdapter) ((RecyclerView) list.findViewById(R.id.rv_excel_list)).getAdapter();
        await(() -> adapter.getData().size() > 0);
        // The copy in the data folder keeps the shared file's name.
        assertTrue(new File(FileManager.get(RuntimeEnvironment.getApplication()).getDataPath("price.xlsx")).exists());
        assertEquals("price.xlsx", adapter.getData().get(0).getFile().getName());
    }

    /** A shared .xlsx over 2 MB is refused with the "file too large" toast, shown from the worker thread that copies it, and not listed. */
    @Test
    public void sharedXlsxOver2MbShowsTooLargeToast() throws Exception {
        // An existing listed file gives the list a first item to compare against when it reloads
        // after the refusal.
        File kept = new File(FileManager.get(RuntimeEnvironment.getApplication()).getDataPath("kept.xlsx"));
        kept.getParentFile().mkdirs();
        write(new XSSFWorkbook(), kept.getPath(), new Object[][]{{"name"}});
        // 4 << 20 is 4,194,304 bytes, 4 MB, twice the 2 MB limit.
        LocalExcelActivity list = shareIntoList("huge.xlsx", new Object[][]{{"name"}}, 4 << 20);
        ExcelListAdapter adapter = (ExcelListAdapter) ((RecyclerView) list.findViewById(R.id.rv_excel_list)).getAdapter();
        await(() -> adapter.getData().size() > 0);
        // The current first item object is kept, so a reload can be detected as a different object
        // in that slot.
        Object first = adapter.getData().get(0);
        String large = list.getString(R.string.toast_file_large);
        await(() -> large.equals(ShadowToast.getTextOfLatestToast()) && adapter.getData().get(0) != first); // then the list refreshes
        assertEquals(large, ShadowToast.getTextOfLatestToast());
        // Only the file that was already there is listed; the oversized share was neither copied
        // nor shown.
        assertEquals(1, adapter.getData().size());
        assertEquals("kept.xlsx", adapter.getData().get(0).getFile().getName());
    }
}
