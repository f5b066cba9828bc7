/*
 * Connects OperationFragment's fields and click handlers to views in its inflated layout,
 * following the ButterKnife binding pattern. The constructor looks up each view, stores the round
 * menu and rotate view in the fragment, and attaches listeners that call rotate, lock, copy and
 * selall; unbind reverses all of this exactly once.
 */
package com.zebra.zy.ui.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.RoundMenuView;

public class OperationFragment_ViewBinding implements Unbinder {
  private OperationFragment target;

  private View rotateView;
  private View lockView;
  private View copyView;
  private View selectAllView;
  public OperationFragment_ViewBinding(OperationFragment target, View source) {
    this.target = target;

    // findRequiredView and its typed variant throw when the id is absent, and the message names
    // the field or method that needed it.
    target.mRoundMenuView = Utils.findRequiredViewAsType(source, R.id.roundmenu, "field 'mRoundMenuView'", RoundMenuView.class);
    View view = Utils.findRequiredView(source, R.id.rotate, "field 'mRotate' and method 'rotate'");
    target.mRotate = Utils.castView(view, R.id.rotate, "field 'mRotate'", TextView.class);
    rotateView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not send the
    // same operation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock, "method 'lock'");
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lock();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'copy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'selall'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selall();
      }
    });
  }

  @Override
  public void unbind() {
    OperationFragment target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoundMenuView = null;
    target.mRotate = null;

    // Clearing the listeners and references stops the detached views from keeping the fragment
    // alive.
    rotateView.setOnClickListener(null);
    rotateView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
