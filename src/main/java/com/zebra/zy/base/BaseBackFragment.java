package com.zebra.zy.base;

import com.zebra.zy.widget.EasyTitleBar.TitleBar;

/**
 * Base of the fragments that have a way back (attribute panels, logo picker, printer settings).
 */
public abstract class BaseBackFragment extends MySupportFragment {

    /** The title bar's back button acts as the back key. */
    protected void initToolbarNav(TitleBar titleBar) {
        titleBar.getBackLayout().setOnClickListener(v -> _mActivity.onBackPressed());
    }
}
