/*
 * Binds each PrinterItem in the list to an item_device_conn row, showing the printer's alias, MAC
 * address and name in three text views.
 */
package com.zebra.zy.ui.edit.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.zy.R;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<PrinterItem, BaseViewHolder> {

    public DeviceAdapter(List<PrinterItem> devices) {

        super(R.layout.item_device_conn, devices);

    }

    /**
     * Returns the base adapter's count unchanged, so any header, footer or empty-view rows that
     * BaseQuickAdapter counts are included.
     */
    @Override
    public int getItemCount() {

        return super.getItemCount();

    }



    /**
     * The three TextViews are looked up again on every bind, and each value is set directly, so a
     * null field shows as empty text.
     */
    @Override
    protected void convert(BaseViewHolder helper,PrinterItem item) {

        TextView tv_aliasName = helper.getView(R.id.tv_aliasName);
        TextView item_device_mac = helper.getView(R.id.item_device_mac);
        TextView item_device_name = helper.getView(R.id.item_device_name);
        tv_aliasName.setText(item.getAlias());
        item_device_mac.setText(item.getMacaddr());
        item_device_name.setText(item.getName());
    }


}
