/*
 * Step control for speed, density, paper margin, paper offset or cut interval. It shows the label
 * at the current index between decrement and increment buttons and reports index changes.
 * setupData loads the sdk key and labels and sets the index silently, while button taps step by
 * one and notify through setSelectedIndex. All five listener setters write one field, so the view
 * reports for one setting at a time, chosen by the setter called last.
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
import com.zebra.zy.listener.OnPaperMarginChangedListener;
import com.zebra.zy.listener.OnPaperOffsetChangedListener;
import com.zebra.zy.listener.OnPrintCutIntervalListener;
import com.zebra.zy.listener.OnPrintDensityChangedListener;
import com.zebra.zy.listener.OnPrintSpeedChangedListener;

public class PrinterSettingStepView extends LinearLayout {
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

    public PrinterSettingStepView(Context context) {
        this(context,null);
    }

    public PrinterSettingStepView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PrinterSettingStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this view as the attached parent, so the child views below are found on
        // this view; both buttons route to onViewClick.
        LayoutInflater.from(context).inflate(R.layout.part_setting_print_step,this);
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

    /**
     * A null index means the first entry. An out-of-range index is ignored by setSelectedIndex, so
     * the label and selectedIndex keep their earlier values.
     */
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

        if (selectedIndex<0 || selectedIndex>=conditions.length){
            return;
        }
        this.selectedIndex = selectedIndex;

        tv_value.setText(conditions[this.selectedIndex]);
        // The ends use the icon_dec_t and icon_add_t images. With 5 labels, index 4 gives
        // icon_add_t because 4 >= 5 - 1, and index 0 gives icon_dec_t.
        if (this.selectedIndex == 0){
            img_dec.setImageResource(R.mipmap.icon_dec_t);
        }else {
            img_dec.setImageResource(R.mipmap.icon_dec);
        }

        if (this.selectedIndex>=this.conditions.length-1){
            img_add.setImageResource(R.mipmap.icon_add_t);
        }else {
            img_add.setImageResource(R.mipmap.icon_add);
        }
        if (!shouldNotify){
            return;
        }

        // The first interface in this chain that the listener implements receives (sdk, index). An
        // object implementing several interfaces gets only the earliest matching callback.
        if (listener instanceof OnPrintSpeedChangedListener){
            ((OnPrintSpeedChangedListener)listener).onSpeedChanged(sdk,selectedIndex);
        }
        else if (listener instanceof OnPrintDensityChangedListener){
            ((OnPrintDensityChangedListener)listener).onDensityChanged(sdk,selectedIndex);
        }
        else if (listener instanceof OnPaperMarginChangedListener){
            ((OnPaperMarginChangedListener)listener).onPaperMarginChanged(sdk,selectedIndex);
        }
        else if (listener instanceof OnPaperOffsetChangedListener){
            ((OnPaperOffsetChangedListener)listener).onPaperOffsetChanged(sdk,selectedIndex);
        }
        else if(listener instanceof OnPrintCutIntervalListener){
            ((OnPrintCutIntervalListener)listener).onPrintCutIntervalChanged(sdk,selectedIndex);
        }

    }

    /**
     * Steps relative to the stored index. Past either end the range check in setSelectedIndex
     * drops the request, so no callback fires at the limits.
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

    public void setSpeedListener(OnPrintSpeedChangedListener listener){
        this.listener = listener;
    }

    public void setDensityListener(OnPrintDensityChangedListener listener){
        this.listener = listener;
    }

    public void setPaperMarginListener(OnPaperMarginChangedListener listener){
        this.listener = listener;
    }

    public void setPaperOffsetListener(OnPaperOffsetChangedListener listener){
        this.listener = listener;
    }

    public void setOnPrintCutIntervalListener(OnPrintCutIntervalListener listener){
        this.listener = listener;
    }
}
