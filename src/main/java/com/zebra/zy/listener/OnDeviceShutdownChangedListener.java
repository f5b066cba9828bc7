/*
 * Single-method callback that receives a device address string and an int status for a shutdown
 * change.
 */
package com.zebra.zy.listener;

public interface OnDeviceShutdownChangedListener {
     void onDeviceShutdownChanged(String address, int status);
}
