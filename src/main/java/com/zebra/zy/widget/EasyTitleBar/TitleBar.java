/*
 * Builds the whole bar in code inside a RelativeLayout: the constructor makes the back, left,
 * right and title children, places each with RelativeLayout rules, and only then fills them from
 * the XML attributes. The left container is anchored to the back container's generated id, the
 * right one hugs the end, and the title is centred over the full width. Image items from XML get
 * no click listener here; callers reach them through the index getters, while addLeftImg wires its
 * own Runnable.
 */
package com.zebra.zy.widget.EasyTitleBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zebra.zy.R;

/**
 * Title bar built in code: a back arrow at the start, then the left items, the title centred and
 * the right items at the end, all in white for a coloured background. Layout attributes:
 * tb_title, tb_showBack (default true), tb_leftImage and tb_rightImage (one image item each).
 * The screens attach their own click listeners.
 */
public class TitleBar extends RelativeLayout {

    /**
     * Side of the back area and of every image item, and the bar's minimum height: 48 dp, e.g. 144
     * px at density 3.0.
     */
    private final int mItemSize;
    private final LinearLayout mBackLayout;
    private final LinearLayout mLeftLayout;
    private final LinearLayout mRightLayout;
    private final TextView mTitleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemSize = dp(48);
        setMinimumHeight(mItemSize);

        mBackLayout = new LinearLayout(context);
        // The id is needed because the END_OF rule for the left items refers to it.
        mBackLayout.setId(View.generateViewId());
        mBackLayout.setGravity(Gravity.CENTER);
        ImageView arrow = new ImageView(context);
        arrow.setImageDrawable(backArrow());
        mBackLayout.addView(arrow);
        LayoutParams backParams = new LayoutParams(mItemSize, mItemSize);
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBackLayout, backParams);

        mLeftLayout = new LinearLayout(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mItemSize);
        leftParams.addRule(END_OF, mBackLayout.getId());
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftLayout, leftParams);

        mRightLayout = new LinearLayout(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mItemSize);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightLayout, rightParams);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centring is over the whole bar, not over the gap between the items, so the margins bound
        // the title's width: at 48 dp items it loses 96 dp on each side.
        titleParams.addRule(CENTER_IN_PARENT);
        // Keeps a long title clear of two items on either side.
        titleParams.leftMargin = titleParams.rightMargin = 2 * mItemSize;
        addView(mTitleView, titleParams);

        // Attributes are read only after all children exist, since they fill those children; the
        // TypedArray is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(a.getString(R.styleable.TitleBar_tb_title));
        mBackLayout.setVisibility(a.getBoolean(R.styleable.TitleBar_tb_showBack, true) ? VISIBLE : GONE);
        // A resource id of 0 means the attribute is absent, and no item is added.
        int leftImage = a.getResourceId(R.styleable.TitleBar_tb_leftImage, 0);
        if (leftImage != 0) {
            // An item from XML gets no listener; at that point it is child 0 of its container.
            mLeftLayout.addView(imageItem(leftImage));
        }
        int rightImage = a.getResourceId(R.styleable.TitleBar_tb_rightImage, 0);
        if (rightImage != 0) {
            mRightLayout.addView(imageItem(rightImage));
        }
        a.recycle();
    }

    public View getBackLayout() {
        return mBackLayout;
    }

    /**
     * Returns the item at index among the left items, or null when index is outside them.
     */
    public View getLeftLayout(int index) {
        return mLeftLayout.getChildAt(index);
    }

    public View getRightLayout(int index) {
        return mRightLayout.getChildAt(index);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Puts an image item at position index of the left items; a tap runs onClick.
     */
    public void addLeftImg(int res, int index, Runnable onClick) {
        ImageView item = imageItem(res);
        // onClick is called without a null check, so it must be non-null by the time the item is
        // tapped.
        item.setOnClickListener(v -> onClick.run());
        // index counts items already present, so 0 places the new item before an XML item; -1
        // appends.
        mLeftLayout.addView(item, index);
    }

    private ImageView imageItem(int res) {
        ImageView item = new ImageView(getContext());
        // Fixed 48 dp square params, so items match in size in both containers.
        item.setLayoutParams(new LinearLayout.LayoutParams(mItemSize, mItemSize));
        item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 12 dp padding each side leaves a 24 dp icon area; CENTER_INSIDE shrinks larger images
        // into it but does not enlarge smaller ones.
        int padding = dp(12);
        item.setPadding(padding, padding, padding, padding);
        item.setImageResource(res);
        return item;
    }

    /**
     * A white "<" chevron, 24 dp square.
     */
    private ShapeDrawable backArrow() {
        Path path = new Path();
        // Points are in a 24-unit square that PathShape scales to the drawable bounds, so the
        // stroke width of 2 scales with it.
        path.moveTo(15, 5);
        path.lineTo(8, 12);
        path.lineTo(15, 19);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        Paint paint = arrow.getPaint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        // The intrinsic size gives the wrap-content arrow view 24 dp, centred in the 48 dp back
        // area by its gravity.
        arrow.setIntrinsicWidth(dp(24));
        arrow.setIntrinsicHeight(dp(24));
        return arrow;
    }

    /**
     * The cast truncates: 48 dp at density 2.625 is 126 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
