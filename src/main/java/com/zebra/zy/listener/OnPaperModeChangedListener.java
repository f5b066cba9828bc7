/*
 * Single-method callback that receives a device address string and an int status for a paper mode
 * change.
 */
package com.zebra.zy.listener;

public interface OnPaperModeChangedListener {
     void onPaperModeChanged(String address, int status);
}
