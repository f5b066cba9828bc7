/*
 * Provides a decimal stepper whose minus and plus image buttons, or the larger proxy views around
 * them, change a float value by a step and show it in a TextView. The step is 0.1 unless
 * setNumDegrees changes it. Proxy clicks are turned into clicks on the image buttons, so every
 * change runs through onClick. onClick lowers the value no further than mMinNum, raises it with no
 * upper limit, stores it through setNum and then tells the listener. setNum disables the minus
 * proxy and icon at or below mMinNum, while setIsopen gates both directions and sets the plus
 * proxy and icon.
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

public class AddAndSubView2 extends LinearLayout implements View.OnClickListener {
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
    private float mDegrees = 0.1f;//默认的步进值

    public static final int TYPE_SUBTRACT = 0;

    public static final int TYPE_ADD = 1;


    private OnNumChangeListener mOnNumChangeListener;

    private View mBtnAddProxy;
    private View mBtnSubProxy;

    public void setOnNumChangeListener(OnNumChangeListener l) {
        mOnNumChangeListener = l;
    }

    public AddAndSubView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mLayoutView = LayoutInflater.from(context).inflate(R.layout.add_sub_view, this);
        initView();
        initData();
        setListener();
        // The minimum is read after initData, so the minus state set there was computed against a
        // minimum of 0 and stays that way until the next setNum call.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AddAndSubView2);
        mMinNum = t.getFloat(0, 0.0f);
        t.recycle();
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

    //设置自定义步进值
    public void setNumDegrees(float degrees) {
        mDegrees = degrees;
    }

    @Override
    public void onClick(View v) {
        // Empty text resets the value to 0 and returns before the switch, so that click neither
        // steps nor calls the listener.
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
                    // Example with the default step and mMinNum 0.2: a value of 0.25 becomes
                    // max(0.15, 0.2) = 0.2, and setNum then disables the minus proxy and shows
                    // icon_dec2.
                    mNum = Math.max(mNum - mDegrees, mMinNum);//自定义了最小步进值
                    setNum(mNum);
                    if (null != mOnNumChangeListener) {
                        // The listener gets getNum(), the value read back from the displayed text,
                        // rather than mNum itself.
                        mOnNumChangeListener.onNumChange(this, TYPE_SUBTRACT, getNum());
                    }
                }
                break;
            case R.id.add_bt:
                if (isopen) {
                    mBtnSubProxy.setEnabled(true);
                    setSubBtnImageResource(R.drawable.icon_dec);
                    // Nothing clamps this sum, so repeated clicks keep raising the value by the
                    // step.
                    mNum = mNum + mDegrees;//自定义了最小步进值
                    setNum(mNum);
                    if (null != mOnNumChangeListener) {
                        mOnNumChangeListener.onNumChange(this, TYPE_ADD, getNum());
                    }
                }
                break;
            case R.id.sub_bt_proxy:
                // performClick re-enters onClick with the image button's id, so the isopen check
                // and clamping of that branch also apply to proxy clicks.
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

    public void setMinNum(float minNum) {
        mMinNum = minNum;
    }

    /**
     * Only the minus state is derived here; the plus proxy and icon are left to onClick and
     * setIsopen.
     */
    public void setNum(float num) {
        this.mNum = num;
        mTvCount.setText("" + MathHelper.fround(mNum, 1));
        if (num <= mMinNum) {
            mBtnSubProxy.setEnabled(false);
            setSubBtnImageResource(R.drawable.icon_dec2);
        } else {
            mBtnSubProxy.setEnabled(true);
            setSubBtnImageResource(R.drawable.icon_dec);
        }
    }

    public float getNum() {
        // Parses the trimmed displayed text, so it throws NumberFormatException if that text is
        // not a float, for example after it was emptied through getCountView.
        return Float.parseFloat(mTvCount.getText().toString().trim());
    }

    public TextView getCountView() {
        return mTvCount;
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
     * Passing false blocks both steps in onClick but greys out only the plus side; passing true
     * re-enables the plus proxy whatever the current value.
     */
    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
        mBtnAddProxy.setEnabled(isopen);
        if (isopen) {
            setAddBtnImageResource(R.drawable.icon_add);
        } else {
            setAddBtnImageResource(R.drawable.icon_add2);
        }
    }

    public interface OnNumChangeListener {
        /**
         * @param addAndSubView 加减按钮控制整体view
         * @param type          TYPE_SUBTRACT,TYPE_ADD操作类型
         * @param operateNum    当前操作后数量
         */
        void onNumChange(AddAndSubView2 addAndSubView, int type, float operateNum);
    }
}
