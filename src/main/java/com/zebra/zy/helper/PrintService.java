/*
 * Sends label images to the connected printer through PrintConnectController. Every job runs
 * initCanvas, then addBigBitmap or addSmallBitmap, then startPrint, and each of these returns
 * early when no printer is connected. setParams must run before printing: it stores the view map
 * and reads the label size, column count, gap and dots-per-unit from preferences. The four public
 * print entry points pick either a single-column path or a multi-column path when mRankNum exceeds
 * 1. In serial mode, labels arrive one call at a time and are buffered in mBitmaps or mSmallList
 * until a row fills or the last label arrives.
 */
package com.zebra.zy.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.zebra.dlabellib.greeddao.BaseSetParameter;
import com.zebra.dlabellib.greeddao.ChiTeng220zSetParameter;
import com.zebra.dlabellib.greeddao.ChiTengSetParameter;
import com.zebra.dlabellib.greeddao.GainschaSetParameter;
import com.zebra.dlabellib.greeddao.NormalSetParamter;
import com.zebra.dlabellib.greeddao.SprtSetParameter;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.util.ChiTeng220Helper;
import com.zebra.zy.model.SmallBitmapBean;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.printer.PrinterBinder;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DrawView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public class PrintService extends Service {
    private static final String TAG = "CMD";
    /**
     * Scratch slot in multipleEscPrint for the rendered image of a graph-type view before it is
     * merged onto a label.
     */
    private Bitmap mBitmap;
    /**
     * Counts labels received by the serial multi-column paths since the last reset; when it equals
     * mPaperNum, the partially filled last row is flushed and the count returns to 0.
     */
    private int mBitmap_num;
    /**
     * Label count from the latest print call; multiplePrintSmall and multipleBigPrint overwrite it
     * with the number of full rows.
     */
    private int mPaperNum = 1;
    /**
     * Labels per printed row (columns); any value above 1 routes printing to the multi-column
     * paths.
     */
    private int mRankNum = 1;
    /**
     * Gap between columns, in the same units as mSinglewidth, before multiplying by mDpi.
     */
    private int mRankGap = 2;
    /**
     * Number of labels on a final row that has fewer than mRankNum labels; set by the caller right
     * before lastLine runs.
     */
    private int lastLineNum = 0;
    private ConcurrentMap<Integer, BaseView> mViewMap;
    /**
     * Serial small-element buffer: one inner list of positioned bitmaps per buffered label.
     */
    private List<List<SmallBitmapBean>> mSmallList = new ArrayList<>();

    /**
     * Canvas width passed to setupCanvas; multi-column paths overwrite it with the full row width,
     * and getParams_2 resets it to one label width.
     */
    private int mWidth = 40;
    private int mHeight = 30;
    /**
     * Width of a single label; stays 0 until getParams_2 runs, so every column offset depends on
     * setParams having been called.
     */
    private int mSinglewidth;
    /**
     * Divisor from on-screen view pixels to label units; value / mScale * mDpi gives printer dots.
     */
    private float mScale;
    /**
     * Dots per label unit, either 8 or 12; a 40-unit width at 8 becomes 320 dots.
     */
    private int mDpi;
    private ArrayList<Bitmap> mBitmaps = new ArrayList<>();
    /**
     * Created on the first bind and then returned for every later bind.
     */
    private PrinterBinder mBinder;

    /**
     * On API 26 and later, startForegroundService obliges the service to call startForeground soon
     * after it starts, which onCreate does; binding with BIND_AUTO_CREATE then hands the caller
     * the PrinterBinder.
     */
    public static void runService(Context context, ServiceConnection serviceConnection) {
        Intent intent = new Intent(context, PrintService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        context.bindService(new Intent(context, PrintService.class), serviceConnection, Service.BIND_AUTO_CREATE);
    }

    public static void unbindService(Context context, ServiceConnection serviceConnection) {
        // Only unbinds; the disconnect and stop happen in onUnbind.
        context.unbindService(serviceConnection);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (mBinder == null) {
            mBinder = new PrinterBinder(this);
        }
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLog.d("PrintService onUnbind");
        // Dropping the last binding also drops the printer connection and stops the service, so a
        // new bind needs runService again to reconnect.
        PrintConnectController.getInstance().disconnect();
        stopSelf();
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // NotificationChannel exists only from API 26, the same level at which runService uses
        // startForegroundService, so the foreground notification is posted only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_app";
            String CHANNEL_NAME = "MyApp";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .build();

            // Notification id 1 with empty title and text; it only keeps the service in the
            // foreground.
            startForeground(1, notification);
        }
    }

    public void setParams(ConcurrentMap<Integer, BaseView> viewMap) {
        // The map is kept by reference, so later changes by the caller are seen by
        // multipleEscPrint.
        this.mViewMap = viewMap;
        getParams_2();
    }

    public void getParams_2() {
        // parseInt takes decimal only, so a stored "040" reads as 40; it throws
        // NumberFormatException on a non-numeric string.
        int labelwidth = Integer.parseInt(PreferenceUtils.getString(getApplicationContext(), "labelwidth", "40"));
        // Restores the single-label width, undoing a row width left by an earlier multi-column
        // job.
        mWidth = labelwidth;
        mSinglewidth = labelwidth;
        mHeight = Integer.parseInt(PreferenceUtils.getString(getApplicationContext(), "labelheight", "30"));
        mScale = Config.getSingleInstance().getScale();
        // Column count and gap are stored as strings, so they go through the same parseInt path as
        // width and height.
        mRankNum = Integer.parseInt(PreferenceUtils.getString(getApplicationContext(), "rank", "1"));
        mRankGap = Integer.parseInt(PreferenceUtils.getString(getApplicationContext(), "space", "2"));
        int dpi = PreferenceUtils.getInt(getApplicationContext(), "dpi", 0);
        // Any nonzero stored value selects 12 dots per unit; zero or a missing value selects 8.
        mDpi = dpi == 0 ? 8 : 12;
    }

    private void resetLabel() {
        for (Integer id : mViewMap.keySet()) {
            BaseView baseView = mViewMap.get(id);
            baseView.setSelected(false);
            baseView.invalidate();
        }
    }

    /**
     * 初始化画布
     */
    public void initCanvas(int paperNum) {
        // Not connected means no canvas; the later add and print calls check the same flag and
        // also do nothing.
        PrintConnectController printController = PrintConnectController.getInstance();
        if (!printController.isPrinterConnected()) return;

        // The MAC address keys the stored parameter lookup, and the SDK name selects which
        // parameter type to load.
        String mac = printController.getConnectingDeviceMacAddr();
        String sdk = printController.getConnectingDeviceSDK();
        String deviceName = printController.getConnectingDeviceName();
        // A null SDK name falls into the last case below, the one that loads a SprtSetParameter.
        if (sdk == null) sdk = "斑马";

        // Each case loads parameters saved for this MAC through GreenDaoManager; if none exist, it
        // builds a default object in memory, and nothing here saves that object.
        BaseSetParameter param = null;
        switch (sdk) {
            case "通用":
                param = GreenDaoManager.getInstance().getNormalSetParameter(mac);
                if (param == null) {
                    NormalSetParamter tempParam = new NormalSetParamter();
                    tempParam.setMac(mac);
                    tempParam.setPrintSpeed(3);
                    tempParam.setPrintDensity(0);
                    tempParam.setPrintDirection(0);
                    tempParam.setPrintPaperType(0);
                    tempParam.setPaperMargin(1);
                    tempParam.setHorizontalOffSet(0);
                    tempParam.setVerticalOffSet(0);
                    param = tempParam;
                }
                // 设置通用
                break;
            case "驰腾":
                // Within this SDK case, RFID support for the device name chooses between the 220z
                // parameter type and the plain one.
                if (ChiTeng220Helper.isSupportRFID(deviceName, sdk)) {
                    param = GreenDaoManager.getInstance().getChiTeng220zSetParameter(mac);
                    if (param == null) {
                        ChiTeng220zSetParameter tempParam = new ChiTeng220zSetParameter();
                        tempParam.setMac(mac);
                        tempParam.setPrintSpeed(0);
                        tempParam.setPrintDensity(3);
                        param = tempParam;
                    }
                } else { // 设置驰腾参数
                    param = GreenDaoManager.getInstance().getChiTengSetParameter(mac);
                    if (param == null) {
                        ChiTengSetParameter tempParam = new ChiTengSetParameter();
                        tempParam.setMac(mac);
                        tempParam.setPrintDensity(3);
                        tempParam.setPrintPaperType(0);
                        tempParam.setPrintDirection(0);
                        tempParam.setHorizontalOffSet(0);
                        tempParam.setVerticalOffSet(0);

                        param = tempParam;
                    }
                }
                break;
            case "佳博":
                // 设置佳博参数
                param = GreenDaoManager.getInstance().getGainschaSetParameter(mac);
                if (param == null) {
                    GainschaSetParameter tempParam = new GainschaSetParameter();
                    tempParam.setMac(mac);
                    tempParam.setPrintSpeed(3);
                    tempParam.setPrintOperat(0);
                    tempParam.setPrintDensity(0);
                    tempParam.setPrintDirection(0);
                    tempParam.setPrintPaperType(0);
                    tempParam.setPaperMargin(1);
                    tempParam.setPaperTranslate(10);
                    tempParam.setHorizontalOffSet(10);
                    tempParam.setVerticalOffSet(10);
                    tempParam.setPrintCmd(0);
                    tempParam.setPrintWidth(0);
                    tempParam.setPrintCutMode(0);
                    param = tempParam;
                }
                break;
            case "斑马":
                // 设置斑马参数
                param = GreenDaoManager.getInstance().getSprtSetParameter(mac);
                if (param == null) {
                    SprtSetParameter tempParam = new SprtSetParameter();
                    tempParam.setMac(mac);
                    tempParam.setPrintSpeed(0);
                    tempParam.setPrintDensity(0);
                    tempParam.setPrintDirection(0);
                    tempParam.setPaperMargin(1);
                    tempParam.setHorizontalOffSet(0);
                    tempParam.setVerticalOffSet(0);
                    tempParam.setPrintWidth(0);
                    tempParam.setPrintPaperType(0);
                    param = tempParam;
                }
                break;
        }
        // An SDK name that matches no case leaves param null, so no canvas is set up for that job.
        if (param == null) return;

        // Uses the current mWidth, so multi-column callers set mWidth to the full row width before
        // calling here.
        printController.setupCanvas(mWidth, mHeight, paperNum, param);
    }

    public void addSmallBitmap(int x, int y, Bitmap mBitmap) {
        PrintConnectController printController = PrintConnectController.getInstance();
        if (!printController.isPrinterConnected()) return;

        // Every small bitmap is also posted to RxBusHelper subscribers before it goes to the
        // printer controller.
        RxBusHelper.get().post(mBitmap);
        printController.addSmallBitmap(x, y, mBitmap);
    }

    public void addBigBitmap(int x, int y, Bitmap mBitmap, int offset) {
        PrintConnectController printController = PrintConnectController.getInstance();
        if (!printController.isPrinterConnected()) return;

        // Every caller in this class passes 150 as the offset.
        printController.addBigBitmap(x, y, mBitmap, offset);
    }

    public void startPrint(int rate, int count) {
        PrintConnectController printController = PrintConnectController.getInstance();
        if (!printController.isPrinterConnected()) return;

        // count is the number of copies of the canvas built since the last initCanvas.
        printController.print(rate, count);
    }

    /**
     * Serial printing: each call brings one distinct label, and paperNum is the total in the job.
     * ESC-command printers take the convert path, which rescales the view-sized bitmap to dots.
     */
    public void serialPrint(Bitmap mBitmap, int paperNum) {
        mPaperNum = paperNum;
        if (mRankNum > 1) {
            if (PrintConnectController.getInstance().isCommandESC()) {
                multipleEscPrint(mBitmap, true);
            } else {
                multipleSprint(mBitmap);
            }
        } else {
            // One column: each label is printed once, as soon as it arrives.
            singlePrint(mBitmap, 1);
        }
    }

    /**
     * Normal printing: one design printed paperNum times. The ESC path receives the bitmap
     * unconverted, and other printers lay out rows of copies in multipleBigPrint.
     */
    public void normalPrint(Bitmap mBitmap, int paperNum) {
        mPaperNum = paperNum;
        if (mRankNum > 1) {
            if (PrintConnectController.getInstance().isCommandESC()) {
                multipleEscPrint(mBitmap, false);
            } else {
                multipleBigPrint(mBitmap);
            }
        } else {
            // Prints mPaperNum copies of the one bitmap from a single canvas.
            singlePrint(mBitmap);
        }
    }

    private void multipleSprint(Bitmap mBitmap) {
        // Example with mRankNum 3 and paperNum 7: calls 3 and 6 flush full rows. On call 7 the
        // buffer holds 1 label, so the else branch flushes it because mBitmap_num equals 7.
        mBitmap_num++;
        mBitmaps.add(mBitmap);
        PrintConnectController printController = PrintConnectController.getInstance();

        // Flushes a row once the buffer holds mRankNum labels.
        if (mBitmaps.size() != 1 && mBitmaps.size() % mRankNum == 0) {
            int width = mSinglewidth;
            // Row width is n labels plus n-1 gaps: 40 wide, 3 columns, gap 2 gives 124 units, or
            // 992 dots at 8.
            mWidth = width * mRankNum + mRankGap * (mRankNum - 1);
            // When isBluetoothConnectedSummi() is true, the whole row is drawn into one bitmap and
            // sent as a single image. Otherwise a canvas is set up and each label is added at its
            // column offset.
            if (printController.isBluetoothConnectedSummi()) {
                Bitmap bitmap = Bitmap.createBitmap(mWidth * mDpi, mHeight * mDpi, Bitmap.Config.ARGB_8888);//画出的结果图片
                Canvas cas = new Canvas(bitmap);//创建画布
                cas.drawColor(Color.WHITE);//先把画布背景涂成白色
                for (int i = 0; i < mBitmaps.size(); i++) {
                    // Column x in dots: with width 40, gap 2 and 8 dots, the offsets are 0, 336
                    // and 672.
                    int offset = i * (mSinglewidth + mRankGap) * mDpi;
                    cas.drawBitmap(Utils.changeBitmapSize(mBitmaps.get(i), mSinglewidth * mDpi, mHeight * mDpi), offset, 0, null);
                }
                addBigBitmap(0, 0, bitmap, 150);
            } else {
                // One row, printed once by the startPrint(1, 1) below.
                initCanvas(1);
                for (int i = 0; i < mBitmaps.size(); i++) {
                    int offset = i * (mSinglewidth + mRankGap) * mDpi;
                    addBigBitmap(offset, 0, Utils.changeBitmapSize(mBitmaps.get(i), mSinglewidth * mDpi, mHeight * mDpi), 150);
                }
            }
            mBitmaps.clear();
            startPrint(1, 1);
            // If the job size is an exact multiple of the column count, the last full row is also
            // the end of the job, so the counter resets here.
            if (mBitmap_num == mPaperNum) mBitmap_num = 0;
        } else {
            // The final label of a job whose last row is not full: the buffered labels fill the
            // leftmost columns, and the rest of the row stays white.
            if (mBitmap_num == mPaperNum) {
                if (printController.isBluetoothConnectedSummi()) {
                    int width = mSinglewidth;
                    mWidth = width * mRankNum + mRankGap * (mRankNum - 1);

                    Bitmap bitmap = Bitmap.createBitmap(mWidth * mDpi, mHeight * mDpi, Bitmap.Config.ARGB_8888);//画出的结果图片
                    Canvas cas = new Canvas(bitmap);//创建画布
                    cas.drawColor(Color.WHITE);//先把画布背景涂成白色
                    for (int i = 0; i < mBitmaps.size(); i++) {
                        int offset = i * (mSinglewidth + mRankGap) * mDpi;
                        cas.drawBitmap(Utils.changeBitmapSize(mBitmaps.get(i), mSinglewidth * mDpi, mHeight * mDpi), offset, 0, null);
                    }
                    addBigBitmap(0, 0, bitmap, 150);
                } else {
                    initCanvas(1);
                    for (int i = 0; i < mBitmaps.size(); i++) {
                        int offset = i * (mSinglewidth + mRankGap) * mDpi;
                        addBigBitmap(offset, 0, Utils.changeBitmapSize(mBitmaps.get(i), mSinglewidth * mDpi, mHeight * mDpi), 150);
                    }
                }
                mBitmaps.clear();
                startPrint(1, 1);
                mBitmap_num = 0;
            }
        }
    }

    private void multipleEscPrint(Bitmap printBitmap, boolean convert) {
        // Forces 8 dots per unit; this holds for later jobs too until getParams_2 runs again.
        mDpi = 8;
        if (convert) {
            // View pixels to dots: with mScale 10, a 400-pixel width becomes 40 units and then 320
            // dots.
            Bitmap temp = Utils.changeBitmapSize(printBitmap, (int) (printBitmap.getWidth() / mScale * mDpi), (int) (printBitmap.getHeight() / mScale * mDpi));
            mBitmap_num++;
            mBitmaps.add(temp);
        } else {
            mBitmap_num++;
            mBitmaps.add(printBitmap);
        }
        int width = mSinglewidth;
        mWidth = width * mRankNum + mRankGap * (mRankNum - 1);
        Bitmap bitmap = Bitmap.createBitmap(mWidth * mDpi, mHeight * mDpi, Bitmap.Config.RGB_565);//画出的结果图片
        Canvas cas = new Canvas(bitmap);//创建画布
        cas.drawColor(Color.WHITE);//先把画布背景涂成白色
        // Same flush rule as multipleSprint: a full row of mRankNum labels, or the job's last
        // label below.
        if (mBitmaps.size() != 1 && mBitmaps.size() % mRankNum == 0) {
            for (int i = 0; i < mBitmaps.size(); i++) {
                int offset = i * (mSinglewidth + mRankGap) * mDpi;
                // Every graph-type view in mViewMap is rendered again from the live view, scaled
                // to dots, and merged over the buffered label at the view's scaled position; the
                // merged copy replaces the list entry.
                for (Integer id : mViewMap.keySet()) {
                    BaseView view = mViewMap.get(id);
                    int x = (int) (view.getX() / mScale * mDpi);
                    int y = (int) (view.getY() / mScale * mDpi);
                    if (view.getViewtype() == BaseView.VIEW_TYPE_GRAPH) {
                        mBitmap = Utils.loadBitmapFromView(view);
                        mBitmap = Utils.changeBitmapSize(mBitmap, (int) (view.getWidth() / mScale * mDpi), (int) (view.getHeight() / mScale * mDpi));
                        mBitmaps.set(i, mergeBitmap(mBitmaps.get(i), mBitmap, x, y));
                    }
                }
                cas.drawBitmap(mBitmaps.get(i), offset, 0, null);
            }
            // The composed row goes through singlePrint with one copy; its size already equals
            // mWidth*mDpi by mHeight*mDpi, so the resize keeps the layout.
            singlePrint(bitmap, 1);
            mBitmaps.clear();
            if (mBitmap_num == mPaperNum) mBitmap_num = 0;
        } else {
            if (mBitmap_num == mPaperNum) {
                AppLog.d("最后一张2:" + mBitmap_num + ",paperNum:" + mPaperNum);
                for (int i = 0; i < mBitmaps.size(); i++) {
                    int offset = (mSinglewidth + mRankGap) * mDpi * i;
                    for (Integer id : mViewMap.keySet()) {
                        BaseView view = mViewMap.get(id);
                        int x = (int) (view.getX() / mScale * mDpi);
                        int y = (int) (view.getY() / mScale * mDpi);
                        if (view.getViewtype() == BaseView.VIEW_TYPE_GRAPH) {
                            mBitmap = Utils.loadBitmapFromView(view);
                            mBitmap = Utils.changeBitmapSize(mBitmap, (int) (view.getWidth() / mScale * mDpi), (int) (view.getHeight() / mScale * mDpi));
                            mBitmaps.set(i, mergeBitmap(mBitmaps.get(i), mBitmap, x, y));
                        }
                    }
                    cas.drawBitmap(mBitmaps.get(i), offset, 0, null);
                }
                singlePrint(bitmap, 1);
                mBitmaps.clear();
                mBitmap_num = 0;
            }
        }
    }

    /**
     * Exceptions from any step are logged and not rethrown, so a failed job just ends.
     */
    private void singlePrint(Bitmap bitmap) {
        try {
            initCanvas(mPaperNum);
            // Target size in dots, for example 40 x 30 at 8 becomes 320 x 240; the bitmap is
            // resized only when it differs.
            int width = mWidth * mDpi;
            int height = mHeight * mDpi;
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Utils.resizeBitmapFitXY(bitmap, width, height);
            }
            addBigBitmap(0, 0, bitmap, 150);
            startPrint(1, mPaperNum);
        } catch (Exception e) {
            AppLog.wtf(e);
        }
    }

    /**
     * Unlike the overload above, this one always resizes and posts the final bitmap to RxBusHelper
     * before printing.
     */
    private void singlePrint(Bitmap bitmap, int paperNum) {
        try {
            initCanvas(paperNum);
            bitmap = Utils.changeBitmapSize(bitmap, mWidth * mDpi, mHeight * mDpi);
            addBigBitmap(0, 0, bitmap, 150);

            RxBusHelper.get().post(bitmap);
            startPrint(1, paperNum);
        } catch (Exception e) {
            AppLog.wtf(e);
        }
    }

    private Bitmap mergeBitmap(Bitmap src, Bitmap toBeMerged, int src_x, int src_y) {
        // The result has src's size, so any part of toBeMerged past its edges is clipped. RGB_565
        // has no alpha, so transparent areas of src end up white from the fill.
        Bitmap resultMap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.RGB_565);//画出的结果图片
        Canvas cas = new Canvas(resultMap);//创建画布
        cas.drawColor(Color.WHITE);//先把画布背景涂成白色
        cas.drawBitmap(src, 0, 0, null);//画上背景图片
        cas.drawBitmap(toBeMerged, src_x, src_y, null);//画上要合并的图片
        return resultMap;
    }

    /**
     * Element-wise serial printing: a label arrives as positioned small bitmaps rather than one
     * image. With one column, each label is printed once as soon as it arrives.
     */
    public void serialPrintSmall(ArrayList<SmallBitmapBean> bitmaps, int mPaperNum) {
        this.mPaperNum = mPaperNum;
        if (mRankNum > 1) {
            multipleSprintSmall(bitmaps);
        } else {
            initCanvas(1);
            for (int i = 0; i < bitmaps.size(); i++) {
                SmallBitmapBean temp = bitmaps.get(i);
                int x = temp.getLeft();
                int y = temp.getTop();
                addSmallBitmap(x, y, temp.getBitmap());
                AppLog.d(TAG, " x :" + x + " y: " + y + " viewtype :" + temp.getViewtype());

            }
            try {
                startPrint(1, 1);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.wtf(e);
            }
        }
    }

    private void multipleSprintSmall(ArrayList<SmallBitmapBean> bitmaps) {
        mBitmap_num++;
        // The beans are copied so that later edits to the caller's beans leave buffered labels
        // unchanged; the Bitmap objects themselves are shared.
        ArrayList<SmallBitmapBean> copy = new ArrayList<>();
        listCopy(bitmaps, copy);
        mSmallList.add(copy);

        int width = mSinglewidth;
        mWidth = width * mRankNum + mRankGap * (mRankNum - 1);
        // Same row-flush and last-label rules as multipleSprint; each element moves right by its
        // column offset, and its top stays unchanged.
        if (mSmallList.size() != 1 && mSmallList.size() % mRankNum == 0) {
            int width1 = mSinglewidth;
            mWidth = width1 * mRankNum + mRankGap * (mRankNum - 1);
            initCanvas(1);
            for (int i = 0; i < mSmallList.size(); i++) {
                List<SmallBitmapBean> list = mSmallList.get(i);
                int offset = i * (mSinglewidth + mRankGap) * mDpi;
                for (int j = 0; j < list.size(); j++) {
                    SmallBitmapBean temp = list.get(j);
                    addSmallBitmap(temp.getLeft() + offset, temp.getTop(), temp.getBitmap());
                }
            }
            startPrint(1, 1);
            mSmallList.clear();
            if (mBitmap_num == mPaperNum) mBitmap_num = 0;
        } else {
            // The last label of the job with a partly filled row; only the buffered columns get
            // elements.
            if (mBitmap_num == mPaperNum) {
                initCanvas(1);
                for (int i = 0; i < mSmallList.size(); i++) {
                    List<SmallBitmapBean> list = mSmallList.get(i);
                    int offset = i * (mSinglewidth + mRankGap) * mDpi;
                    for (int j = 0; j < list.size(); j++) {
                        SmallBitmapBean temp = list.get(j);
                        addSmallBitmap(temp.getLeft() + offset, temp.getTop(), temp.getBitmap());
                    }
                }
                this.startPrint(1, 1);
                mSmallList.clear();
                mBitmap_num = 0;
            }
        }
    }

    /**
     * Appends to copyList rather than replacing its contents, one new bean per source bean.
     */
    private void listCopy(ArrayList<SmallBitmapBean> bitmaps, ArrayList<SmallBitmapBean> copyList) {
        for (int i = 0; i < bitmaps.size(); i++) {
            SmallBitmapBean bitmap = bitmaps.get(i);
            SmallBitmapBean copy = new SmallBitmapBean();
            copy.setBitmap(bitmap.getBitmap());
            copy.setLeft(bitmap.getLeft());
            copy.setTop(bitmap.getTop());
            copy.setViewtype(bitmap.getViewtype());
            copyList.add(copy);
        }
    }

    /**
     * Prints one element-wise design paperNum times; with one column, a single canvas is printed
     * mPaperNum times.
     */
    public void normalPrintSmall(ArrayList<SmallBitmapBean> bitmaps, int paperNum) {
        mPaperNum = paperNum;
        if (mRankNum > 1) {
            multiplePrintSmall(bitmaps);
        } else {
            initCanvas(mPaperNum);
            for (int i = 0; i < bitmaps.size(); i++) {
                SmallBitmapBean temp = bitmaps.get(i);
                addSmallBitmap(temp.getLeft(), temp.getTop(), temp.getBitmap());
            }
            try {
                startPrint(1, mPaperNum);
            } catch (Exception e) {
                AppLog.wtf(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Example with paperNum 7 and 3 columns: a 3-column row printed 2 times, then a 1-label row
     * printed once, 7 labels in all. With paperNum 2, only a 2-label row is printed.
     */
    private void multiplePrintSmall(ArrayList<SmallBitmapBean> bitmaps) {
        try {
            mWidth = mSinglewidth * mRankNum + mRankGap * (mRankNum - 1);
            if (mPaperNum < mRankNum) {//最后一行
                lastLineNum = mPaperNum % mRankNum;
                initCanvas(1);

                for (int i = 0; i < lastLineNum; i++) {
                    int offset = (mSinglewidth + mRankGap) * mDpi * i;
                    for (int j = 0; j < bitmaps.size(); j++) {
                        SmallBitmapBean temp = bitmaps.get(j);
                        addSmallBitmap(temp.getLeft() + offset, temp.getTop(), temp.getBitmap());
                    }
                }
                startPrint(1, 1);
            } else {
                // Both arms of the ternary give the integer division mPaperNum / mRankNum, the
                // number of full rows; 7 and 3 give 2.
                initCanvas(mPaperNum % mRankNum == 0 ? mPaperNum / mRankNum : (mPaperNum / mRankNum));

                for (int i = 0; i < mRankNum; i++) {
                    int offset = (mSinglewidth + mRankGap) * mDpi * i;
                    for (int j = 0; j < bitmaps.size(); j++) {
                        SmallBitmapBean temp = bitmaps.get(j);
                        addSmallBitmap(temp.getLeft() + offset, temp.getTop(), temp.getBitmap());
                    }
                }
                if (mPaperNum % mRankNum == 0) {
                    // mPaperNum itself now holds the row count, not the label count.
                    startPrint(1, mPaperNum /= mRankNum);
                } else {
                    lastLineNum = mPaperNum % mRankNum;
                    mPaperNum /= mRankNum;
                    startPrint(1, mPaperNum);
                    // A fresh canvas is needed because the full-row canvas has already been sent
                    // for printing.
                    initCanvas(1);
                    for (int i = 0; i < lastLineNum; i++) {
                        int offset = (mSinglewidth + mRankGap) * mDpi * i;
                        for (int j = 0; j < bitmaps.size(); j++) {
                            SmallBitmapBean temp = bitmaps.get(j);
                            addSmallBitmap(temp.getLeft() + offset, temp.getTop(), temp.getBitmap());
                        }
                    }
                    startPrint(1, 1);
                }
            }
        } catch (Exception e) {
            AppLog.wtf(e);
        }
    }

    /**
     * Same row arithmetic as multiplePrintSmall, but with whole bitmaps; each copy is scaled to
     * one label's size in dots before placement.
     */
    private void multipleBigPrint(Bitmap bitmap) {
        try {
            mWidth = mSinglewidth * mRankNum + mRankGap * (mRankNum - 1);
            PrintConnectController printController = PrintConnectController.getInstance();
            // Fewer labels than columns: only a partial row is printed, through lastLine.
            if (mPaperNum < mRankNum) {//最后一行
                lastLineNum = mPaperNum % mRankNum;
                lastLine(bitmap);
            } else {
                if (printController.isBluetoothConnectedSummi()) {
                    Bitmap bitmap1 = Bitmap.createBitmap(mWidth * mDpi, mHeight * mDpi, Bitmap.Config.ARGB_8888);//画出的结果图片
                    Canvas cas = new Canvas(bitmap1);//创建画布
                    cas.drawColor(Color.WHITE);//先把画布背景涂成白色
                    for (int i = 0; i < mRankNum; i++) {
                        int offset = (mSinglewidth + mRankGap) * mDpi * i;
                        cas.drawBitmap(Utils.changeBitmapSize(bitmap, mSinglewidth * mDpi, mHeight * mDpi), offset, 0, null);
                    }
                    addBigBitmap(0, 0, bitmap1, 150);
                } else {
                    initCanvas(mPaperNum % mRankNum == 0 ? mPaperNum / mRankNum : (mPaperNum / mRankNum));
                    for (int i = 0; i < mRankNum; i++) {
                        int offset = (mSinglewidth + mRankGap) * mDpi * i;
                        addBigBitmap(offset, 0, Utils.changeBitmapSize(bitmap, mSinglewidth * mDpi, mHeight * mDpi), 150);
                    }
                }

                if (mPaperNum % mRankNum == 0) {
                    startPrint(1, mPaperNum /= mRankNum);
                } else {
                    lastLineNum = mPaperNum % mRankNum;
                    mPaperNum /= mRankNum;
                    startPrint(1, mPaperNum);
                    // lastLine prints the leftover labels after the full rows, using the
                    // lastLineNum set on the line above.
                    lastLine(bitmap);
                }
            }
        } catch (Exception e) {
            AppLog.wtf(e);
        }
    }

    private void lastLine(Bitmap bitmap) {
        try {
            if (PrintConnectController.getInstance().isBluetoothConnectedSummi()) {
                // The composed image is only lastLineNum columns wide: 2 labels of width 40 with
                // gap 2 give 82 units, or 656 dots at 8.
                int width = mSinglewidth * lastLineNum + mRankGap * (lastLineNum - 1);
                Bitmap bitmap1 = Bitmap.createBitmap(width * mDpi, mHeight * mDpi, Bitmap.Config.ARGB_8888);//画出的结果图片
                Canvas cas = new Canvas(bitmap1);//创建画布
                cas.drawColor(Color.WHITE);//先把画布背景涂成白色
                for (int i = 0; i < lastLineNum; i++) {
                    int offset = (mSinglewidth + mRankGap) * mDpi * i;
                    cas.drawBitmap(Utils.changeBitmapSize(bitmap, mSinglewidth * mDpi, mHeight * mDpi), offset, 0, null);
                }
                addBigBitmap(0, 0, bitmap1, 150);
            } else {
                // This path keeps the full-row mWidth, so the leftover labels sit in the leftmost
                // columns of a full-width canvas.
                initCanvas(1);
                for (int i = 0; i < lastLineNum; i++) {
                    int offset = (mSinglewidth + mRankGap) * mDpi * i;
                    addBigBitmap(offset, 0, Utils.changeBitmapSize(bitmap, mSinglewidth * mDpi, mHeight * mDpi), 150);
                }
            }
            startPrint(1, 1);

        } catch (Exception e) {
            AppLog.wtf(e);
        }
    }

    private Bitmap getLableBitmap(BaseView baseView, DrawView drawView) {
        int width = mWidth;
        int height = mHeight;
        //将view转bitmap
        Bitmap bitmap = convertViewToBitmap(baseView);
        int bWidth = baseView.getWidth();//标签bitmap宽度
        int bHeight = baseView.getHeight();//标签bitmap高度
        int vWidth = drawView.getWidth();//drawView宽度
        int vHeight = drawView.getHeight();//drawView高度

        float scaleX = (float) bWidth / vWidth;
        float scaleY = (float) bHeight / vHeight;
        int cWidth = (int) (scaleX * width * mDpi);
        int cHeight = (int) (scaleY * height * mDpi);

        if (cWidth % 8 != 0) {
            cWidth += 8 - cWidth % 8;
        }
        if (cHeight % 8 != 0) {
            cHeight += 8 - cHeight % 8;
        }
        return Utils.changeBitmapSize(bitmap, cWidth, cHeight);
    }

    /**
     * 将一个view转换成bitmap
     */
    public Bitmap convertViewToBitmap(View view) {
        // Sets the view's own background to white, a change that outlasts the call. The bitmap
        // takes the view's laid-out size, and Bitmap.createBitmap throws for a zero width or
        // height, as in a view not yet measured.
        view.setBackgroundColor(Color.WHITE);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);//先把画布背景涂成白色
        view.draw(canvas);
        return bitmap;
    }

}
