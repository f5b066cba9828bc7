/*
 * Connects LabelTemplateActivity's annotated fields and handlers to views found under a source
 * view, and undoes that in unbind. The constructor looks up each required id, assigns the four
 * view fields, routes the search box's editor actions to onSearchClick and routes clicks on the
 * clear and cancel views to onClick. It keeps those three views so unbind can remove their
 * listeners, and unbind may run only once.
 */
package com.zebra.zy.ui.label;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.x5webview.DWebView;

public class LabelTemplateActivity_ViewBinding implements Unbinder {
  private LabelTemplateActivity target;

  private View etSearchView;
  private View clearSearchView;
  private View cancelSearchView;

  public LabelTemplateActivity_ViewBinding(LabelTemplateActivity activity) {
    // Looks in the window's decor view, so the content view must already be set or the required
    // lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  public LabelTemplateActivity_ViewBinding(final LabelTemplateActivity target, View source) {
    this.target = target;

    target.mTemplateTitleBar = Utils.findRequiredViewAsType(source, R.id.template_titlebar, "field 'mTemplateTitleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", DWebView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_labels_search, "field 'mSearchBar'", LinearLayout.class);
    // Throws IllegalStateException naming the described field and method when the id is absent
    // from source.
    View view = Utils.findRequiredView(source, R.id.et_labels_search, "field 'mEtSearch' and method 'onSearchClick'");
    target.mEtSearch = Utils.castView(view, R.id.et_labels_search, "field 'mEtSearch'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onSearchClick(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_labels_search_clear, "method 'onClick'");
    clearSearchView = view;
    // The debouncing listener ignores a click that arrives before the previous one has reset, so a
    // fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_labels_search_cancel, "method 'onClick'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LabelTemplateActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references before removing listeners; the saved view fields keep the
    // listener removal possible after that.
    target.mTemplateTitleBar = null;
    target.webView = null;
    target.mSearchBar = null;
    target.mEtSearch = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    etSearchView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
