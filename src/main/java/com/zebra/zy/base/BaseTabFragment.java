package com.zebra.zy.base;

import android.os.Bundle;

/**
 * Base of the home screen's tabs: the layout comes from getLayoutId and the set-up from initView.
 */
public abstract class BaseTabFragment extends MySupportFragment {

    protected abstract int getLayoutId();

    protected void initView() {
    }

    @Override
    protected int getLayout() {
        return getLayoutId();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void initParams() {
    }
}
