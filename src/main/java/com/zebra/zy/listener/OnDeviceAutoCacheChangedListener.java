/*
 * Single-method callback that receives a device address string and an int status for an auto-cache
 * change.
 */
package com.zebra.zy.listener;

public interface OnDeviceAutoCacheChangedListener {
     void onDeviceCacheChanged(String address, int status);
}
