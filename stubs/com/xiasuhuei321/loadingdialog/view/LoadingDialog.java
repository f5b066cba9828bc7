// Stand-in for com.xiasuhuei321.loadingdialog.view.LoadingDialog (LoadingDialog library, JitPack only):
// a modal dialog with a spinner and a text; the back key closes it unless setInterceptBack(true),
// and the DismissListener hears every dismissal.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a plain Dialog holding a spinner over a text; touches outside never close it, show and
 * close do nothing when already in that state, and any dismissal reaches the listener.
 */
public class LoadingDialog {
    private final Dialog mDialog;
    private final TextView mTextView;
    private DismissListener mDismissListener;

    public interface DismissListener {
        void dimiss();
    }

    public LoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        layout.addView(mTextView);
        mDialog = new Dialog(context);
        mDialog.setContentView(layout);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(dialog -> {
            if (mDismissListener != null) {
                mDismissListener.dimiss();
            }
        });
    }

    public LoadingDialog setLoadingText(String text) {
        mTextView.setText(text);
        return this;
    }

    /** true: the back key does not close the dialog. */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        mDialog.setCancelable(!interceptBack);
        return this;
    }

    public LoadingDialog setDimissListener(DismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void close() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
