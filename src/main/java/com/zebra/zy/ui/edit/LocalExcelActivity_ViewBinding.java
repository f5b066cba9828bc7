/*
 * Assigns LocalExcelActivity's title bar, list and add-button fields from a view tree by id, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source.
 */
package com.zebra.zy.ui.edit;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

public class LocalExcelActivity_ViewBinding implements Unbinder {

    private LocalExcelActivity target;

    public LocalExcelActivity_ViewBinding(LocalExcelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalExcelActivity_ViewBinding(LocalExcelActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the source
        // view.
        target.mLocalTitleBar = Utils.findRequiredViewAsType(source, R.id.local_titleBar, "field 'mLocalTitleBar'", TitleBar
                .class);
        target.mRvExcelList = Utils.findRequiredViewAsType(source, R.id.rv_excel_list, "field 'mRvExcelList'", RecyclerView
                .class);
        target.mBtnIncrease = Utils.findRequiredViewAsType(source, R.id.btn_increase, "field 'mBtnIncrease'", Button.class);
    }

    @Override
    public void unbind() {
        LocalExcelActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocalTitleBar = null;
        target.mRvExcelList = null;
        target.mBtnIncrease = null;
    }
}
