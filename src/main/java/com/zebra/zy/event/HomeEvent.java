/*
 * Holds one flag about opening a label, which stays false until setOpenLabel changes it.
 */
package com.zebra.zy.event;

public class HomeEvent {
    private boolean isOpenLabel;

    public boolean isOpenLabel() {
        return isOpenLabel;
    }

    public void setOpenLabel(boolean openLabel) {
        isOpenLabel = openLabel;
    }
}
