/*
 * Abstract base holding a Bluetooth printer's device and print settings as protected fields for
 * subclasses.
 */
package com.zebra.dlableprinter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public abstract class PrinterBase {
	protected boolean isHotTurn;
	protected BluetoothDevice mDevice;
	protected int mVoffset;
	protected int mHoffset;
	protected int mGap;
	protected int mDensity;
	protected int mSpeed;
	protected int mOffset;
	protected int mCutnum;
	protected int mCutortear;
	protected int mCutoption;
	protected int mPapertype;
	protected int mDpi;
	protected int mDirection;
	/**
	 * Stores neither argument; a subclass must assign mDevice itself.
	 */
	public PrinterBase(Context context, BluetoothDevice device) {}

	public PrinterBase() {
	}
}
