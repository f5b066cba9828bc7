/*
 * Binds a PrinterSetFragment's view fields to views found under a given root view, routes clicks
 * to the fragment's handlers, and undoes both on unbind. The constructor looks up each required
 * view by id and casts it to the field's type. For the three tab views and the update button, it
 * also installs a debouncing click listener that calls onTabClick or updatePrinter on the
 * fragment. References to those four clickable views are kept in private fields so unbind can
 * detach their listeners. unbind may be called only once after construction; a second call throws.
 */
package com.zebra.zy.ui.printerSetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

public class PrinterSetFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the bindings; unbind sets it to null, which also marks the binding as
     * already cleared.
     */
    private PrinterSetFragment target;

    public PrinterSetFragment_ViewBinding(PrinterSetFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is absent from the
        // layout or the view has another type, so layout ids and field types must stay in step.
        target.mEasyTitleBar = Utils.findRequiredViewAsType(source, R.id.printerset_titleBar, "field 'mEasyTitleBar'", TitleBar.class);
        target.ivPrinterBrand = Utils.findRequiredViewAsType(source, R.id.iv_printerBrand, "field 'ivPrinterBrand'", ImageView.class);
        target.tvPrinterName = Utils.findRequiredViewAsType(source, R.id.tv_printerName, "field 'tvPrinterName'", TextView.class);
        target.tvPrinterBrand = Utils.findRequiredViewAsType(source, R.id.tv_printerBrand, "field 'tvPrinterBrand'", TextView.class);
        target.tvPrinterStatus = Utils.findRequiredViewAsType(source, R.id.tv_printer_status, "field 'tvPrinterStatus'", TextView.class);
        target.tvPrinterCmd = Utils.findRequiredViewAsType(source, R.id.tv_printerCommand, "field 'tvPrinterCmd'", TextView.class);
        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);

        View view;
        // This view backs both a field and a click handler, so it is fetched once with
        // findRequiredView and cast separately; the description string names both uses for the
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_setting_print, "field 'tvSettingPrint' and method 'onTabClick'");
        target.tvSettingPrint = Utils.castView(view, R.id.tv_setting_print, "field 'tvSettingPrint'", TextView.class);
        printTabView = view;
        // DebouncingOnClickListener forwards to doClick and drops rapid repeat taps; all three
        // tabs share onTabClick, which gets the clicked view so it can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_paper, "field 'tvSettingPaper' and method 'onTabClick'");
        target.tvSettingPaper = Utils.castView(view, R.id.tv_setting_paper, "field 'tvSettingPaper'", TextView.class);
        paperTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_device, "field 'tvSettingDevice' and method 'onTabClick'");
        target.tvSettingDevice = Utils.castView(view, R.id.tv_setting_device, "field 'tvSettingDevice'", TextView.class);
        deviceTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabClick(v);
            }
        });
        target.llSettingContainer = Utils.findRequiredViewAsType(source, R.id.ll_setting_container, "field 'llSettingContainer'", LinearLayout.class);
        // Unlike the tabs, the update button's handler takes no argument.
        view = Utils.findRequiredView(source, R.id.btn_update_printer, "field 'mBtnUpdatePrinter' and method 'updatePrinter'");
        target.mBtnUpdatePrinter = Utils.castView(view, R.id.btn_update_printer, "field 'mBtnUpdatePrinter'", Button.class);
        updatePrinterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updatePrinter();
            }
        });
        // Bound as a plain View, so no cast is done.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mTvPrinterMac = Utils.findRequiredViewAsType(source, R.id.tv_printerMac, "field 'mTvPrinterMac'", TextView.class);
    }

    @Override
    public void unbind() {
        PrinterSetFragment target = this.target;
        // Clearing target before anything else makes a repeated call fail here instead of touching
        // the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEasyTitleBar = null;
        target.ivPrinterBrand = null;
        target.tvPrinterName = null;
        target.tvPrinterBrand = null;
        target.tvPrinterStatus = null;
        target.tvPrinterCmd = null;
        target.tvBattery = null;
        target.tvSettingPrint = null;
        target.tvSettingPaper = null;
        target.tvSettingDevice = null;
        target.llSettingContainer = null;
        target.mBtnUpdatePrinter = null;
        target.mViewLine = null;
        target.mTvPrinterMac = null;

        // Listeners are removed before the references are dropped so the views no longer hold the
        // anonymous listeners, each of which captures the fragment.
        printTabView.setOnClickListener(null);
        printTabView = null;
        paperTabView.setOnClickListener(null);
        paperTabView = null;
        deviceTabView.setOnClickListener(null);
        deviceTabView = null;
        updatePrinterView.setOnClickListener(null);
        updatePrinterView = null;
    }

    /**
     * Held only so unbind can clear the click listeners; non-null from the end of the constructor
     * until unbind.
     */
    private View printTabView;
    private View paperTabView;
    private View deviceTabView;
    private View updatePrinterView;
}
