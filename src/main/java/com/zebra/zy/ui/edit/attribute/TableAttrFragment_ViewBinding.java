/*
 * Wires a TableAttrFragment to the views of an inflated layout, and later undoes that wiring. The
 * constructor looks up each view by resource id under a root view, casts it to the field's
 * declared type and stores it on the fragment. For clickable views it also installs a debouncing
 * listener that forwards the click to one of the fragment's handler methods. Several views share a
 * handler (switchTab, changStyle, setAlign, onClick), and each call receives the clicked view. The
 * views that carry listeners are also kept in this object's own fields so unbind can detach them;
 * unbind must come after construction and may run only once.
 */
package com.zebra.zy.ui.edit.attribute;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.AddAndSubView2;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and release every
 * binding with a single unbind call.
 */
public class TableAttrFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is non-null from construction until unbind, which sets it to null to
   * mark the bindings as cleared.
   */
  private TableAttrFragment target;

  /**
   * Each of the following fields holds a view that received a click listener. It is kept only so
   * unbind can remove that listener; views bound without a listener are not kept here.
   */
  private View titleTextClickView;
  private View titleFormClickView;
  private View formContentClickView;
  private View boldClickView;
  private View italicClickView;
  private View underlineClickView;
  private View deleteLineClickView;
  private View fontClickView;
  private View alignCenterClickView;
  private View alignLeftClickView;
  private View alignRightClickView;
  private View alignStretchClickView;
  private View singleSelectClickView;
  private View multiSelectClickView;
  private View mergeClickView;
  private View splitClickView;

  /**
   * Every lookup is required: if the source tree lacks an id, or the view there is not of the
   * expected class, ButterKnife's Utils throws IllegalStateException carrying the description
   * string. The fragment is then left with only the fields assigned before that point, so source
   * must be the root of a layout containing all ids used below.
   */
  public TableAttrFragment_ViewBinding(final TableAttrFragment target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is followed by castView rather than findRequiredViewAsType because the
    // plain View is needed again, both to register the listener and to keep it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_text, "field 'mTvTitleText' and method 'switchTab'");
    target.mTvTitleText = Utils.castView(view, R.id.tv_title_text, "field 'mTvTitleText'", TextView.class);
    titleTextClickView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable runs
    // on the main thread, so a quick double tap invokes switchTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_form, "field 'mTvTitleForm' and method 'switchTab'");
    target.mTvTitleForm = Utils.castView(view, R.id.tv_title_form, "field 'mTvTitleForm'", TextView.class);
    titleFormClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    // These containers and the fixed-content text get no listener, so the typed lookup casts in
    // one step and nothing of them is kept beyond the fragment field.
    target.mLlFormTextContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_text, "field 'mLlFormTextContainer'", LinearLayout.class);
    target.mLlFormAttrContainer = Utils.findRequiredViewAsType(source, R.id.ll_form_attr, "field 'mLlFormAttrContainer'", LinearLayout.class);
    target.mFixedContent = Utils.findRequiredViewAsType(source, R.id.at_fixed_content, "field 'mFixedContent'", TextView.class);
    // Bound to setText, a handler used by this view alone, though it still receives the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.tv_form_content, "field 'mTvFormContent' and method 'setText'");
    target.mTvFormContent = Utils.castView(view, R.id.tv_form_content, "field 'mTvFormContent'", TextView.class);
    formContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setText(p0);
      }
    });
    target.assTextSize = Utils.findRequiredViewAsType(source, R.id.text_aas_textsize, "field 'assTextSize'", AddAndSubView.class);
    // The bold, italic, underline and strike-through icons all call changStyle, and the passed
    // view is what tells the handler which style was tapped.
    view = Utils.findRequiredView(source, R.id.iv_bold, "field 'ivBold' and method 'changStyle'");
    target.ivBold = Utils.castView(view, R.id.iv_bold, "field 'ivBold'", ImageView.class);
    boldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changStyle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_italic, "field 'ivItalic' and method 'changStyle'");
    target.ivItalic = Utils.castView(view, R.id.iv_italic, "field 'ivItalic'", ImageView.class);
    italicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changStyle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_underline, "field 'ivUnderline' and method 'changStyle'");
    target.ivUnderline = Utils.castView(view, R.id.iv_underline, "field 'ivUnderline'", ImageView.class);
    underlineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changStyle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_deleteline, "field 'ivDeleteLine' and method 'changStyle'");
    target.ivDeleteLine = Utils.castView(view, R.id.iv_deleteline, "field 'ivDeleteLine'", ImageView.class);
    deleteLineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changStyle(p0);
      }
    });
    // Both spacing steppers use AddAndSubView2, while the text-size stepper above uses
    // AddAndSubView; a mismatch between these classes and the layout makes the cast throw.
    target.assFontSpacing = Utils.findRequiredViewAsType(source, R.id.ass_charspace, "field 'assFontSpacing'", AddAndSubView2.class);
    target.assLineSpacing = Utils.findRequiredViewAsType(source, R.id.ass_linespace, "field 'assLineSpacing'", AddAndSubView2.class);
    view = Utils.findRequiredView(source, R.id.tv_font, "field 'tvFont' and method 'setFont'");
    target.tvFont = Utils.castView(view, R.id.tv_font, "field 'tvFont'", TextView.class);
    fontClickView = view;
    // Unlike the other handlers, setFont is called without the clicked view, since only this one
    // view triggers it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFont();
      }
    });
    // The four alignment buttons share setAlign in the same way the style icons share changStyle.
    view = Utils.findRequiredView(source, R.id.text_align_center, "field 'mAlignCenter' and method 'setAlign'");
    target.mAlignCenter = Utils.castView(view, R.id.text_align_center, "field 'mAlignCenter'", ImageButton.class);
    alignCenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_align_left, "field 'mAlignLeft' and method 'setAlign'");
    target.mAlignLeft = Utils.castView(view, R.id.text_align_left, "field 'mAlignLeft'", ImageButton.class);
    alignLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_align_right, "field 'mAlignRight' and method 'setAlign'");
    target.mAlignRight = Utils.castView(view, R.id.text_align_right, "field 'mAlignRight'", ImageButton.class);
    alignRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_align_stretch, "field 'mAlignStretch' and method 'setAlign'");
    target.mAlignStretch = Utils.castView(view, R.id.text_align_stretch, "field 'mAlignStretch'", ImageButton.class);
    alignStretchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlign(p0);
      }
    });
    // Single select, multi select, merge and split all go to the fragment's onClick, so that
    // method receives the view to tell the four table actions apart.
    view = Utils.findRequiredView(source, R.id.tv_single_select, "field 'mTvSingleSelect' and method 'onClick'");
    target.mTvSingleSelect = Utils.castView(view, R.id.tv_single_select, "field 'mTvSingleSelect'", TextView.class);
    singleSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multi_select, "field 'mTvMultiSelect' and method 'onClick'");
    target.mTvMultiSelect = Utils.castView(view, R.id.tv_multi_select, "field 'mTvMultiSelect'", TextView.class);
    multiSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merge, "field 'mTvMerge' and method 'onClick'");
    target.mTvMerge = Utils.castView(view, R.id.tv_merge, "field 'mTvMerge'", TextView.class);
    mergeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_split, "field 'mTvSplit' and method 'onClick'");
    target.mTvSplit = Utils.castView(view, R.id.tv_split, "field 'mTvSplit'", TextView.class);
    splitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row, column and line-width steppers and the row and column containers are bound last;
    // like the other typed lookups, they get no listener.
    target.mAasvRowNum = Utils.findRequiredViewAsType(source, R.id.aasv_row_num, "field 'mAasvRowNum'", AddAndSubView.class);
    target.mAasvColNum = Utils.findRequiredViewAsType(source, R.id.aasv_col_num, "field 'mAasvColNum'", AddAndSubView.class);
    target.mAasvLineWidth = Utils.findRequiredViewAsType(source, R.id.aasv_line_width, "field 'mAasvLineWidth'", AddAndSubView2.class);
    target.mLlRowContainer = Utils.findRequiredViewAsType(source, R.id.ll_container_row, "field 'mLlRowContainer'", LinearLayout.class);
    target.mLlColContainer = Utils.findRequiredViewAsType(source, R.id.ll_container_col, "field 'mLlColContainer'", LinearLayout.class);
  }

  /**
   * Releases the bindings. It nulls every view field the constructor set on the fragment, then
   * clears each stored listener, so the views no longer reach the fragment through the anonymous
   * listener objects.
   */
  @Override
  public void unbind() {
    TableAttrFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call is caught by the guard above.
    this.target = null;

    // After these assignments the fragment's view fields are null, and any fragment code that
    // reads them after unbind sees null.
    target.mTvTitleText = null;
    target.mTvTitleForm = null;
    target.mLlFormTextContainer = null;
    target.mLlFormAttrContainer = null;
    target.mFixedContent = null;
    target.mTvFormContent = null;
    target.assTextSize = null;
    target.ivBold = null;
    target.ivItalic = null;
    target.ivUnderline = null;
    target.ivDeleteLine = null;
    target.assFontSpacing = null;
    target.assLineSpacing = null;
    target.tvFont = null;
    target.mAlignCenter = null;
    target.mAlignLeft = null;
    target.mAlignRight = null;
    target.mAlignStretch = null;
    target.mTvSingleSelect = null;
    target.mTvMultiSelect = null;
    target.mTvMerge = null;
    target.mTvSplit = null;
    target.mAasvRowNum = null;
    target.mAasvColNum = null;
    target.mAasvLineWidth = null;
    target.mLlRowContainer = null;
    target.mLlColContainer = null;

    // Setting the listener to null drops the anonymous listener, which captured target; nulling
    // the field then drops this object's own reference to the view.
    titleTextClickView.setOnClickListener(null);
    titleTextClickView = null;
    titleFormClickView.setOnClickListener(null);
    titleFormClickView = null;
    formContentClickView.setOnClickListener(null);
    formContentClickView = null;
    boldClickView.setOnClickListener(null);
    boldClickView = null;
    italicClickView.setOnClickListener(null);
    italicClickView = null;
    underlineClickView.setOnClickListener(null);
    underlineClickView = null;
    deleteLineClickView.setOnClickListener(null);
    deleteLineClickView = null;
    fontClickView.setOnClickListener(null);
    fontClickView = null;
    alignCenterClickView.setOnClickListener(null);
    alignCenterClickView = null;
    alignLeftClickView.setOnClickListener(null);
    alignLeftClickView = null;
    alignRightClickView.setOnClickListener(null);
    alignRightClickView = null;
    alignStretchClickView.setOnClickListener(null);
    alignStretchClickView = null;
    singleSelectClickView.setOnClickListener(null);
    singleSelectClickView = null;
    multiSelectClickView.setOnClickListener(null);
    multiSelectClickView = null;
    mergeClickView.setOnClickListener(null);
    mergeClickView = null;
    splitClickView.setOnClickListener(null);
    splitClickView = null;
  }
}
