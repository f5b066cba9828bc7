/*
 * Hosts the label editor by reading label size, file name, DDL path, background and read type from
 * the launching intent and loading a LabelEditorFragment into fl_content. The mode extra picks the
 * factory: simple mode passes name, size and type, background mode adds the background, and
 * template mode also passes the DDL path. The view-attribute and fill modes match none of the
 * branches, so no fragment is loaded for them.
 */
package com.zebra.zy.ui.edit;

import android.os.Bundle;

import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LabelEditorActivity extends BaseActivity {

    public static final String EXTRA_DDL_PATH = "extra_ddl_path";
    public static final String EXTRA_FILE_NAME = "extra_file_name";
    public static final String EXTRA_LABEL_HEIGHT = "extra_label_height";
    public static final String EXTRA_LABEL_WIDTH = "extra_label_width";
    public static final String EXTRA_READ_TYPE = "extra_read_type";
    public static final String EXTRA_PARAM_MODE = "extra_param_mode";
    public static final String EXTRA_VIEW_ATTRS = "extra_view_attrs";
    public static final String EXTRA_BARCODE_INFO = "extra_barcode_info";
    public static final String EXTRA_DDL_BG = "extra_template_bg";
    public static final String EXTRA_BMP_WIDTH = "extra_bmp_width";
    /**
     * Overwritten in afterCreate from EXTRA_PARAM_MODE, which also defaults to simple mode.
     */
    private int paramMode = MODE_LABEL_SIMPLE;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_editor;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        String ddlPath = getIntent().getStringExtra(EXTRA_DDL_PATH);
        // Without extras the label is 40 wide by 30 high.
        int labelWidth = getIntent().getIntExtra(EXTRA_LABEL_WIDTH, 40);
        int labelHeight = getIntent().getIntExtra(EXTRA_LABEL_HEIGHT, 30);
        String ddlBg = getIntent().getStringExtra(EXTRA_DDL_BG);
        paramMode = getIntent().getIntExtra(EXTRA_PARAM_MODE, MODE_LABEL_SIMPLE);
        // The default 0 equals TYPE_NEW_CREATE.
        int type = getIntent().getIntExtra(EXTRA_READ_TYPE, 0);
        getIntent().getIntExtra(EXTRA_BMP_WIDTH, 40);

        if (paramMode == MODE_LABEL_SIMPLE) {   //新建标签
            loadRootFragment(R.id.fl_content, LabelEditorFragment.newInstance(fileName, labelWidth, labelHeight, type));
        } else if (paramMode == MODE_LABEL_BACKGROUND) {    //  新建模板
            loadRootFragment(R.id.fl_content, LabelEditorFragment.newInstance(fileName, labelWidth, labelHeight, type, ddlBg));
        }

        // A separate if, but the mode values are distinct, so at most one fragment is loaded per
        // call.
        if (paramMode == MODE_LABEL_TEMPLATE) {
            loadRootFragment(R.id.fl_content, LabelEditorFragment.newInstance(fileName, ddlPath, labelWidth, labelHeight, type, ddlBg));
        }
    }


    // 打开标签编辑器模式, 1-新建标签, 16-新建模板, 256-基于属性新建, 4096-基于模板补全, 4097-基于模板编辑
    public static final int MODE_LABEL_SIMPLE = 0x001;  //新建标签
    /**
     * MODE_LABEL_TEMPLATE is MODEL_LABEL_FILL plus 1, so a bitwise test on the fill bit would
     * match both; afterCreate compares with ==.
     */
    public static final int MODE_LABEL_BACKGROUND = 0x0010;    //  新建模板
    public static final int MODE_LABEL_VIEW_ATTR = 0x0100;  //基于属性新建
    public static final int MODEL_LABEL_FILL = 0x1000;  //基于模板补全
    public static final int MODE_LABEL_TEMPLATE = 0x1001;   //基于模板编辑

    /**
     * Source-retention marker with no members or constraints, so it is dropped at compile time and
     * enforces nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParamMode {
    }

    // 标签编辑的任务类型
    public static final int TYPE_NEW_CREATE = 0x0;  //  新创建的标签
    /**
     * Values 0 to 3 for the read-type extra passed on to the editor fragment.
     */
    public static final int TYPE_BACK_HOME = 0x1;   //  驱动中线程读取的
    public static final int TYPE_BACK_LOCAL = 0x2;  //  从本地获取的标签
    public static final int TYPE_BACK_USER_TEMPLATE = 0x3;  //  从用户模板中获取的标签

    @Retention(RetentionPolicy.SOURCE)
    public @interface LabelReadType {
    }
}
