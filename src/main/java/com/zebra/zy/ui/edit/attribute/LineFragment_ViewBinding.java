/*
 * Binds a LineFragment to the views under a source view. The solid and dashed text views are
 * stored in the target and get debounced click listeners, which call setFullLine and
 * setImaginaryLine. The three steppers are looked up and cast into fields. The two clickable views
 * are also kept here, so unbind can remove their listeners. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.zebra.zy.ui.edit.attribute;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.AddAndSubView3;

public class LineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That null value is what marks the bindings as cleared.
   */
  private LineFragment target;

  private View view7f0801b3;

  private View view7f0801b4;

  public LineFragment_ViewBinding(final LineFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout has no view with this id. The string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.al_full_line, "field 'mTvFullLine' and method 'setFullLine'");
    target.mTvFullLine = Utils.castView(view, R.id.al_full_line, "field 'mTvFullLine'", TextView.class);
    view7f0801b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFullLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.al_imaginary_line, "field 'mTvImaginaryLine' and method 'setImaginaryLine'");
    target.mTvImaginaryLine = Utils.castView(view, R.id.al_imaginary_line, "field 'mTvImaginaryLine'", TextView.class);
    view7f0801b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImaginaryLine();
      }
    });
    // Both width and height use AddAndSubView3, while the degree stepper uses AddAndSubView.
    target.assLineWidth = Utils.findRequiredViewAsType(source, R.id.ass_line_width, "field 'assLineWidth'", AddAndSubView3.class);
    target.assLineHeight = Utils.findRequiredViewAsType(source, R.id.ass_line_height, "field 'assLineHeight'", AddAndSubView3.class);
    target.assLineDegree = Utils.findRequiredViewAsType(source, R.id.ass_line_degree, "field 'assLineDegree'", AddAndSubView.class);
  }

  @Override
  public void unbind() {
    LineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFullLine = null;
    target.mTvImaginaryLine = null;
    target.assLineWidth = null;
    target.assLineHeight = null;
    target.assLineDegree = null;

    // The stored views let unbind detach the listeners after the target's fields are already null.
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
    view7f0801b4.setOnClickListener(null);
    view7f0801b4 = null;
  }
}
