package com.zebra.zy.ui.edit;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zebra.zy.R;
import com.zebra.zy.widget.EditTextDialog;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DrawView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The label editor on a new label (40 x 30 mm unless told), driven through its own views as a user would. */
class EditorScreen {
    static final int INSERT = 0, ATTRIBUTES = 1, OPERATIONS = 2, SETTINGS = 3;
    final LabelEditorActivity activity;

    EditorScreen() {
        this(40, 30);
    }

    /** A new label of that size, in millimetres. */
    EditorScreen(int width, int height) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelEditorActivity.class)
                .putExtra(LabelEditorActivity.EXTRA_FILE_NAME, "label")
                .putExtra(LabelEditorActivity.EXTRA_LABEL_WIDTH, width)
                .putExtra(LabelEditorActivity.EXTRA_LABEL_HEIGHT, height)
                .putExtra(LabelEditorActivity.EXTRA_PARAM_MODE, LabelEditorActivity.MODE_LABEL_SIMPLE);
        activity = Robolectric.buildActivity(LabelEditorActivity.class, intent).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Taps a tab of the menu on the left: Insert, Attributes, Operations, Settings. */
    void tab(int position) {
        ((RecyclerView) view(R.id.recy)).getChildAt(position).performClick();
        idle();
    }

    /** Types text into the open input dialog and confirms it. */
    void type(String text) {
        EditTextDialog dialog = (EditTextDialog) activity.getSupportFragmentManager().findFragmentByTag("EditTextDialog");
        dialog.getEditText().setText(text);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Chooses entry index of the open option picker and confirms it. */
    static void pick(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A tap at (x, y) inside v. */
    static void tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Draws the label once, as the screen would: elements take their size while drawing. */
    void draw() {
        View label = ((DrawView) view(R.id.ll_editor_layout)).getLayout();
        label.draw(new Canvas(Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** The elements on the label, in the order they were added. */
    List<BaseView> elements() {
        ViewGroup label = ((DrawView) view(R.id.ll_editor_layout)).getLayout();
        List<BaseView> elements = new ArrayList<>();
        for (int i = 0; i < label.getChildCount(); i++) {
            if (label.getChildAt(i) instanceof BaseView) {
                elements.add((BaseView) label.getChildAt(i));
            }
        }
        return elements;
    }

    BaseView last() {
        List<BaseView> elements = elements();
        return elements.get(elements.size() - 1);
    }
}
