/*
 * Fixes log and root paths on an external card and strips every occurrence of a substring.
 */
package com.zebra.dlabellib.utils;

public class PathUtil {
	public static String APP_LOG_PATH = "/mnt/ext_sdcard1/dlabel/log/";
	public static final String ROOT = "/mnt/ext_sdcard1/dlabel/";
	public static String LOGFILE = APP_LOG_PATH	+ "log.txt";
	/**
	 * Rescans from the start after each deletion: removing "ab" from "aabb" leaves "ab", then "".
	 */
	public static String deleteSubString(String string, String str) {
		StringBuffer sb = new StringBuffer(string);
		boolean flag = false;
		while (true) {
			int i = sb.indexOf(str);
			if (i != -1) {
				sb.delete(i, str.length() + i);
				flag = true;
			} else {
				break;
			}
		}
		if (flag) {
			string = sb.toString();
		}
		return string;
	}
}
