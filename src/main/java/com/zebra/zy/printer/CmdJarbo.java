/*
 * Drives a label printer through the shared PrintConnectController, choosing TSPL, CPCL or ESC
 * output by the language string passed to each call. setupPrinterPaper reads a settings object and
 * stores direction, density, offsets and cut and ribbon choices in fields; later bitmap and print
 * calls read those fields. Because of this, paper setup should come before sending bitmaps, or the
 * position offsets and print rotation keep their previous values (zero on a new instance). Each
 * bitmap call turns the image into command bytes and sends them straight away, and print ends the
 * job for TSPL or CPCL.
 */
package com.zebra.zy.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.zebra.dlabellib.greeddao.BaseSetParameter;
import com.zebra.dlabellib.greeddao.ChiTengSetParameter;
import com.zebra.dlabellib.greeddao.GainschaSetParameter;
import com.zebra.dlabellib.greeddao.NormalSetParamter;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.cpcl.CpclCmd;
import com.zebra.dlableprinter.esc.GPEscCmd;
import com.zebra.dlableprinter.tsc.TscCmd;
import com.zebra.dlableprinter.util.DLabelUtils;

import java.nio.charset.Charset;

/**
 * 描述: Jarbo 打印机
 */

public class CmdJarbo implements DLabelPrint {
    private static final String TAG = "CMD";
    /**
     * Dots per millimetre, used to turn millimetre offsets into dots: 8 when the saved "dpi"
     * preference is 0, otherwise 12.
     */
    protected int mDpi;                     //每毫米点数
    protected int mDensity;
    protected int mSpeed;
    protected int mOffset;
    protected int mDirection;
    private Context mContext;
    /**
     * Horizontal offset in dots, added to each TSPL and CPCL image x position.
     */
    protected int mHoffset;                 //横向偏移
    /**
     * Vertical offset in dots, added to each TSPL and CPCL image y position.
     */
    protected int mVoffset;                 //纵向偏移
    protected int mGap;
    protected int mPapertype;
    protected int mCutoption;               //切刀选择
    protected boolean isHotTurn;            //彩带参数，是否热转
    protected int mCutnum;                  //切刀数量

    public CmdJarbo(Context mContext) {
        this.mContext = mContext;
        int dpi = PreferenceUtils.getInt(mContext, "dpi", 0);
        // Any non-zero preference value selects 12, not only one particular value.
        mDpi = dpi == 0 ? 8 : 12;
    }

    @Override
    public void setupPrinterPaper(String language, int labelWidth, int labelHeight, int rank, BaseSetParameter
            parameter) {
        PrintConnectController mController = PrintConnectController.getInstance();
        // Only TSPL and CPCL get a paper setup; any other language string sends nothing.
        if ("TSPL".equals(language)) {
            byte[] bytes = setupPaperTSC(labelWidth, labelHeight, parameter);
            mController.sendData(bytes);
        } else if ("CPCL".equals(language)) {
            byte[] bytes = setupPaperCPCL(labelWidth, labelHeight, rank, parameter);
            mController.sendData(bytes);
        }
    }

    @Override
    public void sendSmallBitmap(String language, int x, int y, Bitmap mBitmap) {
        PrintConnectController mController = PrintConnectController.getInstance();
        if ("TSPL".equals(language)) {
            int w = mBitmap.getWidth();
            int h = mBitmap.getHeight();
            // Order matters: the text header, then the raw packed rows, then CR LF to end the
            // command.
            byte[] bitmapHeaderTsc = addImageHeaderTSC(x, y, w, h);
            mController.sendData(bitmapHeaderTsc);
            // The second argument to addBitmapTSC becomes the gray threshold, here 150.
            byte[] bitmapTsc = addBitmapTSC(mBitmap, 150);
            mController.sendData(bitmapTsc);
            mController.sendData(CmdHelper.TSC.nextLine());

        } else if ("CPCL".equals(language)) {
            byte[] bitmapCpcl = addBitmapCPCL(x, y, mBitmap, 150);
            mController.sendData(bitmapCpcl);

        } else if ("ESC".equals(language)) {
            byte[] bitmapEsc = addBitmapESC(x, y, mBitmap, 150);
            mController.sendData(bitmapEsc);
        }
    }

