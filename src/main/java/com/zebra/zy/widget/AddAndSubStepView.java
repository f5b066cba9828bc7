/*
 * A counter widget that steps an integer by a configurable amount within bounds set in XML and
 * shows it in a text view. The constructor inflates the layout, reads the maximum, minimum and
 * step from attributes, then starts at zero through setNum. A click on add or subtract clamps the
 * new value and passes it through setNum, which rewrites the text, enables each proxy only while
 * the value is strictly inside the bounds, and swaps the icons. The optional listener is then told
 * the direction and the displayed number. Proxy views forward their clicks to the real buttons.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zebra.zy.R;

/**
 * Description: 增减x自定义view
 */
public class AddAndSubStepView extends LinearLayout implements View.OnClickListener {
    /** 减 */
    public static final int TYPE_SUBTRACT = 0;
    /** 加 */
    public static final int TYPE_ADD = 1;
    /** 默认数量 */
    private static final int DEFAULT_NUM = 0;
    /** 最小数量 */
    private int mMinNum;
    /** 最大数量 */
    private int mMaxNum;
    /** 步进数量，例如步进为10，则用户点击一次加号的时候数量+10 */
    private int mStepNum;
    /** 当前数量 */
    private int mNum;
    /** 监听器 */
    private OnNumChangeListener mOnNumChangeListener;
    /** 当前视图 */
    private View mLayoutView;
    /** 上下文环境 */
    private Context mContext;
    /** 加法按钮 */
    private ImageView mBtnAdd;
    /** 加法按钮代理 */
    private View mBtnAddProxy;
    /** 减法按钮 */
    private ImageView mBtnSub;
    /** 减法按钮代理 */
    private View mBtnSubProxy;
    /** 数量文本框 */
    private TextView mTvCount;

    public void setOnNumChangeListener(OnNumChangeListener mOnNumChangeListener) {
        this.mOnNumChangeListener = mOnNumChangeListener;
    }

    public AddAndSubStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutView = LayoutInflater.from(context).inflate(R.layout.add_sub_view, this);
        mContext = context;
        mBtnAdd = (ImageView) mLayoutView.findViewById(R.id.add_bt);
        mBtnAddProxy = mLayoutView.findViewById(R.id.add_bt_proxy);
        mBtnSub = (ImageView) mLayoutView.findViewById(R.id.sub_bt);
        mBtnSubProxy = mLayoutView.findViewById(R.id.sub_bt_proxy);
        mTvCount = (TextView) mLayoutView.findViewById(R.id.et_num);

        // 属性索引：0 最大值，1 最小值，2 步进值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddAndSubView);
        // Defaults when an attribute is absent: min 0, max 1, step 1. The values are used as
        // given, with no check that min is below max or that step is positive.
        mMinNum = typedArray.getInteger(1, DEFAULT_NUM);
        mMaxNum = typedArray.getInteger(0, 1);
        mStepNum = typedArray.getInteger(2, 1);
        typedArray.recycle();

