package com.zebra.dlabellib.esclib;

/**
 * Font style of one ESC table cell (LibCellModel.fontStyle).
 */
public class LibEscFontStyle {
}
