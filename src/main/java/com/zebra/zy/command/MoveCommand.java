/*
 * Moves a group of views and moves them back. Each view has one Rect used as a pair of positions:
 * left and top are the start, right and bottom the destination. Both are applied as left and top
 * margins.
 */
package com.zebra.zy.command;

import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.BaseView;

import java.util.ArrayList;

public class MoveCommand implements Command {
    private ArrayList<BaseView> mList = new ArrayList<>();
    private ArrayList<Rect> mRectlist = new ArrayList<>();

    /**
     * Both lists are copied, so later edits to the caller's lists leave the command unchanged. The
     * Rect at index i belongs to view i, so the Rect list must be at least as long as the view
     * list.
     */
    public MoveCommand(ArrayList<BaseView> mViewList, ArrayList<Rect> mRectlist) {
        for (int i = 0; i < mViewList.size(); i++) {
            mList.add(mViewList.get(i));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    mList.get(i).getLayoutParams();
            Utils.cleanParams(lp);
        }
        this.mRectlist.addAll(mRectlist);
    }

    @Override
    public void execute(Context context) {
        for (int i = 0; i < mList.size(); i++) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    mList.get(i).getLayoutParams();
            // Right and bottom margins are set to -1000 each time; only the left and top margins
            // carry the position.
            lp.setMargins(mRectlist.get(i).right, mRectlist.get(i).bottom, -1000, -1000);

            // The params are set again so the changed margins take effect on the view.
            mList.get(i).setLayoutParams(lp);
        }
    }

    @Override
    public void undo() {
        for (int i = 0; i < mList.size(); i++) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    mList.get(i).getLayoutParams();
            lp.setMargins(mRectlist.get(i).left, mRectlist.get(i).top, -1000, -1000);
            mList.get(i).setLayoutParams(lp);
        }
    }
}
