/*
 * Single-method callback that receives a device address string and an int status for a vertical
 * paper offset change.
 */
package com.zebra.zy.listener;

public interface OnPaperVerticalOffsetChangedListener {
     void onPaperVerticalOffsetChanged(String address, int status);
}
