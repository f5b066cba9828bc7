// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): a single-choice dialog over the first option list; confirming answers the listener with the chosen index.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<T> mOptions1 = new ArrayList<>();
    private int mOption1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Lists that do not depend on each other; the project only ever passes the first, so only it is
     * shown and options2/options3 are answered as 0.
     */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        mOptions1 = options1;
    }

    public void setSelectOptions(int option1) {
        mOption1 = option1;
    }

    public void show() {
        String[] labels = new String[mOptions1.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mOptions1.get(i));
        }
        new AlertDialog.Builder(mContext)
                .setSingleChoiceItems(labels, mOption1, (dialog, which) -> mOption1 = which)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mListener.onOptionsSelect(mOption1, 0, 0,
                        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)))
                .show();
    }
}
