/*
 * Calls onBottom once a downward scroll comes to rest near the end of a list laid out by a
 * LinearLayoutManager, triggering about five items early.
 */
package com.zebra.zy.widget.RecyclerViewAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {
    private boolean mIsScrollUp;
    private int mLastVisibleItemPosition;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A positive dy means the content moved up, that is, the user scrolled toward the end.
        mIsScrollUp = dy > 0;
        if (layoutManager instanceof LinearLayoutManager) {
            // Holds the first visible position; adding the child count estimates the end of the
            // visible range.
            mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Example: 10 children, first visible position 20 and 35 items give 10 + 5 + 20 = 35 >=
        // 35, so onBottom runs once the scroll is idle. Clearing mIsScrollUp limits this to one
        // call per downward scroll.
        if (mIsScrollUp) {
//not actually equal to visibleItemCount - 1,but plus 5 to make loading more earlier
            if (visibleItemCount+ 5 + mLastVisibleItemPosition >= totalItemCount) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScrollUp = false;
                    onBottom();
                }
            }
        }
    }

    public abstract void onBottom();
}
