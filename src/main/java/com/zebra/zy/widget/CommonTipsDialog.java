/*
 * Builds a simple confirmation dialog entirely in code, without a layout file. The constructor and
 * setTitle only store values; onCreate, which the platform calls when the dialog is first shown,
 * builds a rounded white card with an optional bold title, the message and a row of two equal
 * buttons. Sizes go through the dp helper and text sizes are in sp, so the dialog scales with
 * density and font settings.
 */
package com.zebra.zy.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zebra.zy.R;

/**
 * A message with an optional title and cancel / confirm. Confirm calls the listener with true
 * and leaves closing to it; cancel calls it with false and closes the dialog.
 */
public class CommonTipsDialog extends Dialog {

    private final String mContent;
    private final OnCloseListener mListener;
    private String mTitle;

    /**
     * themeResId is passed straight to Dialog, so the theme decides the window's own background
     * and framing.
     */
    public CommonTipsDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContent = content;
        mListener = listener;
    }

    /**
     * onCreate reads the title when the dialog is first shown, so setTitle must be called before
     * show to have any effect.
     */
    public CommonTipsDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // A 280dp minimum keeps short messages from producing a narrow card.
        root.setMinimumWidth(dp(280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        // With no title the message is first, and its own top padding keeps the spacing.
        if (mTitle != null) {
            TextView title = text(mTitle, 17, Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(padding, padding, padding, 0);
            root.addView(title);
        }
        TextView content = text(mContent, 15, Color.DKGRAY);
        content.setPadding(padding, padding, padding, padding);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = text(context.getString(R.string.cancel), 15, Color.GRAY);
        TextView confirm = text(context.getString(R.string.confirm), 15, Color.parseColor("#1565C0"));
        for (TextView button : new TextView[]{cancel, confirm}) {
            button.setPadding(padding, padding, padding, padding);
            // Width 0 with weight 1 on both buttons splits the row into two equal halves.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(this, false);
            }
            // Cancel always dismisses, even with no listener set.
            dismiss();
        });
        // Confirm only reports; the dialog stays open until the listener dismisses it through the
        // dialog it receives.
        confirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(this, true);
            }
        });
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Every text is centred, so the title, message and buttons line up along the middle of the
     * card.
     */
    private TextView text(String text, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        // The result is truncated to int, e.g. dp(8) on a 1.75 density screen gives 14.0, so 14
        // pixels; dp(16) there gives 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public interface OnCloseListener {
        /**
         * The dialog passed in is this one, so the listener can close it or read from it.
         */
        void onClick(Dialog dialog, boolean isPositive);
    }
}
