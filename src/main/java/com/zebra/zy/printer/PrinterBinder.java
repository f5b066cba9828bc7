/*
 * Binder that gives a bound client the PrintService it was created with.
 */
package com.zebra.zy.printer;

import android.os.Binder;

import com.zebra.zy.helper.PrintService;

public final class PrinterBinder extends Binder {
	PrintService service;
	public PrinterBinder(PrintService service) {
		this.service = service;
	}
	public PrintService getPrinterService() {
		return service;
	}
}
