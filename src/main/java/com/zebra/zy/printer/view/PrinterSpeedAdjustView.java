/*
 * Speed stepper that shows a label from contents and applies each arrow tap according to the brand
 * string. For one brand it sends a speed command to the connected printer, and for two others it
 * saves the index under the preference key "speed". setContents must run before setCurPos or any
 * tap, since both index into contents. Arrow icons are kept in sync partly by onClick and partly
 * by setCurPos.
 */
package com.zebra.zy.printer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.printer.ChiTengCmdHelper;
import com.zebra.zy.printer.PrintConnectController;

public class PrinterSpeedAdjustView extends LinearLayout implements View.OnClickListener {
    ImageView img_dec;
    ImageView img_add;
    TextView tv_value;
    private String curBrand = "";
    private String[] contents;
    int curPos;

    public PrinterSpeedAdjustView(Context context) {
        super(context);
        initView(context,null,0);
    }

    public PrinterSpeedAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context,attrs,0);
    }

    /**
     * Inflates into this view and routes both arrows to this view's onClick.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.printer_speed_adjust_layout, this);
        img_dec = (ImageView) findViewById(R.id.img_dec);
        img_add = (ImageView) findViewById(R.id.img_add);
        tv_value = (TextView) findViewById(R.id.tv_value);
        img_dec.setOnClickListener(this);
        img_add.setOnClickListener(this);

    }

    public void setCurBrand(String curBrand) {
        this.curBrand = curBrand;
    }

    /**
     * Updates the label and greys an arrow only at an end; it never restores the normal icons,
     * which onClick does by resetting the opposite arrow on each step. curPos must be a valid
     * contents index.
     */
    public void setCurPos(int curPos) {
        this.curPos = curPos;
        tv_value.setText(contents[curPos]);
        if (curPos <= 0) {
            img_dec.setImageResource(R.mipmap.icon_dec_t);
        }
        if (curPos >= contents.length - 1) {
            img_add.setImageResource(R.mipmap.icon_add_t);
        }
    }

    public void setContents(String curBrand,String[] contents) {
        this.contents = contents;
        this.setCurBrand(curBrand);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_dec:
                // Decrement clamps at 0: from 0 a tap stays at 0 but still greys the arrow and
                // still sends or saves index 0.
                curPos--;
                if (curPos <= 0) {
                    curPos = 0;
                    img_dec.setImageResource(R.mipmap.icon_dec_t);
                }
                // Moving down always leaves room to go up, so the increment arrow returns to its
                // normal image.
                img_add.setImageResource(R.mipmap.icon_add);
                setCurPos(curPos);
                if ("ChiTeng".equals(curBrand)) {
                    // The command is sent only while the connection controller reports a connected
                    // printer; otherwise the change is shown but not applied.
                    if (PrintConnectController.getInstance().isPrinterConnected()) {
                        PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengSpeedType(curPos));
                    }
                } else if ("Gainscha".equals(curBrand)) {
                    // These two brands store the index in preferences. Any other brand string,
                    // including the empty default, only updates the display.
                    PreferenceUtils.setInt(getContext(), "speed", curPos);
                } else if ("SPRT".equals(curBrand)) {
                    PreferenceUtils.setInt(getContext(), "speed", curPos);
                }
                break;
            case R.id.img_add:
                curPos++;
                // Clamps at the last index: with 3 entries, a tap from 2 gives 3, which is reset
                // to 2 and greys the increment arrow.
                if (curPos >= contents.length - 1) {
                    curPos = contents.length - 1;
                    img_add.setImageResource(R.mipmap.icon_add_t);
                }
                setCurPos(curPos);
                img_dec.setImageResource(R.mipmap.icon_dec);
                if ("ChiTeng".equals(curBrand)) {
                    if (PrintConnectController.getInstance().isPrinterConnected()) {
                        PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengSpeedType(curPos));
                    }
                } else if ("Gainscha".equals(curBrand)) {
                    PreferenceUtils.setInt(getContext(), "speed", curPos);
                } else if ("SPRT".equals(curBrand)) {
                    PreferenceUtils.setInt(getContext(), "speed", curPos);
                }
                break;

        }
    }
}
