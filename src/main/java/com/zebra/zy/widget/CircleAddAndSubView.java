/*
 * Provides an integer stepper with round plus and minus buttons around an editable number field.
 * The value changes three ways: onClick adds or subtracts 1 and calls setNum, setNum writes the
 * text directly, and the user types. All three pass through the TextWatcher, which re-reads mNum
 * from the text, refreshes the proxy and icon states against the range and caps the text at
 * mMaxNum. Range and sizes are read from layout attributes before initView applies the widths. The
 * watcher is attached last, so the initial setNum(0) in initData does not pass through it.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.DDLFormatUtil;
import com.zebra.zy.R;
import com.zebra.zy.utils.UnitUtils;

public class CircleAddAndSubView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View mLayoutView;

    private static final int DEFAULT_NUM = 0;
    private ImageView mBtnAdd;
    private ImageView mBtnSub;

    private EditText mEtCount;
    private int mMinNum, mMaxNum;
    private int mNum;


    public static final int TYPE_SUBTRACT = 0;

    public static final int TYPE_ADD = 1;


    private OnNumChangeListener mOnNumChangeListener;

    private View mBtnAddProxy;
    private View mBtnSubProxy;

    public void setOnNumChangeListener(OnNumChangeListener l) {
        mOnNumChangeListener = l;
    }

    /**
     * Holds a dp value until the constructor replaces it with a pixel size; the same holds for
     * defaultOperatorWidth.
     */
    private int defaultValueWidth = 49;
    private int defaultOperatorWidth = 30;

    public CircleAddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutView = LayoutInflater.from(context).inflate(R.layout.view_circle_add_sub, this);
        this.mContext = context;
        mBtnAdd = (ImageView) mLayoutView.findViewById(R.id.add_bt);
        mBtnAddProxy = mLayoutView.findViewById(R.id.add_bt_proxy);
        mBtnSub = (ImageView) mLayoutView.findViewById(R.id.sub_bt);
        mBtnSubProxy = mLayoutView.findViewById(R.id.sub_bt_proxy);
        mEtCount = (EditText) mLayoutView.findViewById(R.id.et_num);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CircleAddAndSubView);
        // Index 1 is the minimum and index 0 the maximum, both defaulting to 1, so without these
        // attributes the initial value 0 starts below the minimum, with the minus side disabled
        // and the plus side enabled.
        mMinNum = t.getInteger(1, 1);
        mMaxNum = t.getInteger(0, 1);
        // Index 4 sets the number field width and index 2 the width of each proxy, both in pixels,
        // with the dp defaults converted by UnitUtils.dp2px.
        defaultValueWidth = t.getDimensionPixelSize(4, UnitUtils.dp2px(defaultValueWidth));
        defaultOperatorWidth = t.getDimensionPixelSize(2, UnitUtils.dp2px(defaultOperatorWidth));
        t.recycle();
        initView();
        initData();
        setListener();
    }

    private void initView() {
        // These casts require the number field to sit in a LinearLayout and the proxies in
        // RelativeLayouts within view_circle_add_sub; any other parent type throws
        // ClassCastException.
        LayoutParams layoutParams = (LayoutParams) mEtCount.getLayoutParams();
        layoutParams.width = defaultValueWidth;
        mEtCount.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams subLayoutParams = (RelativeLayout.LayoutParams) mBtnSubProxy.getLayoutParams();
        subLayoutParams.width = defaultOperatorWidth;
        mBtnSubProxy.setLayoutParams(subLayoutParams);

        RelativeLayout.LayoutParams addLayoutParams = (RelativeLayout.LayoutParams) mBtnAddProxy.getLayoutParams();
        addLayoutParams.width = defaultOperatorWidth;
        mBtnAddProxy.setLayoutParams(addLayoutParams);
    }

    private void initData() {
        mNum = DEFAULT_NUM;
        setNum(mNum);
    }

    private void setListener() {
        mBtnAdd.setOnClickListener(this);//ImageView的点击事件
        mBtnSub.setOnClickListener(this);
        mBtnAddProxy.setOnClickListener(this);//代理的ImageView的点击事件
        mBtnSubProxy.setOnClickListener(this);
        mEtCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change, typed or set in code, recomputes mNum from the text. Strict
                // comparisons turn the plus proxy off at mMaxNum and the minus proxy off at
                // mMinNum.
                mNum = DDLFormatUtil.readInt(s.toString(), 0);
                mBtnAddProxy.setEnabled(mNum < mMaxNum);
                mBtnSubProxy.setEnabled(mNum > mMinNum);
                setSubBtnImageResource(mNum <= mMinNum ? R.mipmap.circle_icon_sub_unpress : R.mipmap.circle_icon_sub_normal);
                setAddBtnImageResource(mNum >= mMaxNum ? R.mipmap.circle_icon_add_unpress : R.mipmap.circle_icon_add_normal);
                mEtCount.setSelection(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the upper bound is enforced while typing. Values below mMinNum stay, and
                // onTextChanged refreshes the button states. The setText below re-enters this watcher once;
                // the new text equals mMaxNum, so it does not repeat.
                if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString().trim()) > mMaxNum) {
                    mEtCount.setText(String.valueOf(mMaxNum));
                    mEtCount.setSelection(mEtCount.getText().toString().trim().length());
                } else {
                    mEtCount.setSelection(s.length());
                }
            }
        });
    }

    /**
     * Only blocks typing; the buttons and proxies still change the value.
     */
    public void disableInput() {
        mEtCount.setEnabled(false);
        mEtCount.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        // Writes "0" and returns without stepping or calling the listener; the watcher then sets
        // mNum to 0 and refreshes the states.
        if (TextUtils.isEmpty(mEtCount.getText().toString())) {
            mNum = 0;
            mEtCount.setText(String.valueOf(mNum));
            return;
        }
        switch (v.getId()) {
            case R.id.sub_bt:
                setAddBtnImageResource(R.drawable.icon_add);
                // Nothing bounds this step here, and the watcher caps only the upper end, so the
                // value can fall below mMinNum.
                mNum = mNum - 1;
                setNum(mNum);
                if (null != mOnNumChangeListener) {
                    mOnNumChangeListener.onNumChange(this, TYPE_SUBTRACT, getNum());
                }
                break;
            case R.id.add_bt:
                setSubBtnImageResource(R.drawable.icon_dec);
                // Example with mMaxNum 5: a click at 5 calls setNum(6), the watcher rewrites the
                // text to "5" and sets mNum to 5, so the listener receives 5.
                mNum = mNum + 1;
                setNum(mNum);
                if (null != mOnNumChangeListener) {
                    mOnNumChangeListener.onNumChange(this, TYPE_ADD, getNum());
                }
                break;
            case R.id.sub_bt_proxy:
                mBtnSub.performClick();
                break;
            case R.id.add_bt_proxy:
                mBtnAdd.performClick();
                break;
        }
    }

    //设置中间距离
    //左右的间距
    public void setMiddleDistance(int p) {
        mEtCount.setPadding(p, 0, p, 0);
    }

    public void setNum(int num) {
        this.mNum = num;
        // Because the watcher is attached, this setText reruns onTextChanged and, above mMaxNum,
        // afterTextChanged, before the lines below set states from the requested num.
        mEtCount.setText(String.valueOf(mNum));
        mBtnAddProxy.setEnabled(num < mMaxNum);//达到最大值后，点击事件失效
        mBtnSubProxy.setEnabled(num > mMinNum);//数量大于最小值可以点击
        AppLog.d("num:" + num + ",minNum:" + mMinNum);
        setSubBtnImageResource(num <= mMinNum ? R.mipmap.circle_icon_sub_unpress : R.mipmap.circle_icon_sub_normal);
        setAddBtnImageResource(num >= mMaxNum ? R.mipmap.circle_icon_add_unpress : R.mipmap.circle_icon_add_normal);
    }

    public int getNum() {
        // Parses the trimmed field, so it throws NumberFormatException while the field is empty or
        // holds non-digit text.
        return Integer.parseInt(mEtCount.getText().toString().trim());
    }

    public void setAddBtnImageResource(int resourceId) {
        mBtnAdd.setBackgroundResource(resourceId);
    }

    public void setSubBtnImageResource(int resourceId) {
        mBtnSub.setBackgroundResource(resourceId);
    }

    public void setButtonBgColor(int addColor, int subColor) {
        mBtnAdd.setBackgroundColor(addColor);
        mBtnSub.setBackgroundColor(subColor);
    }

    /**
     * Overrides the range-based states until the next setNum or typed change. Unlike setNum, it also
     * toggles the image buttons themselves.
     */
    public void setEnabledIv(boolean isEnabled) {
        mBtnAdd.setEnabled(isEnabled);
        mBtnSub.setEnabled(isEnabled);
        mBtnAddProxy.setEnabled(isEnabled);
        mBtnSubProxy.setEnabled(isEnabled);
        if (isEnabled) {
            setSubBtnImageResource(R.mipmap.circle_icon_sub_normal);
            setAddBtnImageResource(R.mipmap.circle_icon_add_normal);
        } else {
            setSubBtnImageResource(R.mipmap.circle_icon_sub_unpress);
            setAddBtnImageResource(R.mipmap.circle_icon_add_unpress);
        }
    }

    /**
     * Returns the editable field itself; text set on it goes through the watcher like typed text.
     */
    public TextView getTvCount() {
        return mEtCount;
    }

    public interface OnNumChangeListener {
        /**
         * @param addAndSubView 加减按钮控制整体view
         * @param type          TYPE_SUBTRACT,TYPE_ADD操作类型
         * @param operateNum    当前操作后数量
         */
        void onNumChange(CircleAddAndSubView addAndSubView, int type, int operateNum);
    }
}
