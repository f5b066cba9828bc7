/*
 * Renders a list of ExcelModel files. Each row shows the file name, the size in whole kilobytes,
 * an icon chosen from the extension, and a dot when the model is selected. Clicks on the row root
 * and on its delete button go to the adapter's child-click listener.
 */
package com.zebra.zy.ui.edit.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zebra.zy.R;
import com.zebra.zy.model.ExcelModel;

import java.io.File;
import java.util.List;

public class ExcelListAdapter extends BaseQuickAdapter<ExcelModel, BaseViewHolder> {
    public ExcelListAdapter(List<ExcelModel> data) {
        super(R.layout.item_excel_file, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExcelModel item) {
        File file = item.getFile();
        // A literal dot is the separator, so "report.v2.xlsx" gives three parts whose last is
        // "xlsx", while a name without a dot gives one part, the whole name.
        String[] split = file.getName().split("\\.");
        // Integer division truncates, so 1500 bytes shows "1kb" and any file under 1024 bytes
        // shows "0kb".
        helper
                .setText(R.id.excel_file_name, file.getName())
                .setText(R.id.excel_file_size, file.length()/1024 + "kb");
        // the extension is the part after the last dot
        if ("xls".equalsIgnoreCase(split[split.length - 1])){
            helper.setImageResource(R.id.iv_excel_type, R.drawable.excel_icon_xls);
        }else if ("xlsx".equalsIgnoreCase(split[split.length - 1])){
            helper.setImageResource(R.id.iv_excel_type, R.drawable.excel_icon_xlsx);
        }else {
            // Resource 0 leaves the ImageView with no drawable, so a recycled row does not keep an
            // icon from an earlier file.
            helper.setImageResource(R.id.iv_excel_type, 0);
        }
        helper.getView(R.id.iv_ref_dot).setVisibility(item.isSelected() ? View.VISIBLE: View.GONE);
        helper
                .addOnClickListener(R.id.rl_item_root, R.id.tv_delete_excel);
    }
}
