package com.zebra.zy.model;

/**
 * A view's position, kept so a command can put the view back.
 */
public class CoordBean {
    private int left;
    private int top;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
