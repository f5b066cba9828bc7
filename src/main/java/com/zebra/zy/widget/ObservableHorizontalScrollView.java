/*
 * Reports every scroll offset change of this horizontal scroll view to one optional listener. The
 * listener receives the view itself along with the new and old offsets.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 监听横向滚动的ScrollView
 */

public class ObservableHorizontalScrollView extends HorizontalScrollView {
    /**
     * Only one listener is kept. Setting another replaces it, and setting null stops the reports.
     */
    private HorizontalScrollListener scrollViewListener = null;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public void setHorizontalScrollListener(HorizontalScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        // The listener is called after the superclass has handled the change. With no listener
        // set, nothing extra happens.
        super.onScrollChanged(scrollX, scrollY, oldX, oldY);

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, scrollX, scrollY, oldX, oldY);
        }
    }

    /**
     * 自定义监听接口
     */
    public interface HorizontalScrollListener {
        /**
         * 回调方法，返回滑动后的位置和滑动前的位置
         *
         * @param scrollView 控制的scrollView
         * @param scrollX  scrollX
         * @param scrollY  scrollY
         * @param oldX    oldX
         * @param oldY    oldY
         */
        void onScrollChanged(ObservableHorizontalScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY);
    }
}
