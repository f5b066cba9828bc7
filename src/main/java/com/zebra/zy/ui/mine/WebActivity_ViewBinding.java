/*
 * Assigns WebActivity's web view, title bar and error layout from a source view, and clears them
 * in unbind. No listeners are attached, so unbind only nulls the three fields, and a second call
 * throws IllegalStateException.
 */
package com.zebra.zy.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.x5webview.DWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.aw_webview, "field 'mWebView'", DWebView.class);
    target.mEasyTitleBar = Utils.findRequiredViewAsType(source, R.id.web_titleBar, "field 'mEasyTitleBar'", TitleBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.ll_weberror, "field 'mErrorView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mEasyTitleBar = null;
    target.mErrorView = null;
  }
}
