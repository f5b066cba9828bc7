/*
 * Turns label settings and bitmaps into PPLE commands and sends them over whichever printer link
 * is up. Each public method does nothing unless the language is "PPLE", the controller is not busy
 * and the link is not the Summi Bluetooth one. It then tries Bluetooth, USB and Wi‑Fi in that
 * order: Bluetooth and Wi‑Fi use stream writes, and USB uses bulk transfers. Paper setup must run
 * before images, because it stores the dot offsets that every image draw reads. Printing sends the
 * print command and then deletes stored PCX images with a wildcard, and any exception from a send
 * is logged and swallowed.
 */
package com.zebra.zy.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.zebra.dlabellib.greeddao.BaseSetParameter;
import com.zebra.dlabellib.greeddao.PostekSetParameter;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.pple.PPLECmd;
import com.zebra.dlableprinter.util.PcxImgConverter;

import java.io.OutputStream;
import java.util.Arrays;

public class CmdPostek implements DLabelPrint {
    /**
     * Image offsets in dots, written by paper setup and read when an image is drawn; mSpeed holds
     * the last mapped speed value.
     */
    protected int mHoffset, mVoffset, mSpeed;
    /**
     * Scale from the caller's label units to dots: 8 when the stored "dpi" preference is 0,
     * otherwise 12. It is read once in the constructor, so a later preference change takes effect
     * only in a new instance.
     */
    protected int mDpi;
    private Context mContext;
    /**
     * One command builder is shared by every send from this instance.
     */
    private PPLECmd cmd = new PPLECmd();
    /**
     * Every image is downloaded and drawn under this single storage name.
     */
    private static final String FILENAME = "DLabel";
    private static final String TAG = "CMD";

    public CmdPostek(Context context, OutputStream stream) {
        mContext = context;
        mDpi = (PreferenceUtils.getInt(context, "dpi", 0) == 0) ? 8 : 12;
    }

