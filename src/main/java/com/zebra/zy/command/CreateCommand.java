/*
 * Adds views to the drawing surface and registers them in the shared id-to-view map, then removes
 * them again on undo. One constructor takes a single view and a float position rounded to whole
 * pixels; the other takes a list of views placed at their own getLeft/getTop. execute takes the
 * list path whenever the list is non-empty.
 */
package com.zebra.zy.command;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DrawView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentMap;

public class CreateCommand implements Command {

    private BaseView mBv;
    private DrawView mDrawView;
    private int left;
    private int top;
    private ConcurrentMap<Integer, BaseView> mMap;
    private ArrayList<BaseView> mViewlist;
    private boolean multiple;

    public CreateCommand(BaseView mBv, DrawView mDrawView, ConcurrentMap<Integer, BaseView> views, float left, float top, boolean multiple) {
        super();
        // Adding 0.5 and then truncating rounds positive positions to the nearest pixel, so 12.6
        // becomes 13 and 12.4 becomes 12; negative values truncate toward zero, so -0.7 becomes 0.
        this.left = (int) (left + 0.5f);
        this.top = (int) (top + 0.5f);
        this.mBv = mBv;
        this.mDrawView = mDrawView;
        this.mMap = views;
        // An empty list makes execute take the single-view path.
        mViewlist = new ArrayList<>();
        this.multiple = multiple;
    }

    /**
     * List mode leaves mBv null and left/top at 0, and only the single-view path reads them.
     */
    public CreateCommand(ArrayList<BaseView> viewList, DrawView mDrawView,
                         ConcurrentMap<Integer, BaseView> views, boolean multiple) {
        super();
        this.mViewlist = viewList;
        this.mDrawView = mDrawView;
        this.mMap = views;
        this.multiple = multiple;
    }

    @Override
    public void execute(Context ctx) {
        if (mViewlist.size() != 0) {
            for (int i = 0; i < mViewlist.size(); i++) {
                BaseView bv = mViewlist.get(i);
                RelativeLayout.LayoutParams lp;
                if (bv.getLayoutParams() != null) {
                    lp = (RelativeLayout.LayoutParams) bv.getLayoutParams();
                } else {
                    // A view without params gets a new 50 by 50 RelativeLayout.LayoutParams.
                    lp = new RelativeLayout.LayoutParams(50, 50);
                }
                lp.setMargins(bv.getLeft(), bv.getTop(), -1000, -1000);
                bv.setLayoutParams(lp);
                bv.upData();
                bv.setClickable(true);
                // A fresh id is generated on every execute, including redo, and it must be set
                // before the map put because the map is keyed by id. Undo then removes each entry
                // by the id the view holds at that time.
                bv.setId(View.generateViewId());
                bv.setMultiple(multiple);
                mDrawView.addChild(bv);
                mMap.put(bv.getId(), bv);
            }
        } else {
            AppLog.d("viewlist:2:" + left + ",top:" + top);
            RelativeLayout.LayoutParams lp;
            if (mBv.getLayoutParams() != null) {
                lp = (RelativeLayout.LayoutParams) mBv.getLayoutParams();
            } else {
                lp = new RelativeLayout.LayoutParams(50, 50);
            }
            lp.setMargins(left, top, -1000, -1000);
            mBv.setLayoutParams(lp);
            mBv.setClickable(true);
            mBv.setMultiple(multiple);
            mBv.setId(View.generateViewId());
            mDrawView.addChild(mBv);
            mMap.put(mBv.getId(), mBv);
            mBv.upData();
        }
    }

    @Override
    public void undo() {
        // Undo detaches each view from the drawing surface and drops its map entry by its current
        // id.
        if (mViewlist.size() != 0) {
            for (int i = 0; i < mViewlist.size(); i++) {
                mDrawView.removeChild(mViewlist.get(i));
                mMap.remove(mViewlist.get(i).getId());
            }
        } else {
            mDrawView.removeChild(mBv);
            mMap.remove(mBv.getId());
        }
    }
}
