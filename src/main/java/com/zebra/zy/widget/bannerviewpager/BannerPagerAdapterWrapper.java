/*
 * Wraps a PagerAdapter so a ViewPager can loop. When there are more than two real items, it adds a
 * page at each end that mirrors the item at the opposite end. It maps every wrapper position to a
 * real one before passing a call on, and it keeps one cached item per real position.
 */
package com.zebra.zy.widget.bannerviewpager;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter装饰类。为了实现无限轮播，通过装饰类来实现复用Item
 */
class BannerPagerAdapterWrapper extends PagerAdapter {


    PagerAdapter mRealAdapter;
    private SparseArrayCompat<Object> mItemCache;


    BannerPagerAdapterWrapper(PagerAdapter adapter) {
        this.mRealAdapter = adapter;
        mItemCache = new SparseArrayCompat<>();
        // Changes to the real adapter's data reach the pager, which observes only this wrapper.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getCount() {
        // Padding applies only above two items. For example, 5 real items give 7 pages, while 2
        // real items give 2 pages and no mirror pages.
        return getRealCount() > 2 ? getRealCount() + 2 : getRealCount();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 通过装饰实现View的复用
        int realPosition = getRealPosition(position);
        // A live item for this real position, such as the one shown on its mirror page, is
        // destroyed and replaced. This way two pages created here never share one item.
        Object item = mItemCache.get(realPosition);
        if (item != null) {
            mRealAdapter.destroyItem(container, realPosition, item);
            mItemCache.remove(realPosition);
        }
        item = mRealAdapter.instantiateItem(container, realPosition);
        mItemCache.put(realPosition, item);
        return item;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不释放第一个图片和最后一个图片
        if (isBoundaryOrFirstOrLastItem(position)) return;
        int realPosition = getRealPosition(position);
        mRealAdapter.destroyItem(container, realPosition, object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mRealAdapter.isViewFromObject(view, object);
    }


    private boolean isBoundaryOrFirstOrLastItem(int position) {
        return position <= 1 || position >= getCount() - 2;
    }


    PagerAdapter getRealAdapter() {
        return mRealAdapter;
    }


    int getRealCount() {
        return mRealAdapter.getCount();
    }


    int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == getCount()) return position;
        if (realCount == 0) return 0;
        // Shifts past the leading mirror page. With 5 real items, position 0 gives -1, which wraps
        // to 4, and position 6 gives 0.
        int realPos = (position - 1) % realCount;
        return realPos < 0 ? realPos + realCount : realPos;
    }


    int getWrapperPosition(int realPosition) {
        return getRealCount() != getCount() ? realPosition + 1 : realPosition;
    }


    boolean isBoundaryItem(int position) {
        return position == 0 || position == getCount() - 1;
    }
}
