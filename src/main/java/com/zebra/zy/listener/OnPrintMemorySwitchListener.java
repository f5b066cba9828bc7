/*
 * Single-method callback that receives a device address string and an int status for a memory
 * switch.
 */
package com.zebra.zy.listener;

public interface OnPrintMemorySwitchListener {
     void onMemorySwitch(String address, int status);
}
