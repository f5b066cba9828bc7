/*
 * Empty common supertype that the per-printer setting holders in this package extend.
 */
package com.zebra.dlabellib.greeddao;

public class BaseSetParameter {
}
