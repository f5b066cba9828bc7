/*
 * Left/right selector that steps through a list of option labels and reports the user's changes.
 * setupData stores the printer SDK name and labels and shows a starting index without notifying
 * anyone. The arrow buttons move the index by one through setSelectedIndex with notification on.
 * One listener slot holds either a crop or a device-shutdown listener, and whichever setter ran
 * last replaces the other.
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
import com.zebra.zy.listener.OnDeviceShutdownChangedListener;
import com.zebra.zy.listener.OnPrintCropChangedListener;

public class PrinterSettingArrowView extends LinearLayout {
    ImageView img_pre;
    ImageView img_next;
    TextView tv_value;
    private String sdk;
    private String[] conditions;
    private int selectedIndex;
    /**
     * Typed as Object so the one field can hold either listener type; setSelectedIndex checks the
     * type before dispatching.
     */
    Object listener;
    public PrinterSettingArrowView(Context context) {
        this(context, null);
    }

    public PrinterSettingArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrinterSettingArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.part_setting_print_operate, this);
        img_pre = findViewById(R.id.img_dec);
        img_next = findViewById(R.id.img_add);
        tv_value = findViewById(R.id.tv_value);
        img_pre.setOnClickListener(this::onViewClick);
        img_next.setOnClickListener(this::onViewClick);
    }

    public void setupData(String printerSdk, String[] conditions) {
        this.sdk = printerSdk;
        this.conditions = conditions;
        setSelectedIndex(0, false);
    }

    /**
     * A null index falls back to 0, just as the two-argument overload does.
     */
    public void setupData(String printerSdk, String[] conditions, Integer selectedIndex) {
        this.sdk = printerSdk;
        this.conditions = conditions;
        if (selectedIndex == null) {
            selectedIndex = 0;
        }
        setSelectedIndex(selectedIndex, false);
    }

    /**
     * Null or empty labels, or an out-of-range index, leave the index and display unchanged, so
     * arrow clicks past either end do nothing. With isRespAsUserSelection false only the display
     * changes, which is how setupData avoids notifying.
     */
    public void setSelectedIndex(int selectedIndex, boolean isRespAsUserSelection) {
        if (conditions == null) {
            return;
        }

        if (conditions.length == 0) {
            return;
        }

        if (selectedIndex < 0 || selectedIndex >= conditions.length) {
            return;
        }

        this.selectedIndex = selectedIndex;

        tv_value.setText(conditions[this.selectedIndex]);
        // Index 0 shows the _t previous icon and the last index shows the _t next icon; for
        // example, with 3 labels, index 2 shows the _t next icon.
        if (this.selectedIndex == 0) {
            img_pre.setImageResource(R.mipmap.icon_pre_t);
        } else {
            img_pre.setImageResource(R.mipmap.icon_pre);
        }

        if (this.selectedIndex >= conditions.length-1) {
            img_next.setImageResource(R.mipmap.icon_next_t);
        } else {
            img_next.setImageResource(R.mipmap.icon_next);
        }

        if (!isRespAsUserSelection) {
            return;
        }
        // A crop listener gets onCropChanged and a shutdown listener gets onDeviceShutdownChanged;
        // with no listener set, nothing is called.
        if (listener instanceof OnPrintCropChangedListener) {
            ((OnPrintCropChangedListener)listener).onCropChanged(sdk, selectedIndex);
        } else if (listener instanceof OnDeviceShutdownChangedListener) {
            ((OnDeviceShutdownChangedListener)listener).onDeviceShutdownChanged(sdk, selectedIndex);
        }
    }

    /**
     * Each arrow moves the index by one; setSelectedIndex rejects steps beyond either end.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                setSelectedIndex(this.selectedIndex+1, true);
                break;
            case R.id.img_dec:
                setSelectedIndex(this.selectedIndex-1, true);
                break;
        }
    }

    public void setCropListener(OnPrintCropChangedListener listener) {
        this.listener = listener;
    }

    public void setDeviceShutdownListener(OnDeviceShutdownChangedListener listener) {
        this.listener = listener;
    }
}
