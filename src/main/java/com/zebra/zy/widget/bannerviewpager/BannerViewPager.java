/*
 * ViewPager that loops and advances on a timer. setAdapter wraps the adapter in
 * BannerPagerAdapterWrapper, and every public position (setCurrentItem, getCurrentItem, listener
 * callbacks) is a real position translated to or from a wrapper page. An internal listener
 * silently jumps from a mirror page to the matching real page and forwards callbacks in real
 * positions to listeners added here. An IntervalHandler posts a delayed message that moves one
 * page on and re-arms itself; touches and attach or detach pause or resume it. setAdapter must
 * precede position calls, and setScrollDuration must precede setAdapter.
 */
package com.zebra.zy.widget.bannerviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A ViewPager that can rotate automatically
 */
public class BannerViewPager extends ViewPager {
    /**
     * Tag for Logcat
     */
    private static final String TAG = "BannerViewPager";
    /**
     * 默认轮播间隔
     */
    private static final long DEFAULT_INTERVAL_MILLS = 3 * 1000L;
    /**
     * 轮播消息
     */
    private static final int MSG_INTERVAL = 1;
    /**
     * Null until setAdapter is called. setCurrentItem and the internal listener dereference it
     * without a check.
     */
    private BannerPagerAdapterWrapper mAdapterWrapper;
    /**
     * 注册的OnPageChangeListeners集合
     */
    private List<OnPageChangeListener> mOnPageChangeListeners;
    /**
     * A {@link Handler} that can make {@link BannerViewPager} rotate automatically.
     */
    private IntervalHandler mIntervalHandler;
    /**
     * Whether to exit automatic rotation
     */
    private boolean mIsStopAutoRotate;
    /**
     * Offset from the previous onPageScrolled call. Starting at -1 means a boundary jump needs two
     * consecutive zero offsets, that is, a pager that has settled on the page.
     */
    private float mPositionOffset = -1;
    /**
     * The previous selected position
     */
    private int mPreviousSelectedPosition = -1;
    /**
     * The time interval for automatic rotation, which is 3 seconds by default.
     */
    private long mIntervalMills = DEFAULT_INTERVAL_MILLS;
    /**
     * Whether automatic rotation is allowed.
     */
    private boolean mIsAutoRotateEnabled;


    public BannerViewPager(Context context) {
        this(context, null);
    }


