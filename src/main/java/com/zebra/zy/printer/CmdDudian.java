/*
 * Turns label settings and bitmaps into commands for the TSPL or CPCL printer language and sends
 * them through the shared PrintConnectController instance. A job should begin with
 * setupPrinterPaper, which copies direction, density, speed and offsets from the settings object
 * into fields. The bitmap and print methods then read those fields, so calling them first uses
 * defaults or values left from an earlier job. Any printer string other than "TSPL" or "CPCL"
 * makes the public methods send nothing.
 */
package com.zebra.zy.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.zebra.dlabellib.greeddao.BaseSetParameter;
import com.zebra.dlabellib.greeddao.ChiTeng220zSetParameter;
import com.zebra.dlabellib.greeddao.ChiTengSetParameter;
import com.zebra.dlabellib.greeddao.GainschaSetParameter;
import com.zebra.dlabellib.greeddao.NormalSetParamter;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.cpcl.CpclCmd;
import com.zebra.dlableprinter.tsc.TscCmd;
import com.zebra.dlableprinter.util.DLabelUtils;

import java.nio.charset.Charset;

public class CmdDudian implements DLabelPrint {
    /**
     * Scale applied to every stored offset: 8 when the "dpi" preference is 0, otherwise 12.
     */
    protected int mDpi;
    /**
     * Set by the setup methods and kept between jobs; a settings object that no branch matches
     * leaves the previous values in place.
     */
    protected int mDirection,mDensity,mSpeed,mCutnum,mCutoption,mOffset,mGap,mPapertype,mHoffset,mVoffset;
    protected boolean isHotTurn;
    private static final String TAG = "CMD";
    private Context mContext;
    public CmdDudian(Context context) {
        mContext=context;
        mDpi = PreferenceUtils.getInt(context,"dpi",0)==0?8:12;
    }

    @Override
    public void setupPrinterPaper(String printer, int width, int height, int copies, BaseSetParameter parameter) {
        PrintConnectController controller = PrintConnectController.getInstance();
        if("TSPL".equals(printer)){
            controller.sendData(setupPaperTSC(width,height,parameter));
        }else if("CPCL".equals(printer)){
            controller.sendData(setupPaperCPCL(width,height,copies,parameter));
        }
    }

    @Override
    public void sendSmallBitmap(String printer, int left, int top, Bitmap bmp) {
        PrintConnectController controller = PrintConnectController.getInstance();
        if("TSPL".equals(printer)){
            // TSPL images go out as three writes: the BITMAP header ending in a comma, then the
            // raster data, then a line end.
            controller.sendData(addImageHeaderTSC(left,top,bmp.getWidth(),bmp.getHeight()));
            // Small bitmaps always use a fixed threshold of 150, while sendBigBitmap takes the
            // threshold from its caller.
            controller.sendData(addBitmapTSC(bmp,150));
            controller.sendData(CmdHelper.TSC.nextLine());
        }else if("CPCL".equals(printer)){
            // For CPCL the header, data and line ending are joined into one array and sent in a
            // single write.
            controller.sendData(addBitmapCPCL(left,top,bmp,150));
        }
    }

    @Override
    public void sendBigBitmap(String printer, int left, int top, Bitmap bmp, int threshold) {
        PrintConnectController controller = PrintConnectController.getInstance();
        if("TSPL".equals(printer)){
            controller.sendData(addImageHeaderTSC(left,top,bmp.getWidth(),bmp.getHeight()));
            controller.sendData(addBitmapTSC(bmp,threshold));
            controller.sendData(CmdHelper.TSC.nextLine());
        }else if("CPCL".equals(printer)){
            controller.sendData(addBitmapCPCL(left,top,bmp,threshold));
        }
        AppLog.d("sendBigBitmap end");
    }

    @Override
    public void print(String printer, int lot, int quality) {
        PrintConnectController controller = PrintConnectController.getInstance();
        if("TSPL".equals(printer)){
            controller.sendData(CmdHelper.TSC.print(lot,quality));
        }else if("CPCL".equals(printer)){
            // The CPCL print command ignores lot and quality, because the copy count was already
            // sent by setupPaperCPCL.
            controller.sendData(printCPCL());
        }
    }

