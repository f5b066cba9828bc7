package com.zebra.zy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mylhyl.circledialog.BaseCircleDialog;

/**
 * Shows and hides the soft keyboard.
 */
public class KeybordS {

    /** Hides the keyboard of the activity's window. */
    public static void closeKeyBoard2(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Focuses editText and shows the keyboard for it. */
    public static void showKeyBoard2(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Shows the keyboard for the input box of a shown CircleDialog, if it has one. */
    public static void showCircleDialogKeyBoard(BaseCircleDialog dialog) {
        EditText input = findEditText(dialog.getView());
        if (input != null) {
            showKeyBoard2(input);
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
