// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): a builder collecting title, text, input and buttons, shown as a BaseCircleDialog.
package com.mylhyl.circledialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

/**
 * Builder setters and config callbacks fill param objects and listeners; show hands the whole
 * builder to a new BaseCircleDialog shown under the tag circleDialog, and text or input params
 * exist only once a call has asked for them.
 */
public class CircleDialog {

    public static class Builder {
        final DialogParams mDialogParams = new DialogParams();
        final ButtonParams mPositiveParams = new ButtonParams();
        final ButtonParams mNegativeParams = new ButtonParams();
        String mTitle;
        /** Null until a text call: then the dialog shows a message. */
        TextParams mTextParams;
        /** Null until an input call: then the dialog shows an input box. */
        InputParams mInputParams;
        View.OnClickListener mPositiveListener;
        View.OnClickListener mNegativeListener;
        OnInputClickListener mInputListener;

        private TextParams text() {
            if (mTextParams == null) {
                mTextParams = new TextParams();
            }
            return mTextParams;
        }

        private InputParams input() {
            if (mInputParams == null) {
                mInputParams = new InputParams();
            }
            return mInputParams;
        }

        public Builder setWidth(float width) {
            mDialogParams.width = width;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            mDialogParams.maxHeight = maxHeight;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialogParams.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialogParams.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder configDialog(ConfigDialog configDialog) {
            configDialog.onConfig(mDialogParams);
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setText(String text) {
            text().text = text;
            return this;
        }

        public Builder configText(ConfigText configText) {
            configText.onConfig(text());
            return this;
        }

        public Builder setInputText(String text) {
            input().text = text;
            return this;
        }

        public Builder setInputHint(String hint) {
            input().hintText = hint;
            return this;
        }

        public Builder setInputHeight(int height) {
            input().inputHeight = height;
            return this;
        }

        public Builder setInputCounter(int maxLen) {
            input().maxLen = maxLen;
            return this;
        }

        /**
         * @param disable true forbids emoji in the input
         */
        public Builder setInputEmoji(boolean disable) {
            input().isEmojiInput = disable;
            return this;
        }

        public Builder setInputShowKeyboard(boolean show) {
            input().showSoftKeyboard = show;
            return this;
        }

        public Builder configInput(ConfigInput configInput) {
            configInput.onConfig(input());
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            mPositiveParams.text = text;
            mPositiveListener = listener;
            return this;
        }

        /**
         * The listener gets the typed text; the dialog closes only when it returns true.
         */
        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            // Called for its side effect: creating the InputParams is what makes the dialog show
            // an input box, even when no other input setting was made.
            input();
            mPositiveParams.text = text;
            mInputListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton configButton) {
            configButton.onConfig(mPositiveParams);
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            mNegativeParams.text = text;
            mNegativeListener = listener;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.mBuilder = this;
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
