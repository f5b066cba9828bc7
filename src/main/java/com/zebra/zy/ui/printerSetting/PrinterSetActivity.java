/*
 * Opens printer settings only when a printer is connected. In that case it loads
 * PrinterSetFragment into ll_container. Otherwise it sends the user to the device connection
 * screen and finishes itself, so Back does not return to an empty settings page.
 */
package com.zebra.zy.ui.printerSetting;

import android.os.Bundle;

import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.utils.Navigator;

/**
 * @Description: 打印机设置页面
 */

public class PrinterSetActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_printer_set;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        boolean isConnected = PrintConnectController.getInstance().isPrinterConnected();
        if (isConnected) {
            loadRootFragment(R.id.ll_container, PrinterSetFragment.newInstance());
        } else {
            Navigator.Device.toDeviceConnActivity(mContext);
            finish();
        }
    }
}
