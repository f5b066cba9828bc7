/*
 * Looks up the RecyclerView with id recy in the source view and assigns it to mRecy, throwing if
 * it is missing. unbind nulls that field and throws IllegalStateException if it has already run
 * once.
 */
package com.zebra.zy.ui.edit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebra.zy.R;

public class MenuListFragment_ViewBinding implements Unbinder {

    private MenuListFragment target;

    public MenuListFragment_ViewBinding(MenuListFragment target, View source) {
        this.target = target;

        target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MenuListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecy = null;
    }
}
