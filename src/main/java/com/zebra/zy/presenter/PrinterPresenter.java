/*
 * Drives label printing from an editor canvas: it holds the map of label element views, renders
 * them to bitmaps and hands print jobs to a background "printThread" handler, while a main-thread
 * handler updates the loading indicator. A label without database or counter content is rendered
 * once and sent as one normal message. Otherwise a serial loop runs: after each printed label the
 * print thread posts back to the main thread, which moves every view to the next data row with
 * xNext2, waits 300 ms, renders again and posts the next label. The loop ends when the count is
 * reached or the static stop flag is set. In small-print mode each view becomes its own scaled,
 * positioned bitmap in a list that the print thread reads, instead of one full-label bitmap.
 * initData must run before the methods that use the view map or context, and initSerial must run
 * before handlePrint because it creates the print handler.
 */
package com.zebra.zy.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlablemvp.presenter.BaseMvpPresenter;
import com.zebra.zy.R;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.model.SmallBitmapBean;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.ui.edit.model.PrintDrawModel;
import com.zebra.zy.ui.edit.model.PrinterMode;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.ExcelPrintHelper;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.SerializeUtil;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.view.IPrinterView;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.DrawView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentMap;

/**
 * MVP presenter for the print screen; its fields are touched from two threads, the main thread
 * through mUIHandler and the print thread through printCallback.
 */
public class PrinterPresenter extends BaseMvpPresenter<IPrinterView> {

