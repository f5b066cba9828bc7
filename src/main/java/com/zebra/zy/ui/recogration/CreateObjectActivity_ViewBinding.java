/*
 * Connects CreateObjectActivity's annotated fields and its confirm click handler to views in the
 * layout, in ButterKnife's binding style, and undoes this in unbind. The one-argument constructor
 * binds against the activity's decor view, so it has to run after the content view is set.
 */
package com.zebra.zy.ui.recogration;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.SingleCheckMultipleButton;

public class CreateObjectActivity_ViewBinding implements Unbinder {
  private CreateObjectActivity target;

  /**
   * Kept so that unbind can remove the click listener from the confirm view.
   */
  private View tvConfirm;

  public CreateObjectActivity_ViewBinding(CreateObjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateObjectActivity_ViewBinding(final CreateObjectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and names the
    // field in the message.
    target.mScmbButton = Utils.findRequiredViewAsType(source, R.id.scmb_button, "field 'mScmbButton'", SingleCheckMultipleButton.class);
    target.mEasyTitleBar = Utils.findRequiredViewAsType(source, R.id.create_titleBar, "field 'mEasyTitleBar'", TitleBar.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    tvConfirm = view;
    // The debouncing listener drops clicks that follow too closely on one another, so a quick
    // double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateObjectActivity target = this.target;
    // A second call to unbind throws, because the first call clears target to mark this binding as
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScmbButton = null;
    target.mEasyTitleBar = null;
    target.mLlContainer = null;

    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
