/*
 * Single-method callback that receives a device address string and an int status for a density
 * change.
 */
package com.zebra.zy.listener;

public interface OnPrintDensityChangedListener {
     void onDensityChanged(String address, int status);
}
