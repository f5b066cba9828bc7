/*
 * Builds TSPL, CPCL and ESC byte commands from label settings and bitmaps and passes each result
 * to the shared connection controller's sendData. Paper setup stores direction, density, speed and
 * offsets in fields, and the image and CPCL print steps read them back, so setup should come first
 * for the same language. A TSPL image goes out in three sends: a header, the thresholded pixel
 * data and a line break. ESC is handled only for images, so paper setup and print send nothing for
 * it, and any other language string is ignored.
 */
package com.zebra.zy.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.zebra.dlabellib.greeddao.BaseSetParameter;
import com.zebra.dlabellib.greeddao.SprtSetParameter;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.cpcl.CpclCmd;
import com.zebra.dlableprinter.esc.GPEscCmd;
import com.zebra.dlableprinter.tsc.TscCmd;
import com.zebra.dlableprinter.util.DLabelUtils;

import java.nio.charset.Charset;

public class CmdZebra implements DLabelPrint {
    private Context mContext;
    /**
     * Filled by the setup methods: TSPL keeps the offsets as given, while CPCL multiplies them by
     * mDpi.
     */
    protected int mDpi, mOffset, mDirection, mVoffset, mHoffset;
    protected int mSpeed, mDensity, mPapertype, mGap;
    private static final String TAG = "CMD";
    private int printPaperType;

    public CmdZebra(Context context) {
        mContext = context;
    }

    @Override
    public void setupPrinterPaper(String language, int labelWidth, int labelHeight, int papertype, BaseSetParameter label) {
        PrintConnectController mPrintConnectController = PrintConnectController.getInstance();
        if ("TSPL".equals(language)) {
                mPrintConnectController.sendData(setupPaperTSC(labelWidth, labelHeight, label));
        } else if ("CPCL".equals(language)) {
                mPrintConnectController.sendData(setupPaperCPCL(labelWidth, labelHeight, papertype, label));
        }
    }

    @Override
    public void sendSmallBitmap(String language, int x, int y, Bitmap bitmap) {
        PrintConnectController mPrintConnectController = PrintConnectController.getInstance();
        if ("TSPL".equals(language)) {
                mPrintConnectController.sendData(addImageHeaderTSC(x, y, bitmap.getWidth(), bitmap.getHeight()));
                mPrintConnectController.sendData(addBitmapTSC(bitmap, 150));
                mPrintConnectController.sendData(CmdHelper.TSC.nextLine());
        } else if ("CPCL".equals(language)) {
                mPrintConnectController.sendData(addBitmapCPCL(x, y, bitmap, 150));
        } else if ("ESC".equals(language)) {
                mPrintConnectController.sendData(addBitmapESC(x, y, bitmap, 150));
        }
    }

    /**
     * 添加图片
     */
    public byte[] addBitmapESC(int x, int y, Bitmap bitmap, int width) {
        // Width and rank come from stored string preferences, with defaults 40 and 1, and a
        // non-numeric value makes parseInt throw.
        String strLabelWidth = PreferenceUtils.getString(mContext, "labelwidth", "40");
        String strRank = PreferenceUtils.getString(mContext, "rank", "1");
        int labelWidth = Integer.parseInt(strLabelWidth);
        int rank = Integer.parseInt(strRank);
        int dotsPerMm = 8;
        //8点单位
        int realWidth = dotsPerMm * 9;
        // Width is capped at 72 and then turned into dots at 8 per unit.
        if (labelWidth <= 72)
            realWidth = dotsPerMm * labelWidth;
        else
            realWidth = dotsPerMm * 72;

        // Widens for several labels across, adding 16 dots per gap: width 40 with rank 2 gives 320
        // * 2 + 16 = 656 dots.
        realWidth = realWidth * rank + dotsPerMm * 2 * (rank - 1);

        GPEscCmd esc = new GPEscCmd();
        // The bitmap is rasterised to that total width and followed by a print-and-feed, and the
        // boxed command list is unboxed to plain bytes.
        esc.addRastBitImage(bitmap, realWidth, 0);
        esc.addPrintAndLineFeed();
        return DLabelUtils.btyeUnBoxing(esc.getGpCommand());
    }

