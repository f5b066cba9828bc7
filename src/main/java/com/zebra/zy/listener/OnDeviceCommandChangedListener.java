/*
 * Single-method callback that receives a device address string and an int status for a command
 * change.
 */
package com.zebra.zy.listener;

public interface OnDeviceCommandChangedListener {
     void onDeviceCommandChanged(String address, int status);
}
