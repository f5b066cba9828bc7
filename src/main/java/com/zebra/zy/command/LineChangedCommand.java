/*
 * Changes one property of a LineView and reverts it. mChangeType picks the setter: 0 type, 1
 * width, 2 line size, 3 degree. execute applies mParams and undo applies mOldParams, and each then
 * calls upData.
 */
package com.zebra.zy.command;

import android.content.Context;

import com.zebra.zy.widget.editview.LineView;

public class LineChangedCommand implements Command {
    private int mChangeType;
    private LineView mLv;
    /**
     * Stored as floats; for type and degree they are truncated by the int cast, so 2.7 becomes 2.
     */
    private float mParams, mOldParams;

    public LineChangedCommand(LineView lineView, int changetype, float params, float oldParams) {
        mLv = lineView;
        mChangeType = changetype;
        mParams = params;
        mOldParams = oldParams;
    }


    @Override
    public void execute(Context context) {
        // A change type outside 0 to 3 sets nothing but still refreshes the line.
        switch (mChangeType) {
            case 0:
                mLv.setType((int) mParams);
                break;
            case 1:
                mLv.setWidths(mParams);
                break;
            case 2:
                mLv.setLinesize(mParams);
                break;
            case 3:
                mLv.setDegree((int) mParams);
                break;
        }
        mLv.upData();
    }

    @Override
    public void undo() {
        switch (mChangeType) {
            case 0:
                mLv.setType((int) mOldParams);
                break;
            case 1:
                mLv.setWidths(mOldParams);
                break;
            case 2:
                mLv.setLinesize(mOldParams);
                break;
            case 3:
                mLv.setDegree((int) mOldParams);
                break;
        }
        mLv.upData();
    }
}
