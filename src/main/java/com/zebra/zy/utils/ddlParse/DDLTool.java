/*
 * Holds shared constants for the DDL code; DDLParser gains them by implementing this interface.
 * Interface fields are implicitly public, static and final.
 */
package com.zebra.zy.utils.ddlParse;

public interface DDLTool {
	
	/**
	 * DDLParseManager sends files with a version above 323 to the V324 parser.
	 */
	static final String DLABEL_DDL_NEWEST_VERSION = "3.2.4";
	static final String DLABEL_DDL_VERSION_V323 = "3.2.3";
	
	static final String PLATFORM_ANDROID = "android";
	static final String PLATFORM_PC = "pc";
	static final String PLATFORM_IOS = "ios";
	
	static final int DDL_VIEW_TYPE_UNKONW = 0;
	static final int DDL_VIEW_TYPE_LINE = 1;
	static final int DDL_VIEW_TYPE_RECT = 2;
	static final int DDL_VIEW_TYPE_Ellipse = 3;
	static final int DDL_VIEW_TYPE_TRIANGLE = 4;
	static final int DDL_VIEW_TYPE_TEXT = 5;
	static final int DDL_VIEW_TYPE_IMAGE = 6;
	static final int DDL_VIEW_TYPE_BARCODE = 7;
	static final int DDL_VIEW_TYPE_QRCODE = 8;
	static final int DDL_VIEW_TYPE_RICHTEXT = 9;
	static final int DDL_VIEW_TYPE_FONTICON = 10;
	static final int DDL_VIEW_TYPE_COMPOSITE = 11;
	static final int DDL_VIEW_TYPE_FORM = 12;

	/**
	 * Codes 0 to 3 match the switch cases in SerializeUtil. TIME (4) has no case there, so such
	 * text is returned unchanged.
	 */
	static final int DDL_CONTENT_TYPE_REGULAR = 0;
	static final int DDL_CONTENT_TYPE_EXCEL = 1;
	static final int DDL_CONTENT_TYPE_SERIAL = 2;
	static final int DDL_CONTENT_TYPE_DATE = 3;
	static final int DDL_CONTENT_TYPE_TIME = 4;
}
