/*
 * Single-method callback that receives a device address string and an int status for a horizontal
 * paper offset change.
 */
package com.zebra.zy.listener;

public interface OnPaperHorizontalOffsetChangedListener {
     void onPaperHorizontalOffsetChanged(String address, int status);
}