    @Override
    public void setupPrinterPaper(String language, int labelWidth, int labelHeight, int papertype, BaseSetParameter label) {
        PrintConnectController mPrintConnectController = PrintConnectController.getInstance();
        if ("PPLE".equals(language)) {
                // Nothing is sent while the controller reports busy, and nothing is sent on the
                // Summi Bluetooth link either.
                if (mPrintConnectController.isBusyWorking())
                { return;}
                else {
                    if (mPrintConnectController.isBluetoothConnectedSummi())
                    {return;}
                    else if (mPrintConnectController.isBluetoothConnected())
                        try {
                            // Width and height are scaled by mDpi before setup, so 50 by 30 at a
                            // scale of 8 becomes 400 by 240 dots.
                            setupPaperPPLE(labelWidth * mDpi, labelHeight * mDpi, label, mPrintConnectController.getBluetoothOutputStream());
                        } catch (Exception e) {
                            // Failures are only logged, and the caller gets no sign that setup did
                            // not reach the printer.
                            AppLog.wtf(e);
                        }
                    else if (mPrintConnectController.isUsbConnected()) {
                        try {
                            // USB has its own setup variant because bulk transfers need the
                            // connection and output endpoint instead of a stream.
                            setupPaperPPLEwithUSB(labelWidth * mDpi, labelHeight * mDpi, label, mPrintConnectController.getUsbConnection(), mPrintConnectController.getUsbOutEndpoint());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                    }
                    else if (mPrintConnectController.isWifiConnected())
                        try {
                            setupPaperPPLE(labelWidth * mDpi, labelHeight * mDpi, label, mPrintConnectController.getWifiOutputStream());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                }
        }
    }

    @Override
    public void sendSmallBitmap(String language, int x, int y, Bitmap bitmapdata) {
        PrintConnectController mPrintConnectController = PrintConnectController.getInstance();
        if ("PPLE".equals(language)) {
                if (mPrintConnectController.isBusyWorking())
                {return;}
                else {
                    if (mPrintConnectController.isBluetoothConnectedSummi())
                    {return;}
                    else if (mPrintConnectController.isBluetoothConnected())
                        try {
                            // Small images always pass mode 150, and placement comes from the
                            // offsets stored by paper setup, not from x and y.
                            addBitmap(x, y, bitmapdata, 150, mPrintConnectController.getBluetoothOutputStream());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                    else if (mPrintConnectController.isUsbConnected()) {
                        try {
                            addBitmapWithUSB(x, y, bitmapdata, 150, mPrintConnectController.getUsbConnection(), mPrintConnectController.getUsbOutEndpoint());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                    }
                    else if (mPrintConnectController.isWifiConnected())
                        try {
                            addBitmap(x, y, bitmapdata, 150, mPrintConnectController.getWifiOutputStream());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                }
        }
    }

    @Override
    public void sendBigBitmap(String language, int x, int y, Bitmap bitmapdata,int mode) {
        PrintConnectController mPrintConnectController = PrintConnectController.getInstance();
        if ("PPLE".equals(language)) {
                if (mPrintConnectController.isBusyWorking())
                {return;}
                else {
                    if (mPrintConnectController.isBluetoothConnectedSummi())
                    {return;}
                    else if (mPrintConnectController.isBluetoothConnected())
                        try {
                            // On Bluetooth and Wi‑Fi the caller's mode is passed through to the
                            // image helper.
                            addBitmap(x, y, bitmapdata, mode, mPrintConnectController.getBluetoothOutputStream());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                    else if (mPrintConnectController.isUsbConnected()) {
                        try {
                            addBitmapWithUSB(x, y, bitmapdata, 150, mPrintConnectController.getUsbConnection(), mPrintConnectController.getUsbOutEndpoint());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                    }
                    else if (mPrintConnectController.isWifiConnected())
                        try {
                            addBitmap(x, y, bitmapdata, mode, mPrintConnectController.getWifiOutputStream());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                }
        }
    }

    @Override
    public void print(String language, int nums, int copies) {
        PrintConnectController mPrintConnectController = PrintConnectController.getInstance();
        if ("PPLE".equals(language)) {
                if (mPrintConnectController.isBusyWorking())
                {return;}
                else {
                    if (mPrintConnectController.isBluetoothConnectedSummi())
                    {return;}
                    else if (mPrintConnectController.isBluetoothConnected())
                        try {
                            // The print command and the wildcard delete of stored images go back
                            // to back on the same link.
                            printPPLE(nums, copies, mPrintConnectController.getBluetoothOutputStream());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                    else if (mPrintConnectController.isUsbConnected()) {
                        try {
                            printPPLEWithUSB(nums, copies, mPrintConnectController.getUsbConnection(), mPrintConnectController.getUsbOutEndpoint());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                    }
                    else if (mPrintConnectController.isWifiConnected())
                        try {
                            printPPLE(nums, copies, mPrintConnectController.getWifiOutputStream());
                        } catch (Exception e) {
                            AppLog.wtf(e);
                        }
                }
        }
    }

    //初始化纸张
    private void setupPaperPPLEwithUSB(int width, int height, BaseSetParameter label, UsbDeviceConnection usbConn, UsbEndpoint endPoint) {
        if(label instanceof PostekSetParameter){
            PostekSetParameter postekParameter = (PostekSetParameter)label;
            int mDensity, mDirection, mGap;

            // Speed levels 1 to 5 map to 60, 70, 80, 90 and 100, and any other level, 0 included,
            // falls back to 50; the result is kept in mSpeed.
            switch (postekParameter.getPrintSpeed()) {
                case 1:
                    mSpeed = 60;
                    break;
                case 2:
                    mSpeed = 70;
                    break;
                case 3:
                    mSpeed = 80;
                    break;
                case 4:
                    mSpeed = 90;
                    break;
                case 5:
                    mSpeed = 100;
                    break;
                default:
                    mSpeed = 50;
                    break;
            }

            // Sent first, ahead of width, height, speed, density, direction and state, each as its
            // own bulk transfer with timeout 0. The height command's gap is (paper margin + 1) *
            // mDpi, so margin 2 at 8 gives 24 dots.
            PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.clearCache(), 0);
            //宽度 水平
            PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.setLabelWidth(width), 0);
            //高度 垂直
            PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.setLabelHeight(height, (postekParameter.getPaperMargin() + 1) * mDpi, 0, false), 0);
            //设置打印速度
            PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.setSpeed(mSpeed), 0);
            mDensity = postekParameter.getPrintDensity();
            PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.setDensity(mDensity), 0);
            mDirection = postekParameter.getPrintDirection();
            // Direction 0 sends "T", and any other value sends "B".
            PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.setDirection(mDirection == 0 ? "T" : "B"), 0);
            mGap = postekParameter.getPrintOperate();
            // Operate mode 0 sends state 'D', and any other value sends a blank.
            PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.setPrinterState(mGap == 0 ? 'D' : ' '), 0);
            // Offsets are stored relative to 10: a setting of 12 at 8 gives 16 dots, and 10 gives
            // 0. Values below 10 go negative here and are raised to 0 only when an image is drawn.
            mHoffset = (postekParameter.getHorizontalOffSet() - 10) * mDpi;
            mVoffset = (postekParameter.getVerticalOffSet() - 10) * mDpi;
        }
    }
    //添加图片
    private void addBitmapWithUSB(int x, int y, Bitmap bitmap, int mode, UsbDeviceConnection usbConn, UsbEndpoint endPoint) throws Exception {
        // The bitmap becomes PCX bytes, and the storage header built from those bytes is sent
        // before the data itself.
        byte[] tempBytes = PcxImgConverter.convertToPcx(bitmap);
        PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.downloadStroagePartHeader(FILENAME, tempBytes), 0);
        int length = tempBytes.length;
        int result = -1, packsized = 1024;
        // Data of 10240 bytes or more is split into chunks, and anything smaller goes in a single
        // transfer.
        int count = length / 10240;

        if (count == 0) {
            //数据包不大
            result = PrinterDataSender.sendDataUSB(usbConn, endPoint, tempBytes, 0);
            AppLog.d("sendData usb result <= 16384:" + result);
        } else {
            //数据包太大，分包发送
            int size = length / packsized;
            // Sends size full 1024-byte chunks and then the rest. For 25000 bytes, size is 24, so
            // chunks cover 0 to 24576 and the last pass sends bytes 24576 to 25000, which is 424
            // bytes.
            for (int i = 0; i <= size; i++) {
                int offset = 0, longth = 0;
                if (i < size) {
                    offset = i * packsized;
                    longth = packsized + offset;
                } else {
                    offset = size * packsized;
                    // This end index reduces to length, so the final chunk always runs to the end
                    // of the data.
                    longth = length - offset + offset;
                }
                // Each result is only logged, and the loop sends every chunk whatever the result.
                result = PrinterDataSender.sendDataUSB(usbConn, endPoint, Arrays.copyOfRange(tempBytes, offset, longth), 0);
                AppLog.d("sendData usb result pack :" + result);
            }
            AppLog.d("sendData usb result:" + result);
        }
        // Draws the stored image at the offsets from paper setup, with negative offsets raised to
        // 0.
        PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.drawImage(Math.max(0, mHoffset), Math.max(0, mVoffset), FILENAME), 0);
    }

    //初始化纸张
    private void setupPaperPPLE(int width, int height, BaseSetParameter label, OutputStream stream) throws Exception {

        // Same settings in the same order as the USB variant, but each command is written to the
        // stream and flushed. A write failure propagates to the caller's catch.
        if(label instanceof PostekSetParameter) {
            PostekSetParameter postekParameter = (PostekSetParameter)label;
            int mDensity, mDirection, mGap;

            switch (postekParameter.getPrintSpeed()) {
                case 1:
                    mSpeed = 60;
                    break;
                case 2:
                    mSpeed = 70;
                    break;
                case 3:
                    mSpeed = 80;
                    break;
                case 4:
                    mSpeed = 90;
                    break;
                case 5:
                    mSpeed = 100;
                    break;
                default:
                    mSpeed = 50;
                    break;
            }

            PrinterDataSender.sendDataStream(stream, cmd.clearCache());
            //宽度 水平
            PrinterDataSender.sendDataStream(stream, cmd.setLabelWidth(width));
            //高度 垂直
            PrinterDataSender.sendDataStream(stream, cmd.setLabelHeight(height, (postekParameter.getPaperMargin() + 1) * mDpi, 0, false));
            //设置打印速度
            PrinterDataSender.sendDataStream(stream, cmd.setSpeed(mSpeed));
            mDensity = postekParameter.getPrintDensity();
            PrinterDataSender.sendDataStream(stream, cmd.setDensity(mDensity));
            mDirection = postekParameter.getPrintDirection();
            PrinterDataSender.sendDataStream(stream, cmd.setDirection(mDirection == 0 ? "T" : "B"));
            mGap = postekParameter.getPrintOperate();
            PrinterDataSender.sendDataStream(stream, cmd.setPrinterState(mGap == 0 ? 'D' : ' '));
            // Same offset rule as the USB variant: (setting - 10) * mDpi.
            mHoffset = (postekParameter.getHorizontalOffSet() - 10) * mDpi;
            mVoffset = (postekParameter.getVerticalOffSet() - 10) * mDpi;
        }
    }
    //添加图片
    private void addBitmap(int x, int y, Bitmap bitmap, int mode, OutputStream stream) throws Exception {
        // Unlike the USB path, the command builder writes the PCX data to the stream itself in one
        // call, with no size-based chunking here.
        byte[] tempBytes = PcxImgConverter.convertToPcx(bitmap);
        PrinterDataSender.sendDataStream(stream, cmd.downloadStroagePartHeader(FILENAME, tempBytes));
        cmd.downloadStroagePartData(stream, tempBytes);
        PrinterDataSender.sendDataStream(stream, cmd.drawImage(Math.max(0, mHoffset), Math.max(0, mVoffset), FILENAME));
    }

    private void printPPLEWithUSB(int labelnums, int outputnumbers, UsbDeviceConnection usbConn, UsbEndpoint endPoint) throws Exception {
        //标签数量，份数
        PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.print(labelnums, outputnumbers), 0);
        // Deletes every stored PCX image after the print command, so the next job does not find
        // the previous download.
        PrinterDataSender.sendDataUSB(usbConn, endPoint, cmd.deleteStoragePcx("*"), 0);
    }

    private void printPPLE(int labelnums, int outputnumbers, OutputStream stream) throws Exception {
        //标签数量，份数
        PrinterDataSender.sendDataStream(stream, cmd.print(labelnums, outputnumbers));
        // Same print-then-delete order as the USB variant, written to the stream.
        PrinterDataSender.sendDataStream(stream, cmd.deleteStoragePcx("*"));
    }
}
