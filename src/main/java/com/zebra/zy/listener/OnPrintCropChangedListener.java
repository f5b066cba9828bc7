/*
 * Single-method callback that receives a device address string and an int status for a crop
 * change.
 */
package com.zebra.zy.listener;

public interface OnPrintCropChangedListener {
     void onCropChanged(String address, int status);
}
