/*
 * Provides a bounded decimal stepper that shows its value with an "mm" suffix, limited to a range
 * read from layout attributes. Clicks on either proxy view are forwarded to the matching image
 * button. onClick then steps mNum by mDegrees, clamps it to mMinNum or mMaxNum, passes it to
 * setNum and notifies the listener. setNum derives both proxies' enabled state and both icons from
 * the range, so a setIsopen override lasts only until the next setNum. Because the text carries a
 * unit suffix, getNum returns the field rather than parsing the text.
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
import com.zebra.zy.utils.MathHelper;

//默认了0,1.0
public class AddAndSubView3 extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View mLayoutView;

    private static final int DEFAULT_NUM = 0;
    private ImageView mBtnAdd;
    private ImageView mBtnSub;

    private TextView mTvCount;
    private float mMinNum;
    private float mMaxNum;
    private float mNum;
    private boolean isopen = true;
    /**
     * Holds 0 until the constructor reads the step attribute, whose default is 0.1; setNumDegrees
     * can replace it afterwards.
     */
    private float mDegrees;
    public static final int TYPE_SUBTRACT = 0;

    public static final int TYPE_ADD = 1;

    private OnNumChangeListener mOnNumChangeListener;

    private View mBtnAddProxy;
    private View mBtnSubProxy;

    public void setOnNumChangeListener(OnNumChangeListener l) {
        mOnNumChangeListener = l;
    }

    public AddAndSubView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mLayoutView = LayoutInflater.from(context).inflate(R.layout.add_sub_view, this);
        initView();
        initData();
        setListener();
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AddAndSubView3);
        // Indices 2, 1 and 0 give min (default 0.0), max (default 1.0) and step (default 0.1).
        // initData ran before this, while min and max were still 0, so setNum is called again
        // once the range is read to set both proxies and icons from it.
        mMinNum = t.getFloat(2, 0.0f);
        mMaxNum = t.getFloat(1, 1.0f);
        mDegrees = t.getFloat(0, 0.1f);
        t.recycle();
        setNum(mNum);
    }

    private void initView() {
        mBtnAdd = (ImageView) mLayoutView.findViewById(R.id.add_bt);
        mBtnAddProxy = mLayoutView.findViewById(R.id.add_bt_proxy);
        mBtnSub = (ImageView) mLayoutView.findViewById(R.id.sub_bt);
        mBtnSubProxy = mLayoutView.findViewById(R.id.sub_bt_proxy);
        mTvCount = (TextView) mLayoutView.findViewById(R.id.et_num);
    }

    private void initData() {
        mNum = DEFAULT_NUM;
        setNum(mNum);
    }

    //设置自定义步进值
    public void setNumDegrees(float degrees) {
        mDegrees = degrees;
    }

    private void setListener() {
        mBtnAdd.setOnClickListener(this);//ImageView的点击事件
        mBtnSub.setOnClickListener(this);
        mBtnAddProxy.setOnClickListener(this);//代理的ImageView的点击事件
        mBtnSubProxy.setOnClickListener(this);
    }

    private void setViewSize(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                //view的大小在这里是0，activity中的空，所以读取view的大小在这里只能写在Postle里
                int w = view.getWidth();
                int h = view.getHeight();

                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                if (w < h) {
                    layoutParams.height = w;
                } else if (w > h) {
                    layoutParams.width = h;
                }
                view.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // After any setNum the text ends with "mm", so this reset happens only if the text was
        // cleared from outside, for example through getTvCount. It writes "0.0" without the suffix
        // and does not call the listener.
        if (TextUtils.isEmpty(mTvCount.getText().toString())) {
            mNum = 0;
            mTvCount.setText(String.valueOf(mNum));
            return;
        }
        switch (v.getId()) {
            case R.id.sub_bt:
                if (isopen) {
                    mBtnAddProxy.setEnabled(true);
                    setAddBtnImageResource(R.drawable.icon_add);
                    // Example with min 0 and step 0.1: a value of 0.05 becomes max(-0.05, 0) = 0,
                    // after which setNum disables the minus proxy and shows icon_dec2.
                    mNum = Math.max(mNum - mDegrees, mMinNum);//控制最小步进值
                    setNum(mNum);
                    if (null != mOnNumChangeListener) {
                        mOnNumChangeListener.onNumChange(this, TYPE_SUBTRACT, getNum());
                    }
                }
                break;
            case R.id.add_bt:
                if (isopen) {
                    mBtnSubProxy.setEnabled(true);
                    setSubBtnImageResource(R.drawable.icon_dec);
                    // Example with max 1.0 and step 0.1: 0.95 becomes min(1.05, 1.0) = 1.0, so
                    // setNum disables the plus proxy and shows icon_add2.
                    mNum = Math.min(mNum + mDegrees, mMaxNum);
                    setNum(mNum);
                    if (null != mOnNumChangeListener) {
                        mOnNumChangeListener.onNumChange(this, TYPE_ADD, getNum());
                    }
                }
                break;
            case R.id.sub_bt_proxy:
                // performClick runs the image button's branch above, so proxy clicks share its
                // isopen check and clamping.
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
        mTvCount.setPadding(p, 0, p, 0);
    }

    public void setNum(float num) {
        this.mNum = num;
        mTvCount.setText(MathHelper.fround(mNum, 1) + "mm");
        // Both comparisons include equality, so a value exactly at mMinNum or mMaxNum disables
        // that side's proxy and picks the greyed icon.
        mBtnAddProxy.setEnabled(!(num >= mMaxNum));
        mBtnSubProxy.setEnabled(!(num <= mMinNum));
        setSubBtnImageResource(num <= mMinNum ? R.drawable.icon_dec2 : R.drawable.icon_dec);
        setAddBtnImageResource(num >= mMaxNum ? R.drawable.icon_add2 : R.drawable.icon_add);
    }

    public float getNum() {
        // Returns the stored float as the steps produced it; the text is only written from this
        // field and never parsed back, since it carries the unit suffix.
        return mNum;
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

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
        // Only the plus side is touched. When false, the plus proxy is disabled and onClick
        // ignores both steps. A later setNum recomputes the plus state from the range regardless
        // of this flag.
        mBtnAddProxy.setEnabled(isopen);
        if (isopen) {
            setAddBtnImageResource(R.drawable.icon_add);
        } else {
            setAddBtnImageResource(R.drawable.icon_add2);
        }
    }

    public TextView getTvCount() {
        return mTvCount;
    }

    public interface OnNumChangeListener {
        /**
         * @param addAndSubView1 加减按钮控制整体view
         * @param type           TYPE_SUBTRACT,TYPE_ADD操作类型
         * @param operateNum     当前操作后数量
         */
        void onNumChange(AddAndSubView3 addAndSubView1, int type, float operateNum);
    }
}
