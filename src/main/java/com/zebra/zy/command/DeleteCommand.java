/*
 * Removes a set of views from the drawing surface and from the shared id-to-view map, then puts
 * them back on undo under the same ids. Null entries in the list are skipped in both directions.
 */
package com.zebra.zy.command;

import android.content.Context;
import android.view.ViewGroup;

import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DrawView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentMap;

public class DeleteCommand implements Command {

    private ConcurrentMap<Integer, BaseView> mMap;
    private DrawView mDrawView;
    private ArrayList<BaseView> mDeletelist;

    public DeleteCommand(ConcurrentMap<Integer, BaseView> mMap,
                         ArrayList<BaseView> mDeletelist, DrawView mDrawView) {
        super();
        this.mMap = mMap;
        this.mDrawView = mDrawView;
        this.mDeletelist = mDeletelist;
    }

    @Override
    public void execute(Context ctx) {
        for (int i = 0; i < mDeletelist.size(); i++) {
            BaseView bv = mDeletelist.get(i);
            if (bv != null) {
                mDrawView.removeChild(bv);
                mMap.remove(bv.getId());
            }
        }
    }

    @Override
    public void undo() {
        for (int i = 0; i < mDeletelist.size(); i++) {
            BaseView bv = mDeletelist.get(i);
            if (bv != null) {
                mMap.put(bv.getId(), bv);
                // The view is detached from any current parent before addChild, since Android
                // allows a view only one parent.
                if (bv.getParent() != null) {
                    ((ViewGroup) bv.getParent()).removeView(bv);
                }
                mDrawView.addChild(bv);
            }
        }
    }
}
