/*
 * Binding for TitleImage's icon and title fields. The constructor looks each one up by id in
 * source and assigns it, and unbind clears both fields again.
 */
package com.zebra.zy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zebra.zy.R;

/**
 * Butter Knife binding for TitleImage: its icon and title views, looked up in the view itself.
 */
public class TitleImage_ViewBinding implements Unbinder {
    private TitleImage target;

    public TitleImage_ViewBinding(TitleImage target) {
        // Uses the view itself as the place to search.
        this(target, target);
    }

    public TitleImage_ViewBinding(TitleImage target, View source) {
        this.target = target;

        // Butter Knife throws here if the id is missing or the view has the wrong type.
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TitleImage target = this.target;
        // A second unbind throws, because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.tvTitle = null;
    }
}