    private static final String TAG = "PrinterPresenter";
    boolean stopWorker = false;
    /**
     * Handler on the "printThread" looper; it stays null until initSerial runs, so handlePrint and
     * the serial loop both need initSerial first.
     */
    Handler mPrintHandler;
    /**
     * Number of serial messages the print thread has handled in the current job; handleSerialPrint
     * resets it, and it is compared with mPrintCount to end the loop.
     */
    private int mSerialPrintCount = 0;
    /**
     * Total labels requested for the current serial job, set by handleSerialPrint and carried by
     * every later serial model.
     */
    private int mPrintCount = 0;
    private boolean stopnext = false;
    private boolean stoplast = false;
    protected Context mContext;
    /**
     * Last rendered full-label bitmap; each render overwrites it just before it is put into a
     * print model.
     */
    private Bitmap mPrviewBitmap;
    /**
     * Main-thread message code that renders the re-measured views and queues the next serial
     * label.
     */
    private static final int FINISH_VIEW_MEASURE = 10;
    /**
     * Used both as a Message.what for a single job or the end of a loop and, like PRTNT_SERIAL, as
     * a printer type value stored in PrinterMode.
     */
    private static final int PRTNT_NORMAL = 0x0000;
    /**
     * Message.what for one label of a serial job; initSerial also stores it as the printer type
     * when any view has database content.
     */
    private static final int PRTNT_SERIAL = 0x0001;
    /**
     * Views of the label keyed by view id; after initData this is the map PrinterMode exposes, and
     * copyView adds new copies to it.
     */
    private ConcurrentMap<Integer, BaseView> mViewMap;
    /**
     * Per-view bitmaps for small-print mode; addSmallBitmaps replaces the list instead of clearing
     * it, and the field is volatile so the print thread reads the latest reference.
     */
    private volatile ArrayList<SmallBitmapBean> mSmallBmpMap;
    DrawView mDrawView;
    /**
     * Thread behind mPrintHandler; each initSerial call replaces it, and onDestroyPersenter quits
     * it.
     */
    private HandlerThread mHandlerThread;
    /**
     * Holds label size, print type, start number and Excel row count; being final, every getter in
     * this class reads the same instance.
     */
    private final PrinterMode mPrinterMode = new PrinterMode();
    /**
     * Static, so a stop requested through any presenter instance also ends the loop of another; it
     * is read and written only through the synchronized accessors below.
     */
    private static boolean sStopPrint = false;
    /**
     * Runs on the main looper because it updates the view and the label widgets; its messages come
     * from printCallback and from itself.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Three codes arrive here: PRTNT_NORMAL ends a job, PRTNT_SERIAL prepares the next
            // row, and FINISH_VIEW_MEASURE renders and sends it.
            switch (msg.what) {
                case PRTNT_NORMAL:
                    if (getMvpView() != null) {
                        // Hides the loading indicator; reached when a normal job finishes or a
                        // serial loop ends.
                        getMvpView().updateLoading(0);
                    }
                    break;
                case PRTNT_SERIAL:
                    // Moves every view to the next data row so the delayed render below picks up
                    // the new content.
                    xNext2();
                    // give the views time to re-measure before rendering the next label
                    mUIHandler.sendMessageDelayed(mUIHandler.obtainMessage(FINISH_VIEW_MEASURE), 300);
                    break;
                case FINISH_VIEW_MEASURE:

                    // The model gets a bitmap only in full-label mode; in small-print mode the
                    // print thread reads mSmallBmpMap instead.
                    PrintDrawModel model_serial = new PrintDrawModel();
                    if (mPrinterMode.isSmallPrint()) {
                        // Rebuilds mSmallBmpMap from the views' current content.
                        addSmallBitmaps(mDrawView);
                    } else {
                        // If rendering fails, the job ends here and the loading indicator is
                        // hidden.
                        try {
                            mPrviewBitmap = getPaperBitmap(mDrawView);
                        } catch (final Exception e) {
                            AppLog.wtf(e);
                            e.printStackTrace();
                            if (getMvpView() != null) {
                                getMvpView().updateLoading(0);
                            }
                            break;
                        }
                        model_serial.setBitmap(mPrviewBitmap);
                    }

                    // Each serial model carries the job total, mPrintCount, not the number of
                    // labels still left.
                    model_serial.setPrintCount(mPrintCount);
                    Message msgserial = mPrintHandler.obtainMessage();
                    // 1 is the PRTNT_SERIAL code that printCallback handles as one serial label.
                    msgserial.what = 1;
                    msgserial.obj = model_serial;
                    mPrintHandler.sendMessage(msgserial);

                    // Hides the loading indicator once the last label is queued: with 3 labels,
                    // mSerialPrintCount is 2 here when the third is sent, and the print thread's
                    // final PRTNT_NORMAL hides it again.
                    if (mSerialPrintCount == (mPrintCount - 1)) {
                        if (getMvpView() != null) {
                            getMvpView().updateLoading(0);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Reads the label size from the fragment's "w" and "h" arguments; with no arguments
     * PrinterMode is left unchanged. It passes mContext, which only initData sets, so a call
     * before initData passes null.
     */
    public void initArgs(final Fragment fragment){
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key, so a bundle without these keys sets a size
            // of 0.
            int width = bundle.getInt("w");
            int height = bundle.getInt("h");
            mPrinterMode.init(mContext, width, height);
        }
    }

    public int getLabelWidth(){
        return mPrinterMode.getLabelWidth();
    }

    public int getLabelHeight(){
        return mPrinterMode.getLabelHeight();
    }

    /**
     * Stores the context and returns the map PrinterMode holds, so views the caller adds to the
     * returned map are the ones this presenter prints and steps through.
     */
    public ConcurrentMap<Integer, BaseView> initData(final Context context) {
        mContext = context;
        mViewMap =  mPrinterMode.getViewMap();
        // Starts with an empty list so small-print code never reads a null field before the first
        // render.
        mSmallBmpMap = new ArrayList<>();
        return mViewMap;
    }

    public boolean isNormalPrintType() {
        return mPrinterMode.isNormalPrintType();
    }

    public boolean isSerialPrintType() {
        return mPrinterMode.isSerialPrintType();
    }

    public boolean isDataPrintType() {
        return mPrinterMode.isDataPrintType();
    }

    public void setStartNum(int startNum){
        mPrinterMode.setStartNum(startNum);
    }

    public int getExcelNums(){
        return mPrinterMode.getExcelNums();
    }

    public boolean isExcel(){
        return mPrinterMode.isExcel();
    }

    /**
     * Decides the print type from the views and prepares the print thread. Database content
     * switches on Excel mode and type PRTNT_SERIAL and takes the row count from the first such
     * view with a non-null list; counter content without Excel gives type 2. Any earlier print
     * thread is quit and a new one started.
     */
    public void initSerial() {
        boolean isText = false;
        // The map's iteration order decides which database view sets the row count when there are
        // several.
        for (Integer key : mViewMap.keySet()) {
            BaseView inView = mViewMap.get(key);
            if (inView.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
                mPrinterMode.setIsExcel(true);
                mPrinterMode.setPrinterType(PRTNT_SERIAL);
                if (inView.getExcellist() != null) {
                    int excellistNum = inView.getExcellist().size();
                    mPrinterMode.setExcelNums(excellistNum);
                    // The scan stops at the first database view that has a list; a database view
                    // with a null list still sets Excel mode, but the loop goes on.
                    break;
                }
            } else if (inView.getContentType() == BaseView.CONTENT_TYPE_COUNTER) {
                isText = true;
            }
        }

        // Type 2 is set only when a counter view was seen before the scan ended and Excel mode is
        // off.
        if (isText && !mPrinterMode.isExcel()) {
            mPrinterMode.setPrinterType(2);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
        }
        // quitSafely lets the old thread finish messages already due; the new handler receives
        // everything sent from here on.
        mHandlerThread = new HandlerThread("printThread");
        mHandlerThread.start();
        mPrintHandler = new Handler(mHandlerThread.getLooper(), new printCallback());
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
        // Quits the print thread after messages already due; the main-thread mUIHandler queue is
        // not touched here.
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
        }
    }

    /**
     * Sets the static stop flag, which printCallback checks after each serial label, and clears
     * ExcelPrintHelper's shared state.
     */
    public void stop() {
        stopSerialPrint(true);
        ExcelPrintHelper.getInstance().clear();

    }

    /**
     * Entry point for a print request; the draw view is kept in mDrawView for later renders. A
     * label whose views hold no database or counter content is rendered once and sent as one
     * PRTNT_NORMAL message; otherwise handleSerialPrint runs from the start number, or from
     * ExcelPrintHelper's reference start index in styleRef mode. An empty view map shows a toast,
     * and a disconnected printer makes the view open a connection.
     */
    public void handlePrint(int printCount, DrawView drawview) {
        int excelnums = mPrinterMode.getExcelNums();
        mDrawView = drawview;
        // Example: with 10 Excel rows and printCount 0 the method returns with no toast and no
        // loading indicator.
        if (excelnums != 0 && printCount < 1) {
            return;
        }

        boolean allFixedContent = true;
        for (Iterator iter = mViewMap.keySet().iterator(); iter.hasNext();) {
            Integer key = (Integer) iter.next();
            BaseView inView = mViewMap.get(key);

            // One database or counter view is enough to make labels differ from each other, so the
            // scan stops at the first.
            if (inView != null && (inView.getContentType() == BaseView.CONTENT_TYPE_DATABASE || inView.getContentType() == BaseView.CONTENT_TYPE_COUNTER)) {
                allFixedContent = false;
                break;
            }

        }

        // An empty map leaves allFixedContent true, but only the toast is shown and nothing is
        // sent.
        if (mViewMap.size() == 0) {
            if (getMvpView() != null) {
                getMvpView().showCommonToast(R.string.print_not_empty);
            }
        } else {
            // The connection check comes before any render, so nothing is drawn while the printer
            // is disconnected.
            if (PrintConnectController.getInstance().isPrinterConnected()) {
                int toindex = mPrinterMode.getStartNum();
                // In styleRef mode the start row comes from ExcelPrintHelper instead of the start
                // number the user set.
                if (ExcelPrintHelper.getInstance().isStyleRef()) {
                    toindex = ExcelPrintHelper.getInstance().getRefStartIndex();
                }
                AppLog.e("start_idnex:" + toindex + ", printtype = " + (allFixedContent ? 0 : 1));
                if (allFixedContent) {

                    try {
                        if (getMvpView() != null) {
                            getMvpView().updateLoading(1);
                        }

                        // Small print clears selection before rendering, then each view becomes
                        // its own bitmap; the message carries only the count.
                        if(mPrinterMode.isSmallPrint()){
                            resetLabel();
                            addSmallBitmaps(mDrawView);

                            PrintDrawModel model = new PrintDrawModel();
                            model.setPrintCount(printCount);
                            Message msg = mPrintHandler.obtainMessage();
                            msg.obj = model;
                            msg.what = 0;
                            mPrintHandler.sendMessage(msg);
                        }else{
                            PrintDrawModel model = new PrintDrawModel();
                            model.setPrintCount(printCount);

                            // A stored dpi index of 0 gives 8, any other value 12; the label size
                            // is multiplied by it to get bitmap pixels.
                            int dpi = 0;
                            int dpi_index = PreferenceUtils.getInt(mContext, "dpi", 0);
                            if (dpi_index == 0) {
                                dpi = 8;
                            } else {
                                dpi = 12;
                            }

                            // Example: a 40 by 30 label at dpi 8 gives a 320 by 240 bitmap.
                            int lw = getLabelWidth() * dpi;
                            int lh = getLabelHeight() * dpi;
                            mPrviewBitmap = Utils.recreateCropBitmap(mDrawView.getLayout(), lw, lh);
                            model.setBitmap(mPrviewBitmap);


                            Message msg = mPrintHandler.obtainMessage();
                            msg.obj = model;
                            msg.what = 0;
                            mPrintHandler.sendMessage(msg);
                        }
                    } catch (final Exception e) {
                        AppLog.wtf(e);
                        e.printStackTrace();
                        if (getMvpView() != null) {
                            getMvpView().updateLoading(0);
                        }
                    }

                } else {
                    // toindex is the first row number; handleSerialPrint moves the views to
                    // toindex - 1 before the first label.
                    handleSerialPrint(printCount, toindex);
                }
            } else {
                if (getMvpView() != null) {
                    getMvpView().openConnection();
                }
            }
        }
    }

    /**
     * Renders the whole layout of the draw view into one bitmap; exceptions go to the caller,
     * which ends the job.
     */
    public Bitmap getPaperBitmap(DrawView drawView) throws Exception {
        return Utils.loadBitmapFromView(drawView.getLayout());
    }

    /**
     * Switches the draw view to print mode and adds a fresh copy of each given view to mViewMap
     * through copyView. A failure while copying one view is logged and the loop moves on, so the
     * map may hold fewer copies than the input; a null map only sets print mode.
     */
    public void initViewMap(ConcurrentMap<Integer, BaseView> viewMap, DrawView drawview) {
        drawview.setIsprint(true);
        if (viewMap != null) {
            for (Iterator iter = viewMap.keySet().iterator(); iter.hasNext();) {
                Integer key = (Integer) iter.next();
                BaseView inView = viewMap.get(key);
                // The view type decides which view class copyView builds.
                int type = inView.getViewtype();
                try {
                    copyView(type, inView, drawview);
                } catch (final IOException e) {
                    e.printStackTrace();
                } catch (final ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (final Exception e) {
                    AppLog.wtf(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the map used by all later print and navigation calls; PrinterMode's own map is not
     * changed.
     */
    public void initViewMap(ConcurrentMap<Integer, BaseView> viewMap) {
        mViewMap = viewMap;
    }

    /**
     * Steps the views back one data row. tempindex is declared outside the loop, so it is 0 until
     * a database view is reached: with current index 3, database views and views after them are
     * passed 2, while views iterated earlier are passed 0. At index 0 it stays 0 and the stored
     * index is left alone.
     */
    public void xLast() {
        stopWorker = true;
        int nowindex = ExcelPrintHelper.getInstance().getCurrentPrintIndex();
        int tempindex = 0;
        for (Iterator iter = mViewMap.keySet().iterator(); iter.hasNext();) {
            Integer key = (Integer) iter.next();
            BaseView inView = mViewMap.get(key);
            if (inView.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
                if (nowindex > 0) {
                    tempindex = nowindex - 1;
                }
            }

            ArrayList<String> tempStringlist = inView.getTextlist();

            if (tempStringlist != null) {

                try {
                    // Only element 1 of the text list is replaced; a list with fewer than two
                    // entries makes set throw IndexOutOfBoundsException, which is logged and the
                    // view skipped.
                    tempStringlist.set(1, SerializeUtil.last(inView, tempindex));

                    if (inView.getViewtype() == BaseView.VIEW_TYPE_TEXT) {
                        inView.setTextlist(tempStringlist);
                        inView.upData();
                    } else if (inView.getViewtype() == BaseView.VIEW_TYPE_BARCODE) {
                        // Barcode and QR views need their image regenerated from the new text
                        // before upData; text views only need upData.
                        inView.setTextlist(tempStringlist);
                        ((NewBarCodeView) inView).createBarCode();
                        inView.upData();
                    } else if (inView.getViewtype() == BaseView.VIEW_TYPE_QRCODE) {
                        inView.setTextlist(tempStringlist);
                        ((QrCodeView) inView).createQrCode();
                        inView.upData();
                    }

                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                } catch (final Exception e) {
                    AppLog.wtf(e);
                    e.printStackTrace();
                }
            }

            if (inView.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
                // Only a real one-row step is stored and shown: at index 0 tempindex stays 0,
                // which is not -1.
                if (tempindex == nowindex - 1) {
                    ExcelPrintHelper.getInstance().setCurrentPrintIndex(tempindex);
                    if (getMvpView() != null) {
                        getMvpView().initNumberText(tempindex, getExcelNums());
                    }
                } else {
                    getMvpView();
                }

            }
        }
    }

    /**
     * Steps the views forward one row, capped at the last row of the database view's list: with 5
     * rows and current index 4 the index stays 4 and nothing is stored. If a database view's list
     * size cannot be read, the whole method returns, leaving views already visited updated.
     */
    public void xNext() {

        int nowindex = ExcelPrintHelper.getInstance().getCurrentPrintIndex();
        int tempindex = 0;

        for (Iterator iter = mViewMap.keySet().iterator(); iter.hasNext();) {
            Integer key = (Integer) iter.next();
            BaseView inView = mViewMap.get(key);
            if (inView.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
                int maxnum = 0;
                try {
                    // A null Excel list throws here and ends the method.
                    maxnum = inView.getExcellist().size();
                } catch (final Exception e) {
                    AppLog.wtf(e);
                    e.printStackTrace();
                    return;
                }

                if (nowindex < (maxnum - 1)) {
                    tempindex = nowindex + 1;
                } else {
                    tempindex = nowindex;
                }
            }

            ArrayList<String> tempStringlist = inView.getTextlist();
            if (tempStringlist != null) {
                try {
                    // As in xLast, only element 1 of the text list is replaced, here through
                    // SerializeUtil.next.
                    tempStringlist.set(1, SerializeUtil.next(inView, tempindex));

                    if (inView.getViewtype() == BaseView.VIEW_TYPE_TEXT) {
                        inView.setTextlist(tempStringlist);
                        inView.upData();
                    } else if (inView.getViewtype() == BaseView.VIEW_TYPE_BARCODE) {
                        inView.setTextlist(tempStringlist);
                        ((NewBarCodeView) inView).createBarCode();
                        inView.upData();
                    } else if (inView.getViewtype() == BaseView.VIEW_TYPE_QRCODE) {
                        inView.setTextlist(tempStringlist);
                        ((QrCodeView) inView).createQrCode();
                        inView.upData();
                    }
                } catch (final Exception e) {
                    AppLog.wtf(e);
                    e.printStackTrace();
                }
            }
            if (inView.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
                if (tempindex == nowindex + 1) {
                    ExcelPrintHelper.getInstance().setCurrentPrintIndex(tempindex);
                    // The number text is shown only while the new index is below the Excel row
                    // count.
                    if (tempindex < getExcelNums()) {
                        getMvpView().initNumberText(tempindex, getExcelNums());
                    }
                }
            }
        }
    }

    /**
     * Serial-print variant of xNext, called on the main thread between labels. In styleRef mode
     * the row comes from ExcelPrintHelper's sheet print index instead of current + 1. The sheet
     * index is advanced in ref or scan style, and the current index is stored only when it grew by
     * exactly one, so a sheet index other than current + 1 leaves it unchanged.
     */
    public void xNext2() {
        int nowindex = ExcelPrintHelper.getInstance().getCurrentPrintIndex();
        int tempindex = 0;

        for (Iterator iter = mViewMap.keySet().iterator(); iter.hasNext();) {
            Integer key = (Integer) iter.next();
            BaseView inView = mViewMap.get(key);

            if (inView.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {

                try {
                    if (ExcelPrintHelper.getInstance().isStyleRef()) {
                        tempindex = ExcelPrintHelper.getInstance().getSheetPrintIndex();
                    } else {
                        // Without styleRef the step is capped at the list's last row, as in xNext.
                        int maxnum = inView.getExcellist().size();
                        if (nowindex < (maxnum - 1)) {
                            tempindex = nowindex + 1;
                        } else {
                            tempindex = nowindex;
                        }
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                    // Returning here skips the sheet-index advance below, so a failed read leaves
                    // ExcelPrintHelper untouched, while views already visited keep their new text.
                    return;
                }
            }

            ArrayList<String> tempStringlist = inView.getTextlist();
            if (tempStringlist != null) {

                try {
                    tempStringlist.set(1, SerializeUtil.next(inView, tempindex));

                    if (inView.getViewtype() == BaseView.VIEW_TYPE_TEXT) {
                        inView.setTextlist(tempStringlist);
                        inView.upData();
                    } else if (inView.getViewtype() == BaseView.VIEW_TYPE_BARCODE) {
                        inView.setTextlist(tempStringlist);
                        ((NewBarCodeView) inView).createBarCode();
                        inView.upData();
                    } else if (inView.getViewtype() == BaseView.VIEW_TYPE_QRCODE) {
                        inView.setTextlist(tempStringlist);
                        ((QrCodeView) inView).createQrCode();
                        inView.upData();
                    }
                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                } catch (final Exception e) {
                    AppLog.wtf(e);
                    e.printStackTrace();
                }
            }

        }

        // Advanced after the views are filled, so the next call reads the following sheet index.
        if (ExcelPrintHelper.getInstance().isStyleRef()
                || ExcelPrintHelper.getInstance().isStyleScan()) {
            ExcelPrintHelper.getInstance().increaseSheetIndex();
        }

        // Example: current 2 in a list of 5 rows gives tempindex 3, which is stored and shown; at
        // the last row tempindex equals current and nothing changes.
        if (tempindex == nowindex + 1) {
            nowindex = tempindex;
            ExcelPrintHelper.getInstance().setCurrentPrintIndex(nowindex);
            if (nowindex < getExcelNums() && getMvpView() != null) {
                getMvpView().initNumberText(nowindex, getExcelNums());
            }
        }

    }

    /**
     * Jumps all views to row inum. Views of content type 1 get element 1 of their text list from
     * SerializeUtil.next; the others keep their text but are refreshed too. Text views call
     * upData, while barcode and QR views only regenerate their image. In ref or scan style the
     * sheet index is advanced and its value, not inum, becomes the stored current index.
     */
    public void toIndex(int inum) {
        int tempindex = inum;

        for (Iterator iter = mViewMap.keySet().iterator(); iter.hasNext();) {
            Integer key = (Integer) iter.next();
            BaseView inView = mViewMap.get(key);
            int excelIndex = inView.getContentType();
            ArrayList<String> tempStringlist = inView.getTextlist();
            if (tempStringlist != null) {
                try {
                    if (excelIndex == 1) {
                        tempStringlist.set(1, SerializeUtil.next(inView, tempindex));
                    }
                    if (inView.getViewtype() == BaseView.VIEW_TYPE_TEXT) {
                        inView.setTextlist(tempStringlist);
                        inView.upData();
                    } else if (inView.getViewtype() == BaseView.VIEW_TYPE_BARCODE) {
                        inView.setTextlist(tempStringlist);
                        ((NewBarCodeView) inView).createBarCode();

                    } else if (inView.getViewtype() == BaseView.VIEW_TYPE_QRCODE) {
                        inView.setTextlist(tempStringlist);
                        ((QrCodeView) inView).createQrCode();
                    }
                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                } catch (final Exception e) {
                    AppLog.wtf(e);
                    e.printStackTrace();
                }
            }
        }

        if (ExcelPrintHelper.getInstance().isStyleRef()
                || ExcelPrintHelper.getInstance().isStyleScan()) {
            ExcelPrintHelper.getInstance().increaseSheetIndex();
            // Read after the increase, so the stored index is the sheet index that follows the
            // advance.
            tempindex = ExcelPrintHelper.getInstance().getSheetPrintIndex();
        }
        ExcelPrintHelper.getInstance().setCurrentPrintIndex(tempindex);
        if (tempindex < getExcelNums()) {
            // Example: inum 0 with 10 rows shows index 0 of 10; an index at or past the count is
            // stored but not shown.
            getMvpView().initNumberText(tempindex, getExcelNums());
        }
    }

    /**
     * Same jump as toIndex but only text views are refreshed; barcode and QR views get the new
     * element 1 value without setTextlist and without regenerating their image.
     */
    public void toIndexNoRefresh(int inum) {
        int tempindex = inum;

        for (Iterator iter = mViewMap.keySet().iterator(); iter.hasNext();) {
            Integer key = (Integer) iter.next();
            BaseView inView = mViewMap.get(key);
            int excelIndex = inView.getContentType();
            ArrayList<String> tempStringlist = inView.getTextlist();
            if (tempStringlist != null) {
                try {
                    if (excelIndex == 1) {
                        tempStringlist.set(1, SerializeUtil.next(inView, tempindex));
                    }
                    if (inView.getViewtype() == BaseView.VIEW_TYPE_TEXT) {
                        inView.setTextlist(tempStringlist);
                        inView.upData();
                    }
                } catch (final NumberFormatException e) {
                    e.printStackTrace();
                } catch (final Exception e) {
                    AppLog.wtf(e);
                    e.printStackTrace();
                }
            }
        }

        if (ExcelPrintHelper.getInstance().isStyleRef()
                || ExcelPrintHelper.getInstance().isStyleScan()) {
            ExcelPrintHelper.getInstance().increaseSheetIndex();
            tempindex = ExcelPrintHelper.getInstance().getSheetPrintIndex();
        }

        ExcelPrintHelper.getInstance().setCurrentPrintIndex(tempindex);
        if (tempindex < getExcelNums()) {
            getMvpView().initNumberText(tempindex, getExcelNums());
        }
    }

    /**
     * Builds an unlocked, non-editable copy of one view on the given draw view with a new
     * generated id and stores it in mViewMap. type selects the class: 0 text, 1 barcode, 2 line, 3
     * rectangle, 4 image, 5 QR code, 6 date; other values add nothing. Geometry, rotation and
     * style are copied, and text and Excel lists go through Utils.deepCopy.
     */
    private void copyView(int type, BaseView inView, DrawView drawview) throws IOException,
            ClassNotFoundException {
        ArrayList tempStringlist = new ArrayList();
        ArrayList<Bitmap> templist = new ArrayList<Bitmap>();
        ArrayList tempbaselist = new ArrayList();
        AppLog.d("copyView:" + inView.getClass().getSimpleName() + " origin left="
                + inView.getLeft() + ",top =" + inView.getTop() + ",widths ="
                + inView.getWidths() + ",heights=" + inView.getHeights());

        // This id is both the new view's id and its map key, and it is read back after the switch
        // for the log line.
        int newId = View.generateViewId();
        switch (type) {
            case 0: {
                templist.clear();
                tempStringlist.clear();
                NewTextView temptextview = (NewTextView) inView;
                ArrayList strlist = null;
                ArrayList strorilist = null;
                ArrayList exlist = null;
                strlist = Utils.deepCopy(temptextview.getTextlist());
                // The text list is taken twice, once as current text and once as origin text.
                strorilist = Utils.deepCopy(temptextview.getTextlist());
                exlist = Utils.deepCopy(temptextview.getExcellist());

                NewTextView newTextview = new NewTextView(mContext, drawview, 0,
                        null, false);
                newTextview.setId(newId);
                newTextview.setIsedit(false);
                newTextview.setWidths(temptextview.getWidths());
                newTextview.setHeights(temptextview.getHeights());
                newTextview.setLeft(temptextview.getLeft());
                newTextview.setTop(temptextview.getTop());
                newTextview.setRotate(temptextview.getRotate());
                newTextview.rotate3();
                newTextview.setTextlist(strlist);
                newTextview.setOriginTextList(strorilist);
                newTextview.setTextsizef(temptextview.getTextsizef());
                newTextview.setDeleteline(temptextview.isDeleteline());
                newTextview.setBlack(temptextview.isBlack());
                newTextview.setFont(temptextview.getFont());
                newTextview.setUnderline(temptextview.isUnderline());
                newTextview.setFontstyle(temptextview.getFontstyle());
                newTextview.setAlign(temptextview.getAlign());
                newTextview.setSpacing(temptextview.getSpacing());
                newTextview.setFontSpace(temptextview.getSpacing());
                newTextview.setSpacingmult(temptextview.getSpacingmult());
                newTextview.setLineSpace(temptextview.getSpacingmult());
                newTextview.setIslock(false);
                newTextview.setContentType(temptextview.getContentType());
                newTextview.setVariable(temptextview.getVariable());
                newTextview.setExcellist(exlist);
                // The current data index is one less than the source's, floored at 0: 3 becomes 2,
                // while 1 and 0 both become 0.
                newTextview.setCurrentdata(temptextview.getCurrentdata() - 1 > 0 ? temptextview
                        .getCurrentdata() - 1
                        : 0);
                newTextview.setTitle(temptextview.getTitle());
                newTextview.upData();
                mViewMap.put(newTextview.getId(), newTextview);

            }
                break;
            case 1: {
                templist.clear();
                tempStringlist.clear();
                NewBarCodeView tempnewBarCodeView = (NewBarCodeView) inView;

                ArrayList strlist = Utils.deepCopy(tempnewBarCodeView.getTextlist());
                ArrayList exlist = Utils.deepCopy(tempnewBarCodeView.getExcellist());
                // The literal 1 passed to the constructor is the same value as this case's type;
                // format and text list also go in through the constructor.
                NewBarCodeView newBarCodeView = new NewBarCodeView(mContext, drawview,
                        tempnewBarCodeView.getFormat(), strlist, 1, null);

                newBarCodeView.setId(newId);
                newBarCodeView.setIsedit(false);
                newBarCodeView.setWidths(tempnewBarCodeView.getWidths());
                newBarCodeView.setHeights(tempnewBarCodeView.getHeights());
                newBarCodeView.setLeft(tempnewBarCodeView.getLeft());
                newBarCodeView.setTop(tempnewBarCodeView.getTop());
                newBarCodeView.setFont(tempnewBarCodeView.getFont());
                newBarCodeView.setRotate(tempnewBarCodeView.getRotate());
                newBarCodeView.rotate3();
                newBarCodeView.setDeleteline(tempnewBarCodeView.isDeleteline());
                newBarCodeView.setAlign(tempnewBarCodeView.getAlign());
                newBarCodeView.setUnderline(tempnewBarCodeView.isUnderline());
                newBarCodeView.setTextsizef(tempnewBarCodeView.getTextsizef());
                newBarCodeView.setFontstyle(tempnewBarCodeView.getFontstyle());
                newBarCodeView.setTextposition(tempnewBarCodeView.getTextposition());
                newBarCodeView.setIslock(false);
                newBarCodeView.setContentType(tempnewBarCodeView.getContentType());
                newBarCodeView.setVariable(tempnewBarCodeView.getVariable());
                newBarCodeView.setDefault(tempnewBarCodeView.getDefault());
                newBarCodeView.setExcellist(exlist);
                newBarCodeView.setCurrentdata(tempnewBarCodeView.getCurrentdata() - 1 > 0 ? tempnewBarCodeView
                        .getCurrentdata() - 1
                        : 0);
                newBarCodeView.setTitle(tempnewBarCodeView.getTitle());
                newBarCodeView.upData();
                mViewMap.put(newBarCodeView.getId(), newBarCodeView);

            }
                break;
            case 2: {
                LineView templineView = (LineView) inView;
                LineView lineView = new LineView(mContext, templineView.getType(), drawview,
                        2, null);
                lineView.setId(newId);
                lineView.setIsedit(false);
                lineView.setLeft(templineView.getLeft());
                lineView.setTop(templineView.getTop());
                lineView.setLinesize(templineView.getLinesize());
                lineView.setDegree(templineView.getDegree());
                lineView.setWidths(templineView.getWidths());
                lineView.setHeights(templineView.getHeights());
                lineView.setRotate(templineView.getRotate());
                lineView.rotate3();
                lineView.setIslock(false);
                mViewMap.put(lineView.getId(), lineView);

            }
                break;
            case 3: {
                RectView temprectView = (RectView) inView;
                RectView rectView = new RectView(mContext, drawview, temprectView.getType(),
                        temprectView.getViewtype(), null);
                rectView.setId(newId);
                rectView.setIsedit(false);
                rectView.setLeft(temprectView.getLeft());
                rectView.setTop(temprectView.getTop());
                rectView.setWidths(temprectView.getWidths());
                rectView.setHeights(temprectView.getHeights());
                rectView.setRotate(temprectView.getRotate());
                rectView.rotate3();
                rectView.setLinesize(temprectView.getLinesize());
                rectView.setStyle(temprectView.getStyle());
                rectView.setIslock(false);
                rectView.setAngle(temprectView.getAngle());
                rectView.setRectSize(temprectView.getRectsize());
                mViewMap.put(rectView.getId(), rectView);

            }
                break;
            case 4: {
                MyImageView myImageView = (MyImageView) inView;
                // The source's bitmap and image URL are passed straight to the constructor, and
                // image adjustments follow as setters.
                MyImageView newMyImageView = new MyImageView(mContext, drawview,
                        myImageView.getBitmap(), myImageView.getImageUrl(), 4, null);
                newMyImageView.setId(newId);
                newMyImageView.setIsedit(false);
                newMyImageView.setLeft(myImageView.getLeft());
                newMyImageView.setTop(myImageView.getTop());
                newMyImageView.setWidths(myImageView.getWidths());
                newMyImageView.setHeights(myImageView.getHeights());
                newMyImageView.setRotate(myImageView.getRotate());
                newMyImageView.setIstile(myImageView.isIstile());
                newMyImageView.setColorMode(myImageView.getColorMode());
                newMyImageView.setShakeValue(myImageView.getShakeValue());
                newMyImageView.setBrightValue(myImageView.getBrightValue());
                newMyImageView.setContrastValue(myImageView.getContrastValue());
                newMyImageView.setSaturValue(myImageView.getSaturValue());
                newMyImageView.rotate3();
                newMyImageView.setIslock(false);

                mViewMap.put(newMyImageView.getId(), newMyImageView);

            }
                break;
            case 5: {
                templist.clear();
                tempStringlist.clear();
                QrCodeView tempnewqrCodeView = (QrCodeView) inView;

                ArrayList strlist = Utils.deepCopy(tempnewqrCodeView.getTextlist());
                ArrayList exlist = Utils.deepCopy(tempnewqrCodeView.getExcellist());
                QrCodeView newqrCodeView = new QrCodeView(mContext, drawview,
                        tempnewqrCodeView.getFormat(), strlist, 5, null);

                newqrCodeView.setId(newId);
                newqrCodeView.setIsedit(false);
                newqrCodeView.setWidths(tempnewqrCodeView.getWidths());
                newqrCodeView.setHeights(tempnewqrCodeView.getHeights());
                newqrCodeView.setLeft(tempnewqrCodeView.getLeft());
                newqrCodeView.setTop(tempnewqrCodeView.getTop());
                newqrCodeView.setRotate(tempnewqrCodeView.getRotate());
                newqrCodeView.rotate3();
                newqrCodeView.setIslock(false);
                newqrCodeView.setContentType(tempnewqrCodeView.getContentType());
                newqrCodeView.setVariable(tempnewqrCodeView.getVariable());
                newqrCodeView.setDefault(tempnewqrCodeView.getDefault());
                newqrCodeView.setExcellist(exlist);
                newqrCodeView.setCurrentdata(tempnewqrCodeView.getCurrentdata() - 1 > 0 ? tempnewqrCodeView
                        .getCurrentdata() - 1
                        : 0);
                newqrCodeView.setTitle(tempnewqrCodeView.getTitle());
                newqrCodeView.upData();
                mViewMap.put(newqrCodeView.getId(), newqrCodeView);

            }
                break;

            case 6: {
                DateView tempDateView = (DateView) inView;
                // The literal 6 passed here is the same value as this case's type.
                DateView newDateView = new DateView(mContext, drawview, 6, null, false);
                newDateView.setId(newId);
                newDateView.setIsedit(false);
                newDateView.setWidths(tempDateView.getWidths());
                newDateView.setHeights(tempDateView.getHeights());
                newDateView.setLeft(tempDateView.getLeft());
                newDateView.setTop(tempDateView.getTop());
                newDateView.setRotate(tempDateView.getRotate());
                newDateView.rotate3();
                newDateView.setTextsizef(tempDateView.getTextsizef());
                newDateView.setDeleteline(tempDateView.isDeleteline());
                newDateView.setBlack(tempDateView.isBlack());
                newDateView.setFont(tempDateView.getFont());
                newDateView.setUnderline(tempDateView.isUnderline());
                newDateView.setFontstyle(tempDateView.getFontstyle());
                newDateView.setSpacing(tempDateView.getSpacing());
                newDateView.setSpacingmult(tempDateView.getSpacingmult());
                newDateView.setIslock(false);
                newDateView.setCurrentdata(tempDateView.getCurrentdata() - 1 > 0 ? tempDateView
                        .getCurrentdata() - 1
                        : 0);
                newDateView.setDateformat(tempDateView.getDateformat());
                newDateView.setTimeformat(tempDateView.getTimeformat());
                newDateView.setDaySetoff(tempDateView.getDaySetoff());
                newDateView.setTitle(tempDateView.getTitle());
                newDateView.setTextlist(null);
                newDateView.upData();
                mViewMap.put(newDateView.getId(), newDateView);

            }
                break;
        }

        // Reads the new copy back by its id for the log line.
        BaseView tempView = mViewMap.get(newId);
        AppLog.d("copyView:" + tempView.getClass().getSimpleName() + " left="
                + tempView.getLeft() + ",top =" + tempView.getTop() + ",widths ="
                + tempView.getWidths() + ",heights=" + tempView.getHeights());
    }

    /**
     * Clears selection on every view and asks for a redraw before small bitmaps are drawn from the
     * views.
     */
    private void resetLabel() {
        for (Object key : mViewMap.keySet()) {
            BaseView inView = mViewMap.get(key);
            inView.setSelected(false);
            inView.invalidate();
        }
    }

    /**
     * Runs on the print thread. For PRTNT_NORMAL it prints once and asks the main thread to hide
     * the loading indicator; for PRTNT_SERIAL it prints one label, counts it and either ends the
     * loop or asks the main thread for the next row.
     */
    class printCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            PrintDrawModel model_normal = (PrintDrawModel) msg.obj;
            Bitmap bitmap = model_normal.getBitmap();
            // In small-print mode the bitmap is null and only the count is used.
            int printCount = model_normal.getPrintCount();
            ZebraApp.getInstance().getPrint().getParams_2();
            switch (msg.what) {
                case PRTNT_NORMAL:
                    if (mPrinterMode.isSmallPrint()) {
                        ZebraApp.getInstance().getPrint().normalPrintSmall(mSmallBmpMap, printCount);
                    }
                    else{
                        ZebraApp.getInstance().getPrint().normalPrint(bitmap, printCount);
                        // With ESC commands a PrintEvent with the count is posted on RxBus after
                        // full-bitmap normal printing; small print posts none.
                        if (PrintConnectController.getInstance().isCommandESC()) {
                            PrintEvent event = new PrintEvent();
                            event.setPrintCount(printCount);
                            RxBusHelper.get().post(event);
                        }
                    }
                    // Sent after the print call returns, so the indicator stays visible until the
                    // printer call is done.
                    mUIHandler.sendEmptyMessage(PRTNT_NORMAL);
                    break;
                case PRTNT_SERIAL:
                    if(mPrinterMode.isSmallPrint()){
                        // mSmallBmpMap is read at this moment, so it is the list built most
                        // recently, not necessarily the one present when the message was queued.
                        ZebraApp.getInstance().getPrint().serialPrintSmall(mSmallBmpMap, printCount);
                    }else{
                        ZebraApp.getInstance().getPrint().serialPrint(bitmap, printCount);
                    }

                    // Example: with mPrintCount 3 the counter reaches 3 after the third label and
                    // the loop ends; a stop request ends it after the current label.
                    mSerialPrintCount++;
                    if (mSerialPrintCount == mPrintCount || isStopPrint()) {
                        mUIHandler.sendEmptyMessage(PRTNT_NORMAL);
                    } else {
                        mUIHandler.sendEmptyMessage(PRTNT_SERIAL);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    }

    /**
     * Synchronized so writes from the main thread are seen by the print thread's check.
     */
    public static synchronized void stopSerialPrint(boolean stopPrint) {
        sStopPrint = stopPrint;
    }

    private static synchronized boolean isStopPrint() {
        return sStopPrint;
    }

    /**
     * Starts a serial job of count labels from row from. It clears the stop flag, shows loading,
     * resets the counters, moves the views to index from - 1 (row 1 becomes index 0) and sends the
     * first label; the rest follow through printCallback and mUIHandler.
     */
    public void handleSerialPrint(int count, int from) {
        stopSerialPrint(false);

        if (getMvpView()!=null){
            getMvpView().updateLoading(1);
        }

        // Both counters must be set before the first message, since printCallback compares them
        // after each label.
        mSerialPrintCount = 0;
        mPrintCount = count;

        // The views must hold the first row's content before the render below.
        toIndex(from - 1);

        PrintDrawModel model_serial = new PrintDrawModel();
        if (mPrinterMode.isSmallPrint()) {
            addSmallBitmaps(mDrawView);
        } else {
            // If rendering fails here, nothing is sent and the loading indicator is hidden.
            try {
                mPrviewBitmap = getPaperBitmap(mDrawView);
                model_serial.setBitmap(mPrviewBitmap);
            } catch (final Exception e) {
                AppLog.wtf(e);
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().updateLoading(0);
                }
                return;
            }
        }
        // The first label carries the total count, like every later serial model.
        model_serial.setPrintCount(count);
        Message msgserial = mPrintHandler.obtainMessage();
        msgserial.what = PRTNT_SERIAL;
        msgserial.obj = model_serial;
        mPrintHandler.sendMessage(msgserial);
    }

    /**
     * Fills a new mSmallBmpMap with one positioned bitmap per view, so a list the print thread
     * still reads is left as it is. Null map entries are skipped.
     */
    public void addSmallBitmaps(DrawView drawview) {

        // Same dpi choice as handlePrint: 8 for a stored index of 0, else 12.
        int dpi = 0;
        int dpi_index = PreferenceUtils.getInt(mContext, "dpi", 0);
        if (dpi_index == 0) {
            dpi = 8;
        } else {
            dpi = 12;
        }

        // These are label units; prepareSmallBitmap multiplies them by dpi.
        int lw = mPrinterMode.getLabelWidth();
        int lh = mPrinterMode.getLabelHeight();

        mSmallBmpMap = new ArrayList<>();

        for (Object key : mViewMap.keySet()) {
            BaseView inView = mViewMap.get(key);
            if (inView == null) {
                continue;
            }
            AppLog.d("left:" + inView.getLeft() + ",inview:" + inView);
            prepareSmallBitmap(inView, drawview, lw, lh, dpi);
        }
    }

    /**
     * Computes where one view's bitmap sits on the label in printer pixels and adds it to
     * mSmallBmpMap. Line views with a nonzero degree use the smallest corner from getDegreeMinXy,
     * clamped at 0, and are treated as unrotated.
     */
    private void prepareSmallBitmap(BaseView inView, DrawView drawview, int lw, int lh, int dpi) {
        int x = inView.getLeft();
        int y = inView.getTop();
        int inviewRotate = inView.getRotate();

        boolean isLineView = inView instanceof LineView;
        if (isLineView) {
            LineView lineV = ((LineView) inView);
            x = inView.getLeft();
            y = inView.getTop();
            if (lineV.getDegree() != 0) {
                Point minXy = lineV.getDegreeMinXy();
                x = Math.max(0, minXy.x);
                y = Math.max(0, minXy.y);
                inviewRotate = 0;
            }
        }


        // These are the Android view's measured size, not the getWidths values copied in copyView.
        int viewW = inView.getWidth();
        int viewH = inView.getHeight();
        // a quarter turn swaps width and height around the view's center
        if (inviewRotate == 90 || inviewRotate == 270) {
            // Example: a 100 by 40 view at left 10 turned 90 degrees gives x = 10 - 20 + 50 = 40
            // and y = top - 50 + 20 = top - 30.
            x = x - (viewH / 2) + (viewW / 2);
            y = y - (viewW / 2) + (viewH / 2);
        }

        int inType = inView.getViewtype();

        // Screen position scaled to printer pixels: x 40 on a 400-wide draw view with a 50-wide
        // label at dpi 8 gives 40 / 400 * 400 = 40.
        int intX = (int) ((float) x / drawview.getWidth() * lw * dpi);
        int intY = (int) ((float) y / drawview.getHeight() * lh * dpi);
        Bitmap mbitmap = getLabelSmallBitmap(inView, drawview);
        SmallBitmapBean smallBitmapBean = new SmallBitmapBean();
        // Line views are placed one pixel further left than the computed position.
        smallBitmapBean.setLeft(isLineView ? intX - 1 : intX);
        smallBitmapBean.setTop(intY);
        smallBitmapBean.setBitmap(mbitmap);
        smallBitmapBean.setViewtype(inType);
        mSmallBmpMap.add(smallBitmapBean);
    }

    /**
     * Draws the view onto a white ARGB_8888 bitmap of its current size; a zero width or height
     * makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Renders one view and scales it to printer pixels with the same proportions as
     * prepareSmallBitmap, then rotates it: lines by their degree about (0, half the view height),
     * other views by their rotation.
     */
    public Bitmap getLabelSmallBitmap(BaseView inView, DrawView drawview) {
        int dpi = 0;

        int dpi_index = PreferenceUtils.getInt(mContext, "dpi", 0);
        if (dpi_index == 0) {
            dpi = 8;
        } else {
            dpi = 12;
        }
        int lw = mPrinterMode.getLabelWidth();
        int lh = mPrinterMode.getLabelHeight();

        Bitmap bitmap = convertViewToBitmap(inView);
        int inviewwidth = inView.getWidth();
        int inviewheight = inView.getHeight();
        // Example: a 100-wide view on a 400-wide draw view with a 50-wide label at dpi 8 gives 100
        // / 400 * 400 = 100 pixels.
        int intnewImagewidth = (int) ((float) inviewwidth / drawview.getWidth() * lw * dpi);
        int intnewImageheight = (int) ((float) inviewheight / drawview.getHeight() * lh * dpi);

        // round both sides up to a multiple of 8 pixels
        if (intnewImagewidth % 8 != 0) {
            // Example: 61 % 8 = 5, so 61 becomes 64, while 64 stays 64.
            intnewImagewidth = intnewImagewidth + (8 - intnewImagewidth % 8);
        }
        if (intnewImageheight % 8 != 0) {
            intnewImageheight = intnewImageheight + (8 - intnewImageheight % 8);
        }

        Bitmap smallbitmap = Utils.changeBitmapSize(bitmap, intnewImagewidth, intnewImageheight);

        if (inView instanceof LineView) {
            LineView lineView = (LineView) inView;
            return Utils.rotaBitmapPivot(smallbitmap, 0, (float) (inView.getHeight() / 2.0), lineView.getDegree());
        } else {
            return Utils.rotaBitmap(smallbitmap, inView.getRotate());
        }
    }

    private float getRestoreScale(int paperWidth) {
        Config.getSingleInstance().getScale();
        return 1f;
    }
}
