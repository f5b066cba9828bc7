/*
 * Wraps one public, mutable mode string, which may be null.
 */
package com.zebra.zy.event;

public class AttributeSelectedEvent {
    public String mode;

    public AttributeSelectedEvent(String mode) {
        this.mode = mode;
    }
}