        // initData must run after the bounds are read, because setNum compares the starting zero
        // against them to enable the proxies and pick the icons.
        initData();
        setListener();
    }

    /**
     * 初始化数量
     */
    private void initData() {
        mNum = DEFAULT_NUM;
        setNum(mNum);
    }

    /**
     * 注册按钮的点击事件
     */
    private void setListener() {
        mBtnAdd.setOnClickListener(this);
        mBtnSub.setOnClickListener(this);
        mBtnAddProxy.setOnClickListener(this);
        mBtnSubProxy.setOnClickListener(this);
    }

    /**
     * 设置按钮宽高为相等
     */
    private void setViewSize(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getWidth();
                int height = view.getHeight();
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (width < height) {
                    linearParams.height = width;
                } else if (width > height) {
                    linearParams.width = height;
                }
                view.setLayoutParams(linearParams);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Empty count text resets mNum and the text to 0 without calling setNum. Proxy states and
        // icons are not refreshed, no listener fires, and the click itself is dropped.
        if (TextUtils.isEmpty(mTvCount.getText().toString())) {
            mNum = DEFAULT_NUM;
            mTvCount.setText(String.valueOf(mNum));
        } else {
            // The arithmetic below starts from mNum, not from the text, so text changed through
            // getTvCount is overwritten on the next click.
            switch (v.getId()) {
                case R.id.add_bt://增加x
                    // setNum, called just below, overwrites this icon, picking both icons from the
                    // new value.
                    setSubBtnImageResource(R.drawable.icon_dec);
                    // The upper limit is max(mNum, mMaxNum), so an add never lowers a value that
                    // setNum placed above the maximum. For example, mNum 8, step 5, max 10 gives
                    // min(13, 10) = 10, while mNum 12 with max 10 gives min(17, 12) = 12.
                    mNum = Math.min(mNum + mStepNum, Math.max(mNum, mMaxNum));
                    setNum(mNum);
                    //相关监听
                    if (mOnNumChangeListener != null) {
                        // getNum re-parses the text that setNum just wrote, so the listener gets
                        // the clamped value. It fires even when the value did not change, because
                        // at a bound only the proxy is disabled, not this button.
                        mOnNumChangeListener.onNumChange(this, TYPE_ADD, getNum());
                    }
                    break;
                case R.id.add_bt_proxy://增加x代理
                    // performClick re-enters onClick with the real button's id, so the proxy
                    // shares that button's clamping and listener call. A proxy that setNum
                    // disabled receives no click.
                    mBtnAdd.performClick();
                    break;
                case R.id.sub_bt://减少x
                    setAddBtnImageResource(R.drawable.icon_add);
                    // Mirror of the add case: mNum 2, step 5, min 0 gives max(-3, 0) = 0, and a
                    // value already below the minimum is kept rather than raised.
                    mNum = Math.max(mNum - mStepNum, Math.min(mNum, mMinNum));
                    setNum(mNum);
                    //相关监听
                    if (mOnNumChangeListener != null) {
                        mOnNumChangeListener.onNumChange(this, TYPE_SUBTRACT, getNum());
                    }
                    break;
                case R.id.sub_bt_proxy://减少x代理
                    mBtnSub.performClick();
                    break;
            }
        }
    }

    /**
     * 设置中间距离
     */
    public void setMiddleDistance(int distance) {
        // Pads only the left and right of the count text, by the same amount, and sets top and
        // bottom padding to zero.
        mTvCount.setPadding(distance, 0, distance, 0);
    }

    /**
     * 设置数量
     */
    public void setNum(int num) {
        // Nothing is clamped here. Any value is shown as given, and the bounds only decide the
        // proxies' enabled state and the icons.
        this.mNum = num;
        mTvCount.setText(String.valueOf(mNum));
        //开启或关闭按钮代理
        mBtnAddProxy.setEnabled(this.mNum < mMaxNum);
        mBtnSubProxy.setEnabled(this.mNum > mMinNum);
        //加减按钮设置状态
        setSubBtnImageResource(num <= mMinNum ? R.drawable.icon_dec2 : R.drawable.icon_dec);
        setAddBtnImageResource(num >= mMaxNum ? R.drawable.icon_add2 : R.drawable.icon_add);
    }

    public int getNum() {
        // Reads the displayed text, not mNum, and throws NumberFormatException if that text is
        // empty or not an integer.
        return Integer.parseInt(mTvCount.getText().toString().trim());
    }

    /**
     * 加法按键图片
     */
    public void setAddBtnImageResource(int addRes) {
        mBtnAdd.setBackgroundResource(addRes);
    }

    /**
     * 减法按键图片
     */
    public void setSubBtnImageResource(int subRes) {
        mBtnSub.setBackgroundResource(subRes);
    }

    /**
     * 设置加减按钮背景颜色
     */
    public void setButtonBgColor(int addBgColor, int subBgColor) {
        // setBackgroundColor replaces the icon background set by the image setters; the next
        // setNum or image setter call puts an icon back.
        mBtnAdd.setBackgroundColor(addBgColor);
        mBtnSub.setBackgroundColor(subBgColor);
    }

    /**
     * 设置当前控件可用状态，false不可用，true可用
     */
    public void setEnabledIv(boolean isEnabled) {
        mBtnAdd.setEnabled(isEnabled);
        mBtnSub.setEnabled(isEnabled);

        // Enables both proxies whatever the current value is, overriding setNum's bound check
        // until setNum runs again.
        mBtnAddProxy.setEnabled(isEnabled);
        mBtnSubProxy.setEnabled(isEnabled);

        // Here the icons follow only the flag, not whether the value sits at a bound.
        if (isEnabled) {
            setSubBtnImageResource(R.drawable.icon_dec);
            setAddBtnImageResource(R.drawable.icon_add);
        } else {
            setSubBtnImageResource(R.drawable.icon_dec2);
            setAddBtnImageResource(R.drawable.icon_add2);
        }
    }

    public TextView getTvCount() {
        return mTvCount;
    }

    public interface OnNumChangeListener {
        /**
         * flag is TYPE_ADD or TYPE_SUBTRACT; number is the value parsed from the count text after
         * the change.
         */
        void onNumChange(AddAndSubStepView view, int flag, int number);
    }
}
