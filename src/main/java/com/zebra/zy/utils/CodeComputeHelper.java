/*
 * Snaps a dragged barcode width to one of five preset pixel widths. prepareTotalPxWidthArray has
 * to be called first. It records the barcode format and fills the static targetWidthArray by
 * multiplying the five millScopeArray entries by the given scale and by a multiplier for the
 * format. getTargetWidth then compares a width against that table in the direction of the drag.
 * The table is static, so all instances, not only the singleton, share the most recently prepared
 * values.
 */
package com.zebra.zy.utils;

import com.google.zxing.BarcodeFormat;
import com.zebra.dlabellib.utils.AppLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CodeComputeHelper {


    public static CodeComputeHelper mHelper;
    /**
     * Drag direction constants grouped under the source-only ActionDrag annotation; the methods
     * below take a signed offset instead.
     */
    public static final int ACTION_DRAG_IDLE = 0;
    public static final int ACTION_DRAG_LEFT = 1;
    public static final int ACTION_DRAG_RIGHT = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionDrag{}

    private final double THRESHOLD = 0.8;
    private BarcodeFormat currentFormat;
    private static final double[] millScopeArray = new double[]{0.13,0.25,0.38,0.5,0.63};
    private static final double[] targetWidthArray = new double[millScopeArray.length];
    public CodeComputeHelper() {
    }

    public static CodeComputeHelper getInstance(){
        if (mHelper == null){
            synchronized (CodeComputeHelper.class){
                if (mHelper == null){
                    mHelper = new CodeComputeHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * Multiplies each entry by scale: a scale of 8 gives 1.04, 2.0, 3.04, 4.0 and 5.04.
     */
    public static double[] getMmToPxArray(float scale){
        double[] msArr = new double[millScopeArray.length];
        for (int i=0;i<millScopeArray.length;i++){
            msArr[i] = millScopeArray[i]*scale;
        }
        return msArr;
    }


    /**
     * 根据不同的码,不同密度,计算目标宽度,包含左右拖动的所有可用裁剪宽度
     */
    public void prepareTotalPxWidthArray(float scale,BarcodeFormat format) {

        // For CODE_128 at scale 8, the table becomes 133.12, 256, 389.12, 512 and 645.12. A format
        // other than the six handled here leaves the table as it was, but it still becomes
        // currentFormat.
        double[] mmToPxArray = getMmToPxArray(scale);
        currentFormat = format;
        if (format == BarcodeFormat.CODE_128){
            for (int i=0;i<mmToPxArray.length;i++){
                targetWidthArray[i] = 128*mmToPxArray[i];
            }
        } else if (format == BarcodeFormat.CODE_93){
            for (int i=0;i<mmToPxArray.length;i++){
                targetWidthArray[i] = 109*mmToPxArray[i];
            }
        } else if (format == BarcodeFormat.EAN_13){
            for (int i=0;i<mmToPxArray.length;i++){
                targetWidthArray[i] = 95*mmToPxArray[i];
            }
        } else if (format == BarcodeFormat.EAN_8){
            for (int i=0;i<mmToPxArray.length;i++){
                targetWidthArray[i] = 67*mmToPxArray[i];
            }
        } else if (format == BarcodeFormat.UPC_A){
            for (int i=0;i<mmToPxArray.length;i++){
                targetWidthArray[i] = 95*mmToPxArray[i];
            }
        } else if (format == BarcodeFormat.UPC_E){
            for (int i=0;i<mmToPxArray.length;i++){
                targetWidthArray[i] = 51*mmToPxArray[i];
            }
        }

    }

    /**
     * 返回应该使用的裁剪宽度
     */
    public double getTargetWidth(int width,int offset){
        // Returns the width unchanged when prepare has not run, for ITF or CODE_39, and for a zero
        // offset. Dragging right (offset > 0) snaps up to entry i+1 when the width lies strictly
        // between entries i and i+1 and reaches at least 80% of entry i+1. With the CODE_128 table
        // above, 210 becomes 256, but 200 stays 200 because 0.8 × 256 = 204.8. Dragging left snaps
        // down to entry i-1 when the width lies strictly between i-1 and i and is at most 80% of
        // entry i, so 180 becomes 133.12.
        double targetWidth = width;
        AppLog.d("当前编码2:"+currentFormat);
        if (currentFormat == null || currentFormat == BarcodeFormat.ITF || currentFormat == BarcodeFormat.CODE_39){
            return targetWidth;
        }
        for (int i=0;i<targetWidthArray.length;i++){
            if (offset>0 && (i<targetWidthArray.length-1)){
                //向右偏移
                if (targetWidth > targetWidthArray[i] && targetWidth<targetWidthArray[i+1]){
                    AppLog.d("得到目标宽度_width:"+width+",targetWidth:"+targetWidthArray[i+1]+",offset:"+offset);
                    if (targetWidth >= targetWidthArray[i+1] * THRESHOLD){
                        return targetWidthArray[i+1];
                    }
                }
            } else if (offset<0 && i>0){
                //向左偏移
                if (targetWidth<targetWidthArray[i] && targetWidth>targetWidthArray[i-1]){
                    if (targetWidth <= targetWidthArray[i] * THRESHOLD){
                        return targetWidthArray[i-1];
                    }
                }
            }
        }
        return targetWidth;
    }
}
