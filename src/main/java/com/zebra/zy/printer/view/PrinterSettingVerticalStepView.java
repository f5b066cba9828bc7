/*
 * Shows one label from a list with up and down arrows and reports index changes to a vertical
 * paper offset listener. setupData stores the sdk key and labels and selects an index without
 * notifying. Taps on the two arrows move the index by one and notify, and all changes pass through
 * setSelectedIndex's range check.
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
import com.zebra.zy.listener.OnPaperVerticalOffsetChangedListener;

public class PrinterSettingVerticalStepView extends LinearLayout {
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

    public PrinterSettingVerticalStepView(Context context) {
        this(context,null);
    }

    public PrinterSettingVerticalStepView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PrinterSettingVerticalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached inflation lets findViewById locate the arrows and value text inside this view.
        LayoutInflater.from(context).inflate(R.layout.part_setting_paper_vertical_step,this);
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

        if (condIndex == null){
            condIndex = 0;
        }
        setSelectedIndex(condIndex,false);
    }


    public void setSelectedIndex(int selectedIndex,boolean shouldNotify){

        if (conditions == null || conditions.length == 0){
            return;
        }

        // Invalid indices change nothing: with 4 labels, a tap down from index 3 requests 4 and
        // returns here silently.
        if (selectedIndex<0 || selectedIndex>=conditions.length){
            return;
        }
        this.selectedIndex = selectedIndex;

        tv_value.setText(conditions[this.selectedIndex]);
        // img_dec shows icon_up_t at the first index and img_add shows icon_down_t at the last;
        // both arrow images update on every accepted change.
        if (this.selectedIndex == 0){
            img_dec.setImageResource(R.mipmap.icon_up_t);
        }else {
            img_dec.setImageResource(R.mipmap.icon_up);
        }

        if (this.selectedIndex>=this.conditions.length-1){
            img_add.setImageResource(R.mipmap.icon_down_t);
        }else {
            img_add.setImageResource(R.mipmap.icon_down);
        }
        if (!shouldNotify){
            return;
        }

        // Only taps notify; the callback receives the sdk key and the new index.
        if (listener instanceof OnPaperVerticalOffsetChangedListener){
            ((OnPaperVerticalOffsetChangedListener)listener).onPaperVerticalOffsetChanged(sdk,selectedIndex);
        }

    }

    /**
     * Decrement and increment map to index -1 and +1 around the stored selectedIndex.
     */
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

    public void setPaperVericalOffsetListener(OnPaperVerticalOffsetChangedListener listener){
        this.listener = listener;
    }

}
