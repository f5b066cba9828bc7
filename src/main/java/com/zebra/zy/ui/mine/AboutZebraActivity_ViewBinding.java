/*
 * Connects AboutZebraActivity's four view fields and its onClick handler to views under a source
 * view. The service and privacy text views are both assigned to fields and given debouncing click
 * listeners that call onClick, so a fast double tap opens only one page. Those two views are kept
 * so that unbind can remove their listeners. unbind nulls every field and may run once; a second
 * call throws IllegalStateException.
 */
package com.zebra.zy.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.SettingView;

public class AboutZebraActivity_ViewBinding implements Unbinder {
  private AboutZebraActivity target;

  private View txtServerView;
  private View txtPrivacyView;

  public AboutZebraActivity_ViewBinding(AboutZebraActivity activity) {
    // Uses the window's decor view, so the layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public AboutZebraActivity_ViewBinding(final AboutZebraActivity target, View source) {
    this.target = target;

    target.mLabelBar = Utils.findRequiredViewAsType(source, R.id.create_label_title, "field 'mLabelBar'", TitleBar.class);
    // One lookup serves both the field and the listener, and the description names both in the
    // exception thrown if the id is missing.
    View view = Utils.findRequiredView(source, R.id.txt_server, "field 'mTextServer' and method 'onClick'");
    target.mTextServer = Utils.castView(view, R.id.txt_server, "field 'mTextServer'", TextView.class);
    txtServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_privacy, "field 'mTextPrivacy' and method 'onClick'");
    target.mTextPrivacy = Utils.castView(view, R.id.txt_privacy, "field 'mTextPrivacy'", TextView.class);
    txtPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'settingView'", SettingView.class);
  }

  @Override
  public void unbind() {
    AboutZebraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelBar = null;
    target.mTextServer = null;
    target.mTextPrivacy = null;
    target.settingView = null;

    // Listeners are removed through the saved views because the activity's own fields were already
    // nulled above.
    txtServerView.setOnClickListener(null);
    txtServerView = null;
    txtPrivacyView.setOnClickListener(null);
    txtPrivacyView = null;
  }
}
