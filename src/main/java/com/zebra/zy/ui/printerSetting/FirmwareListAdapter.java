/*
 * Shows a list of File items, one row per file with its name. Clicks on the row root and on the
 * delete view are registered as child clicks, so they reach the owning screen's item-child
 * listener.
 */
package com.zebra.zy.ui.printerSetting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zebra.zy.R;

import java.io.File;
import java.util.List;

public class FirmwareListAdapter extends BaseQuickAdapter<File, BaseViewHolder> {


    public FirmwareListAdapter(List<File> data) {
        super(R.layout.item_firmware_file, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        // getName shows only the last path segment, not the folder.
        helper.setText(R.id.excel_file_name,item.getName());
        helper.addOnClickListener(R.id.rl_item_root);
        helper.addOnClickListener(R.id.tv_delete_excel);
    }

}