    @Override
    public void sendBigBitmap(String language, int x, int y, Bitmap mBitmap, int width) {
        PrintConnectController mController = PrintConnectController.getInstance();
        if ("TSPL".equals(language)) {
            int w = mBitmap.getWidth();
            int h = mBitmap.getHeight();
            byte[] bitmapHeaderTsc = addImageHeaderTSC(x, y, w, h);
            mController.sendData(bitmapHeaderTsc);
            // The width argument is passed through as the gray threshold; values outside 1..254
            // fall back to 128 inside convertSatur.
            byte[] bitmapTsc = addBitmapTSC(mBitmap, width);
            mController.sendData(bitmapTsc);
            mController.sendData(CmdHelper.TSC.nextLine());

        } else if ("CPCL".equals(language)) {
            byte[] bitmapCpcl = addBitmapCPCL(x, y, mBitmap, width);
            mController.sendData(bitmapCpcl);

        } else if ("ESC".equals(language)) {
            byte[] bitmapEsc = addBitmapESC(x, y, mBitmap, width);
            mController.sendData(bitmapEsc);
        }
    }

    @Override
    public void print(String language, int fristFlag, int lastFlag) {
        PrintConnectController mController = PrintConnectController.getInstance();
        if ("TSPL".equals(language)) {
            // The two flags become the two PRINT arguments. ESC has no print step here, because
            // its bitmap bytes already end with a print-and-line-feed.
            byte[] print = CmdHelper.TSC.print(fristFlag, lastFlag);
            mController.sendData(print);

        } else if ("CPCL".equals(language)) {
            byte[] print = printCPCL();
            mController.sendData(print);

        }
    }

    public byte[] setupPaperTSC(int labelWidth, int labelHeight, BaseSetParameter parameter) {
        TscCmd tscCmd = new TscCmd();
        // The buffer is cleared first so leftovers from an earlier label are not printed.
        tscCmd.addCls();       //----CLS 清空打印缓存区----
        tscCmd.addCustomCommand("\n");      // 空语句
        tscCmd.addSize(labelWidth, labelHeight);     //----设置纸张大小--

        // Speed index used when parameter matches none of the three types; 1 maps to TSPL speed 3.
        // In that case the other fields keep whatever values they held before.
        int speed = 1;
        if (parameter instanceof NormalSetParamter) {

            NormalSetParamter normalSetParamter = (NormalSetParamter) parameter;
            mDirection = normalSetParamter.getPrintDirection();
            mDensity = normalSetParamter.getPrintDensity();
            speed = normalSetParamter.getPrintSpeed();
            mOffset = 0;
            // The stored margin is sent as the gap plus one.
            mGap = normalSetParamter.getPaperMargin() + 1;
            mHoffset = normalSetParamter.getHorizontalOffSet() * mDpi;  //横向偏移
            mVoffset = normalSetParamter.getVerticalOffSet() * mDpi;    //纵向偏移
            mPapertype = normalSetParamter.getPrintPaperType();

        } else if (parameter instanceof ChiTengSetParameter) {

            ChiTengSetParameter chiTengSetParameter = (ChiTengSetParameter) parameter;
            mDirection = chiTengSetParameter.getPrintDirection();
            mDensity = chiTengSetParameter.getPrintDensity();
            speed = chiTengSetParameter.getPrintSpeed();
            mOffset = 0;
            // This parameter type always uses a gap of 2, whatever margin it stores.
            mGap = 2;
            mHoffset = chiTengSetParameter.getHorizontalOffSet() * mDpi;  //横向偏移
            mVoffset = chiTengSetParameter.getVerticalOffSet() * mDpi;    //纵向偏移
            mPapertype = chiTengSetParameter.getPrintPaperType();

        } else if (parameter instanceof GainschaSetParameter) {
            //currengRank  为允许打印的最多数量

            GainschaSetParameter gainschaSetParameter = (GainschaSetParameter) parameter;
            mDirection = gainschaSetParameter.getPrintDirection();                                   //上下方向
            mDensity = gainschaSetParameter.getPrintDensity();
            speed = gainschaSetParameter.getPrintSpeed();                                            //速度
            // Settings of this type store 10 as zero, so 10 is subtracted; a stored 12 gives +2,
            // and offsets then become dots, for example (12-10)×8 = 16.
            mOffset = gainschaSetParameter.getPaperTranslate() - 10;                                 //平移
            mGap = gainschaSetParameter.getPaperMargin() + 1;
            mHoffset = (gainschaSetParameter.getHorizontalOffSet() - 10) * mDpi;                     //横向偏移
            mVoffset = (gainschaSetParameter.getVerticalOffSet() - 10) * mDpi;                       //纵向偏移
            mCutoption = gainschaSetParameter.getPrintCutoption();                                   //选择切刀
            mCutnum = gainschaSetParameter.getPrintCutInterval() + 1;
            mPapertype = gainschaSetParameter.getPrintPaperType();
            isHotTurn = gainschaSetParameter.getPrintOperat() == 0 ? false : true;

            int currengRank = PreferenceUtils.getInt(mContext, "PRINT_MAX_NUM", 1);
            // The cut count is capped at the saved PRINT_MAX_NUM value (default 1). With a stored
            // cut interval of 3 and a cap of 2, 4 becomes 2.
            mCutnum = mCutnum <= currengRank ? mCutnum : currengRank;

            // Cut mode and ribbon commands are added only for this parameter type, ahead of the
            // common settings.
            tscCmd.addCutMode(mCutoption, mCutnum);
            tscCmd.addRibbon(isHotTurn);
        }

        tscCmd.addDirection(mDirection, TscCmd.MIRROR.NORMAL);                //----方向与镜像设置
        tscCmd.addReference(0, 0);                                             //----设置原点坐标（左上角）----
        tscCmd.addDensity(mDensity);                                           //----设置打印机打印浓度---
        tscCmd.addOffset(mOffset);                                             //标签位置加偏移
        tscCmd.addShif(0);                                                     //----水平偏移--

        tscCmd.addPaperType(mPapertype, mGap);                                //----设置纸张种类
        // The speed index is kept in mSpeed after it is mapped to the TSPL value.
        mSpeed = getSpeedValueTSC(speed);
        tscCmd.addSpeed(mSpeed);                                              //----设置打印速度
        byte[] command = tscCmd.getCommand();
        // The command object's boxed bytes are turned into a plain byte array for sending; the log
        // decodes them as GB2312 only for display.
        byte[] bytes = DLabelUtils.btyeUnBoxing(command);
        AppLog.d(TAG, new String(bytes, Charset.forName("gb2312")));
        return bytes;
    }