    public byte[] setupPaperTSC(int width, int height, BaseSetParameter parameter) {
        TscCmd cmd = new TscCmd();
        // Commands are built in this order: clear, newline, size, then the settings for the
        // matched type, then the shared settings added after the branches.
        cmd.addCls();
        cmd.addCustomCommand("\n");
        cmd.addSize(width, height);
        // Choice 1 is kept when no branch matches, and getSpeedValueTSC turns it into speed 3.
        int speed = 1;
        if (parameter instanceof NormalSetParamter) {
            NormalSetParamter param = (NormalSetParamter) parameter;
            mDirection = param.getPrintDirection();
            mDensity = param.getPrintDensity();
            speed = param.getPrintSpeed();
            mOffset = 0;
            // The margin setting is zero-based, so a choice of 0 is sent as gap 1.
            mGap = param.getPaperMargin()+1;
            // Offsets are scaled by mDpi, so with mDpi at 8 a setting of 3 becomes 24.
            mHoffset = param.getHorizontalOffSet() * mDpi;
            mVoffset = param.getVerticalOffSet() * mDpi;
            mPapertype = param.getPrintPaperType();
        } else if (parameter instanceof ChiTengSetParameter) {
            ChiTengSetParameter paramete = (ChiTengSetParameter) parameter;
            mDirection = paramete.getPrintDirection();
            mDensity = paramete.getPrintDensity();
            speed = paramete.getPrintSpeed();
            mOffset = 0;
            // Both ChiTeng settings types use a fixed gap of 2 and a zero paper offset.
            mGap = 2;
            mHoffset = paramete.getHorizontalOffSet() * mDpi;
            mVoffset = paramete.getVerticalOffSet() * mDpi;
            mPapertype = paramete.getPrintPaperType();
        } else if (parameter instanceof ChiTeng220zSetParameter) {
            ChiTeng220zSetParameter paramete = (ChiTeng220zSetParameter) parameter;
            mDirection = paramete.getPrintDirection();
            mDensity = paramete.getPrintDensity();
            speed = paramete.getPrintSpeed();
            mOffset = 0;
            mGap = 2;
            mHoffset = paramete.getHorizontalOffSet() * mDpi;
            mVoffset = paramete.getVerticalOffSet() * mDpi;
            mPapertype = paramete.getPrintPaperType();
        } else if (parameter instanceof GainschaSetParameter) {
            GainschaSetParameter param = (GainschaSetParameter) parameter;
            mDirection = param.getPrintDirection();
            mDensity = param.getPrintDensity();
            speed = param.getPrintSpeed();
            // Gainscha values are stored centred on 10, so 10 means no shift. With mDpi at 8, a
            // horizontal setting of 12 gives (12 - 10) * 8 = 16, and a setting of 7 gives -24.
            mOffset = param.getPaperTranslate()-10;
            mGap = param.getPaperMargin()+1;
            mHoffset = (param.getHorizontalOffSet() - 10) * mDpi;
            mVoffset = (param.getVerticalOffSet() - 10) * mDpi;
            mCutoption = param.getPrintCutoption();
            mCutnum = param.getPrintCutInterval()+1;
            mPapertype = param.getPrintPaperType();
            isHotTurn = param.getPrintOperat() == 0 ? false : true;

            int temp = mCutnum;
            // The cut count is capped by the "PRINT_MAX_NUM" preference, which defaults to 1. An
            // interval choice of 4 gives 5, which drops to 3 when the cap is 3.
            int max = PreferenceUtils.getInt(mContext, "PRINT_MAX_NUM", 1);
            mCutnum = temp <= max ? temp : max;

            // Cut mode and ribbon commands are added only for this settings type.
            cmd.addCutMode(mCutoption, mCutnum);
            cmd.addRibbon(isHotTurn);
        }

        cmd.addDirection(mDirection, TscCmd.MIRROR.NORMAL);
        cmd.addReference(0, 0);
        cmd.addDensity(mDensity);
        cmd.addOffset(mOffset);
        cmd.addShif(0);
        cmd.addPaperType(mPapertype, mGap);
        // The converted speed is stored in mSpeed at the same moment it is appended.
        cmd.addSpeed(mSpeed = getSpeedValueTSC(speed));

        byte[] printBytes = DLabelUtils.btyeUnBoxing(cmd.getCommand());
        // The log decodes the bytes as GB2312 only for display, and the returned array is
        // unchanged.
        AppLog.d(TAG,new String(printBytes, Charset.forName("gb2312")));

        return printBytes;
    }

