/*
 * A PrinterBase subclass that declares only a log tag string.
 */
package com.zebra.dlableprinter.tsc;

import com.zebra.dlableprinter.PrinterBase;

public class JarboTsc extends PrinterBase {
    private static final String TAG = "JarboTsc";
}