    public byte[] addImageHeaderTSC(int x, int y, int width, int height) {

        int finalX = x + mHoffset;
        int finalY = y + mVoffset;

        // x is rounded down to a byte boundary because the bitmap data is whole bytes; Java's
        // remainder keeps the sign, so -13 becomes -8.
        int mod = finalX % 8;
        if (mod != 0) {
            finalX = finalX - mod;
        }

        StringBuilder builder = new StringBuilder();
        // The width field is in bytes and is truncated, matching convertSatur, which drops
        // trailing pixels the same way. The header ends with a comma, and the raw data follows it
        // directly.
        builder.append("BITMAP ").append(finalX).append(",").append(finalY).append(",").append(width / 8).append(",")
                .append(height).append(",").append(1).append(",");

        AppLog.d(TAG, "addImageHeaderCPCL = " + builder.toString());
        return builder.toString().getBytes();
    }

    public byte[] addBitmapTSC(Bitmap bitmap, int width) {
        // Here width is used as the threshold, not as a pixel width.
        return CmdHelper.TSC.convertSatur(bitmap, width);
    }

    private byte[] setupPaperCPCL(int labelWidth, int labelHeight, int rank, BaseSetParameter parameter) {
        CpclCmd cpclCmd = new CpclCmd();

        if (parameter instanceof GainschaSetParameter) {
            GainschaSetParameter gainschaSetParameter = (GainschaSetParameter) parameter;
            // In the CPCL path the offsets have the same minus-10 bias removed as in the TSC
            // path.
            mHoffset = (gainschaSetParameter.getHorizontalOffSet() - 10) * mDpi;       //横向偏移
            mVoffset = (gainschaSetParameter.getVerticalOffSet() - 10) * mDpi;         //纵向偏移
            mDirection = gainschaSetParameter.getPrintDirection();
            cpclCmd.addOffset(0);
            // rank is passed as the paper count; all these commands, including size and dpi, are
            // added only for this parameter type, so for any other type the command holds only
            // what CpclCmd adds itself.
            cpclCmd.addPaperNum(rank);
            cpclCmd.addDpi(mDpi);
            cpclCmd.addSize(labelWidth, labelHeight);
        }

        byte[] command = cpclCmd.getCommand();
        byte[] bytes = DLabelUtils.btyeUnBoxing(command);
        AppLog.d(TAG, new String(bytes, Charset.forName("gb2312")));
        return bytes;
    }

