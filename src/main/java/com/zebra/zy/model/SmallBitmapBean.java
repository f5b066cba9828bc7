/*
 * Describes one small item placed at a left/top position with an int view type, carrying either a
 * bitmap or line data (two points and a width). The form of the item depends on which constructor
 * builds it.
 */
package com.zebra.zy.model;

import android.graphics.Bitmap;
import android.graphics.Point;

public class SmallBitmapBean {

    private int left;   //小图片放置位置
    private int top;
    private int viewtype;
    private Point lineStart;
    private Point lineEnd;
    private int lineWidth;
    private Bitmap bmp; //小图片

    /**
     * Leaves both positions and the view type at 0 and every object field null.
     */
    public SmallBitmapBean() {
    }

    /**
     * Bitmap form: line fields stay null and lineWidth 0.
     */
    public SmallBitmapBean(int left, int top, Bitmap bmp, int viewtype) {
        this.left = left;
        this.top = top;
        this.viewtype = viewtype;
        this.bmp = bmp;
    }

    /**
     * Line form: viewtype is the first argument here but the last in the bitmap constructor, so
     * swapped ints compile silently; the bitmap stays null.
     */
    public SmallBitmapBean(int viewtype, int left, int top, Point lineStart, Point lineEnd, int lineWidth) {
        this.left = left;
        this.top = top;
        this.viewtype = viewtype;
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
        this.lineWidth = lineWidth;
    }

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

    /**
     * Returns null for items built by the line or empty constructors unless setBitmap is called.
     */
    public Bitmap getBitmap() {
        return bmp;
    }

    public void setBitmap(Bitmap bmp) {
        this.bmp = bmp;
    }

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }

}
