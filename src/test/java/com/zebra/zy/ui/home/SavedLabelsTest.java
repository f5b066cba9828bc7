/*
 * Writes two labels to disk and to the label table, hosts HomeLabelFragment on a bare activity,
 * and drives its list by clicks, the search field and edit-bar events posted on RxBusHelper the
 * way Home sends them. settle() mixes real sleeps with main-looper time, so work running off the
 * looper has time to post its results before the list is read. tearDown destroys the host, which
 * ends the fragment's bus subscription. The tests check the rows shown, the intents started, the
 * table and the .ddl files.
 */
package com.zebra.zy.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.greendao.LabelDataBeanDao;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.greeddao.LabelDataBean;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.event.ActivityLabelEditPopEvent;
import com.zebra.zy.event.FragmentLabelEditPopEvent;
import com.zebra.zy.ui.edit.LabelEditorActivity;
import com.zebra.zy.utils.RxBusHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The label tab hosted on its own; Home's edit bar reaches it as ActivityLabelEditPopEvent. */
@RunWith(RobolectricTestRunner.class)
public class SavedLabelsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same table the fragment loads from, so inserts here are what the list shows and counts
     * here reflect its deletes.
     */
    private final LabelDataBeanDao dao = GreenDaoManager.getInstance().getLabelDataBeanDao();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Storage is allowed before tryAppMkDirs, so the label folder can be made.
        PrinterRig.allowStorage();
        FileManager.get(app).tryAppMkDirs();
        String[] names = {"Old", "New"};
        for (int i = 0; i < names.length; i++) {
            // Each file holds its own name as bytes, so the rename test can tell whose content
            // ended up under a new name.
            Files.write(ddl(names[i]).toPath(), names[i].getBytes());
            // The row's file path points at the file just written; the fourth argument is 0 for
            // Old and 1 for New.
            dao.insert(new LabelDataBean(null, names[i], "2024-01-01", i, "40", "30", ddl(names[i]).getPath(), null));
        }
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeLabelFragment.newInstance("home")).commitNow();
        list = host.findViewById(R.id.rv_label_list);
        // The list fills after the load, so setUp settles before any test reads rows.
        settle();
    }

    /** Ends the tab's bus subscription, so later tests' events reach only their own tab. */
    @After
    public void tearDown() {
        // Goes through pause, stop and destroy in order, since Robolectric moves the lifecycle one
        // step at a time.
        controller.pause().stop().destroy();
    }

    private File ddl(String name) {
        return new File(FileManager.get(app).getLabelPath(name + ".ddl"));
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of a 30 ms sleep plus 30 ms of looper time, about 300 ms of each: other
        // threads get real time, and posted or delayed main-thread work runs.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        // Reads only the attached child rows, so it lists what the RecyclerView has laid out, not
        // the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_label_name)).getText().toString());
        }
        return names;
    }

    private void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** Selects the row in edit mode and taps the edit bar's rename, then answers the dialogs. */
    private void rename(int row, String name, int... buttons) throws InterruptedException {
        // iv_more_setting turns on edit mode, where a row click selects the row instead of opening
        // the editor.
        click(host.findViewById(R.id.iv_more_setting));
        click(list.getChildAt(row));
        // Posts the event Home's edit bar sends; these flags ask for rename, while the delete test
        // posts (true, false, true).
        RxBusHelper.get().post(new ActivityLabelEditPopEvent(true, true, false));
        settle();
        for (int button : buttons) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog whose focus is an EditText gets the new name; a confirm-only dialog,
            // such as the cover prompt, is just answered.
            if (dialog.getCurrentFocus() instanceof EditText) {
                ((EditText) dialog.getCurrentFocus()).setText(name);
            }
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, app.getString(button), View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches substrings and ignores case, so the list is cut to views
            // whose text equals the button label before the first is clicked.
            found.removeIf(v -> !app.getString(button).contentEquals(((TextView) v).getText()));
            click(found.get(0));
        }
    }

    @Test
    public void listShowsNewestFirstFiltersAndOpens() throws Exception {
        assertEquals(List.of("New", "Old"), shown());
        ((EditText) host.findViewById(R.id.et_label_content)).setText("ol");
        settle();
        assertEquals(List.of("Old"), shown());
        click(list.getChildAt(0));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("Old", next.getStringExtra(LabelEditorActivity.EXTRA_FILE_NAME));
        // Default -1, so a missing read-type extra fails instead of matching 0.
        assertEquals(LabelEditorActivity.TYPE_BACK_LOCAL, next.getIntExtra(LabelEditorActivity.EXTRA_READ_TYPE, -1));
    }

    @Test
    public void editBarDeletesSelectedLabels() throws Exception {
        List<Boolean> homeEditBar = new ArrayList<>();
        // Records the tab's own outgoing event: true when edit mode opens and false once the
        // delete ends it.
        RxBusHelper.get().toObservable(FragmentLabelEditPopEvent.class).subscribe(e -> homeEditBar.add(e.isEditBarShow()));
        settle();
        click(host.findViewById(R.id.iv_more_setting));
        click(host.findViewById(R.id.btn_all_select));
        // These flags ask the tab to delete the selected rows, which btn_all_select has made all
        // of them.
        RxBusHelper.get().post(new ActivityLabelEditPopEvent(true, false, true));
        settle();
        assertEquals(List.of(true, false), homeEditBar);
        // The delete must reach the rows, the table rows and the .ddl files.
        assertTrue(shown().isEmpty());
        assertEquals(0, dao.count());
        assertFalse(ddl("Old").exists() || ddl("New").exists());
    }

    @Test
    public void editBarRenamesALabelAndAsksBeforeCovering() throws Exception {
        // Row 1 is Old because New is listed first; Fresh is not taken, so one confirm answers the
        // name dialog.
        rename(1, "Fresh", R.string.confirm);
        // Fresh holding Old's bytes shows the file was moved, not made anew.
        assertEquals("Old", new String(Files.readAllBytes(ddl("Fresh").toPath())));
        assertFalse(ddl("Old").exists());
        assertEquals(ddl("Fresh").getPath(), dao.queryBuilder()
                .where(LabelDataBeanDao.Properties.LabelName.eq("Fresh")).unique().getFilePath());
        // Fresh is still row 1; renaming it to New clashes with the other label, so a second
        // dialog asks to cover it.
        rename(1, "New", R.string.confirm, R.string.cover);
        assertEquals("Old", new String(Files.readAllBytes(ddl("New").toPath())));
        // After covering, one label named New is left, and it holds Old's bytes.
        assertEquals(List.of("New"), shown());
        assertEquals(1, dao.count());
    }
}
