/*
 * Stepper control for print density: minus and plus buttons move an index through a label array
 * and show the matching label. setContents must run before setCurPos or any click, since both
 * index into the array. Each click clamps the index to the array bounds and swaps the button
 * icons. It then applies the value by brand: ChiTeng sends a density command if a printer is
 * connected, while Gainscha and SPRT store it in the "density" preference. Other brands only
 * update the display.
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

/**
 * 打印浓度调整
 */
public class PrinterDensityAdjustView extends LinearLayout implements View.OnClickListener {
    ImageView img_dec, img_add;
    /**
     * Index into contents of the shown density; it stays 0 until setCurPos or a click changes it.
     */
    int curPos;
    TextView tv_value;
    private String[] contents;
    String TAG="PrinterDensityAdjustView";
    private String curBrand="";
    public PrinterDensityAdjustView(Context context) {
        super(context);
        initView(context,null,0);
    }

    public PrinterDensityAdjustView(Context context, AttributeSet attrs) {
        super(context,attrs,0);
        initView(context,attrs,0);
    }

    private void initView(Context context,AttributeSet attrs,int defStyle){
        LayoutInflater.from(context).inflate(R.layout.printer_density_adjust_layout,this);
        img_dec= (ImageView) findViewById(R.id.img_dec);
        img_add= (ImageView) findViewById(R.id.img_add);
        tv_value= (TextView) findViewById(R.id.tv_value);
        img_dec.setOnClickListener(this);
        img_add.setOnClickListener(this);
    }

    public void setCurBrand(String brand){
        curBrand=brand;
    }

    /**
     * Expects 0 <= pos < contents.length. It only switches a button to its _t icon at an end;
     * onClick restores the opposite button's normal icon.
     */
    public void setCurPos(int pos){
        curPos=pos;
        tv_value.setText(contents[pos]);
        if(pos<=0){
            img_dec.setImageResource(R.mipmap.icon_dec_t);
        }
        if(pos>=(contents.length-1)){
            img_add.setImageResource(R.mipmap.icon_add_t);
        }

    }

    public void setContents(String brand,String[] contents){
        this.contents=contents;
        setCurBrand(brand);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
                // Step up, then clamp to the last index. For example, with 5 labels, position 3
                // becomes 4, which is the last index, so the plus button gets its _t icon.
                curPos++;
                if(curPos>=(contents.length-1)){
                    curPos=contents.length-1;
                    img_add.setImageResource(R.mipmap.icon_add_t);
                }
                setCurPos(curPos);
                // After moving up, the minus button gets its normal icon back.
                img_dec.setImageResource(R.mipmap.icon_dec);
                // For ChiTeng the command goes out only while connected; otherwise the new value
                // is shown but not sent.
                if("ChiTeng".equals(curBrand)){
                    if(PrintConnectController.getInstance().isPrinterConnected()) {
                        PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengDensity(curPos));
                    }
                }else if("Gainscha".equals(curBrand)){
                    PreferenceUtils.setInt(getContext(),"density",curPos);
                }
                else if("SPRT".equals(curBrand)){
                    PreferenceUtils.setInt(getContext(),"density",curPos);
                }
                break;
            case R.id.img_dec:
                // Step down, clamped at 0; for example, pressing minus at 0 stays at 0 and gives
                // the minus button its _t icon.
                curPos--;
                if(curPos<=0){
                    curPos=0;
                    img_dec.setImageResource(R.mipmap.icon_dec_t);
                }
                setCurPos(curPos);
                img_add.setImageResource(R.mipmap.icon_add);
                if("ChiTeng".equals(curBrand)){
                    if(PrintConnectController.getInstance().isPrinterConnected()) {
                        PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengDensity(curPos));
                    }
                }else if("Gainscha".equals(curBrand)){
                    PreferenceUtils.setInt(getContext(),"density",curPos);
                }else if("SPRT".equals(curBrand)){
                    PreferenceUtils.setInt(getContext(),"density",curPos);
                }
                break;
        }
    }
}
