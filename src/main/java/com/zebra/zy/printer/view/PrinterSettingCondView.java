/*
 * Renders a row of equal-width, tappable text options for one printer setting and reports which
 * option index was chosen. setupData stores the sdk key and labels, inflateChildViews builds one
 * TextView per label inside childGroup, and setSelectedIndex restyles them. setSelectedIndex
 * forwards (sdk, index) to the single stored listener only when asked to, which onViewClick does
 * and setupData does not. All nine setters write the same listener field, so the setter called
 * last decides which callback fires.
 */
package com.zebra.zy.printer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zebra.zy.R;
import com.zebra.zy.listener.OnDeviceAutoCacheChangedListener;
import com.zebra.zy.listener.OnDeviceCommandChangedListener;
import com.zebra.zy.listener.OnDeviceDpiChangedListener;
import com.zebra.zy.listener.OnPaperModeChangedListener;
import com.zebra.zy.listener.OnPrintDirectionChangedListener;
import com.zebra.zy.listener.OnPrintMemorySwitchListener;
import com.zebra.zy.listener.OnPrintModeChangedListener;
import com.zebra.zy.listener.OnPrintOperateChangedListener;
import com.zebra.zy.listener.OnPrintSpeedChangedListener;

public class PrinterSettingCondView extends LinearLayout {
    /**厂商（品牌）SDK*/
    private String sdk;
    /**设置项显示内容（下标即索引）*/
    private String[] conditions;
    /**
     * Container inflated from the layout that holds only the generated option TextViews, so a
     * child's position equals its label's index in conditions.
     */
    private ViewGroup childGroup;
    /**已有监听器*/
    Object listener;
    /**所选项索引*/
    private int selectedIndex;

    public PrinterSettingCondView(Context context) {
        this(context,null);
    }

