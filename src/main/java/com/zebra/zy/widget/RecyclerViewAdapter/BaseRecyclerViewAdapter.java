/*
 * Adapts a list of T to a RecyclerView by laying positions out as header views, then data items,
 * then footer views, with optional paged loading at the bottom. A data index (adapter position)
 * and a RecyclerView position (real position) differ by the header count. getItemViewType encodes
 * headers and footers as offsets from HEADER and FOOTER, so onCreateViewHolder can hand back the
 * stored View. When load-more is enabled before attachment, a footer holding loading, completed
 * and failed views is added. Layout and scroll listeners then drive mLoadingState, which callers
 * also update through add, replace, setLoadingWait and setLoadingFailed.
 */
package com.zebra.zy.widget.RecyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zebra.dlabellib.imageload.ImageLoader;
import com.zebra.zy.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>What:完整的适配器封装类</p>
 * <p>包括:</p>
 * <ul>
 * <li>1.多Type问题</li>
 * <li>2.Header与Footer</li>
 * <li>3.空页面与异常页面</li>
 * <li>4.RecyclerView的点击与长按事件以及的事件变更推送之后的Item局部刷新</li>
 * </ul>
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    //自定义viewType需在此值之前
    //普通Type
    public static final int DEFAULT = 10000;
    //Header
    public static final int HEADER = 20000;
    /**
     * Footer i gets viewType FOOTER + i. onCreateViewHolder must test FOOTER before HEADER because
     * every footer type is also at least HEADER.
     */
    public static final int FOOTER = 30000;
    //说明是个空布局
    public static final int EMPTY = 403;
    //说明是个异常页面
    public static final int ERROR = 402;
    /**
     * 特殊页面状态：加载中
     */
    public static final int LOADING = 400;

    /**
     * The Context and inflater are taken from the RecyclerView only when they are not already set.
     * onCreateViewHolder uses mInflater, so it is ready before any holder is created. The
     * load-more footer and both listeners are set up only if setLoadMoreEnabled(true) was called
     * before the adapter was attached.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        if (mLoadMoreEnabled) {
            // The three footer state views come from one inflated layout, which is added as a
            // single footer entry.
            View footerLoading = mInflater.inflate(R.layout.base_rcv_footer_loading, mRecyclerView, false);
            mLoadingFooterView = footerLoading.findViewById(R.id.ll_loading);
            mLoadCompletedFooterView = footerLoading.findViewById(R.id.tv_load_completed);
            mLoadFailedFooterView = footerLoading.findViewById(R.id.tv_load_failed);
            // Tapping the failed view retries. RELOADING shows the loading view again, and
            // loadMore is called directly, without checking or setting mIsLoading.
            mLoadFailedFooterView.setOnClickListener((view) -> {
                mLoadingState = STATE_RELOADING;
                renderFooterView();
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.loadMore();
                }
            });
            mLoadMoreFooter = footerLoading;
            addFooterView(footerLoading);
//自动底部加载监听
            mRecyclerView.addOnLayoutChangeListener(mLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Runs on every layout pass while more data is expected and the last load did
                    // not fail. A FINISHED state is first turned back to LOADING, so the check is
                    // redone on each layout. Example: 2 headers and 3 items give loadItemCount 5;
                    // if position 5, the first footer, is completely visible, the state becomes
                    // FINISHED and the completed view is shown.
                    if (mLoadingState != STATE_LOADING_FAILED && mHasMore) {
                        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                            int loadItemCount = getAdapterItemCount() + sizeOf(mHeaderViews);//当前真实存在的条数
                            if (mLoadingState == STATE_LOADING_FINISHED) {//防抖
                                mLoadingState = STATE_LOADING;
                            }
                            if (loadItemCount > 0 && lastVisibleItem >= loadItemCount && STATE_LOADING == mLoadingState) {
                                mLoadingState = STATE_LOADING_FINISHED;
                            }
                            renderFooterView();
                        }
                    }
                }
            });
//手动底部加载监听
            mRecyclerView.addOnScrollListener(mScrollListener = new OnRcvScrollListener() {
                @Override
                public void onBottom() {
                    //是否还有数据可以加载
                    if (!mIsLoading && mHasMore) {
                        // mIsLoading blocks further loadMore calls until add, replace or
                        // setLoadingFailed clears it.
                        mIsLoading = true;
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.loadMore();
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Image requests through ImageLoader are paused while the list moves and
                    // resumed once it is idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ImageLoader.resumeRequests(mContext);
                    } else {
                        ImageLoader.pauseRequests(mContext);
                    }
                }
            });
        }
    }

    /**
     * Removes the load-more footer and both listeners, so that a later attach, which adds them
     * again, does not stack duplicates. The fields are cleared so the null checks hold next time.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mLoadMoreFooter != null) {
            removeFooterView(mLoadMoreFooter);
            mLoadMoreFooter = null;
        }
        if (mLayoutChangeListener != null) {
            recyclerView.removeOnLayoutChangeListener(mLayoutChangeListener);
            mLayoutChangeListener = null;
        }
        if (mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
            mScrollListener = null;
        }
    }

    /**
     * The built-in LOADING, EMPTY and ERROR layouts are checked first, then footers and headers by
     * index offset. Any other type is an item type whose layout comes from getItemLayoutRes, so an
     * item type equal to 400, 402 or 403 would get a built-in layout instead.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView;
        BaseViewHolder baseViewHolder;
        if (LOADING == viewType) {
            layoutView = mInflater.inflate(R.layout.base_rcv_loading, parent, false);
            baseViewHolder = new BaseViewHolder(layoutView, viewType);
        } else if (EMPTY == viewType) {
            layoutView = mInflater.inflate(R.layout.base_rcv_empty, parent, false);
            baseViewHolder = new BaseViewHolder(layoutView, viewType);
        } else if (ERROR == viewType) {
            layoutView = mInflater.inflate(R.layout.base_rcv_failed, parent, false);
            baseViewHolder = new BaseViewHolder(layoutView, viewType);
        } else if (viewType >= FOOTER) {
            baseViewHolder = new BaseViewHolder(mFooterViews.get(viewType - FOOTER), viewType);
        } else if (viewType >= HEADER) {
            baseViewHolder = new BaseViewHolder(mHeaderViews.get(viewType - HEADER), viewType);
        } else {
            layoutView = mInflater.inflate(getItemLayoutRes(viewType), parent, false);
            baseViewHolder = new BaseViewHolder(layoutView, viewType);
            // Runs only for item holders, once per created holder rather than per bind.
            initViewHolder(baseViewHolder);
        }
        return baseViewHolder;
    }

    //viewType小于一个固定值才能参与位置判定否则是不需要进行数据绑定的
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Header and footer types lie above DEFAULT, so they are shown as they are and never reach
        // renderItemView. The data index is stored in the view's tag for the shared click
        // listeners. It stays correct only because add(int, T) and removeItem rebind the rows
        // whose positions shift.
        if (holder.getViewType() <= DEFAULT) {
            int adapterPosition = getAdapterPosition(position);
            holder.itemView.setTag(adapterPosition);
            //所有item共用同一个点击与长按监听
            holder.itemView.setOnClickListener(onClickListener);
            holder.itemView.setOnLongClickListener(onLongClickListener);
            renderItemView(holder, adapterPosition, getItemModel(adapterPosition));
        }
    }

    private int footerViewColor;


    /**
     * 渲染该item之内的所有View
     */
    @SuppressWarnings("unused")
    public abstract void renderItemView(@NonNull BaseViewHolder holder, int position, T itemModel);

    /**
     * Subclasses can override this to handle clicks themselves. The default forwards the position
     * and model to onItemClickListener when one is set.
     */
    protected void onItemClick(View view, BaseViewHolder viewHolder, int position, T itemModel) {
        if (onItemClickListener == null) return;
        onItemClickListener.onItemClick(view, position, itemModel);
    }

    /**
     * Returning true when no listener is set still consumes the long press, so no click follows
     * it.
     */
    protected boolean onLongItemClick(View view, BaseViewHolder viewHolder, int position, T itemModel) {
        if (onItemLongClickListener == null) return true;
        return onItemLongClickListener.onItemLongClick(view, position, itemModel);
    }

    /**
     * One listener instance is shared by every item view. The position comes from the tag set in
     * onBindViewHolder, and getItemModel yields null if that position is no longer in range.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            onItemClick(v, (BaseViewHolder) mRecyclerView.getChildViewHolder(v), position, getItemModel(position));
        }
    };

    private final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = (int) v.getTag();
            return onLongItemClick(v, (BaseViewHolder) mRecyclerView.getChildViewHolder(v), position, getItemModel(position));
        }
    };

    /**
     * Example: 2 headers, 5 items and 1 footer give 8 rows; a null header or footer list counts as
     * 0.
     */
    @Override
    public int getItemCount() {
        return getAdapterItemCount() + sizeOf(mHeaderViews) + sizeOf(mFooterViews);
    }

    /**
     * @return 此为实际存在数据项的数量
     */
    public int getAdapterItemCount() {
        return sizeOf(mData);
    }

    /**
     * <strong>这很重要:</strong>
     * <p>数据项的viewType不能超过{@link #DEFAULT}，否则抛出异常</p>
     */
    @ViewType
    @Override
    public int getItemViewType(int position) {
        // Continuing that example, positions 0 and 1 return 20000 and 20001. Position 7 is at or
        // past 2 + 5 and returns 7 + 30000 - 7 = 30000. Position 3 asks getAdapterItemViewType for
        // data index 1.
        if (sizeOf(mHeaderViews) > 0 && position <= mHeaderViews.size() - 1) {
            return position + HEADER;
        }
        if (position >= getAdapterItemCount() + sizeOf(mHeaderViews)) {
            return position + FOOTER - (getAdapterItemCount() + sizeOf(mHeaderViews));
        }
        @SuppressWarnings("UnnecessaryLocalVariable")
        int itemViewType = getAdapterItemViewType(position - sizeOf(mHeaderViews), mData.get(position - sizeOf(mHeaderViews)));
        // An item type above DEFAULT would be taken for a header or footer in onCreateViewHolder,
        // so it is rejected here.
        if (itemViewType > DEFAULT) {
            throw new IllegalArgumentException("param out of bounds");
        }
        return itemViewType;
    }

    /**
     * Returns null for indexes outside the data, such as a header offset converted to a negative
     * index.
     */
    public T getItemModel(int adapterPosition) {
        if (adapterPosition >= 0 && adapterPosition < getAdapterItemCount()) {
            return mData.get(adapterPosition);
        }
        return null;
    }

    /**
     * Returns the live list, so changing it directly needs a matching notify call.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Subtracts the header count, so header positions give negative results; getRealPosition is
     * the inverse.
     */
    public int getAdapterPosition(int realPosition) {
        return realPosition - sizeOf(mHeaderViews);
    }

    public int getRealPosition(int adapterPosition) {
        return adapterPosition + sizeOf(mHeaderViews);
    }

    /**
     * Header and footer views are only added to their lists, with no notify call, and
     * addFooterView and removeFooterView behave the same way. They appear on the next refresh.
     */
    public void addHeaderView(View view) {
        if (mHeaderViews == null) mHeaderViews = new ArrayList<>();
        mHeaderViews.add(view);
    }

    public void addFooterView(View view) {
        if (mFooterViews == null) mFooterViews = new ArrayList<>();
        mFooterViews.add(view);
    }

    public void removeFooterView(View view) {
        if (sizeOf(mFooterViews) <= 0) return;
        mFooterViews.remove(view);
    }

    public boolean containsFooterView(View view) {
        return sizeOf(mFooterViews) > 0 && mFooterViews.contains(view);
    }

    /**
     * Keeps the given list itself, so later add calls append to it. Paging state is reset so that
     * loading can resume for the new data.
     */
    public void replace(final List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mHasMore = true;
        mIsLoading = false;
        mLoadingState = STATE_LOADING;
        notifyDataSetChanged();
    }

    /**
     * position is a data index, so the change is notified at the position shifted past the
     * headers.
     */
    public void replace(int position, T data) {
        mData.set(position, data);
        notifyItemChanged(getRealPosition(position));
    }

    /**
     * 可以尝试是否真的还有数剧
     */
    public void add(final List<? extends T> data) {
        // Non-empty data is appended and everything refreshes. A null or empty page marks the end:
        // it shows the completed view and stops further loadMore calls and layout checks until
        // replace resets mHasMore.
        mIsLoading = false;
        if (sizeOf(data) > 0) {
            mData.addAll(data);
            mLoadingState = STATE_LOADING;
            notifyDataSetChanged();
        } else {
            mLoadingState = STATE_LOADING_FINISHED;
            renderFooterView();
            mHasMore = false;
        }
    }

    public void add(int adapterPosition, T data) {
        mData.add(adapterPosition, data);
        notifyItemInserted(getRealPosition(adapterPosition));
        // Items after the insert point shift down, so they are rebound to refresh their position
        // tags. Example: with 3 items and no headers, inserting at 1 gives 4 items and moveCount 4
        // - 1 - 1 = 2, which are the rows at 2 and 3.
        int moveCount = getAdapterItemCount() - adapterPosition - 1;
        if (moveCount > 0) {
            notifyItemRangeChanged(getRealPosition(adapterPosition) + 1, moveCount);
        }
    }

    public T removeItem(int adapterPosition) {
        // The real position and footer count are read before the removal.
        int rvPosition = getRealPosition(adapterPosition);
        int footSize = sizeOf(mFooterViews);
        T removeItem = mData.remove(adapterPosition);
        notifyItemRemoved(rvPosition);
        int itemCount = this.getItemCount();
        @SuppressWarnings("UnnecessaryLocalVariable")
        int moveCount = itemCount - rvPosition - footSize;
        // Example: no headers, 5 items and 1 footer; removing index 1 leaves itemCount 5 and
        // moveCount 5 - 1 - 1 = 3. This rebinds rows 1 to 3, which are the items that moved up.
        if (moveCount > 0) {
            notifyItemRangeChanged(rvPosition, moveCount);
        }
        return removeItem;
    }

    private void setError(CharSequence errorMsg) {
        this.mErrorMsg = errorMsg;
        this.mIsError = true;
        if (sizeOf(mData) > 0) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    // 是否需要底部“正在加载”  默认不需要
    private boolean mLoadMoreEnabled = false;

    /**
     * This flag is read only in onAttachedToRecyclerView, so it must be set before the adapter is
     * attached.
     */
    public void setLoadMoreEnabled(boolean isEnabled) {
        mLoadMoreEnabled = isEnabled;
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    /**
     * 滑动到最低端加载的监听回调
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * 防抖（避免出现超过一次的无效加载）
     */
    private boolean mIsLoading;
    /**
     * 是否还有更多
     */
    private boolean mHasMore = true;
    /**
     * 是否异常
     */
    private boolean mIsError;
    private LayoutInflater mInflater;
    /**
     * 真实数据，不包含footer和header
     */
    private List<T> mData;
    @SuppressWarnings("unused")
    private CharSequence mErrorMsg;
    protected Context mContext;
    private List<View> mHeaderViews;
    private List<View> mFooterViews;

    /**
     * 用来请求更多时
     */
    private View mLoadingFooterView;
    private View mLoadCompletedFooterView;
    private View mLoadFailedFooterView;

    /**
     * Starts as STATE_LOADING and decides which footer view renderFooterView shows.
     */
    private int mLoadingState = STATE_LOADING;
    /**
     * <p>正在等待(开始请求数据的时候置loading状态)</p>
     * 见{@link #setLoadingWait()}
     */
    public static final int STATE_LOADING = 1;
    /**
     * <p>加载完毕(获取结束时根据返回数据判断)</p>
     * 见{@link #add(List)}
     */
    public static final int STATE_LOADING_FINISHED = 2;
    /**
     * 重拉数据失败
     */
    public static final int STATE_LOADING_FAILED = 3;
    /**
     * 重新拉取
     *
     * @see #renderFooterView()
     */
    public static final int STATE_RELOADING = 4;

    /**
     * view的type
     */
    @IntDef({DEFAULT, SUCCESS, ERROR, EMPTY, LOADING, RELOAD, HEADER, FOOTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {

    }

    /**
     * 用来重新加载数据
     */
    public static final int RELOAD = 404;
    /**
     * 加载完成
     */
    public static final int SUCCESS = 401;

    /**
     * 判断数据容量
     */
    private int sizeOf(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * @param position 传入数据对应的Position
     * @param model    对应Mode
     * @return 该数据项的viewType，不能超过{@link #DEFAULT}
     */
    public int getAdapterItemViewType(int position, T model) {
        // The default gives every item the same type. Overrides must stay at or below DEFAULT.
        return DEFAULT;
    }

    /**
     * @return 该viewType对应的布局资源
     */
    @LayoutRes
    public abstract int getItemLayoutRes(int viewType);

    /**
     * 单次创建viewHolder时的资源初始化
     */
    @SuppressWarnings("unused")
    public void initViewHolder(BaseViewHolder viewHolder) {
    }

    /**
     * Clears mIsLoading so a later scroll can retry, and shows the failed view. The FAILED state
     * also pauses the layout listener until the state changes.
     */
    public void setLoadingFailed() {
        mIsLoading = false;
        mLoadingState = STATE_LOADING_FAILED;
        renderFooterView();
    }

    /**
     * Call this when a request starts, so onBottom does not trigger another request; it shows the
     * loading view.
     */
    public void setLoadingWait() {
        mIsLoading = true;
        mLoadingState = STATE_LOADING;
        renderFooterView();
    }

    //在这里也有可能为了实时的点击重新加载，而进行加载footer的渲染
    public void renderFooterView() {
        // The color is captured now, but each visibility update runs 2000 ms later and reads
        // mLoadingState at that time. LOADING and RELOADING show the loading view, FAILED shows
        // the failed view, and FINISHED shows the completed view. Before the load-more footer
        // exists, all three views are null and nothing is posted.
        final int footerColor = getFooterViewColor();
        if (mLoadingFooterView != null) {
            mLoadingFooterView.postDelayed(() -> {
                mLoadingFooterView.setVisibility((STATE_LOADING == mLoadingState || STATE_RELOADING == mLoadingState) ? View.VISIBLE : View.GONE);
                mLoadingFooterView.setBackgroundColor(footerColor);
            }, 2000);
        }
        if (mLoadFailedFooterView != null) {
            mLoadFailedFooterView.postDelayed(() -> {
                mLoadFailedFooterView.setVisibility(STATE_LOADING_FAILED == mLoadingState ? View.VISIBLE : View.GONE);
                mLoadFailedFooterView.setBackgroundColor(footerColor);
            }, 2000);
        }
        if (mLoadCompletedFooterView != null) {
            mLoadCompletedFooterView.postDelayed(() -> {
                mLoadCompletedFooterView.setVisibility(STATE_LOADING_FINISHED == mLoadingState ? View.VISIBLE : View.GONE);
                mLoadCompletedFooterView.setBackgroundColor(footerColor);
            }, 2000);
        }
    }

    private OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemLongClickListener<T> onItemLongClickListener;

    /**
     * 底部加载状态视图的背景色
     */
    public int getFooterViewColor() {
        return footerViewColor;
    }

    public void setFooterViewColor(@ColorInt int footerViewColor) {
        this.footerViewColor = footerViewColor;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @SuppressWarnings("unused")
    public interface OnItemClickListener<T> {
        /**
         * 回调事件,当某个item被点击
         *
         * @param view          点击的view
         * @param adapterPosition     item位置
         * @param adapterItemModel 此item的内容
         */
        void onItemClick(View view, int adapterPosition, T adapterItemModel);
    }

    @SuppressWarnings("UnusedReturnValue")
    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, int adapterPosition, T adapterItemModel);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * A null list becomes an empty one, so mData is non-null from here on, and replace keeps that.
     */
    @SuppressWarnings("unused")
    public BaseRecyclerViewAdapter(List<T> datas) {
        mData = datas == null ? new ArrayList<>() : datas;
    }

    @SuppressWarnings("unused")
    public BaseRecyclerViewAdapter() {
        this(null);
    }

    /**
     * Set in onAttachedToRecyclerView; the click listeners use it to find the holder of a clicked
     * view.
     */
    protected RecyclerView mRecyclerView;
    /**
     * Kept so onDetachedFromRecyclerView can remove the same footer view it added.
     */
    private View mLoadMoreFooter;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    private RecyclerView.OnScrollListener mScrollListener;
}
