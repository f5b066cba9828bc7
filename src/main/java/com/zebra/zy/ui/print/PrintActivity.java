/*
 * Hosts the print screen. It reads the label name, width, height, a parcelable list of view
 * attributes and a from-view flag from the launching Intent, builds a PrintFragment from them, and
 * loads it into the fl_content container. Callers must put their extras under the keys declared
 * below.
 */
package com.zebra.zy.ui.print;

import android.os.Bundle;

import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;

/**
 * @Description: 打印页面承载
 */

public class PrintActivity extends BaseActivity {

    /**
     * Extra keys shared by the launching code and afterCreate. Each value must be put under
     * exactly this string or it reads as the default.
     */
    public static final String EXTRA_LABEL_NAME = "extra_label_name";
    public static final String EXTRA_LABEL_WIDTH = "extra_label_width";
    public static final String EXTRA_LABEL_HEIGHT = "extra_label_height";
    public static final String EXTRA_VIEW_ATTRS = "extra_view_attrs";
    public static final String EXTRA_FROM_VIEW = "extra_form_view";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A missing width or height arrives as 0 and a missing flag as true. A missing name or
        // attribute list arrives as null and is passed on unchanged.
        PrintFragment printFragment = PrintFragment.newInstance(getIntent().getStringExtra(EXTRA_LABEL_NAME),
                getIntent().getIntExtra(EXTRA_LABEL_WIDTH, 0),
                getIntent().getIntExtra(EXTRA_LABEL_HEIGHT, 0),
                getIntent().getParcelableArrayListExtra(EXTRA_VIEW_ATTRS),
                getIntent().getBooleanExtra(EXTRA_FROM_VIEW, true));
        loadRootFragment(R.id.fl_content, printFragment);
    }
}
