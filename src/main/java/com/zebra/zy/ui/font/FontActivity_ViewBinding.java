/*
 * Binds FontActivity's title bar and list fields to their layout views by id, and clears them
 * again on unbind.
 */
package com.zebra.zy.ui.font;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

public class FontActivity_ViewBinding implements Unbinder {
  private FontActivity target;

  public FontActivity_ViewBinding(FontActivity target) {
    // With no source view given, the window's decor view is searched, so the whole activity layout
    // is in scope.
    this(target, target.getWindow().getDecorView());
  }

  public FontActivity_ViewBinding(FontActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.font_titleBar, "field 'titleBar'", TitleBar.class);
    target.mRvFontList = Utils.findRequiredViewAsType(source, R.id.rv_font_list, "field 'mRvFontList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FontActivity target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRvFontList = null;
  }
}
