/*
 * Connects a BarCodeFragment to its inflated layout. The constructor looks up each required view
 * under source, stores it in the fragment field cast to the expected type, and for clickable views
 * attaches a listener that calls a fragment handler. The clickable views are also kept here so
 * unbind can detach their listeners. unbind can succeed only once. It clears every fragment field
 * the constructor set and every listener it attached.
 */
package com.zebra.zy.ui.edit.attribute;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.AddAndSubView;

public class BarCodeFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. A null value means the bindings were cleared,
   * and a later unbind then throws.
   */
  private BarCodeFragment target;

  /**
   * These sixteen fields hold the views that received click listeners. They are the same objects
   * as the matching fragment fields, kept as plain View only so unbind can remove the listeners.
   */
  private View fixedContentView;
  private View serialNumberView;
  private View excelView;
  private View alignCenterView;
  private View alignLeftView;
  private View alignRightView;
  private View alignStretchView;
  private View textView;
  private View colselView;
  private View prefixView;
  private View suffixView;
  private View formatView;
  private View bottomView;
  private View topView;
  private View notHaveView;
  private View fontView;

  /**
   * Every id must exist under source. Utils.findRequiredView throws IllegalStateException with the
   * given field and method description when one is missing, and castView throws when the view has
   * another type. For each clickable view the order is find, cast into the fragment field, keep
   * the reference, then attach the listener.
   */
  public BarCodeFragment_ViewBinding(final BarCodeFragment target, View source) {
    this.target = target;

    // This scratch variable is reused for each lookup; the reference that must outlive the
    // constructor is copied into its own field.
    View view;
    view = Utils.findRequiredView(source, R.id.barcode_fixed_content, "field 'mFixedContent' and method 'onFixedContent'");
    target.mFixedContent = Utils.castView(view, R.id.barcode_fixed_content, "field 'mFixedContent'", TextView.class);
    fixedContentView = view;
    // DebouncingOnClickListener drops clicks that come back-to-back in quick succession, then
    // calls doClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFixedContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.barcode_serial_number, "field 'mSerialNumber' and method 'onSerialNumber'");
    target.mSerialNumber = Utils.castView(view, R.id.barcode_serial_number, "field 'mSerialNumber'", TextView.class);
    serialNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSerialNumber(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.barcode_tv_excel, "field 'mTvExcel' and method 'onExcel'");
    target.mTvExcel = Utils.castView(view, R.id.barcode_tv_excel, "field 'mTvExcel'", TextView.class);
    excelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExcel(p0);
      }
    });
    // The two layouts are only found and typed in one step. They get no listener, so no View
    // reference is kept for them and unbind only nulls the fragment fields.
    target.mLlExcel = Utils.findRequiredViewAsType(source, R.id.barcode_excel, "field 'mLlExcel'", LinearLayout.class);
    target.mLlSerialNumber = Utils.findRequiredViewAsType(source, R.id.ll_barcode_serial_number, "field 'mLlSerialNumber'", LinearLayout.class);
    // All four alignment buttons call setAlign. The clicked button is passed as p0, which is the
    // only thing here that tells the four apart.
    view = Utils.findRequiredView(source, R.id.ab_align_center, "field 'mAlignCenter' and method 'setAlign'");
    target.mAlignCenter = Utils.castView(view, R.id.ab_align_center, "field 'mAlignCenter'", ImageButton.class);
    alignCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ab_align_left, "field 'mAlignLeft' and method 'setAlign'");
    target.mAlignLeft = Utils.castView(view, R.id.ab_align_left, "field 'mAlignLeft'", ImageButton.class);
    alignLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ab_align_right, "field 'mAlignRight' and method 'setAlign'");
    target.mAlignRight = Utils.castView(view, R.id.ab_align_right, "field 'mAlignRight'", ImageButton.class);
    alignRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ab_align_stretch, "field 'mAlignStretch' and method 'setAlign'");
    target.mAlignStretch = Utils.castView(view, R.id.ab_align_stretch, "field 'mAlignStretch'", ImageButton.class);
    alignStretchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    // setText, setPrefixText and setSuffixText also receive the clicked view.
    view = Utils.findRequiredView(source, R.id.fb_tv_text, "field 'tvText' and method 'setText'");
    target.tvText = Utils.castView(view, R.id.fb_tv_text, "field 'tvText'", TextView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_colsel, "field 'textColsel' and method 'pick'");
    target.textColsel = Utils.castView(view, R.id.text_colsel, "field 'textColsel'", TextView.class);
    colselView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // pick takes no argument, so the clicked view is discarded. The same holds for setFormat,
        // bottom, top, notHave and setFont below.
        target.pick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_barcode_prefix, "field 'tvPrefix' and method 'setPrefixText'");
    target.tvPrefix = Utils.castView(view, R.id.tv_barcode_prefix, "field 'tvPrefix'", TextView.class);
    prefixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrefixText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_barcode_suffix, "field 'tvSuffix' and method 'setSuffixText'");
    target.tvSuffix = Utils.castView(view, R.id.tv_barcode_suffix, "field 'tvSuffix'", TextView.class);
    suffixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSuffixText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_format, "field 'tvFormat' and method 'setFormat'");
    target.tvFormat = Utils.castView(view, R.id.fb_format, "field 'tvFormat'", TextView.class);
    formatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFormat();
      }
    });
    // Both AddAndSubView controls, this one and aasvStep, are bound by type only and get no
    // listener.
    target.assTextsize = Utils.findRequiredViewAsType(source, R.id.ass_bc_textsize, "field 'assTextsize'", AddAndSubView.class);
    view = Utils.findRequiredView(source, R.id.ab_barcode_bottom, "field 'tvBottom' and method 'bottom'");
    target.tvBottom = Utils.castView(view, R.id.ab_barcode_bottom, "field 'tvBottom'", TextView.class);
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ab_barcode_top, "field 'tvTop' and method 'top'");
    target.tvTop = Utils.castView(view, R.id.ab_barcode_top, "field 'tvTop'", TextView.class);
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.top();
      }
    });
    view = Utils.findRequiredView(source, R.id.ab_not_have, "field 'tvNot' and method 'notHave'");
    target.tvNot = Utils.castView(view, R.id.ab_not_have, "field 'tvNot'", TextView.class);
    notHaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notHave();
      }
    });
    target.aasvStep = Utils.findRequiredViewAsType(source, R.id.aasv_text_step, "field 'aasvStep'", AddAndSubView.class);
    view = Utils.findRequiredView(source, R.id.barcode_font, "field 'tvFont' and method 'setFont'");
    target.tvFont = Utils.castView(view, R.id.barcode_font, "field 'tvFont'", TextView.class);
    fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFont();
      }
    });
  }

  /**
   * The steps run in order: take the target into a local, clear this.target, null the fragment's
   * view fields, then detach each listener and drop the kept view.
   */
  @Override
  public void unbind() {
    BarCodeFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the rest means an exception in a later step still leaves this
    // binding marked as cleared.
    this.target = null;

    // After this, any fragment code that reads these fields sees null rather than views from the
    // old layout.
    target.mFixedContent = null;
    target.mSerialNumber = null;
    target.mTvExcel = null;
    target.mLlExcel = null;
    target.mLlSerialNumber = null;
    target.mAlignCenter = null;
    target.mAlignLeft = null;
    target.mAlignRight = null;
    target.mAlignStretch = null;
    target.tvText = null;
    target.textColsel = null;
    target.tvPrefix = null;
    target.tvSuffix = null;
    target.tvFormat = null;
    target.assTextsize = null;
    target.tvBottom = null;
    target.tvTop = null;
    target.tvNot = null;
    target.aasvStep = null;
    target.tvFont = null;

    // Setting the listener to null removes the anonymous listener, which holds a reference to the
    // fragment, from a view that may outlive it.
    fixedContentView.setOnClickListener(null);
    fixedContentView = null;
    serialNumberView.setOnClickListener(null);
    serialNumberView = null;
    excelView.setOnClickListener(null);
    excelView = null;
    alignCenterView.setOnClickListener(null);
    alignCenterView = null;
    alignLeftView.setOnClickListener(null);
    alignLeftView = null;
    alignRightView.setOnClickListener(null);
    alignRightView = null;
    alignStretchView.setOnClickListener(null);
    alignStretchView = null;
    textView.setOnClickListener(null);
    textView = null;
    colselView.setOnClickListener(null);
    colselView = null;
    prefixView.setOnClickListener(null);
    prefixView = null;
    suffixView.setOnClickListener(null);
    suffixView = null;
    formatView.setOnClickListener(null);
    formatView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    topView.setOnClickListener(null);
    topView = null;
    notHaveView.setOnClickListener(null);
    notHaveView = null;
    fontView.setOnClickListener(null);
    // This is the last of the sixteen listener views. After it, this object holds no view or
    // fragment references.
    fontView = null;
  }
}
