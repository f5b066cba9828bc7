/*
 * Looks up the home label screen's views in an inflated layout and assigns them to the fragment's
 * fields. It routes taps on the more-settings icon, the select-all button and the edit-cancel
 * button to the fragment's single onViewClick handler. The constructor does all the wiring at
 * once. unbind reverses it and may run only once, because a second call finds no target and
 * throws.
 */
package com.zebra.zy.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;

public class HomeLabelFragment_ViewBinding implements Unbinder {
  private HomeLabelFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners even after the fragment's
   * own fields have been cleared.
   */
  private View ivMoreSettingView;

  private View btnAllSelectView;

  private View btnEditCancelView;

  public HomeLabelFragment_ViewBinding(final HomeLabelFragment target, View source) {
    this.target = target;

    View view;
    target.mRvLabelList = Utils.findRequiredViewAsType(source, R.id.rv_label_list, "field 'mRvLabelList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_setting, "field 'mIvMoreSetting' and method 'onViewClick'");
    target.mIvMoreSetting = Utils.castView(view, R.id.iv_more_setting, "field 'mIvMoreSetting'", ImageView.class);
    ivMoreSettingView = view;
    // The debouncing listener suppresses repeated taps that arrive in quick succession, so a
    // double tap normally reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLlLabelSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_label_search_bar, "field 'mLlLabelSearchBar'", LinearLayout.class);
    target.mRlLabelEditBar = Utils.findRequiredViewAsType(source, R.id.rl_label_edit_bar, "field 'mRlLabelEditBar'", RelativeLayout.class);
    target.mEtLabel = Utils.findRequiredViewAsType(source, R.id.et_label_content, "field 'mEtLabel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_all_select, "field 'mBtnAllSelect' and method 'onViewClick'");
    target.mBtnAllSelect = Utils.castView(view, R.id.btn_all_select, "field 'mBtnAllSelect'", TextView.class);
    btnAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The cancel button has no field in the fragment, so only its listener is bound, and
    // btnEditCancelView is the only reference that lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.btn_edit_cancel, "method 'onViewClick'");
    btnEditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeLabelFragment target = this.target;
    // A null target means unbind already ran, so the call fails fast instead of touching views
    // whose references were already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first, then listeners are removed, so no released view keeps the
    // fragment reachable through an anonymous listener that captured target.
    target.mRvLabelList = null;
    target.mIvMoreSetting = null;
    target.mLlLabelSearchBar = null;
    target.mRlLabelEditBar = null;
    target.mEtLabel = null;
    target.mBtnAllSelect = null;

    ivMoreSettingView.setOnClickListener(null);
    ivMoreSettingView = null;
    btnAllSelectView.setOnClickListener(null);
    btnAllSelectView = null;
    btnEditCancelView.setOnClickListener(null);
    btnEditCancelView = null;
  }
}
