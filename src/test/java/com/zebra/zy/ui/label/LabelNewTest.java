/*
 * Fills in LabelNewActivity's name, width and height, presses create and reads the intent it
 * starts, checking that LabelEditorActivity gets the size and opens empty. A null intent means the
 * form was refused, which is how an empty name, a width of 8 and a height of 5 are checked. Other
 * tests cover the default name skipping a number already used by a file in the label folder, and a
 * removed background leaving no background extra.
 */
package com.zebra.zy.ui.label;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.ui.edit.LabelEditorActivity;
import com.zebra.zy.ui.edit.LabelEditorFragment;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LabelNewTest {

    private static Intent create(String name, int width, int height) {
        // Builds a new activity on each call, so each refused case starts from a fresh form.
        return create(Robolectric.buildActivity(LabelNewActivity.class).setup().get(), name, width, height);
    }

    private static Intent create(LabelNewActivity activity, String name, int width, int height) {
        ((EditText) activity.findViewById(R.id.et_labelname)).setText(name);
        ((EditText) activity.findViewById(R.id.aasv_width).findViewById(R.id.et_num)).setText("" + width);
        ((EditText) activity.findViewById(R.id.aasv_height).findViewById(R.id.et_num)).setText("" + height);
        activity.findViewById(R.id.button_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when create was refused, since nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void createOpensEmptyEditorOfThatSize() {
        Intent next = create("Box", 50, 30);
        assertEquals(LabelEditorActivity.class.getName(), next.getComponent().getClassName());
        // Default 0, so a missing width extra fails.
        assertEquals(50, next.getIntExtra(LabelEditorActivity.EXTRA_LABEL_WIDTH, 0));
        LabelEditorActivity editor = Robolectric.buildActivity(LabelEditorActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor saves the width as the string preference labelwidth, so 50 is read back as
        // "50".
        assertEquals("50", PreferenceUtils.getString(editor, "labelwidth", ""));
        assertEquals("Box", ((TitleBar) editor.findViewById(R.id.editor_titleBar)).getTitleView().getText().toString());
        // mViewMap is static and holds the editor's elements; empty means the new label starts
        // blank.
        assertTrue(LabelEditorFragment.mViewMap.isEmpty());
    }

    @Test
    public void refusesEmptyNameAndSidesUnder9() {
        // Each case breaks one rule and keeps the others valid: empty name, width 8, height 5.
        assertNull(create("", 40, 30));
        assertNull(create("A", 8, 30));
        assertNull(create("A", 40, 5));
    }

    @Test
    public void defaultNameSkipsSavedLabels() throws Exception {
        LabelNewActivity first = Robolectric.buildActivity(LabelNewActivity.class).setup().get();
        // The label folder must exist before a file can be created in it.
        FileManager.get(first).tryAppMkDirs();
        // The default name is create_new_label plus a number; with number 1 taken on disk, the
        // field must move on to 2.
        String taken = first.getString(R.string.create_new_label) + 1;
        new File(FileManager.get(first).getLabelPath(taken + ".ddl")).createNewFile();
        LabelNewActivity activity = Robolectric.buildActivity(LabelNewActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_labelname);
        // Calls the focus listener directly with hasFocus false, the event that fills in the
        // default name.
        name.getOnFocusChangeListener().onFocusChange(name, false);
        assertEquals(activity.getString(R.string.create_new_label) + 2, name.getText().toString());
    }

    @Test
    public void removedBackgroundOpensPlainEditor() {
        LabelNewActivity activity = Robolectric.buildActivity(LabelNewActivity.class).setup().get();
        activity.findViewById(R.id.btn_select_bg).performClick();
        // pop_tv_setbg starts the picture picker, whose started intent is taken next.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tv_setbg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File picture = new File(activity.getCacheDir(), "bg.png");
        // Returns RESULT_OK with a file URI for bg.png in the cache dir as the picked picture.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        activity.findViewById(R.id.btn_select_bg).performClick();
        // Removing the background through the same popup must undo the pick.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tv_removebg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = create(activity, "Plain", 40, 30);
        // Mode 1 with no EXTRA_DDL_BG is what the editor gets for a label without a background.
        assertEquals(1, next.getIntExtra(LabelEditorActivity.EXTRA_PARAM_MODE, 0));
        assertNull(next.getStringExtra(LabelEditorActivity.EXTRA_DDL_BG));
    }
}
