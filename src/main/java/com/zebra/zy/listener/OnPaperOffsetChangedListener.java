/*
 * Single-method callback that receives a device address string and an int status for a paper
 * offset change.
 */
package com.zebra.zy.listener;

public interface OnPaperOffsetChangedListener {
     void onPaperOffsetChanged(String address, int status);
}
