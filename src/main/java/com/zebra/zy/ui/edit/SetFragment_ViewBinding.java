/*
 * Binds SetFragment's annotated fields and click handlers to the views of an inflated layout. The
 * constructor looks up each required view in source and casts it into the matching target field.
 * For the clickable views it also attaches a DebouncingOnClickListener that calls the target's
 * handler, and keeps each such view in a field so unbind can remove its listener later. unbind
 * clears the target's view fields and every listener, and it may be called only once per binding.
 */
package com.zebra.zy.ui.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.AddAndSubView;

public class SetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SetFragment target;

  /**
   * These fields hold the views that received a click listener, kept only so unbind can detach
   * each listener again.
   */
  private View view7f090144;

  private View view7f090145;

  private View view7f090143;

  private View view7f090146;

  private View view7f090147;

  private View view7f090253;

  private View view7f090254;

  private View view7f090252;

  private View view7f090366;

  private View view7f0903a3;

  private View view7f090362;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws IllegalStateException naming the
   * field if the id is missing from source. castView throws if the view is not of the declared
   * type, so a layout lacking any of these views fails at bind time rather than at first use.
   */
  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fvs_clearance_paper, "field 'mClearance_paper' and method 'clearancePaper'");
    target.mClearance_paper = Utils.castView(view, R.id.fvs_clearance_paper, "field 'mClearance_paper'", TextView.class);
    view7f090144 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along, which clearancePaper hands to changeSelected for its id
        // comparison.
        target.clearancePaper(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fvs_continuous_paper, "field 'mContinuous_paper' and method 'continuousPaper'");
    target.mContinuous_paper = Utils.castView(view, R.id.fvs_continuous_paper, "field 'mContinuous_paper'", TextView.class);
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continuousPaper(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fvs_black_paper, "field 'mBlack_paper' and method 'blackPaper'");
    target.mBlack_paper = Utils.castView(view, R.id.fvs_black_paper, "field 'mBlack_paper'", TextView.class);
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blackPaper(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fvs_forward_direction, "field 'mForward_direction' and method 'forward'");
    target.mForward_direction = Utils.castView(view, R.id.fvs_forward_direction, "field 'mForward_direction'", TextView.class);
    view7f090146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // forward and reverse take no parameter, so the clicked view is not passed on.
        target.forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.fvs_reverse_direction, "field 'mReverse_direction' and method 'reverse'");
    target.mReverse_direction = Utils.castView(view, R.id.fvs_reverse_direction, "field 'mReverse_direction'", TextView.class);
    view7f090147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reverse();
      }
    });
    view = Utils.findRequiredView(source, R.id.paper_name, "field 'tvName' and method 'setName'");
    target.tvName = Utils.castView(view, R.id.paper_name, "field 'tvName'", TextView.class);
    view7f090253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paper_width, "field 'tvWidth' and method 'setWidth'");
    target.tvWidth = Utils.castView(view, R.id.paper_width, "field 'tvWidth'", TextView.class);
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWidth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paper_height, "field 'tvHeight' and method 'setHeight'");
    target.tvHeight = Utils.castView(view, R.id.paper_height, "field 'tvHeight'", TextView.class);
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeight(p0);
      }
    });
    // These views have no click handler, so they are only looked up and cast, and they need no
    // view field.
    target.assRank = Utils.findRequiredViewAsType(source, R.id.ass_rank, "field 'assRank'", AddAndSubView.class);
    target.assGap = Utils.findRequiredViewAsType(source, R.id.ass_gap, "field 'assGap'", AddAndSubView.class);
    target.tvGap = Utils.findRequiredViewAsType(source, R.id.tv_gap, "field 'tvGap'", TextView.class);
    target.assSpace = Utils.findRequiredViewAsType(source, R.id.ass_space, "field 'assSpace'", AddAndSubView.class);
    view = Utils.findRequiredView(source, R.id.tv_densitys, "field 'tvDensity' and method 'setDensity'");
    target.tvDensity = Utils.castView(view, R.id.tv_densitys, "field 'tvDensity'", TextView.class);
    view7f090366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDensity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'setSpeed'");
    target.tvSpeed = Utils.castView(view, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSpeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bg, "field 'tvBg' and method 'setBg'");
    target.tvBg = Utils.castView(view, R.id.tv_bg, "field 'tvBg'", TextView.class);
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBg();
      }
    });
    target.tvspace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvspace'", TextView.class);
  }

  @Override
  public void unbind() {
    SetFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearance_paper = null;
    target.mContinuous_paper = null;
    target.mBlack_paper = null;
    target.mForward_direction = null;
    target.mReverse_direction = null;
    // After this, the RxBus name handler in SetFragment sees a null tvName and skips the text
    // update.
    target.tvName = null;
    target.tvWidth = null;
    target.tvHeight = null;
    target.assRank = null;
    target.assGap = null;
    target.tvGap = null;
    target.assSpace = null;
    target.tvDensity = null;
    target.tvSpeed = null;
    target.tvBg = null;
    target.tvspace = null;

    // Removing each listener drops its reference to target, and the view field is then cleared as
    // well.
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
    view7f090145.setOnClickListener(null);
    view7f090145 = null;
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
    view7f090146.setOnClickListener(null);
    view7f090146 = null;
    view7f090147.setOnClickListener(null);
    view7f090147 = null;
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090366.setOnClickListener(null);
    view7f090366 = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
  }
}
