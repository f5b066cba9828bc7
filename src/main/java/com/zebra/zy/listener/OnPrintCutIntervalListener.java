/*
 * Single-method callback that receives a device address string and an int status for a cut
 * interval change.
 */
package com.zebra.zy.listener;

public interface OnPrintCutIntervalListener {
     void onPrintCutIntervalChanged(String address, int status);
}
