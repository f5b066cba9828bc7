/*
 * Binds the scan activity's title bar by ID, from the activity's decor view or a given root, and
 * clears it in unbind; unbind works once, and a second call throws IllegalStateException.
 */
package com.zebra.zy.ui.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

public class LabelEditScanActivity_ViewBinding implements Unbinder {
  private LabelEditScanActivity target;

  public LabelEditScanActivity_ViewBinding(LabelEditScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LabelEditScanActivity_ViewBinding(LabelEditScanActivity target, View source) {
    this.target = target;

    // Throws if scan_titleBar is missing or isn't a TitleBar.
    target.mEasyTitleBar = Utils.findRequiredViewAsType(source, R.id.scan_titleBar, "field 'mEasyTitleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    LabelEditScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEasyTitleBar = null;
  }
}
