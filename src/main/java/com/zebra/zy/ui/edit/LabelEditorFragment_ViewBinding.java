/*
 * Binds the label editor fragment's views by ID from a root view, wires its toolbar buttons to
 * fragment methods, and undoes both in unbind. Each required lookup throws if its ID is absent, so
 * the layout must contain every listed ID. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which ignores a second click arriving before the first is finished.
 * Each clickable view is kept in a private field so that unbind can detach its listener.
 */
package com.zebra.zy.ui.edit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.HorizontalScaleView;
import com.zebra.zy.widget.ObservableHorizontalScrollView;
import com.zebra.zy.widget.VerticalScaleView;
import com.zebra.zy.widget.editview.DrawView;

public class LabelEditorFragment_ViewBinding implements Unbinder {
  private LabelEditorFragment target;

  /**
   * Held only for unbind; the fragment's ivHidden field holds the same view cast to ImageView.
   */
  private View ivHiddenView;

  /**
   * The key, delete, align, undo and redo buttons have method bindings only, with no fragment
   * field.
   */
  private View keyView;

  private View deleteView;

  /**
   * All seven alignment buttons call setAlign with the clicked view, so the fragment must tell
   * them apart from that argument.
   */
  private View alignParentLeftView;

  private View alignParentRightView;

  private View alignParentTopView;

  private View alignParentBottomView;

  private View alignHorizontalIntervalView;

  private View alignVerticalIntervalView;

  private View centerInParentView;

  private View alignView;

  private View undoView;

  private View redoView;

  public LabelEditorFragment_ViewBinding(LabelEditorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the ID is missing or the view isn't
    // of the given class; e.g. ll_editor_layout must be a DrawView.
    target.verticalScaleView = Utils.findRequiredViewAsType(source, R.id.vertical_scale, "field 'verticalScaleView'", VerticalScaleView.class);
    target.horizontalScaleView = Utils.findRequiredViewAsType(source, R.id.horizontal_scale, "field 'horizontalScaleView'", HorizontalScaleView.class);
    target.rlEditorLayout = Utils.findRequiredViewAsType(source, R.id.layout_editor, "field 'rlEditorLayout'", RelativeLayout.class);
    target.drawMasker = Utils.findRequiredViewAsType(source, R.id.fl_draw_masker, "field 'drawMasker'", FrameLayout.class);
    target.mDrawing = Utils.findRequiredViewAsType(source, R.id.ll_editor_layout, "field 'mDrawing'", DrawView.class);
    target.llScaleLayout = Utils.findRequiredViewAsType(source, R.id.ll_scale_layout, "field 'llScaleLayout'", LinearLayout.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    // One lookup serves both the field and the click binding; the description names both so an
    // error message points at either.
    view = Utils.findRequiredView(source, R.id.iv_hidden, "field 'ivHidden' and method 'onHidden'");
    target.ivHidden = Utils.castView(view, R.id.iv_hidden, "field 'ivHidden'", ImageView.class);
    ivHiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHidden();
      }
    });
    target.mEasyTitleBar = Utils.findRequiredViewAsType(source, R.id.editor_titleBar, "field 'mEasyTitleBar'", TitleBar.class);
    target.mIvMoreSetting = Utils.findRequiredViewAsType(source, R.id.iv_more_setting, "field 'mIvMoreSetting'", ImageView.class);
    target.mLlBlow = Utils.findRequiredViewAsType(source, R.id.ll_blow_layout, "field 'mLlBlow'", LinearLayout.class);
    target.llAlgin = Utils.findRequiredViewAsType(source, R.id.fe_ll_align, "field 'llAlgin'", LinearLayout.class);
    // Bound as plain Views without a cast, so any view type is accepted for the zoom controls.
    target.ivZoomOut = Utils.findRequiredView(source, R.id.zoomout, "field 'ivZoomOut'");
    target.ivZoomIn = Utils.findRequiredView(source, R.id.zoomin, "field 'ivZoomIn'");
    target.hsl_controlBar = Utils.findRequiredViewAsType(source, R.id.hsl, "field 'hsl_controlBar'", ObservableHorizontalScrollView.class);
    target.ll_controlBar = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'll_controlBar'", LinearLayout.class);
    target.vShadowLeft = Utils.findRequiredView(source, R.id.v_shadow_left, "field 'vShadowLeft'");
    target.vShadowRight = Utils.findRequiredView(source, R.id.v_shadow_right, "field 'vShadowRight'");
    // The description names only the method, since this view gets no fragment field.
    view = Utils.findRequiredView(source, R.id.key, "method 'key'");
    keyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.key();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // The clicked view p0 is forwarded so setAlign knows which alignment was requested.
    view = Utils.findRequiredView(source, R.id.ib_alignParentLeft, "method 'setAlign'");
    alignParentLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_alignParentRight, "method 'setAlign'");
    alignParentRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_alignParentTop, "method 'setAlign'");
    alignParentTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_alignParentBottom, "method 'setAlign'");
    alignParentBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_alignHorizontalInterval, "method 'setAlign'");
    alignHorizontalIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_alignVerticalInterval, "method 'setAlign'");
    alignVerticalIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_centerInParent, "method 'setAlign'");
    centerInParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.align, "method 'visibleAlign'");
    alignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visibleAlign();
      }
    });
    view = Utils.findRequiredView(source, R.id.undo, "method 'undo'");
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.undo();
      }
    });
    view = Utils.findRequiredView(source, R.id.redo, "method 'redo'");
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redo();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the rest of the method clear the fragment's fields after the binder drops
    // its own reference, which is what makes a second unbind throw.
    LabelEditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no reference to the destroyed view hierarchy.
    target.verticalScaleView = null;
    target.horizontalScaleView = null;
    target.rlEditorLayout = null;
    target.drawMasker = null;
    target.mDrawing = null;
    target.llScaleLayout = null;
    target.llBottomLayout = null;
    target.ivHidden = null;
    target.mEasyTitleBar = null;
    target.mIvMoreSetting = null;
    target.mLlBlow = null;
    target.llAlgin = null;
    target.ivZoomOut = null;
    target.ivZoomIn = null;
    target.hsl_controlBar = null;
    target.ll_controlBar = null;
    target.vShadowLeft = null;
    target.vShadowRight = null;

    // Every private view field was assigned in the constructor, so these calls assume a completed
    // constructor; removing the listeners also releases their references to the fragment.
    ivHiddenView.setOnClickListener(null);
    ivHiddenView = null;
    keyView.setOnClickListener(null);
    keyView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    alignParentLeftView.setOnClickListener(null);
    alignParentLeftView = null;
    alignParentRightView.setOnClickListener(null);
    alignParentRightView = null;
    alignParentTopView.setOnClickListener(null);
    alignParentTopView = null;
    alignParentBottomView.setOnClickListener(null);
    alignParentBottomView = null;
    alignHorizontalIntervalView.setOnClickListener(null);
    alignHorizontalIntervalView = null;
    alignVerticalIntervalView.setOnClickListener(null);
    alignVerticalIntervalView = null;
    centerInParentView.setOnClickListener(null);
    centerInParentView = null;
    alignView.setOnClickListener(null);
    alignView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    redoView.setOnClickListener(null);
    redoView = null;
  }
}
