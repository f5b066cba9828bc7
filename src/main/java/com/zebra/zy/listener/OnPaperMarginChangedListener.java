/*
 * Single-method callback that receives a device address string and an int status for a paper
 * margin change.
 */
package com.zebra.zy.listener;

public interface OnPaperMarginChangedListener {
     void onPaperMarginChanged(String address, int status);
}