    public PrinterSettingCondView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PrinterSettingCondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot false returns the layout's root instead of this view, so it
        // is added explicitly. removeAllViews then clears any children the layout declared,
        // leaving room for the generated options only.
        childGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.part_setting_print_condition,this,false);
        addView(childGroup);
        childGroup.removeAllViews();
    }

    public void setupData(String sdk,String[] conditions){
        this.sdk = sdk;
        this.conditions = conditions;

        // Inflating must come first because setSelectedIndex only restyles existing children.
        // Passing false keeps setup from firing the listener.
        inflateChildViews(0,this.conditions);
        setSelectedIndex(0,false);
    }

    public void setupData(String sdk,String[] conditions,Integer condIndex){
        this.sdk = sdk;
        this.conditions = conditions;

        // A null index falls back to the first option. An out-of-range index highlights no child
        // and leaves selectedIndex unchanged.
        if (condIndex == null) {
            condIndex = 0;
        }

        inflateChildViews(condIndex,this.conditions);

        setSelectedIndex(condIndex,false);

    }

    private void inflateChildViews(int selectedIndex,String[] conditions){
        // Clearing first makes repeated setupData calls replace the options rather than append;
        // null or empty conditions leave the row empty.
        childGroup.removeAllViews();
        if(conditions == null || conditions.length == 0){
            return;
        }
        for (int i = 0; i < conditions.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            textView.setGravity(Gravity.CENTER);
            // Only the background is chosen here; every child gets black text, and the selected
            // one turns white only when setSelectedIndex runs afterwards.
            if (i == selectedIndex){
                textView.setBackgroundResource(R.drawable.gold_radius_2dp);
            }else {
                textView.setBackgroundResource(0);
            }
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.main_color_black));
            textView.setText(conditions[i]);
            textView.setOnClickListener(this::onViewClick);

            // Width 0 with weight 1 shares the row equally, so four labels each get a quarter of
            // childGroup's width.
            LinearLayout.LayoutParams pams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
            childGroup.addView(textView,pams);
        }
    }

    /**
     * Finds the tapped option's index by identity search over children, which matches conditions
     * because children were added in the same order.
     */
    private void onViewClick(View view){
        int childCount = childGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = childGroup.getChildAt(i);
            if (childView == view) {
                setSelectedIndex(i,true);
                break;
            }
        }
    }

    public void setSelectedIndex(int selectedIndex,boolean shouldNotify){
        if (conditions == null || conditions.length == 0){
            return;
        }

        // Rejects out-of-range indices silently: with 3 labels, -1 or 3 returns here with no
        // restyle and no callback.
        if (selectedIndex<0 || selectedIndex>=conditions.length){
            return;
        }
        this.selectedIndex = selectedIndex;

        int childCount = childGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = childGroup.getChildAt(i);
            if (childView instanceof TextView){
                TextView textView = (TextView)childView;
                if (i == this.selectedIndex){
                    textView.setBackgroundResource(R.drawable.gold_radius_2dp);
                    textView.setTextColor(Color.WHITE);
                }else {
                    textView.setBackgroundResource(0);
                    textView.setTextColor(ContextCompat.getColor(getContext(),R.color.main_color_black));
                }
            }
        }

        if (!shouldNotify){
            return;
        }

        // The first interface in this chain that the listener implements receives (sdk, index); a
        // null listener, or one of another type, gets nothing.
        if(listener instanceof OnPrintModeChangedListener){
            ((OnPrintModeChangedListener)listener).onModeChanged(sdk,selectedIndex);
        }
        else if(listener instanceof OnPrintOperateChangedListener){
            ((OnPrintOperateChangedListener)listener).onOperateChanged(sdk,selectedIndex);
        }
        else if(listener instanceof OnPrintDirectionChangedListener){
            ((OnPrintDirectionChangedListener)listener).onDirectionChanged(sdk,selectedIndex);
        }
        else if (listener instanceof OnPaperModeChangedListener){
            ((OnPaperModeChangedListener)listener).onPaperModeChanged(sdk,selectedIndex);
        }
        else if (listener instanceof OnDeviceCommandChangedListener){
            ((OnDeviceCommandChangedListener)listener).onDeviceCommandChanged(sdk,selectedIndex);
        }
        else if (listener instanceof OnDeviceAutoCacheChangedListener){
            ((OnDeviceAutoCacheChangedListener)listener).onDeviceCacheChanged(sdk,selectedIndex);
        }
        else if (listener instanceof OnPrintMemorySwitchListener){
            ((OnPrintMemorySwitchListener)listener).onMemorySwitch(sdk,selectedIndex);
        }
        else if (listener instanceof OnPrintSpeedChangedListener){
            ((OnPrintSpeedChangedListener)listener).onSpeedChanged(sdk,selectedIndex);
        }
        else if (listener instanceof OnDeviceDpiChangedListener){
            ((OnDeviceDpiChangedListener)listener).onDeviceDpiChanged(sdk,selectedIndex);
        }

    }

    /**
     * Each setter overwrites the one shared field, replacing any earlier listener of any kind.
     */
    public void setModeListener(OnPrintModeChangedListener listener){
        this.listener = listener;
    }

    public void setOperateListener(OnPrintOperateChangedListener listener){
        this.listener = listener;
    }

    public void setDirectionListener(OnPrintDirectionChangedListener listener){
        this.listener = listener;
    }

    public void setPaperModeListener(OnPaperModeChangedListener listener){
        this.listener = listener;
    }

    public void setDeviceCMDListener(OnDeviceCommandChangedListener listener){
        this.listener = listener;
    }

    public void setDeviceCacheListener(OnDeviceAutoCacheChangedListener listener){
        this.listener = listener;
    }

    public void setDeviceDpiChangedListener(OnDeviceDpiChangedListener listener){
        this.listener = listener;
    }

    public void setMemorySwitchListener(OnPrintMemorySwitchListener listener){
        this.listener = listener;
    }

    public void setSpeedTypeListener(OnPrintSpeedChangedListener listener){
        this.listener = listener;
    }
}
