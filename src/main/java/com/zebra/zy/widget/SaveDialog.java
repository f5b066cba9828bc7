/*
 * Dialog with an optional message and three action labels. Each label reports an integer code to
 * an OnCloseListener and then dismisses the dialog. The message and listener come from the
 * constructors and are applied in onCreate. The compile label is hidden in initview, so code 0 can
 * only arrive if that view is shown again. An outside tap cancels the dialog without calling the
 * listener.
 */
package com.zebra.zy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zebra.zy.R;

public class SaveDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    private TextView mTvCompile;
    private TextView mTvCancel;
    private TextView mTvSave;
    private TextView mTvContent;
    private String content;

    /**
     * Leaves the listener and message null, so taps only dismiss and the layout's own text stays.
     */
    public SaveDialog(Context context) {
        super(context);
    }

    public SaveDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    public SaveDialog(Context context, int themeResId, String str, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
        this.content = str;
    }

    /**
     * Like the one-argument constructor, this one sets no listener or message.
     */
    protected SaveDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*define current window's layout here*/
        setContentView(R.layout.dialog_save);
        setCanceledOnTouchOutside(true);
        initview();
    }

    private void initview() {
        mTvCompile = findViewById(R.id.sd_compile);
        mTvCancel = findViewById(R.id.sd_cancel);
        mTvSave = findViewById(R.id.sd_save);
        mTvContent = findViewById(R.id.tv_content);
        // Hidden but still given a click handler, so showing it again needs no other setup.
        mTvCompile.setVisibility(View.GONE);
        mTvCompile.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        // A null or empty message keeps the text defined in the layout.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        // No default branch: clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.sd_compile:
                if (listener != null) {
                    listener.onClick(this, 0);
                }
                // The listener runs before dismiss, so the dialog is still showing while the
                // callback executes.
                SaveDialog.this.dismiss();
                break;
            case R.id.sd_cancel:
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                SaveDialog.this.dismiss();
                break;
            case R.id.sd_save:
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                SaveDialog.this.dismiss();
                break;
        }
    }

    /**
     * confirm is 0 for compile, 1 for cancel and 2 for save.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int confirm);
    }
}
