/*
 * Single-method callback that receives a device address string and an int status for a speed
 * change.
 */
package com.zebra.zy.listener;

public interface OnPrintSpeedChangedListener {
     void onSpeedChanged(String address, int status);
}
