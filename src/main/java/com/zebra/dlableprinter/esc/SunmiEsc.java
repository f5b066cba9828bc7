package com.zebra.dlableprinter.esc;

import com.zebra.dlableprinter.PrinterBase;

/**
 * The Sunmi built-in ESC printer. It is driven through the Sunmi print service (SunmiAidl), so all
 * state comes from PrinterBase; CmdSet tells it apart from the other printers by its type.
 */
public class SunmiEsc extends PrinterBase {
}
