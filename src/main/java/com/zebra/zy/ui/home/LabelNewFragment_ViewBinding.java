/*
 * Binds LabelNewFragment's title bar and sends taps on the create-label and common-template
 * entries to its onViewClick, which tells them apart by view id. unbind clears the title-bar field
 * and removes both listeners, and it throws if called a second time.
 */
package com.zebra.zy.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

public class LabelNewFragment_ViewBinding implements Unbinder {
  private LabelNewFragment target;

  /**
   * Both entries get listeners but no fragment fields, so these references are the only way unbind
   * can detach them.
   */
  private View llCreateLabelView;

  private View llCommonTemplateView;

  public LabelNewFragment_ViewBinding(final LabelNewFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.create_label_title, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_create_label, "method 'onViewClick'");
    llCreateLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common_template, "method 'onViewClick'");
    llCommonTemplateView = view;
    // This debounce is separate from the 2000 ms check that onViewClick applies to the template
    // entry, and both apply to each tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LabelNewFragment target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    llCreateLabelView.setOnClickListener(null);
    llCreateLabelView = null;
    llCommonTemplateView.setOnClickListener(null);
    llCommonTemplateView = null;
  }
}
