/*
 * Shows a drawer that is pinned to the bottom of this layout and can rest at one of three steps:
 * hidden, half or expanded. The drawer's height is a 55 dp gripper plus a fraction of the space
 * left over, and that fraction is held in drawerBodyPercent. Step changes run through
 * switchScreen, which animates drawerBodyPercent toward the step's target. Each animation frame
 * triggers a layout pass, and onMeasure then resizes the drawer. Dragging a touch band near the
 * drawer top changes the percent directly. On release, the drawer snaps to the nearest third, or
 * steps by one if the gesture was a tap, and the listener is told the final step.
 */
package com.zebra.zy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.zebra.zy.R;
import com.zebra.zy.utils.DensityUtil;

public class MultiStepDrawerLayout extends ViewGroup {
    // 下面抽屉高：抽屉总高的百分比
    private static final float DRAWER_BODY_PERCENT_MAX = 0.9f;
    private static final float DRAWER_BODY_PERCENT_MID = 0.47f;
    private static final float DRAWER_BODY_PERCENT_MIN = 0;

    // 档位：划出、显示部分、划入
    private static final int SLIDING_HIDE = 0;
    private static final int SLIDING_HALF = 1;
    private static final int SLIDING_EXPAND = 2;

    private FrameLayout drawer;

    /**
     * The part of the drawer that stays visible at percent 0. When hidden, the drawer is exactly
     * this tall.
     */
    private int drawerGriperHeight = 0;
    /**
     * Used only to push the touch band down, by twice this value, from the drawer's top edge.
     */
    private int topPadding = 0;

    /**
     * Raw screen point of the press. On release it decides whether the gesture was a tap or a
     * drag.
     */
    float downX, downY;
    /**
     * Last raw position seen. Each move event only uses the change in y since the previous event.
     */
    int lastX, lastY;

    // 抽屉高/总高 的比例
    private float drawerBodyPercent = 0;

    private Rect touchRect;
    /**
     * Step 0 to 2. It is set before switchScreen animates, and it is the value the listener
     * receives.
     */
    private int currentScreen;
    private OnExpandChangedListener listener;
    /**
     * Starts false, so no touch is handled until setTouchEnable(true) is called.
     */
    private boolean touchEnable = false;
    /**
     * One shared animator. While it runs, touches are ignored and most step methods return early.
     */
    ValueAnimator va;

    public MultiStepDrawerLayout(Context context) {
        this(context, null);
    }