    /**
     * The internal listener is registered through super.addOnPageChangeListener, so it lives in
     * ViewPager's own list. The overridden add, remove and clear methods only touch
     * mOnPageChangeListeners and cannot detach it.
     */
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // enable auto rotate by default
        mIsAutoRotateEnabled = true;
        // Add OnPageChangeListener to self.
        super.addOnPageChangeListener(new OnPageChangeListener() {
            // Jumps only when the pager sits still on a mirror page, so a swipe in progress
            // through that page is not interrupted.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 真实位置
                int realPosition = mAdapterWrapper.getRealPosition(position);
                // 停在边界页上时
                if (mPositionOffset == 0 && positionOffset == 0 && mAdapterWrapper.isBoundaryItem(position)) {
                    // 取到真实页面位置后，悄悄切换页面到真实位置
                    setCurrentItem(realPosition, false);
                }
                mPositionOffset = positionOffset;
                int size = getCollectionSize(mOnPageChangeListeners);
                // 依次调用真实的监听方法
                for (int i = 0; i < size; i++) {
                    OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                    if (listener != null) {
                        // Scrolling from the last real item toward the mirror page is reported
                        // with offset 0. With 5 real items, an offset of 0.7 past real 4 is
                        // reported as page 0, and 0.3 as page 4.
                        if (realPosition != mAdapterWrapper.getRealCount() - 1) {
                            listener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                        } else {
                            if (positionOffset > 0.5f) {
                                listener.onPageScrolled(0, 0f, 0);
                            } else {
                                listener.onPageScrolled(realPosition, 0f, 0);
                            }
                        }
                    }
                }
            }


            // The silent jump from a mirror page reselects the same real position. With 5 items,
            // wrapper page 6 and then page 1 both map to 0, and this check stops listeners from
            // being told twice.
            @Override
            public void onPageSelected(int position) {
                // SetCurrentItem方法调用时也会回调这里，这里的position是Wrapper页面位置，页面位置需要转换为真实页面位置
                int realPosition = mAdapterWrapper.getRealPosition(position);
                if (realPosition != mPreviousSelectedPosition) {
                    int size = getCollectionSize(mOnPageChangeListeners);
                    for (int i = 0; i < size; i++) {
                        OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                        if (listener != null) {
                            listener.onPageSelected(realPosition);
                        }
                    }
                    mPreviousSelectedPosition = realPosition;
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                // Read from super because this class's getCurrentItem already returns a real
                // position, which isBoundaryItem cannot use.
                int currentItem = BannerViewPager.super.getCurrentItem();
                // Second route to the jump, for when scrolling comes to rest on a mirror page.
                if (state == ViewPager.SCROLL_STATE_IDLE && mAdapterWrapper.isBoundaryItem(currentItem)) {
                    // 取到真实页面位置后，悄悄切换页面到真实位置
                    setCurrentItem(mAdapterWrapper.getRealPosition(currentItem), false);
                }
                // 依次调用真实的监听方法
                int size = getCollectionSize(mOnPageChangeListeners);
                for (int i = 0; i < size; i++) {
                    OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                    if (listener != null) {
                        listener.onPageScrollStateChanged(state);
                    }
                }
            }
        });
    }


    public void setAdapter(PagerAdapter adapter) {
        mAdapterWrapper = new BannerPagerAdapterWrapper(adapter);
        super.setAdapter(mAdapterWrapper);
        // Starts at real item 0, which is wrapper page 1 when the adapter is padded.
        setCurrentItem(0, false);
    }


    public PagerAdapter getAdapter() {
        // Returns the caller's adapter, not the wrapper handed to ViewPager.
        return mAdapterWrapper != null ? mAdapterWrapper.getRealAdapter() : null;
    }


    /**
     * Takes a real position; with 5 items, real 0 becomes wrapper page 1.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // 将页面转换为Wrapper页面位置
        super.setCurrentItem(mAdapterWrapper.getWrapperPosition(item), smoothScroll);
    }


    @Override
    public void setCurrentItem(int item) {
        // 将页面转换为Wrapper页面位置
        super.setCurrentItem(mAdapterWrapper.getWrapperPosition(item));
    }


    /**
     * 通过Wrapper位置转换为真实页面位置
     *
     * @return return position
     */
    public int getCurrentItem() {
        return mAdapterWrapper == null ? 0 : mAdapterWrapper.getRealPosition(super.getCurrentItem());
    }


    /**
     * Compares a real index with the wrapper count. With 5 items, after real 4 it returns 5, which
     * setCurrentItem turns into mirror page 6 before the jump to page 1. Only an unpadded adapter
     * of 2 items wraps to 0 here.
     */
    private int getNextItem() {
        int next = getCurrentItem() + 1;
        return next == mAdapterWrapper.getCount() ? 0 : next;
    }


    private void toNextItem() {
        setCurrentItem(getNextItem());
    }


    /**
     * 添加OnPageChangeListener
     *
     * @param listener {@link OnPageChangeListener}
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Created lazily. Listeners stored here receive real positions from the internal listener.
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<>();
        }
        mOnPageChangeListeners.add(listener);
    }


    /**
     * Adds rather than replaces, so earlier listeners keep receiving callbacks.
     */
    @Deprecated
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.addOnPageChangeListener(listener);
    }


    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
    }


    @Override
    public void clearOnPageChangeListeners() {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.clear();
        }
    }


    public void setOffscreenPageLimit(int limit) {
        if (mAdapterWrapper == null) {
            throw new IllegalStateException("You must call setAdapter() before.");
        }
        // Check offscreen page limit.
        if (limit * 2 + 1 > mAdapterWrapper.getRealCount()) {
            throw new IllegalArgumentException("The limit is too big.");
        }
        super.setOffscreenPageLimit(limit);
    }


    /**
     * Modify the scroll time. Note that this method needs to be called before {@link #setAdapter(PagerAdapter)}.
     */
    public void setScrollDuration(int duration) {
        // The order is enforced by throwing once an adapter is set. A non-positive duration leaves
        // ViewPager's scroller untouched.
        if (mAdapterWrapper != null) {
            throw new IllegalStateException("You must call this method before call setAdapter().");
        }
        if (duration <= 0) {
            return;
        }
        try {
            // Replaces ViewPager's private mScroller by reflection. If the field is missing or
            // inaccessible, the stack trace is printed and the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller =
                    new FixedSpeedScroller(getContext(), new AccelerateDecelerateInterpolator(), duration);
            field.set(this, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch pauses rotation, and lifting the finger or a cancelled gesture restarts the full interval.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoRotate();
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoRotate();
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if rotation ran before and was not stopped, since detaching leaves
        // mIsStopAutoRotate unchanged.
        if (mIntervalHandler != null && !mIsStopAutoRotate) {
            startAutoRotate();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        if (mIntervalHandler != null) {
            // Drops pending ticks so no page change runs while the view is detached.
            mIntervalHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }


    private boolean isStopAutoRotate() {
        return mIsStopAutoRotate;
    }


    /**
     * Set the time interval between rotation each time, the default is 3 seconds.
     */
    public void setIntervalMills(long intervalMills) {
        this.mIntervalMills = intervalMills;
    }


    /**
     * A negative interval, a missing adapter, one or no real items, or disabled rotation make this
     * a no-op. Otherwise any pending tick is removed first so only one is queued, the stop flag is
     * cleared, and the next tick fires after mIntervalMills.
     */
    public void startAutoRotate() {
        if (mIntervalMills < 0) {
            return;
        }
        if (mAdapterWrapper == null || mAdapterWrapper.getRealCount() <= 1 || !mIsAutoRotateEnabled) {
            return;
        }
        if (mIntervalHandler == null) {
            mIntervalHandler = new IntervalHandler(this);
        }
        mIntervalHandler.removeCallbacksAndMessages(null);
        mIsStopAutoRotate = false;
        mIntervalHandler.sendEmptyMessageDelayed(MSG_INTERVAL, mIntervalMills);
    }


    public void stopAutoRotate() {
        // Does nothing before the handler exists, so the flag stays false until rotation has been
        // started once.
        if (!mIsStopAutoRotate && mIntervalHandler != null) {
            mIsStopAutoRotate = true;
            mIntervalHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Set whether to enable automatic rotation.
     */
    public void setAutoRotateEnable(boolean enable) {
        // Always stops rotation. Enabling it again does not restart it; startAutoRotate must be
        // called.
        this.mIsAutoRotateEnabled = enable;
        stopAutoRotate();
    }


    private <E> int getCollectionSize(Collection<E> collection) {
        return collection == null ? 0 : collection.size();
    }


    /**
     * A {@link Handler} that can make {@link BannerViewPager} rotate automatically.
     */
    private static class IntervalHandler extends Handler {


        /**
         * Weak so that queued messages do not keep a discarded pager alive. A tick for a collected
         * pager is ignored.
         */
        private WeakReference<BannerViewPager> weakReference;


        public IntervalHandler(BannerViewPager pager) {
            weakReference = new WeakReference<>(pager);
        }


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INTERVAL) {
                BannerViewPager adsViewPager = weakReference.get();
                if (adsViewPager != null) {
                    // Advances first, then queues the next tick unless rotation was stopped in the
                    // meantime.
                    adsViewPager.toNextItem();
                    if (!adsViewPager.isStopAutoRotate()) {
                        adsViewPager.startAutoRotate();
                    }
                }
            }
        }
    }


    /**
     * Scroller that ignores any requested duration and uses the one given at construction, so
     * every scroll started through startScroll takes the same time.
     */
    class FixedSpeedScroller extends Scroller {


        int duration;


        public FixedSpeedScroller(Context context, int duration) {
            super(context);
            this.duration = duration;
        }


        public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }


        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel, int duration) {
            super(context, interpolator, flywheel);
            this.duration = duration;
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
