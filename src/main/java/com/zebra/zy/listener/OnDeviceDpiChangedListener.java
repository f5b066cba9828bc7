/*
 * Single-method callback that receives a device address string and an int status for a DPI change.
 */
package com.zebra.zy.listener;

public interface OnDeviceDpiChangedListener {
     void onDeviceDpiChanged(String address, int status);
}