    private byte[] addBitmapCPCL(int x, int y, Bitmap bitmap, int width) {
        // The offsets are added and clamped at zero before x is byte-aligned, so x never goes
        // negative.
        x = Math.max(0, x + mHoffset);     //偏移量可以为负数，要求x的值不能为负数
        y = Math.max(0, y + mVoffset);     //偏移量可以为负数，要求y的值不能为负数

        CpclCmd cpclCmd = new CpclCmd();
        int w = 0;
        int h = bitmap.getHeight();

        // Width in bytes, rounded up: a 100-pixel-wide image needs 13 bytes.
        if (bitmap.getWidth() % 8 == 0)
            w = bitmap.getWidth() / 8;
        else
            w = bitmap.getWidth() / 8 + 1;        //调整宽度字节


        int mod = x % 8;
        if (mod != 0) {
            x = x - mod;
        }

        // The header values come from this method's rounding, while bitmap2Data produces its own
        // data, so the two are assumed to agree on row length.
        byte[] bitmapHeaderData = addImageHeaderCPCL(x, y, w, h);
        byte[] bitmapData = cpclCmd.bitmap2Data(bitmap);

        String stop = "\r\n";
        // CR LF ends the graphic command after the binary data.
        byte[] stopBuff = stop.getBytes(Charset.forName("gbk"));

        // Header, data and terminator are joined into one array so they go out in a single send.
        byte[] data = new byte[bitmapHeaderData.length + bitmapData.length + stopBuff.length];
        System.arraycopy(bitmapHeaderData, 0, data, 0, bitmapHeaderData.length);
        System.arraycopy(bitmapData, 0, data, bitmapHeaderData.length, bitmapData.length);
        System.arraycopy(stopBuff, 0, data, bitmapHeaderData.length + bitmapData.length, stopBuff.length);

        return data;
    }

    private byte[] addImageHeaderCPCL(int x, int y, int w, int h) {
        StringBuilder builder = new StringBuilder();
        // Field order is width in bytes, height in dots, then x and y, with a trailing space
        // before the binary data.
        builder.append("CG ");
        builder.append(w);
        builder.append(" ");
        builder.append(h);
        builder.append(" ");
        builder.append(x);
        builder.append(" ");
        builder.append(y);
        builder.append(" ");

        return builder.toString().getBytes(Charset.forName("gbk"));
    }

    private byte[] printCPCL() {
        CpclCmd.PRotate pRotate = CpclCmd.PRotate.Rotate_0;
        // Direction 0 maps to no rotation and 1 to 180 degrees; any other value also keeps no
        // rotation.
        if (mDirection == 0)
            pRotate = CpclCmd.PRotate.Rotate_0;
        else if (mDirection == 1)
            pRotate = CpclCmd.PRotate.Rotate_180;

        // The rotation comes from the direction saved by the last paper setup, with one copy.
        String str = CpclCmd.startPrintf(pRotate, 1);
        return str.getBytes();
    }

    public byte[] addBitmapESC(int x, int y, Bitmap bitmap, int width) {
        // Print width in dots comes from saved preferences: label width in mm, capped at 72 and
        // taken at 8 dots/mm, times the number of labels side by side, plus 16 dots between each
        // pair. For 40 mm and rank 2: 40×8×2 + 16 = 656. Non-numeric saved values make parseInt
        // throw.
        String labelWidth = PreferenceUtils.getString(mContext, "labelwidth", "40");
        String rank = PreferenceUtils.getString(mContext, "rank", "1");
        int singleWidthMill = Integer.parseInt(labelWidth);
        if (singleWidthMill > 72)
            singleWidthMill = 72;
        int total = (singleWidthMill * 8 * Integer.parseInt(rank)) + (16 * (Integer.parseInt(rank) - 1));
        AppLog.d(TAG, "singleWidthMill:" + singleWidthMill + ",total:" + total);

        GPEscCmd escCmd = new GPEscCmd();
        // The bitmap is rasterised against the computed total width with mode 0, then followed by
        // a print-and-line-feed.
        escCmd.addRastBitImage(bitmap, total, 0);
        escCmd.addPrintAndLineFeed();

        byte[] command = escCmd.getGpCommand();
        return DLabelUtils.btyeUnBoxing(command);
    }

    /**
     * Maps a speed index 0..5 to the TSPL speed values 2, 3, 4, 5, 6 and 8; any other index gives
     * 2.
     */
    private int getSpeedValueTSC(int value) {
        switch (value) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 8;
            default:
                return 2;
        }
    }

}
