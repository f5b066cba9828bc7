/*
 * Applies one fixed edit step to every view in a list: magnify, shrink, rotate, or a one-step
 * move. It undoes the step by calling the opposite step on each view.
 */
package com.zebra.zy.command;

import android.content.Context;

import com.zebra.zy.widget.editview.BaseView;

import java.util.ArrayList;

public class OperationCommand implements Command {
    /**
     * This is the caller's list itself, not a copy, so views added or removed later change what
     * undo touches.
     */
    private ArrayList<BaseView> mViewList;
    private int type;

    public OperationCommand(ArrayList<BaseView> list, int type) {
        this.type = type;
        mViewList = list;
    }

    @Override
    public void execute(Context context) {
        for (int i = 0; i < mViewList.size(); i++) {
            BaseView tv = mViewList.get(i);
            // Any code outside 0 to 6 changes nothing but still calls upData on each view.
            switch (type) {
                case 0:
                    tv.magnify();//放大
                    break;
                case 1:
                    tv.shrink();//缩小
                    break;
                case 2:
                    tv.rotate();//旋转
                    break;
                case 3:
                    tv.moveleft();//左移
                    break;
                case 4:
                    tv.moveright();//右移
                    break;
                case 5:
                    tv.movetop();//向上
                    break;
                case 6:
                    tv.movebottom();//向下
                    break;
            }
            tv.upData();
        }
    }

    @Override
    public void undo() {
        for (int i = 0; i < mViewList.size(); i++) {
            BaseView tv = mViewList.get(i);
            // Each case calls the inverse of execute's step: type 3 moved left, so undo moves
            // right. Rotation is undone with rotate2.
            switch (type) {
                case 0:
                    tv.shrink();
                    break;
                case 1:
                    tv.magnify();
                    break;

                case 2:
                    tv.rotate2();//旋转
                    break;
                case 3:
                    tv.moveright();
                    break;
                case 4:
                    tv.moveleft();
                    break;
                case 5:
                    tv.movebottom();
                    break;
                case 6:
                    tv.movetop();
                    break;
            }
            tv.upData();
        }
    }
}