    public byte[] addImageHeaderTSC(int x, int y, int w, int h) {
        // Adds the offsets stored during setup, then rounds x down to a multiple of 8, so 13
        // becomes 8.
        x = x + mHoffset;
        y = y + mVoffset;

        if (x % 8 != 0) {
            x = x - x % 8;
        }
        StringBuilder header = new StringBuilder();
        // The width field is w / 8 with integer division, so a 100-pixel-wide bitmap is declared
        // 12 bytes wide.
        header.append("BITMAP").append(" ")
                .append(x).append(",")
                .append(y).append(",")
                .append(w / 8).append(",")
                .append(h).append(",")
                .append(1).append(",");
        AppLog.d(TAG,"addImageHeaderCPCL = " + header);

        return header.toString().getBytes();
    }

    public byte[] addBitmapTSC(Bitmap bitmap, int satur) {
        return CmdHelper.TSC.convertSatur(bitmap, satur);
    }

    /**
     * CPCL setup reads offsets and direction only from ChiTeng and Normal settings, and sends no
     * density, speed or gap.
     */
    public byte[] setupPaperCPCL(int width, int height, int lot, BaseSetParameter parameter) {
        CpclCmd cmd = new CpclCmd();
        if (parameter instanceof ChiTengSetParameter) {
            ChiTengSetParameter parameter1 = (ChiTengSetParameter) parameter;
            mHoffset = parameter1.getHorizontalOffSet() * mDpi;
            mVoffset = parameter1.getVerticalOffSet() * mDpi;
            mDirection = parameter1.getPrintDirection();
        } else if (parameter instanceof NormalSetParamter) {
            NormalSetParamter parameter1 = (NormalSetParamter) parameter;
            mHoffset = parameter1.getHorizontalOffSet() * mDpi;
            mVoffset = parameter1.getVerticalOffSet() * mDpi;
            mDirection = parameter1.getPrintDirection();
        }
        cmd.addOffset(0);
        // lot is the copy count passed in from setupPrinterPaper.
        cmd.addPaperNum(lot);
        cmd.addDpi(mDpi);
        cmd.addSize(width, height);
        byte[] printBytes = DLabelUtils.btyeUnBoxing(cmd.getCommand());
        AppLog.d(TAG,new String(printBytes, Charset.forName("gb2312")));

        return printBytes;
    }

    private byte[] addBitmapCPCL(int x, int y, Bitmap bitmap, int threshold) {
        // Offsets can make a coordinate negative, so both are clamped at 0 before x is rounded
        // down to a multiple of 8.
        x = Math.max(0, x + mHoffset);
        y = Math.max(0, y + mVoffset);
        CpclCmd cmd = new CpclCmd();
        // Width is rounded up to whole bytes, so 100 pixels gives 13 and 96 gives 12.
        int w = bitmap.getWidth() % 8 == 0 ? (bitmap.getWidth()/8) : (bitmap.getWidth()/8+1);
        int h = bitmap.getHeight();

        if(x%8!=0){
            x = x - x % 8;
        }

        byte[] header = addImageHeaderCPCL(x, y, w, h);
        byte[] bmp = cmd.bitmap2Data(bitmap);
        // A CRLF after the raster data ends the CG command.
        byte[] end = "\r\n".getBytes(Charset.forName("gbk"));

        byte[] data = new byte[header.length + bmp.length + end.length];
        System.arraycopy(header, 0, data, 0, header.length);
        System.arraycopy(bmp, 0, data, header.length, bmp.length);
        System.arraycopy(end, 0, data, header.length + bmp.length, end.length);

        return data;
    }

    private byte[] addImageHeaderCPCL(int x, int y, int width, int height) {
        StringBuilder header = new StringBuilder();
        header.append("CG").append(" ")
                .append(width).append(" ")
                .append(height).append(" ")
                .append(x).append(" ")
                .append(y).append(" ");
        return header.toString().getBytes(Charset.forName("gbk"));
    }

    private byte[] printCPCL(){
        CpclCmd.PRotate rotate;

        // Placing default before case 0 sends every direction other than 1 unrotated, while 1
        // rotates the label by 180.
        switch (mDirection) {
            default:
            case 0:
                rotate = CpclCmd.PRotate.Rotate_0;
                break;
            case 1:
                rotate = CpclCmd.PRotate.Rotate_180;
                break;
        }

        return CpclCmd.startPrintf(rotate, 1).getBytes();
    }
    /**
     * Choices 0 to 4 map to speeds 2 to 6, choice 5 maps to 8, and any other value falls back to
     * 2.
     */
    private int getSpeedValueTSC(int selection) {
        switch (selection) {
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
                break;
        }
        return 2;
    }

}
