/*
 * Connects a PrintFragment to its inflated layout. The constructor finds each required view in
 * source by id, casts it and stores it in a fragment field. For eleven of these views it also
 * installs a debounced click listener that forwards to onViewClicked, setStartRangeText,
 * setStopRangeText or closeDeviceStatus. It keeps its own references to those clickable views so
 * that unbind can detach the listeners later. unbind works once after construction: it nulls the
 * fragment's view fields, drops the target and removes every listener, and a second call throws.
 */
package com.zebra.zy.ui.print;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.HorizontalScaleView;
import com.zebra.zy.widget.VerticalScaleView;
import com.zebra.zy.widget.editview.DrawView;

public class PrintFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, and that null is the mark that the
   * bindings are cleared.
   */
  private PrintFragment target;

  /**
   * Views that carry a click listener, held only so unbind can remove those listeners. The
   * iv_close view is reachable only through closeClickTarget, because the fragment has no field
   * for it.
   */
  private View deviceClickTarget;
  private View rangeSelClickTarget;
  private View fieldClickTarget;
  private View scanFieldClickTarget;
  private View rangeStartClickTarget;
  private View rangeEndClickTarget;
  private View preLeftClickTarget;
  private View preRightClickTarget;
  private View printClickTarget;
  private View scanClickTarget;
  private View closeClickTarget;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, with the
   * description string naming the field in the message. A layout without any of these ids
   * therefore fails here and not later in the fragment.
   */
  public PrintFragment_ViewBinding(final PrintFragment target, View source) {
    this.target = target;

    target.verticalScaleView = Utils.findRequiredViewAsType(source, R.id.vertical_scale, "field 'verticalScaleView'", VerticalScaleView.class);
    target.horizontalScaleView = Utils.findRequiredViewAsType(source, R.id.horizontal_scale, "field 'horizontalScaleView'", HorizontalScaleView.class);
    target.mBlowLayout = Utils.findRequiredViewAsType(source, R.id.ll_blow_layout, "field 'mBlowLayout'", LinearLayout.class);
    target.mDrawing = Utils.findRequiredViewAsType(source, R.id.ll_editor_layout, "field 'mDrawing'", DrawView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.print_titleBar, "field 'mTitleBar'", TitleBar.class);
    // Reused for every id that needs both a field and a listener. The view is found once as a
    // plain View, then cast for the field, then kept as the click target.
    View view;
    view = Utils.findRequiredView(source, R.id.device, "field 'mTvDevice' and method 'onViewClicked'");
    target.mTvDevice = Utils.castView(view, R.id.device, "field 'mTvDevice'", TextView.class);
    deviceClickTarget = view;
    // Debounced listeners share one enabled flag across all instances. After one click, further
    // clicks on any of these views are dropped until the main thread re-enables them, so a fast
    // double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter, not this.target. The listener can still reach the
        // fragment after this.target is cleared, which is why unbind must remove it.
        target.onViewClicked(v);
      }
    });
    // Range selector follows the same pattern: field mTxtRange plus a click routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.range_sel, "field 'mTxtRange' and method 'onViewClicked'");
    target.mTxtRange = Utils.castView(view, R.id.range_sel, "field 'mTxtRange'", TextView.class);
    rangeSelClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Row containers are bound only as fields. Note that the id rl_filed feeds the field mRlField.
    target.mRlNumber = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'mRlNumber'", RelativeLayout.class);
    target.mRlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'mRlType'", RelativeLayout.class);
    target.mRlField = Utils.findRequiredViewAsType(source, R.id.rl_filed, "field 'mRlField'", RelativeLayout.class);
    target.mRlScanField = Utils.findRequiredViewAsType(source, R.id.rl_filed_scan, "field 'mRlScanField'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.field, "field 'mTVField' and method 'onViewClicked'");
    target.mTVField = Utils.castView(view, R.id.field, "field 'mTVField'", TextView.class);
    fieldClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scan field text goes to onViewClicked as well. The handler can only tell the sources
    // apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.tv_scan_field, "field 'mTVScanField' and method 'onViewClicked'");
    target.mTVScanField = Utils.castView(view, R.id.tv_scan_field, "field 'mTVScanField'", TextView.class);
    scanFieldClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlNumberRange = Utils.findRequiredViewAsType(source, R.id.rl_number_range, "field 'mRlNumberRange'", RelativeLayout.class);
    target.mTxtNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mTxtNumber'", TextView.class);
    target.mRlPreview = Utils.findRequiredViewAsType(source, R.id.ll_preview_layout, "field 'mRlPreview'", RelativeLayout.class);
    // Despite its name, this field holds an AddAndSubView, not a TextView.
    target.mTvprintAllNum = Utils.findRequiredViewAsType(source, R.id.tv_printallnum, "field 'mTvprintAllNum'", AddAndSubView.class);
    target.mSC_holder = Utils.findRequiredViewAsType(source, R.id.dp_sc_holder, "field 'mSC_holder'", ScrollView.class);
    // The start of the range goes to setStartRangeText(View) instead of onViewClicked. The id is
    // spelled edit_range_sart and must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.edit_range_sart, "field 'mTextStart' and method 'setStartRangeText'");
    target.mTextStart = Utils.castView(view, R.id.edit_range_sart, "field 'mTextStart'", TextView.class);
    rangeStartClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStartRangeText(v);
      }
    });
    // The end of the range goes to its own handler, setStopRangeText(View).
    view = Utils.findRequiredView(source, R.id.edit_range_end, "field 'mTextEnd' and method 'setStopRangeText'");
    target.mTextEnd = Utils.castView(view, R.id.edit_range_end, "field 'mTextEnd'", TextView.class);
    rangeEndClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStopRangeText(v);
      }
    });
    // Both preview arrows, pre_left and pre_right, share onViewClicked with the other views.
    view = Utils.findRequiredView(source, R.id.pre_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.pre_left, "field 'ivLeft'", ImageView.class);
    preLeftClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.pre_right, "field 'ivRight'", ImageView.class);
    preRightClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'mTvDeviceStatus'", TextView.class);
    target.mLlDeviceStatus = Utils.findRequiredViewAsType(source, R.id.ll_device_status, "field 'mLlDeviceStatus'", LinearLayout.class);
    // The print button is stored uncast, so the mBtPrint field accepts whatever widget type the
    // layout uses. The same holds for mBtScan.
    view = Utils.findRequiredView(source, R.id.print, "field 'mBtPrint' and method 'onViewClicked'");
    target.mBtPrint = view;
    printClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "field 'mBtScan' and method 'onViewClicked'");
    target.mBtScan = view;
    scanClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These containers are bound as plain fields with no listeners.
    target.mTestScroll = Utils.findRequiredViewAsType(source, R.id.sl_test, "field 'mTestScroll'", ScrollView.class);
    target.mTestGroup = Utils.findRequiredViewAsType(source, R.id.fl_test, "field 'mTestGroup'", LinearLayout.class);
    target.mDrawViewParentLayout = Utils.findRequiredViewAsType(source, R.id.drawview_layout, "field 'mDrawViewParentLayout'", LinearLayout.class);
    target.mTvLabelInfo = Utils.findRequiredViewAsType(source, R.id.tv_label_info, "field 'mTvLabelInfo'", TextView.class);
    // The close icon has no fragment field. Its handler takes no View, so the click source is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDeviceStatus'");
    closeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDeviceStatus();
      }
    });
  }

  /**
   * Throws IllegalStateException if called a second time, because the first call left target null.
   */
  @Override
  public void unbind() {
    PrintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeat call fails at the check above instead of nulling
    // fields twice.
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code that touches them
    // after unbind gets a NullPointerException.
    target.verticalScaleView = null;
    target.horizontalScaleView = null;
    target.mBlowLayout = null;
    target.mDrawing = null;
    target.mTitleBar = null;
    target.mTvDevice = null;
    target.mTxtRange = null;
    target.mRlNumber = null;
    target.mRlType = null;
    target.mRlField = null;
    target.mRlScanField = null;
    target.mTVField = null;
    target.mTVScanField = null;
    target.mRlNumberRange = null;
    target.mTxtNumber = null;
    target.mRlPreview = null;
    target.mTvprintAllNum = null;
    target.mSC_holder = null;
    target.mTextStart = null;
    target.mTextEnd = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.mTvDeviceStatus = null;
    target.mLlDeviceStatus = null;
    target.mBtPrint = null;
    target.mBtScan = null;
    target.mTestScroll = null;
    target.mTestGroup = null;
    target.mDrawViewParentLayout = null;
    target.mTvLabelInfo = null;

    // Each listener is removed before its reference is dropped. Otherwise the views would keep
    // listeners that call into the fragment through the captured target.
    deviceClickTarget.setOnClickListener(null);
    deviceClickTarget = null;
    rangeSelClickTarget.setOnClickListener(null);
    rangeSelClickTarget = null;
    fieldClickTarget.setOnClickListener(null);
    fieldClickTarget = null;
    scanFieldClickTarget.setOnClickListener(null);
    scanFieldClickTarget = null;
    rangeStartClickTarget.setOnClickListener(null);
    rangeStartClickTarget = null;
    rangeEndClickTarget.setOnClickListener(null);
    rangeEndClickTarget = null;
    preLeftClickTarget.setOnClickListener(null);
    preLeftClickTarget = null;
    preRightClickTarget.setOnClickListener(null);
    preRightClickTarget = null;
    printClickTarget.setOnClickListener(null);
    printClickTarget = null;
    scanClickTarget.setOnClickListener(null);
    scanClickTarget = null;
    closeClickTarget.setOnClickListener(null);
    closeClickTarget = null;
  }
}
