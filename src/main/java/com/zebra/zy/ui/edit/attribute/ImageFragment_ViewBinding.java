/*
 * Binds an ImageFragment to the views under a source view. Each view is looked up by id and
 * written into a field of the target. Five text views also get a debounced click listener, and
 * every one of those listeners calls target.onPictureParamClick. Those five views are also kept in
 * private fields, so unbind can detach their listeners after it has nulled the target's fields.
 * unbind works once per instance; a second call throws IllegalStateException.
 */
package com.zebra.zy.ui.edit.attribute;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.AddAndSubStepView;

public class ImageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value is how unbind knows the bindings were
   * already cleared.
   */
  private ImageFragment target;

  /**
   * Holds the clickable view on its own, because unbind nulls the target's field before it removes
   * the listener.
   */
  private View view7f080154;

  private View view7f080160;

  private View view7f0801d5;

  private View view7f0801da;

  private View view7f0801d8;

  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. The description string only names
    // the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.ai_not_have, "field 'mTvNotHave' and method 'onPictureParamClick'");
    target.mTvNotHave = Utils.castView(view, R.id.ai_not_have, "field 'mTvNotHave'", TextView.class);
    view7f080154 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five text views share this one handler, so it has to tell them apart by the clicked
        // view it is passed.
        target.onPictureParamClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_tile, "field 'mTvTile' and method 'onPictureParamClick'");
    target.mTvTile = Utils.castView(view, R.id.ai_tile, "field 'mTvTile'", TextView.class);
    view7f080160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureParamClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic_original, "field 'mTvOriginal' and method 'onPictureParamClick'");
    target.mTvOriginal = Utils.castView(view, R.id.tv_pic_original, "field 'mTvOriginal'", TextView.class);
    view7f0801d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureParamClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_picture_shake, "field 'mTvShake' and method 'onPictureParamClick'");
    target.mTvShake = Utils.castView(view, R.id.tv_picture_shake, "field 'mTvShake'", TextView.class);
    view7f0801da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureParamClick(p0);
      }
    });
    // Bound as a plain View with no cast and no click listener.
    target.mLl_ShakeConfig = Utils.findRequiredView(source, R.id.ll_pic_config_shake, "field 'mLl_ShakeConfig'");
    // findRequiredViewAsType does the lookup and the type cast in one step. The same applies to
    // the three steppers bound at the end.
    target.aasv_pic_shake = Utils.findRequiredViewAsType(source, R.id.aasv_pic_shake, "field 'aasv_pic_shake'", AddAndSubStepView.class);
    view = Utils.findRequiredView(source, R.id.tv_picture_colorful, "field 'mTvColorful' and method 'onPictureParamClick'");
    target.mTvColorful = Utils.castView(view, R.id.tv_picture_colorful, "field 'mTvColorful'", TextView.class);
    view7f0801d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureParamClick(p0);
      }
    });
    target.mLl_colorfulConfig = Utils.findRequiredView(source, R.id.ll_pic_config_colorful, "field 'mLl_colorfulConfig'");
    target.aasv_pic_bright = Utils.findRequiredViewAsType(source, R.id.aasv_pic_bright, "field 'aasv_pic_bright'", AddAndSubStepView.class);
    target.aasv_pic_contrast = Utils.findRequiredViewAsType(source, R.id.aasv_pic_contrast, "field 'aasv_pic_contrast'", AddAndSubStepView.class);
    target.aasv_pic_satur = Utils.findRequiredViewAsType(source, R.id.aasv_pic_satur, "field 'aasv_pic_satur'", AddAndSubStepView.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even a partly finished unbind makes any later call fail.
    this.target = null;

    target.mTvNotHave = null;
    target.mTvTile = null;
    target.mTvOriginal = null;
    target.mTvShake = null;
    target.mLl_ShakeConfig = null;
    target.aasv_pic_shake = null;
    target.mTvColorful = null;
    target.mLl_colorfulConfig = null;
    target.aasv_pic_bright = null;
    target.aasv_pic_contrast = null;
    target.aasv_pic_satur = null;

    // Listeners are removed through the stored views, because the target's own fields were nulled
    // just above.
    view7f080154.setOnClickListener(null);
    view7f080154 = null;
    view7f080160.setOnClickListener(null);
    view7f080160 = null;
    view7f0801d5.setOnClickListener(null);
    view7f0801d5 = null;
    view7f0801da.setOnClickListener(null);
    view7f0801da = null;
    view7f0801d8.setOnClickListener(null);
    view7f0801d8 = null;
  }
}
