/*
 * Holds a release flag, false unless changed at run time, and the mall type tag.
 */
package com.zebra.dlabellib.utils;

public class HttpConfig {
    public static boolean isRelease = false;
    public static final String TYPE_MALL = "mall";

}
