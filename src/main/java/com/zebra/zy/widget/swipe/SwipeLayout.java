/*
 * onInterceptTouchEvent records the down point and the content's starting translation, then claims
 * the gesture once it turns horizontal. onTouchEvent then moves only the content's translationX,
 * clamped between minus the menu width and 0, and on release animates it fully open or shut. The
 * menu never moves.
 */
package com.zebra.zy.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row that slides left to uncover a menu. The first child is the menu, laid at the right
 * edge under the content; the last child is the content. Released past half the menu's width
 * the row stays open, otherwise it closes. With setCanSwipe(false) the row is closed and does
 * not slide.
 */
public class SwipeLayout extends FrameLayout {

    private final int mTouchSlop;
    private boolean mCanSwipe = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    /**
     * Taken at the down event, so a drag on an already open row continues from open: menu 120,
     * start -120, finger 50 right gives -70.
     */
    private float mStartTranslation;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
        // With one child there is no menu, so nothing is reset; otherwise the row snaps shut
        // without animation.
        if (!canSwipe && getChildCount() > 1) {
            content().setTranslationX(0);
        }
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(0);
            int menuRight = getWidth() - getPaddingRight();
            // Moves the menu flush with the right padding edge, keeping its vertical placement.
            menu.layout(menuRight - menu.getMeasuredWidth(), menu.getTop(), menuRight, menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mCanSwipe || getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mStartTranslation = content().getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                // Only a move past the touch slop that is more sideways than vertical claims the
                // row, so vertical scrolls still reach the parent.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Once true, the children lose the gesture and the rest of it goes to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanSwipe || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taking the down keeps the gesture coming here when no child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float translation = mStartTranslation + event.getX() - mDownX;
                // Menu 120 and start 0: a 200 px move left gives -120, a 30 px move right gives 0.
                content().setTranslationX(Math.max(-menuWidth(), Math.min(0, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Menu 120: released at -70 opens, at -50 closes.
                boolean open = content().getTranslationX() < -menuWidth() / 2f;
                content().animate().translationX(open ? -menuWidth() : 0).start();
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
