/*
 * Turns three inflated TextViews into a single-choice row where a click leaves one button
 * selected. Every click and every setSelect call goes through changeSelected, which walks viewList
 * and selects one view by id. setOnlyViewCanSelect stores a view id that, once set, overrides
 * which view changeSelected picks. Clicks report the selected button and its index to an optional
 * listener, while setSelect changes the selection without notifying it.
 */
package com.zebra.zy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zebra.zy.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SingleCheckMultipleButton extends LinearLayout {

    /**
     * Indices used by setSelect, setOnlyViewCanSelect, getView and the listener callback; 0, 1 and
     * 2 match the literal checks in those methods.
     */
    public static final int CHILD_LEFT = 0;
    public static final int CHILD_MIDDLE = 1;
    public static final int CHILD_RIGHT = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface childIndex {

    }

    private final TextView mTvLeft;
    private final TextView mTvMiddle;
    private final TextView mTvRight;

    public SingleCheckMultipleButton(Context context) {
        this(context, null);
    }

    public SingleCheckMultipleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleCheckMultipleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices 0, 1 and 2 hold the left, middle and right labels. They are copied out
        // before recycle, and an empty or missing label leaves the layout's own text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleCheckMultipleButton);
        String textLeft = typedArray.getString(0);
        String textMiddle = typedArray.getString(1);
        String textRight = typedArray.getString(2);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.item_single_check_multiple_button, this);
        mTvLeft = findViewById(R.id.left_button);
        mTvMiddle = findViewById(R.id.middle_button);
        mTvRight = findViewById(R.id.right_button);
        // viewList is a field initializer, which runs once super returns, so it already exists
        // here; this add order (left, middle, right) is the order changeSelected walks.
        viewList.add(mTvLeft);
        viewList.add(mTvMiddle);
        viewList.add(mTvRight);
        if (!TextUtils.isEmpty(textLeft)) {
            mTvLeft.setText(textLeft);
        }
        if (!TextUtils.isEmpty(textMiddle)) {
            mTvMiddle.setText(textMiddle);
        }
        if (!TextUtils.isEmpty(textRight)) {
            mTvRight.setText(textRight);
        }
        // Each button notifies the listener only if it ends up selected, which is not the case
        // while another button is locked.
        mTvLeft.setOnClickListener(v -> {
            changeSelected(v);
            // Clicking the button that is already selected keeps it selected, so the listener
            // fires again with the same index.
            if (mTvLeft.isSelected()) {
                if (mListener != null) {
                    mListener.onSingleCheck(mTvLeft, CHILD_LEFT);
                }
            }
        });
        mTvMiddle.setOnClickListener(v -> {
            changeSelected(v);
            if (mTvMiddle.isSelected()) {
                if (mListener != null) {
                    mListener.onSingleCheck(mTvMiddle, CHILD_MIDDLE);
                }
            }
        });
        mTvRight.setOnClickListener(v -> {
            changeSelected(v);
            if (mTvRight.isSelected()) {
                if (mListener != null) {
                    mListener.onSingleCheck(mTvRight, CHILD_RIGHT);
                }
            }
        });

    }

    private void changeSelected(View view) {
        // With a locked id, any click or setSelect selects the locked view and clears the other
        // two, whatever view was passed in; -1 means no lock.
        if (onlySelectableViewId != -1) {
            for (View v : viewList) {
                if (v.getId() == onlySelectableViewId) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
            }
        } else {
            for (View v : viewList) {
                // Matching is by id rather than by reference, so every view sharing the passed
                // view's id ends up selected.
                if (v.getId() == view.getId()) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
            }
        }
    }

    private OnSingleCheckListener mListener;
    private int currentClickPosition;
    private int lastIndex;

    public interface OnSingleCheckListener {
        void onSingleCheck(TextView view, @childIndex int childIndex);
    }

    public void setOnSingleCheckListener(OnSingleCheckListener listener) {
        mListener = listener;
    }

    /**
     * Selects by index through changeSelected but never calls the listener. An index outside 0 to
     * 2 changes nothing, and a lock still wins.
     */
    public void setSelect(@childIndex int childIndex) {
        if (childIndex == 0) {
            changeSelected(mTvLeft);
        } else if (childIndex == 1) {
            changeSelected(mTvMiddle);

        } else if (childIndex == 2) {
            changeSelected(mTvRight);
        }

    }

    private int onlySelectableViewId = -1;
    private List<View> viewList = new ArrayList<>();

    /**
     * Only records the lock; the selection itself moves on the next click or setSelect. An index
     * outside 0 to 2 keeps the previous lock, and no method here sets it back to -1.
     */
    public void setOnlyViewCanSelect(@childIndex int childIndex) {
        if (childIndex == 0) {
            onlySelectableViewId = mTvLeft.getId();
        } else if (childIndex == 1) {
            onlySelectableViewId = mTvMiddle.getId();
        } else if (childIndex == 2) {
            onlySelectableViewId = mTvRight.getId();
        }
    }

    /**
     * Any index other than 1 or 2 returns the left button.
     */
    public View getView(@childIndex int childIndex) {
        if (childIndex == 0) {
            return mTvLeft;
        } else if (childIndex == 1) {
            return mTvMiddle;
        } else if (childIndex == 2) {
            return mTvRight;
        }
        return mTvLeft;
    }
}
