// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): the DialogFragment built in code from a CircleDialog.Builder (title, message, input box with counter, negative and positive buttons).
package com.mylhyl.circledialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.params.TextParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the dialog's views in code in onCreateView from the CircleDialog.Builder in mBuilder,
 * which must be set before onCreate reads it; onStart then sizes the window from the builder's
 * width fraction. Unlike the library's dialog, this stub draws only a title, a message, an input
 * box with a counter and the negative and positive buttons, and offers none of the library's item
 * lists, progress views or neutral button.
 */
public class BaseCircleDialog extends DialogFragment {

    CircleDialog.Builder mBuilder;
    private DisplayMetrics mMetrics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(mBuilder.mDialogParams.cancelable);
    }

    private int dp(float value) {
        return (int) (value * mMetrics.density + 0.5f);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        mMetrics = getResources().getDisplayMetrics();
        DialogParams dialogParams = mBuilder.mDialogParams;
        // Past maxHeight the message (the one weighted child) shrinks and scrolls.
        LinearLayout root = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (dialogParams.maxHeight > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            (int) (mMetrics.heightPixels * dialogParams.maxHeight), MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, dp(4));
        if (mBuilder.mTitle != null) {
            TextView title = new TextView(context);
            title.setText(mBuilder.mTitle);
            title.setTextSize(18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        TextParams textParams = mBuilder.mTextParams;
        if (textParams != null) {
            TextView text = new TextView(context);
            text.setText(textParams.text);
            text.setGravity(textParams.gravity);
            text.setTextSize(15);
            text.setPadding(0, padding, 0, 0);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(text);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        EditText input = mBuilder.mInputParams == null ? null : addInput(root, mBuilder.mInputParams);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        addButton(buttons, mBuilder.mNegativeParams, v -> {
            if (mBuilder.mNegativeListener != null) {
                mBuilder.mNegativeListener.onClick(v);
            }
            dismiss();
        });
        addButton(buttons, mBuilder.mPositiveParams, v -> {
            if (mBuilder.mInputListener != null) {
                if (mBuilder.mInputListener.onClick(input.getText().toString(), v)) {
                    dismiss();
                }
                return;
            }
            if (mBuilder.mPositiveListener != null) {
                mBuilder.mPositiveListener.onClick(v);
            }
            dismiss();
        });
        root.addView(buttons);
        return root;
    }

    /**
     * The input box takes the focus, so getDialog().getCurrentFocus() is the box.
     */
    private EditText addInput(LinearLayout root, InputParams params) {
        EditText input = new EditText(root.getContext());
        input.setInputType(params.inputType);
        input.setHint(params.hintText);
        if (params.inputHeight > 0) {
            input.setMinHeight(dp(params.inputHeight));
        }
        List<InputFilter> filters = new ArrayList<>();
        if (params.maxLen > 0) {
            filters.add(new InputFilter.LengthFilter(params.maxLen));
        }
        if (params.isEmojiInput) {
            // Emoji lie outside the BMP, so they arrive as surrogate pairs: those are dropped.
            filters.add((source, start, end, dest, dstart, dend) -> {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (!Character.isSurrogate(source.charAt(i))) {
                        kept.append(source.charAt(i));
                    }
                }
                return kept.length() == end - start ? null : kept;
            });
        }
        input.setFilters(filters.toArray(new InputFilter[0]));
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (params.maxLen > 0) {
            TextView counter = new TextView(root.getContext());
            counter.setGravity(Gravity.END);
            root.addView(counter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    counter.setText(s.length() + "/" + params.maxLen);
                }
            });
        }
        input.setText(params.text == null ? "" : params.text);
        input.setSelection(input.getText().length());
        input.requestFocus();
        return input;
    }

    private void addButton(LinearLayout buttons, ButtonParams params, View.OnClickListener listener) {
        if (params.text == null) {
            return;
        }
        TextView button = new TextView(buttons.getContext());
        button.setText(params.text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        if (params.textColor != 0) {
            button.setTextColor(params.textColor);
        }
        button.setOnClickListener(listener);
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(mBuilder.mDialogParams.canceledOnTouchOutside);
        getDialog().getWindow().setLayout((int) (mMetrics.widthPixels * mBuilder.mDialogParams.width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mBuilder.mInputParams != null && mBuilder.mInputParams.showSoftKeyboard) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
