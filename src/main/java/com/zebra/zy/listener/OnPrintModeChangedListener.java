/*
 * Single-method callback that receives a device address string and an int status for a mode
 * change.
 */
package com.zebra.zy.listener;

public interface OnPrintModeChangedListener {
     void onModeChanged(String address, int status);
}
