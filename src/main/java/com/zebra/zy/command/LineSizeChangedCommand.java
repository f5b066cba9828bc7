/*
 * Resizes a BaseView and reverts the resize. It writes both the view's own width and height and
 * the size in its RelativeLayout params.
 */
package com.zebra.zy.command;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zebra.zy.widget.editview.BaseView;

public class LineSizeChangedCommand implements Command{
    private final RelativeLayout.LayoutParams mLp;
    private int w, h, ow, oh;
    private int mRectSizeHalf;
    private BaseView mBv;

    public LineSizeChangedCommand(BaseView textView, int w, int h, int ow, int oh, int rectSize) {
        // The params object fetched here is edited in place on every execute and undo. The cast
        // throws if the view's params are not RelativeLayout params.
        mLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        this.w = w;
        this.h = h;
        this.ow = ow;
        this.oh = oh;
        this.mBv = textView;
        this.mRectSizeHalf = rectSize;
    }

    @Override
    public void execute(Context context) {
        // Width gets one mRectSizeHalf of padding but height gets two: w=100, h=40 and rectSize=10
        // give params of 110 by 60.
        mLp.width = w + mRectSizeHalf;
        mLp.height = h + 2 * mRectSizeHalf;
        mBv.setHeights(h);
        mBv.setWidths(w);
        mBv.setLayoutParams(mLp);
    }

    @Override
    public void undo() {
        mLp.width = ow + mRectSizeHalf;
        mLp.height = oh + 2*mRectSizeHalf;
        mBv.setHeights(oh);
        mBv.setWidths(ow);
        mBv.setLayoutParams(mLp);
    }
}
