/*
 * Callback that takes a result string in and returns one.
 */
package com.zebra.dlableprinter;

public interface PrinterCallback {
	public String getResult();

	public void onReturnString(String result);
}