    @Override
    public void sendBigBitmap(String language, int x, int y, Bitmap bitmap, int width) {
        PrintConnectController mPrintConnectController = PrintConnectController.getInstance();
        if ("TSPL".equals(language)) {
                mPrintConnectController.sendData(addImageHeaderTSC(x, y, bitmap.getWidth(), bitmap.getHeight()));
                mPrintConnectController.sendData(addBitmapTSC(bitmap, 150));
                mPrintConnectController.sendData(CmdHelper.TSC.nextLine());
        } else if ("CPCL".equals(language)) {
                mPrintConnectController.sendData(addBitmapCPCL(x, y, bitmap, width));
        } else if ("ESC".equals(language)) {
                mPrintConnectController.sendData(addBitmapESC(x, y, bitmap, width));
        }
    }

    @Override
    public void print(String iPrintMode, int labelnums, int outputnumbers) {
        PrintConnectController mPrintConnectController = PrintConnectController.getInstance();
        if ("TSPL".equals(iPrintMode)) {
                // TSPL print passes the label count and copies, while CPCL print uses only the
                // stored direction.
                mPrintConnectController.sendData(CmdHelper.TSC.print(labelnums, outputnumbers));
        } else if ("CPCL".equals(iPrintMode)) {
                mPrintConnectController.sendData(printCPCL());
        }
    }


    //初始化纸张
    public byte[] setupPaperTSC(int width, int height, BaseSetParameter label) {
        TscCmd tsc = new TscCmd();
        // A clear and a newline open the command before the size. Without SprtSetParameter
        // settings, only these and the size are sent.
        tsc.addCls();
        tsc.addCustomCommand("\n");
        tsc.addSize(width, height);
        if (label instanceof SprtSetParameter) {
            SprtSetParameter sprtParameter = (SprtSetParameter) label;
            mDirection = sprtParameter.getPrintDirection();
            mDensity = sprtParameter.getPrintDensity();

            // Speed levels 0 to 5 map to 2, 3, 4, 5, 6 and 8, and any other level leaves mSpeed at
            // its previous value.
            switch (sprtParameter.getPrintSpeed()) {
                case 0:
                    mSpeed = 2;
                    break;
                case 1:
                    mSpeed = 3;
                    break;
                case 2:
                    mSpeed = 4;
                    break;
                case 3:
                    mSpeed = 5;
                    break;
                case 4:
                    mSpeed = 6;
                    break;
                case 5:
                    mSpeed = 8;
                    break;
            }
            mOffset = 0;
            mGap = sprtParameter.getPaperMargin() + 1;
            mHoffset = sprtParameter.getHorizontalOffSet();
            mVoffset = sprtParameter.getVerticalOffSet();

            // Direction 0 prints normal and 1 prints mirrored; other values add no direction
            // command.
            if(mDirection == 0){
                tsc.addDirection(mDirection, TscCmd.MIRROR.NORMAL);
            }else if(mDirection == 1){
                tsc.addDirection(mDirection, TscCmd.MIRROR.MIRROR);
            }

            tsc.addReference(0, 0);
            tsc.addDensity(this.mDensity);
            tsc.addTear(TscCmd.ENABLE.ON);
            tsc.addSpeed(mSpeed);
            tsc.addOffset(mOffset);
        }

        byte[] datas = DLabelUtils.btyeUnBoxing(tsc.getCommand());
        // The bytes are decoded as GB2312 only for the log line.
        AppLog.d(TAG, new String(datas, Charset.forName("gb2312")));
        return datas;
    }

    // 图片头，X坐标按8对齐
    public byte[] addImageHeaderTSC(int startx, int starty, int w, int h) {
        // Offsets from TSPL setup are added unscaled, then x is rounded down to a multiple of 8,
        // so x 13 with offset 0 becomes 8.
        startx = startx + mHoffset;
        starty = starty + mVoffset;

        int temp = startx % 8;
        startx = (temp != 0) ? startx - temp : startx;
        // Width is declared in whole bytes by integer division, so a 100-pixel-wide image is
        // declared as 12; the pixel data follows as a separate send.
        String cmd = "BITMAP " + startx + "," + starty + "," + w / 8 + "," + h + ",1,";
        AppLog.d(TAG, "addImageHeaderCPCL = " + cmd);
        return cmd.getBytes();
    }

