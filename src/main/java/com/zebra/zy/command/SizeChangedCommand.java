package com.zebra.zy.command;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zebra.zy.widget.editview.BaseView;

public class SizeChangedCommand implements Command {
    /**
     * The LayoutParams captured at construction are reused and mutated by both execute and undo.
     */
    private final RelativeLayout.LayoutParams mLp;
    private int w, h, ow, oh;
    private int mRectSize;
    private BaseView mBv;

    public SizeChangedCommand(BaseView textView, int w, int h, int ow, int oh, int rectSize) {
        mLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        this.w = w;
        this.h = h;
        this.ow = ow;
        this.oh = oh;
        this.mBv = textView;
        this.mRectSize = rectSize;

    }

    @Override
    public void execute(Context context) {
        // mRectSize is added once to both sides. For example, w=100, h=20, rectSize=10 gives
        // 110x30.
        mLp.width = w + mRectSize;
        mLp.height = h + mRectSize;
        mBv.setHeights(h);
        mBv.setWidths(w);
        mBv.setLayoutParams(mLp);
    }

    @Override
    public void undo() {
        mLp.width = ow + mRectSize;
        mLp.height = oh + mRectSize;
        mBv.setHeights(oh);
        mBv.setWidths(ow);
        mBv.setLayoutParams(mLp);
    }
}
