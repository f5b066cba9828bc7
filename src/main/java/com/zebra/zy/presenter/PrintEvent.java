/*
 * Holds one print count as a plain mutable value with getter and setter.
 */
package com.zebra.zy.presenter;

public class PrintEvent {
    int printCount;

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
}
