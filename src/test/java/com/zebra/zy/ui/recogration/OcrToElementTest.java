/*
 * Robolectric tests of the photo-to-text path in the label editor: the verify popup's photo button
 * starts the camera, the camera screen copies the picture named by CameraActivity.PICTURE_SETTING,
 * the recognised lines appear on RecognizeResultActivity, and confirming in CreateObjectActivity
 * adds a NewTextView to the editor. Started activities are not launched by Robolectric, so each
 * test builds the next screen from the intent it finds and feeds results back by hand. The picture
 * property is process-wide and is cleared after each test. The second test turns off the saved
 * sign-in flag and expects the photo button to start nothing.
 */
package com.zebra.zy.ui.recogration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.ui.edit.LabelEditorActivity;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.editview.NewTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Words read from a photo, edited on the result screen, become a text element. */
@RunWith(RobolectricTestRunner.class)
public class OcrToElementTest {

    /**
     * Runs the tasks posted to the main looper, so UI work posted by a click is done before the
     * next step reads views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, checking v
     * itself first. A null root or a tree with no match gives null; for example, a NewTextView
     * nested two groups deep is found.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @After
    public void forgetPicture() {
        // System properties are shared by the whole process, so one test's picture must not reach
        // the next. Clearing an unset key does nothing.
        System.clearProperty(CameraActivity.PICTURE_SETTING);
    }

    /** The editor's verify popup, its photo button pressed. */
    private static LabelEditorActivity editorAfterPhotoButton() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted up front, so the photo button is not held back by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PrinterRig.allowStorage();
        // Gives the shadowed environment an external storage folder for the files the editor and
        // camera write.
        ShadowEnvironment.addExternalDir("sdcard");
        Intent intent = new Intent(app, LabelEditorActivity.class).putExtra("extra_file_name", "ocr").putExtra("extra_param_mode", 1);
        LabelEditorActivity editor = Robolectric.buildActivity(LabelEditorActivity.class, intent).setup().get();
        // Lets the editor's posted start-up work finish before its verify button is clicked.
        idle();
        editor.findViewById(R.id.insert_verify).performClick();
        idle();
        // The verify button shows its choices in a popup window, and Robolectric keeps the latest
        // one, so its photo button can be reached there.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_img_verify).performClick();
        return editor;
    }

    @Test
    public void recognisedWordsBecomeTextElement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // One byte is enough for the photo, because the OCR stub reads the words from the .txt
        // file beside the picture, never from the image itself.
        Files.write(photo.toPath(), new byte[]{1});
        Files.write(new File(photo + ".txt").toPath(), "Lot 42\nBest before".getBytes(StandardCharsets.UTF_8));
        // CameraActivity copies this picture and its .txt file to the output path the editor gives
        // it.
        System.setProperty(CameraActivity.PICTURE_SETTING, photo.getPath());
        LabelEditorActivity editor = editorAfterPhotoButton();
        // The editor started the camera for a result; building that activity runs the copy at once
        // and sets RESULT_OK.
        ShadowActivity.IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shot.intent).setup().get();
        // The camera stub sets a result code with no intent, so the result is delivered with null
        // data.
        shadowOf(editor).receiveResult(shot.intent, shadowOf(camera).getResultCode(), null);
        idle();

        // After the camera returns, the editor starts the result screen without asking for a
        // result, so it is read with getNextStartedActivity.
        RecognizeResultActivity result = Robolectric.buildActivity(RecognizeResultActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        EditText words = result.findViewById(R.id.et_content);
        // Each recognised line is followed by a newline, the last one included: "Lot 42" and "Best
        // before" give "Lot 42\nBest before\n".
        assertEquals("Lot 42\nBest before\n", words.getText().toString());
        // The edited text, not the recognised one, is expected to reach the new element.
        words.setText("Lot 43");
        ((TitleBar) result.findViewById(R.id.recognize_titleBar)).getRightLayout(0).performClick();
        CreateObjectActivity creator = Robolectric.buildActivity(CreateObjectActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // Confirming adds the element to the editor, which is still alive behind the two screens
        // built by hand.
        creator.findViewById(R.id.tv_confirm).performClick();
        idle();
        // The new element is found as the first NewTextView under the editor's content frame.
        NewTextView text = find(editor.findViewById(R.id.fl_content), NewTextView.class);
        assertNotNull(text);
        // The edited text is expected at index 1 of the element's text list.
        assertEquals("Lot 43", text.getTextlist().get(1));
    }

    /** Without the OCR sign-in (made by the app at start) the photo button opens nothing. */
    @Test
    public void noTokenNoCamera() {
        // Sets the flag the app keeps after the OCR sign-in to false, so the photo button should
        // not start the camera.
        PreferenceUtils.setBoolean(RuntimeEnvironment.getApplication(), "has_got_ocr_token", false);
        // The check is made straight after the click, without idling the looper.
        assertNull(shadowOf(editorAfterPhotoButton()).getNextStartedActivity());
    }
}
