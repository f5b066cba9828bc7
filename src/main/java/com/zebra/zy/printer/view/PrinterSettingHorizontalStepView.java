/*
 * Shows one label from a list between decrement and increment arrows and reports index changes for
 * the horizontal paper offset setting. setupData stores the sdk key and labels and selects an
 * index without notifying, while arrow taps step the index by one and notify. setSelectedIndex is
 * the single path that validates the index, updates the label and arrow images, and calls the
 * listener.
 */
package com.zebra.zy.printer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zebra.zy.R;
import com.zebra.zy.listener.OnPaperHorizontalOffsetChangedListener;

public class PrinterSettingHorizontalStepView extends LinearLayout {
    /**厂商（品牌）SDK*/
    private String sdk;
    /**取值范围*/
    private String[] conditions;
    /**索引控制总监听器*/
    Object listener ;
    /**当前所选索引*/
    private int selectedIndex;

    ImageView img_dec;
    ImageView img_add;
    TextView tv_value;

    public PrinterSettingHorizontalStepView(Context context) {
        this(context,null);
    }

    public PrinterSettingHorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PrinterSettingHorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as the attached parent, so the lookups below find the layout's
        // arrows and value text.
        LayoutInflater.from(context).inflate(R.layout.part_setting_paper_horizontal_step,this);
        img_dec = (ImageView) findViewById(R.id.img_dec);
        img_add = (ImageView) findViewById(R.id.img_add);
        tv_value = (TextView) findViewById(R.id.tv_value);

        img_dec.setOnClickListener(this::onViewClick);
        img_add.setOnClickListener(this::onViewClick);
    }

    public void setupData(String sdk,String[] conditions){
        this.sdk = sdk;
        this.conditions = conditions;
        setSelectedIndex(0,false);
    }

    public void setupData(String sdk,String[] conditions,Integer condIndex){
        this.sdk = sdk;
        this.conditions = conditions;

        // A null index means the first entry; an out-of-range one is ignored, keeping the earlier
        // label and index.
        if (condIndex == null){
            condIndex = 0;
        }
        setSelectedIndex(condIndex,false);
    }

    public void setSelectedIndex(int selectedIndex,boolean shouldNotify){

        if (conditions == null || conditions.length == 0){
            return;
        }

        // This check is what stops the arrows at the ends: at index 0 a decrement asks for -1 and
        // returns here without a callback.
        if (selectedIndex<0 || selectedIndex>=conditions.length){
            return;
        }
        this.selectedIndex = selectedIndex;

        tv_value.setText(conditions[this.selectedIndex]);
        // At the first index the decrement arrow shows icon_left_t, and at the last the increment
        // arrow shows icon_right_t; with a single label both do.
        if (this.selectedIndex == 0){
            img_dec.setImageResource(R.mipmap.icon_left_t);
        }else {
            img_dec.setImageResource(R.mipmap.icon_left);
        }

        if (this.selectedIndex>=this.conditions.length-1){
            img_add.setImageResource(R.mipmap.icon_right_t);
        }else {
            img_add.setImageResource(R.mipmap.icon_right);
        }
        if (!shouldNotify){
            return;
        }

        // Reached only for taps; nothing fires unless the stored listener implements this
        // interface.
        if (listener instanceof OnPaperHorizontalOffsetChangedListener){
            ((OnPaperHorizontalOffsetChangedListener)listener).onPaperHorizontalOffsetChanged(sdk,selectedIndex);
        }

    }

    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.img_dec:
                setSelectedIndex(selectedIndex-1,true);
                break;
            case R.id.img_add:
                setSelectedIndex(selectedIndex+1,true);
                break;
        }
    }

    public void setPaperHorizontalOffsetListener(OnPaperHorizontalOffsetChangedListener listener){
        this.listener = listener;
    }

}
