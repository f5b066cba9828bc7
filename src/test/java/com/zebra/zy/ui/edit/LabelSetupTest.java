/*
 * Checks the Settings tab of the label editor through the EditorScreen helper, which opens tabs,
 * clicks views, types into the current input and idles the looper. Width, height and background
 * are read back from PreferenceUtils and from the panel's TextViews. The name is read from the
 * title bar and the panel. The scale test also reads the shared Config instance before and after
 * the change.
 */
package com.zebra.zy.ui.edit;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.utils.Config;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Label set-up on the editor's Settings panel. */
@RunWith(RobolectricTestRunner.class)
public class LabelSetupTest {
    /**
     * JUnit makes a new test object for each test method, so each test starts with its own
     * EditorScreen.
     */
    private final EditorScreen editor = new EditorScreen();

    /** A wider label is stored and rescales the canvas: the same ruler holds 60 mm instead of 40. */
    @Test
    public void newWidthIsStoredAndRescalesTheLabel() {
        // The scale is read before the change. Going from 40 mm to 60 mm should bring it to 40/60
        // of that value, so 3.0 becomes 2.0, within 0.1; the check assumes the label starts 40 mm
        // wide.
        float scale = Config.getSingleInstance().getScale();
        editor.tab(EditorScreen.SETTINGS);
        editor.click(R.id.paper_width);
        editor.type("60");
        assertEquals("60", PreferenceUtils.getString(editor.activity, "labelwidth", ""));
        assertEquals("60mm", ((TextView) editor.view(R.id.paper_width)).getText().toString());
        assertEquals(scale * 40 / 60, Config.getSingleInstance().getScale(), 0.1);
    }

    /** The new name shows in the title bar and on the panel. */
    @Test
    public void renamedLabelShowsInTitleBar() {
        editor.tab(EditorScreen.SETTINGS);
        editor.click(R.id.paper_name);
        // The name dialog is the fragment tagged "circleDialog". The loop fills every EditText
        // among its direct children, and the last child is taken as the button row, whose last
        // button confirms.
        ViewGroup dialog = (ViewGroup) editor.activity.getSupportFragmentManager().findFragmentByTag("circleDialog").requireView();
        for (int i = 0; i < dialog.getChildCount(); i++) {
            if (dialog.getChildAt(i) instanceof EditText) {
                ((EditText) dialog.getChildAt(i)).setText("Shelf tag");
            }
        }
        ViewGroup buttons = (ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // The title bar and the panel are updated only after the confirm click's posted work has
        // run.
        EditorScreen.idle();
        assertEquals("Shelf tag", ((TitleBar) editor.view(R.id.editor_titleBar)).getTitleView().getText().toString());
        assertEquals("Shelf tag", ((TextView) editor.view(R.id.paper_name)).getText().toString());
    }

    /** Sizes are held to 10..190 mm. */
    @Test
    public void sizesOutsideTenToHundredNinetyAreClamped() {
        // Values are expected to be clamped, with 250 stored as "190" and 5 as "10".
        editor.tab(EditorScreen.SETTINGS);
        editor.click(R.id.paper_width);
        editor.type("250");
        editor.click(R.id.paper_height);
        editor.type("5");
        assertEquals("190", PreferenceUtils.getString(editor.activity, "labelwidth", ""));
        assertEquals("10", PreferenceUtils.getString(editor.activity, "labelheight", ""));
    }

    /** The picture picked for the background is stored for this label and shown on the panel. */
    @Test
    public void backgroundPickedFromGalleryIsStored() throws Exception {
        // Storage permissions are granted first so that choosing a background goes on to start a
        // picker.
        shadowOf(editor.activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.tab(EditorScreen.SETTINGS);
        editor.click(R.id.tv_bg);
        PopupWindow popup = shadowOf(editor.activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_tv_setbg).performClick();
        EditorScreen.idle();
        // Robolectric does not run the picker; the test captures its intent and later answers it
        // with a file Uri for a 40 x 30 PNG it writes to the cache.
        Intent picker = shadowOf(editor.activity).getNextStartedActivity();
        File picture = new File(editor.activity.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        EditorScreen.idle();
        // The background path is stored under "labelbg" plus a per-label suffix kept under
        // "labelbg_suffix", so the test reads the suffix the screen stored before looking up the
        // path.
        String suffix = PreferenceUtils.getString(editor.activity, "labelbg_suffix", "_");
        assertEquals(picture.getPath(), PreferenceUtils.getString(editor.activity, "labelbg" + suffix, ""));
        assertEquals(picture.getPath(), ((TextView) editor.view(R.id.tv_bg)).getText().toString());
    }
}
