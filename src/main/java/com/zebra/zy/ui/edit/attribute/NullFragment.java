/*
 * Placeholder attribute page that inflates fragment_null_attribute and does nothing in any of its
 * set-up hooks. newInstance stores the menu string under ARG_MENU, and the fragment uses no
 * transition animation.
 */
package com.zebra.zy.ui.edit.attribute;

import android.os.Bundle;

import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 空fragment 占位
 */
public class NullFragment extends BaseBackFragment {
    private static final String ARG_MENU = "arg_menu";

    public static NullFragment newInstance(String menu) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, menu);
        NullFragment fragment = new NullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        // Inflated as the whole page, and no views are bound or wired from it.
        return R.layout.fragment_null_attribute;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void afterCreate(Bundle saveInstanceState) {

    }

}
