/*
 * Connects LabelNewActivity to its layout: the constructor finds each view by id in source, casts
 * it and stores it in the activity's fields. It also wires the create and background buttons to
 * createLabel and setBg, and the name field's focus changes to onEditFocusChange. The three wired
 * views are kept so unbind can detach their listeners after it nulls the activity's view fields;
 * unbind may run only once.
 */
package com.zebra.zy.ui.label;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.CircleAddAndSubView;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

public class LabelNewActivity_ViewBinding implements Unbinder {
  private LabelNewActivity target;

  private View createClickView;
  private View labelFocusView;
  private View selectBgClickView;

  /**
   * Uses the activity's decor view as the root, so the lookups cover the whole window.
   */
  public LabelNewActivity_ViewBinding(LabelNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LabelNewActivity_ViewBinding(final LabelNewActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing from source or the view has the wrong type,
    // and the message names the field.
    target.llMore = Utils.findRequiredViewAsType(source, R.id.fs_more_setting_ll, "field 'llMore'", LinearLayout.class);
    target.buttonMore = Utils.findRequiredViewAsType(source, R.id.fs_more_setting, "field 'buttonMore'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_create, "field 'buttonCreate' and method 'createLabel'");
    target.buttonCreate = Utils.castView(view, R.id.button_create, "field 'buttonCreate'", Button.class);
    createClickView = view;
    // The DebouncingOnClickListener drops rapid repeat clicks; createLabel also applies its own
    // two-second interval.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createLabel();
      }
    });
    target.mEasyTitleBar = Utils.findRequiredViewAsType(source, R.id.newlabel_titleBar, "field 'mEasyTitleBar'", TitleBar.class);
    target.mAasvLabelWidth = Utils.findRequiredViewAsType(source, R.id.aasv_width, "field 'mAasvLabelWidth'", CircleAddAndSubView.class);
    target.mAasvLabelHeight = Utils.findRequiredViewAsType(source, R.id.aasv_height, "field 'mAasvLabelHeight'", CircleAddAndSubView.class);
    target.assRank = Utils.findRequiredViewAsType(source, R.id.ass_num_rank, "field 'assRank'", CircleAddAndSubView.class);
    target.assSpace = Utils.findRequiredViewAsType(source, R.id.ass_num_space, "field 'assSpace'", CircleAddAndSubView.class);
    target.llSpace = Utils.findRequiredViewAsType(source, R.id.ll_space, "field 'llSpace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_labelname, "field 'mEtLabelName' and method 'onEditFocusChange'");
    target.mEtLabelName = Utils.castView(view, R.id.et_labelname, "field 'mEtLabelName'", EditText.class);
    labelFocusView = view;
    // Focus changes are passed on unchanged, so the activity sees both gaining and losing focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_bg, "field 'mBtnLabelBg' and method 'setBg'");
    target.mBtnLabelBg = Utils.castView(view, R.id.btn_select_bg, "field 'mBtnLabelBg'", TextView.class);
    selectBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBg();
      }
    });
  }

  @Override
  public void unbind() {
    LabelNewActivity target = this.target;
    // A second call finds target already null and throws instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMore = null;
    target.buttonMore = null;
    target.buttonCreate = null;
    target.mEasyTitleBar = null;
    target.mAasvLabelWidth = null;
    target.mAasvLabelHeight = null;
    target.assRank = null;
    target.assSpace = null;
    target.llSpace = null;
    target.mEtLabelName = null;
    target.mBtnLabelBg = null;

    // Removes the listeners so the views no longer reference the activity once it is unbound.
    createClickView.setOnClickListener(null);
    createClickView = null;
    labelFocusView.setOnFocusChangeListener(null);
    labelFocusView = null;
    selectBgClickView.setOnClickListener(null);
    selectBgClickView = null;
  }
}
