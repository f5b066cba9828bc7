/*
 * Binds the firmware title bar and list RecyclerView into the activity's fields. When only the
 * activity is given, it searches from the window's decor view. unbind nulls both fields, and a
 * second call throws IllegalStateException.
 */
package com.zebra.zy.ui.printerSetting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

public class PrinterFWActivity_ViewBinding implements Unbinder {
  private PrinterFWActivity target;

  public PrinterFWActivity_ViewBinding(PrinterFWActivity target) {
    // The decor view is the root of the window, so it contains every id in the content layout set
    // by the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PrinterFWActivity_ViewBinding(PrinterFWActivity target, View source) {
    this.target = target;

    target.mFirmwareBar = Utils.findRequiredViewAsType(source, R.id.firmware_titleBar, "field 'mFirmwareBar'", TitleBar.class);
    target.mRvFirmwareList = Utils.findRequiredViewAsType(source, R.id.rv_firmware_list, "field 'mRvFirmwareList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrinterFWActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirmwareBar = null;
    target.mRvFirmwareList = null;
  }
}
