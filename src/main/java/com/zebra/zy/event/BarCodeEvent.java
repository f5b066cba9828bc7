/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.zebra.zy.event;

public class BarCodeEvent {
}
