/*
 * An empty class with no fields or methods.
 */
package com.zebra.zy.helper.bthelper;

public class BtUtils {
}
