/*
 * Resizes a BaseView and reverts it, setting the view's own width and height and the size in its
 * RelativeLayout params.
 */
package com.zebra.zy.command;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zebra.zy.widget.editview.BaseView;

public class SizeChangedCommand implements Command {
    private final RelativeLayout.LayoutParams mLp;
    private int w, h, oldWidth, oldHeight;
    private int mRectSize;
    private BaseView mBv;

    public SizeChangedCommand(BaseView view, int w, int h, int oldWidth, int oldHeight, int rectSize) {
        // The same params object is kept and edited in place; the cast throws if the view's params
        // are not RelativeLayout params.
        mLp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        this.w = w;
        this.h = h;
        this.oldWidth = oldWidth;
        this.oldHeight = oldHeight;
        this.mBv = view;
        this.mRectSize = rectSize;

    }

    @Override
    public void execute(Context context) {
        // Both dimensions get one mRectSize of padding: w=100, h=40 and rectSize=10 give params of
        // 110 by 50.
        mLp.width = w + mRectSize;
        mLp.height = h + mRectSize;
        mBv.setHeights(h);
        mBv.setWidths(w);
        mBv.setLayoutParams(mLp);
    }

    @Override
    public void undo() {
        mLp.width = oldWidth + mRectSize;
        mLp.height = oldHeight + mRectSize;
        mBv.setHeights(oldHeight);
        mBv.setWidths(oldWidth);
        mBv.setLayoutParams(mLp);
    }
}
