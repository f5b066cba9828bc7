/*
 * Drives the label editor under Robolectric to check saving, save-as, renaming, leaving with
 * changes and reading a saved label back. Each test first calls newLabelWithText, which opens
 * LabelEditorActivity on a named label holding one text element and stores the activity in editor.
 * The test then works through the title bar, dialogs and popups. Results are checked on the .ddl
 * file in FileManager's label folder and on the GreenDao rows whose LabelName matches. answer and
 * the save-as path read string resources through editor, so newLabelWithText must run before them,
 * and settle follows each UI step so posted work has run before anything is asserted.
 */
package com.zebra.zy.ui.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.greendao.LabelDataBeanDao;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.greeddao.LabelDataBean;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.utils.ddlParse.DDLParseManager;
import com.zebra.zy.utils.ddlParse.DDLParser;
import com.zebra.zy.utils.ddlParse.DDLParserV321;
import com.zebra.zy.utils.ddlParse.DDLParserV324;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.viewConfig.BaseViewAttr;
import com.zebra.zy.widget.viewConfig.ViewAttrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LabelSaveTest {
    /**
     * FileManager, PreferenceUtils and the intents all use the Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the activity from the latest newLabelWithText call; reopening in
     * lockedBarcodeStaysLockedAfterReopening does not replace it.
     */
    private LabelEditorActivity editor;

    /** A new label of that name in the editor, holding one text; returns the editor's title bar. */
    private TitleBar newLabelWithText(String name) throws Exception {
        // Storage access and the app's folders are prepared before the activity starts, so a later
        // save has a place for the .ddl and the thumbnail.
        PrinterRig.allowStorage();
        FileManager.get(app).tryAppMkDirs();
        editor = Robolectric.buildActivity(LabelEditorActivity.class, new Intent(app, LabelEditorActivity.class)
                .putExtra(LabelEditorActivity.EXTRA_FILE_NAME, name)).setup().get();
        // Start-up work posted by the editor runs here, before the insert button is clicked.
        settle();
        editor.findViewById(R.id.insert_txt).performClick();
        settle();
        // The tests use this title bar's left layout 0 to save, getBackLayout to leave and
        // getTitleView to rename.
        return editor.findViewById(R.id.editor_titleBar);
    }

    /**
     * Runs 15 rounds of a real 40 ms sleep followed by 40 ms of main-looper time, about 600 ms of
     * each. The sleep gives other threads time to post their results, and idleFor then runs
     * whatever is due within the advanced time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
    }

    /**
     * The name gets ".ddl" added and is placed in the label folder, so "Box" maps to Box.ddl
     * there.
     */
    private File ddl(String name) {
        return new File(FileManager.get(app).getLabelPath(name + ".ddl"));
    }

    /**
     * Returns every row with exactly this label name, which lets the tests assert a count of 1 to
     * show a save left no duplicate row.
     */
    private static List<LabelDataBean> rows(String name) {
        return GreenDaoManager.getInstance().getLabelDataBeanDao().queryBuilder()
                .where(LabelDataBeanDao.Properties.LabelName.eq(name)).list();
    }

    /**
     * Fills the focused EditText of the newest dialog and clicks its confirm button.
     * findViewsWithText also matches longer texts that contain the word, so removeIf keeps only
     * exact matches; get(0) throws when none is left. The cast assumes the dialog's focus is on
     * its input.
     */
    private void answer(String name) throws Exception {
        EditText input = (EditText) ShadowDialog.getLatestDialog().getCurrentFocus();
        input.setText(name);
        ArrayList<View> found = new ArrayList<>();
        input.getRootView().findViewsWithText(found, editor.getString(R.string.confirm), View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !editor.getString(R.string.confirm).contentEquals(((TextView) v).getText()));
        found.get(0).performClick();
        settle();
    }

    private void save(TitleBar bar) throws Exception {
        bar.getLeftLayout(0).performClick();
        settle();
    }

    /**
     * Writes one line per element: class simple name, left and top rounded to whole numbers, then
     * its text list. Rounding means a difference under 0.5 after the write and read does not
     * change the line, so the strings before saving and after parsing can be compared directly.
     */
    private static String describe(List<BaseViewAttr> attrs) {
        StringBuilder s = new StringBuilder();
        for (BaseViewAttr a : attrs) {
            s.append(a.getClass().getSimpleName()).append(' ').append(Math.round(a.getLeft())).append(',')
                    .append(Math.round(a.getTop())).append(' ').append(a.getTextList()).append('\n');
        }
        return s.toString();
    }

    @Test
    public void saveAndSaveAsWriteFileThumbnailAndRow() throws Exception {
        TitleBar bar = newLabelWithText("Box");
        save(bar);
        save(bar); // a second save overwrites in place: still one row
        assertTrue(new String(Files.readAllBytes(ddl("Box").toPath()), "UTF-8").contains("itemtype=\"5\""));
        LabelDataBean row = rows("Box").get(0);
        assertEquals(ddl("Box").getAbsolutePath(), row.getFilePath());
        // The row's width has to equal the stored "labelwidth" preference, which reads as "40"
        // when it was never set.
        assertEquals(PreferenceUtils.getString(app, "labelwidth", "40"), row.getWidth());
        // Saving also writes a thumbnail image, and the row records its path.
        assertTrue(new File(row.getImgPath()).isFile());

        // Save-as is reached through the popup of the more-settings button; answer then gives the
        // copy its name.
        editor.findViewById(R.id.iv_more_setting).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_label_save_as).performClick();
        settle();
        answer("Box copy");
        assertTrue(ddl("Box copy").isFile());
        assertEquals(1, rows("Box copy").size());
        // The copy gets a row of its own and the original keeps its single row.
        assertEquals(1, rows("Box").size());
    }

    @Test
    public void leavingWithChangesOffersToSaveFirst() throws Exception {
        // Leaving with an unsaved text element brings up a dialog; its sd_save button saves the
        // label and then closes the editor.
        newLabelWithText("Exit").getBackLayout().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sd_save).performClick();
        settle();
        assertTrue(ddl("Exit").isFile());
        assertEquals(1, rows("Exit").size());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void renamedLabelReplacesOldFileAndRow() throws Exception {
        TitleBar bar = newLabelWithText("Before");
        save(bar);
        // The rename goes through the title's dialog. The test saves again afterwards and then
        // expects no file or row for the old name.
        bar.getTitleView().performClick();
        settle();
        answer("After");
        save(bar);
        assertFalse(ddl("Before").exists());
        assertTrue(rows("Before").isEmpty());
        assertTrue(ddl("After").isFile());
        assertEquals(1, rows("After").size());
    }

    /** A label written by DDLWriter reads back the same elements with the parser of its version. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void writtenElementsReadBackTheSame() throws Exception {
        // Five more element kinds are added on top of the text, so the round trip covers barcode,
        // QR code, line, shape and date-time.
        TitleBar bar = newLabelWithText("Trip");
        for (int id : new int[]{R.id.insert_barcode, R.id.insert_qrcode, R.id.insert_line, R.id.insert_shape,
                R.id.insert_datetime}) {
            editor.findViewById(id).performClick();
            settle();
        }
        // The summary is taken from the editor's live elements in the static mViewMap before the
        // save, and it is what both parsers must reproduce.
        String written = describe(new ViewAttrManager(editor).getViewAttrList(LabelEditorFragment.mViewMap));
        save(bar);
        // A freshly saved file is expected to be read by DDLParserV324.
        DDLParser parser = DDLParseManager.parseDDL(editor, ddl("Trip"), true);
        assertEquals(DDLParserV324.class, parser.getClass());
        assertEquals(written, describe(parser.getViewAttrList()));
        String xml = new String(Files.readAllBytes(ddl("Trip").toPath()), "UTF-8");
        // Only the version attribute is changed to 3.2.1, which makes parseDDL choose
        // DDLParserV321; the same summary then shows the older parser reads the current output
        // alike.
        Files.write(ddl("Trip").toPath(), xml.replace("version=\"3.2.4\"", "version=\"3.2.1\"").getBytes("UTF-8"));
        parser = DDLParseManager.parseDDL(editor, ddl("Trip"), true);
        assertEquals(DDLParserV321.class, parser.getClass());
        assertEquals(written, describe(parser.getViewAttrList()));
    }

    /** A barcode locked before saving is still locked when the label is opened again. */
    @Test
    public void lockedBarcodeStaysLockedAfterReopening() throws Exception {
        TitleBar bar = newLabelWithText("Fixed");
        editor.findViewById(R.id.insert_barcode).performClick();
        settle();
        // The lock button acts on the barcode that was just inserted.
        editor.findViewById(R.id.lock).performClick();
        settle();
        save(bar);
        // TYPE_BACK_LOCAL reopens the saved "Fixed" file; the new activity replaces the elements
        // in the static mViewMap.
        Robolectric.buildActivity(LabelEditorActivity.class, new Intent(app, LabelEditorActivity.class)
                .putExtra(LabelEditorActivity.EXTRA_FILE_NAME, "Fixed")
                .putExtra(LabelEditorActivity.EXTRA_READ_TYPE, LabelEditorActivity.TYPE_BACK_LOCAL)).setup();
        settle();
        // The barcode was added after the text, and the test expects it as the map's last entry.
        BaseView barcode = LabelEditorFragment.mViewMap.lastEntry().getValue();
        assertEquals(NewBarCodeView.class, barcode.getClass());
        assertTrue("barcode still locked", barcode.getIslock());
    }
}