    // 按阈值转换图片数据
    public byte[] addBitmapTSC(Bitmap bitmap, int Threshold) {
        // Pixels are split into on and off by the threshold, and callers in this class always pass
        // 150.
        return CmdHelper.TSC.convertSatur(bitmap, Threshold);
    }

    private byte[] setupPaperCPCL(int width, int height, int papertype, BaseSetParameter label) {
        // CPCL reads the dpi preference on every setup: 0 means 8, and anything else means 12.
        mDpi = (PreferenceUtils.getInt(mContext, "dpi", 0) == 0) ? 8 : 12;
        CpclCmd cpcl = new CpclCmd();
        if (label instanceof SprtSetParameter){
            SprtSetParameter sprtParameter = (SprtSetParameter) label;
            mDensity = sprtParameter.getPrintDensity();
            mSpeed = sprtParameter.getPrintSpeed();
            // Offsets are scaled to dots here, so 3 at 8 becomes 24.
            mHoffset = sprtParameter.getHorizontalOffSet() * mDpi;
            mVoffset = sprtParameter.getVerticalOffSet() * mDpi;
            mDirection = sprtParameter.getPrintDirection();

            cpcl.addOffset(0);
            cpcl.addPaperNum(papertype);
            cpcl.addDpi(mDpi);
            cpcl.addSize(width, height);
            cpcl.addConstrast(mDensity);
        }
        byte[] datas = DLabelUtils.btyeUnBoxing(cpcl.getCommand());
        AppLog.d(TAG, new String(datas,Charset.forName("gb2312")));
        return datas;
    }

    private byte[] addBitmapCPCL(int startx, int starty, Bitmap bitmap, int width) {
        // Both coordinates are offset, snapped down to a multiple of 8 and kept at 0 or more: x 30
        // plus offset 24 gives 54, which becomes 48.
        startx = startx + mHoffset;
        int temp = startx % 8;
        startx = Math.max(0, Math.max(0, (temp != 0) ? startx - temp : startx));
        starty = starty + mVoffset;
        temp = starty % 8;
        starty = Math.max(0, (temp != 0) ? Math.max(0, starty - temp) : starty);
        // Width in bytes rounds up, so a 100-pixel-wide image needs 13 bytes per row.
        CpclCmd cpcl = new CpclCmd();
        // 单位Byte
        byte[] header = this.addImageHeaderCPCL(startx, starty, (bitmap.getWidth() % 8 == 0) ? bitmap.getWidth() / 8 : bitmap.getWidth() / 8 + 1, bitmap.getHeight());
        byte[] imageData = cpcl.bitmap2Data(bitmap);
        byte[] lineEnd = "\r\n".getBytes(Charset.forName("gbk"));
        // Header, raw pixel data and CRLF are joined into one array so they go out in a single
        // send.
        byte[] command = new byte[header.length + imageData.length + lineEnd.length];
        System.arraycopy(header, 0, command, 0, header.length);
        System.arraycopy(imageData, 0, command, header.length, imageData.length);
        System.arraycopy(lineEnd, 0, command, header.length + imageData.length, lineEnd.length);
        return command;
    }

    /**
     * 图片数据信息头
     *
     * @param startx      起始 X坐标
     * @param starty      起始 Y坐标
     * @param width       图像宽度（字节）
     * @param imageHeight 图像高度
     */
    private byte[] addImageHeaderCPCL(int startx, int starty, int width, int imageHeight) {
        // Field order is bytes per row, height, x, then y, with a trailing space before the pixel
        // data.
        String cmd = "CG " + width + " " + imageHeight + " " + startx + " " + starty + " ";
        return cmd.getBytes(Charset.forName("gbk"));
    }

    private byte[] printCPCL() {
        CpclCmd.PRotate mDirectionEnum = CpclCmd.PRotate.Rotate_0;
        // Direction 1 rotates 180 degrees, and any other value prints unrotated.
        if (mDirection == 0)
            mDirectionEnum = CpclCmd.PRotate.Rotate_0;
        else if (mDirection == 1)
            mDirectionEnum = CpclCmd.PRotate.Rotate_180;
        return CpclCmd.startPrintf(mDirectionEnum, 1).getBytes();
    }
}
