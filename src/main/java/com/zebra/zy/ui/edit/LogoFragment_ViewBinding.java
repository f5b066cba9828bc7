/*
 * Assigns LogoFragment's web view, title bar and error layout from the source view by id, throwing
 * if any of them is missing, and nulls the same three fields in unbind.
 */
package com.zebra.zy.ui.edit;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.x5webview.DWebView;

public class LogoFragment_ViewBinding implements Unbinder {

    private LogoFragment target;

    public LogoFragment_ViewBinding(LogoFragment target, View source) {
        this.target = target;

        target.mDWebView = Utils.findRequiredViewAsType(source, R.id.af_dwebview, "field 'mDWebView'", DWebView.class);
        target.mEasyTitleBar = Utils.findRequiredViewAsType(source, R.id.logo_titleBar, "field 'mEasyTitleBar'", TitleBar
                .class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.ll_weberror, "field 'mErrorView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LogoFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDWebView = null;
        target.mEasyTitleBar = null;
        target.mErrorView = null;
    }
}
