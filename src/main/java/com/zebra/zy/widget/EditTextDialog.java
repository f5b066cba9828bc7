/*
 * Wraps a single EditText, made in onCreateDialog, in an AlertDialog. Text may be set before or
 * after that call, because mText holds it until the field exists. The positive button reads the
 * field, posts the event first if the arguments ask for it, then calls the listener. The negative
 * button only closes.
 */
package com.zebra.zy.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One-line text input with cancel and confirm. Confirm hands the text to the OnConfirmListener,
 * and when built with postEvent true also posts it as EventMessage fast_edit, which the editor
 * takes as the new content of the selected element. Text set before the dialog's view exists is
 * kept until it does.
 */
public class EditTextDialog extends DialogFragment {

    /**
     * Kept in the arguments so the flag is there again when the framework recreates the fragment.
     */
    private static final String POST_EVENT = "post_event";

    private EditText mEditText;
    private String mText;
    private OnConfirmListener mOnConfirmListener;

    /**
     * Used when the fragment is recreated; without arguments, confirm posts no event.
     */
    public EditTextDialog() {
    }

    public EditTextDialog(boolean postEvent) {
        Bundle args = new Bundle();
        args.putBoolean(POST_EVENT, postEvent);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mEditText = new EditText(requireContext());
        mEditText.setSingleLine();
        // Applies text given to setText before the dialog existed, with the cursor at its end.
        if (mText != null) {
            mEditText.setText(mText);
            mEditText.setSelection(mText.length());
        }
        Dialog dialog = new AlertDialog.Builder(requireContext())
                .setView(mEditText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, which) -> confirm())
                .create();
        // Opens the soft keyboard together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    /**
     * Runs from the positive button, after which AlertDialog closes itself.
     */
    private void confirm() {
        String text = mEditText.getText().toString();
        if (getArguments() != null && getArguments().getBoolean(POST_EVENT)) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.fast_edit, text));
        }
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onConfirmListener(text);
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "EditTextDialog");
    }

    public void setText(String text) {
        mText = text;
        if (mEditText != null) {
            mEditText.setText(text);
            mEditText.setSelection(mEditText.length());
        }
    }

    /**
     * Null until onCreateDialog has run.
     */
    public EditText getEditText() {
        return mEditText;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirmListener(String text);
    }
}
