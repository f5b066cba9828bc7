/*
 * Single-method callback that receives a device address string and an int status for an operate
 * change.
 */
package com.zebra.zy.listener;

public interface OnPrintOperateChangedListener {
     void onOperateChanged(String address, int status);
}
