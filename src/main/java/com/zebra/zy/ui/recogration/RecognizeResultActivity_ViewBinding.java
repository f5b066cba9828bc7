/*
 * Binds RecognizeResultActivity's title bar and text field from the layout in ButterKnife style
 * and clears them in unbind. It binds no click handlers, so unbind only sets the two fields to
 * null.
 */
package com.zebra.zy.ui.recogration;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

public class RecognizeResultActivity_ViewBinding implements Unbinder {
  private RecognizeResultActivity target;

  public RecognizeResultActivity_ViewBinding(RecognizeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecognizeResultActivity_ViewBinding(RecognizeResultActivity target, View source) {
    this.target = target;

    // Both lookups throw when the id is absent or the view is of a different type.
    target.mRecognizeTitleBar = Utils.findRequiredViewAsType(source, R.id.recognize_titleBar, "field 'mRecognizeTitleBar'", TitleBar.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  public void unbind() {
    RecognizeResultActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecognizeTitleBar = null;
    target.mEtContent = null;
  }
}