    public MultiStepDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStepDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Each frame writes drawerBodyPercent and requests layout, so onMeasure resizes the drawer
        // over 200 ms.
        va = new ValueAnimator();
        va.setDuration(200);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener(animation -> {
            drawerBodyPercent = (float) animation.getAnimatedValue();
            requestLayout();
            // A fraction of 1 marks the last frame, so the listener is called once per step
            // animation.
            if (animation.getAnimatedFraction() == 1 && listener != null) {
                listener.onDragLayoutHeightChanged(currentScreen);
            }
        });
        touchRect = new Rect();
        currentScreen = SLIDING_HIDE;
        FrameLayout.LayoutParams lpOut = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = DensityUtil.dp2px(getContext(), 10);
        lpOut.setMargins(padding, 0, padding, 0);
        drawer = new FrameLayout(context);
        drawer.setClipChildren(false);
        drawer.setId(R.id.custom_id_drawer);
        addView(drawer, lpOut);
        topPadding = DensityUtil.dp2px(context, 10);
        drawerGriperHeight = DensityUtil.dp2px(context, 55);
    }

    /**
     * 设置抽屉内容
     *
     * @param drawerView 视图对象
     */
    public void setupDrawerView(View drawerView) {
        // Replaces the previous content, so the drawer holds one content view at a time.
        drawer.removeAllViews();
        drawer.addView(drawerView);
        requestLayout();
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void openDrawer() {
        if (va.isRunning()) return;
        // Moves up one step and clamps at expanded. For example, half becomes expanded, and
        // expanded stays expanded.
        currentScreen = Math.min(SLIDING_EXPAND, ++currentScreen);
        switchScreen();
    }

    public void closeDrawer() {
        if (va.isRunning()) return;
        // Moves down one step and clamps at hidden.
        currentScreen = Math.max(SLIDING_HIDE, --currentScreen);
        switchScreen();
    }

    public void openHalfDrawer() {
        if (va.isRunning()) return;
        currentScreen = SLIDING_HALF;
        switchScreen();
    }

    public void showDrawer() {
        // Unlike the guarded step methods, this runs even during an animation. The new animation
        // starts from the percent reached so far.
        currentScreen = SLIDING_EXPAND;
        switchScreen();
    }

    public void hideDrawer() {
        currentScreen = SLIDING_HIDE;
        switchScreen();
    }

    public void changeDrawer(int position) {
        if (va.isRunning()) return;
        // The position is not checked. A value outside 0 to 2 matches no branch in switchScreen,
        // so the percent does not move, and the listener still receives that value.
        currentScreen = position;
        switchScreen();
    }

    /**
     * 设置抽屉监听事件
     */
    public void setExpandChangedListener(OnExpandChangedListener listener) {
        this.listener = listener;
    }

    public boolean isShowingDrawer() {
        return currentScreen == SLIDING_EXPAND;
    }

    public boolean isShowingHalfDrawer() {
        return currentScreen == SLIDING_HALF;
    }

    public boolean isClosedDrawer() {
        return currentScreen == SLIDING_HIDE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For a 1000 px layout with a 55 px gripper at percent 0.47, the height is 55 + 945 × 0.47
        // = 499 px.
        int dxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                (int) (drawerGriperHeight + (height - drawerGriperHeight) * drawerBodyPercent),
                MeasureSpec.EXACTLY);
        int dxWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY);
        drawer.measure(dxWidthMeasureSpec, dxHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The drawer's bottom sits on the layout's bottom, so a larger percent grows the drawer
        // upward.
        drawer.layout(0, (b - t) - drawer.getMeasuredHeight(), r - l, b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During an animation, the gesture is left to the children.
        if (va.isRunning()) {
            return false;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down takes over the gesture, so the following moves and the
                // release go to onTouchEvent.
                return recordXY(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean recordXY(MotionEvent ev) {
        if (!touchEnable) {
            return false;
        }
        if (drawer!= null) {
            touchRect.setEmpty();
            drawer.getHitRect(touchRect);
            // The band starts 2 × topPadding below the drawer top and is as tall as the gripper.
            // For example, with a top of 500, padding 30 and gripper 165, the band covers 560 to
            // 725.
            touchRect.top = touchRect.top + topPadding * 2;
            touchRect.bottom = touchRect.top + drawerGriperHeight;
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // The hit rect is in this layout's coordinates, so local coordinates are tested. Raw
        // coordinates are stored because moves measure raw deltas.
        if (touchRect.contains((int) ev.getX(), (int) ev.getY())) {
            lastX = x;
            lastY = y;
            downX = ev.getRawX();
            downY = ev.getRawY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (va.isRunning()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return recordXY(event);
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // A positive dy means the finger moved down, which shrinks the drawer.
                int dy = y - lastY;

                float measuredHeight = getMeasuredHeight();
                // Example: a measured height of 1000 at 0.47 gives a body of 470. A dy of −30
                // gives 500 / 1000 = 0.5.
                float bodyHeight = measuredHeight * drawerBodyPercent;
                if (dy > 0) {
                    // Keeps at least 1 px before dividing, then clamps at the minimum percent.
                    drawerBodyPercent = Math.max(bodyHeight - dy, 1) / measuredHeight;
                    drawerBodyPercent = Math.max(DRAWER_BODY_PERCENT_MIN, drawerBodyPercent);
                } else {
                    // Growth is capped at the full height, then at 0.9.
                    drawerBodyPercent = Math.min(bodyHeight - dy, measuredHeight) / measuredHeight;
                    drawerBodyPercent = Math.min(DRAWER_BODY_PERCENT_MAX, drawerBodyPercent);
                }
                requestLayout();
                lastX = x;
                lastY = y;
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float deltaX = Math.abs(downX - event.getRawX()), deltaY = Math.abs(downY - event.getRawY());
                // Movement under 20 px on both axes counts as a tap. A hidden drawer opens one
                // step to half, and any other step closes by one.
                if (deltaX < 20 && deltaY < 20) {
                    if (currentScreen == SLIDING_HIDE) {
                        openDrawer();
                    } else {
                        closeDrawer();
                    }
                    return super.onTouchEvent(event);
                }
                // Snaps by thirds. For example, 1000 px with a 55 px gripper gives 945 and addStep
                // 315. Percent 0.5 gives 472.5, which is above 315 but not above 630, so the
                // result is step 1.
                float drawerStatus = (getMeasuredHeight() - drawerGriperHeight) * drawerBodyPercent;
                int addStep = (getMeasuredHeight() - drawerGriperHeight) / 3;
                if (drawerStatus > (addStep * 2)) {
                    currentScreen = 2;
                } else if (drawerStatus > (addStep * 1)) {
                    currentScreen = 1;
                } else {
                    currentScreen = 0;
                }
                switchScreen();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void switchScreen() {
        // Starts from wherever the percent is: at rest, mid-drag or mid-animation.
        float oldDrawerBodyPercent = drawerBodyPercent;
        if (currentScreen == SLIDING_HIDE) {
            drawerBodyPercent = DRAWER_BODY_PERCENT_MIN;
        } else if (currentScreen == SLIDING_HALF) {
            drawerBodyPercent = DRAWER_BODY_PERCENT_MID;
        } else if (currentScreen == SLIDING_EXPAND) {
            drawerBodyPercent = DRAWER_BODY_PERCENT_MAX;
        }
        // Restarts the shared animator from the old percent to the step's target.
        va.setFloatValues(oldDrawerBodyPercent, drawerBodyPercent);
        va.start();
    }

    public int getDrawerTop() {
        // The top in this layout's coordinates. It changes as the drawer resizes.
        return drawer.getTop();
    }

    /**
     * Called on the last frame of each step animation with the step the drawer settled on.
     */
    public interface OnExpandChangedListener {
        /**
         * 高度变换监听事件
         * @param screen 档位 {@link #SLIDING_HIDE} {@link #SLIDING_EXPAND} {@link #SLIDING_HALF}
         */
        void onDragLayoutHeightChanged(final int screen);
    }
}
