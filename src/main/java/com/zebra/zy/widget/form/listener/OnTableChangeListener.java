package com.zebra.zy.widget.form.listener;

/**
 * Told by the GestureHelper when the table is zoomed.
 */
public interface OnTableChangeListener {

    void onTableChanged(float zoomRate, float newX, float newY);
}
