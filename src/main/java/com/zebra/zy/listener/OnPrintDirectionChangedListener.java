/*
 * Single-method callback that receives a device address string and an int status for a direction
 * change.
 */
package com.zebra.zy.listener;

public interface OnPrintDirectionChangedListener {
     void onDirectionChanged(String address, int status);
}
