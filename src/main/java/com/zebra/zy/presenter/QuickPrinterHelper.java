/*
 * Turns label views into printer bitmaps and runs print jobs on a print thread. Callers set the
 * label size, pass the views to initData, then call initSerial, initHandler and handlePrint. A
 * plain job sends one bitmap of the whole label, or in small mode one bitmap per view with scaled
 * positions. Labels holding database or counter content take the serial path. In serial jobs the
 * print thread prints one label, and the main-thread handler advances the views' values,
 * re-renders and posts the next, until the count is met or the stop flag is set.
 */
package com.zebra.zy.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlablemvp.presenter.BaseMvpPresenter;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.model.SmallBitmapBean;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.ui.edit.model.PrintDrawModel;
import com.zebra.zy.ui.edit.model.PrinterMode;
import com.zebra.zy.utils.ExcelPrintHelper;
import com.zebra.zy.utils.SerializeUtil;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.view.IPrinterView;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DrawView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.QrCodeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentMap;

public class QuickPrinterHelper extends BaseMvpPresenter<IPrinterView> {
    private static final String TAG = "PrinterPresenter";
    /**
     * Message codes used as the what field on both handlers. On the print thread they pick plain
     * or serial printing; on the main thread they mean "report finish" or "render the next serial
     * label".
     */
    private static final int PRINT_NORMAL = 0;
    private static final int PRINT_SERIAL = 1;
    protected Context mContext;
    private final PrinterMode mPrinterMode;
    private int labelHeight;
    private int labelWidth;
    /**
     * Views of the label, set by initData. Every render and advance loop walks it, and handlePrint
     * uses it without a null check, so initData must run first.
     */
    private ConcurrentMap<Integer, BaseView> mViewMap;
    /**
     * Per-view bitmaps for small mode. It is filled on the caller or main thread and read on the
     * print thread when the message arrives, so in that mode the model carries only the count.
     */
    private volatile ArrayList<SmallBitmapBean> mSmallBmpMap;
    /**
     * Labels finished so far in the current serial job. The print thread increments it, and both
     * handlers compare it with mPrintCount, the job target set by handleSerialPrint.
     */
    private int mSerialPrintCount = 0;//sn码累计打印次数
    private int mPrintCount = 0;//设置次数累计打印
    private Handler mPrintHandler;
    private HandlerThread mHandlerThread;
    /**
     * Static, so a stop request reaches a serial job of any instance; it is read and written only
     * through the synchronized accessors below.
     */
    private static boolean sStopPrint;
    private DrawView mDrawView;
    private Bitmap mPreviewBitmap;
    /**
     * Runs on the main looper, so view updates and rendering between serial labels happen on the
     * UI thread while printer work stays on the print thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRINT_NORMAL:
                    if (onPrintFinishListener != null) {
                        onPrintFinishListener.onPrintFinish(true);
                    }
                    break;

                case PRINT_SERIAL:
                    // Moves the data-bound views to their next value before the next label is
                    // captured.
                    serialNext();
                    PrintDrawModel printDrawModel = new PrintDrawModel();
                    // Small mode rebuilds mSmallBmpMap instead of making a full bitmap; the print
                    // thread reads that field, so the model here holds only the count.
                    if (mPrinterMode.isSmallPrint()) {
                        addSmallBitmaps(mDrawView);
                    } else {
                        try {
                            mPreviewBitmap = getPaperBitmap(mDrawView);
                        } catch (Exception e) {
                            AppLog.wtf(e);
                            e.printStackTrace();
                            if (getMvpView() != null) {
                                getMvpView().updateLoading(0);
                            }
                            break;
                        }
                        // If rendering fails, the job ends here.
                        printDrawModel.setBitmap(mPreviewBitmap);
                    }
                    AppLog.d("QuickPrinterHelper::printcount:" + mPrintCount);
                    printDrawModel.setPrintCount(mPrintCount);
                    // The what value 1 equals PRINT_SERIAL, so the print thread prints this as the
                    // next label of the series.
                    Message message = mPrintHandler.obtainMessage();
                    message.what = 1;
                    message.obj = printDrawModel;
                    mPrintHandler.sendMessage(message);
                    // Hides the loading indicator as the last label is posted. With mPrintCount 3,
                    // labels one and two bring the count to 2, which equals 3 - 1, before label
                    // three is sent.
                    if (mSerialPrintCount == mPrintCount - 1) {
                        if (getMvpView() != null) {
                            getMvpView().updateLoading(0);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Volatile because the caller sets it and both the print thread and the main thread read it.
     */
    private volatile OnPrintFinishListener onPrintFinishListener;

    public QuickPrinterHelper(Context context) {
        mContext = context;
        mPrinterMode = new PrinterMode();
    }

    public void setPrintParams(int width, int height) {
        labelWidth = width;
        labelHeight = height;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    /**
     * Starts an empty small-bitmap list and keeps the caller's view map by reference, so later
     * changes to that map show up in the next print.
     */
    public void initData(ConcurrentMap<Integer, BaseView> map) {
        mSmallBmpMap = new ArrayList<>();
        mViewMap = map;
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

    public void setStartNum(int num) {
        mPrinterMode.setStartNum(num);
    }

    public int getExcelNums() {
        return mPrinterMode.getExcelNums();
    }

    public boolean isExcel() {
        return mPrinterMode.isExcel();
    }


    /**
     * Scans the views to set the print mode. The first database view turns Excel mode on with type
     * 1 and records its row count. A counter view with no Excel data sets type 2. A database view
     * with no row list keeps Excel mode on but lets the scan continue to the next view.
     */
    public void initSerial() {
        boolean isShared = false;
        if (mViewMap == null) {
            return;
        }
        Iterator iterator = mViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            BaseView view = mViewMap.get(key);
            if (view == null) {
                continue;
            }
            if (view.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
                mPrinterMode.setIsExcel(true);
                mPrinterMode.setPrinterType(1);
                if (view.getExcellist() == null) {
                    continue;
                }
                int size = view.getExcellist().size();
                mPrinterMode.setExcelNums(size);
                // Stops at the first database view that has rows, so later views cannot change the
                // row count.
                break;
            } else if (view.getContentType() == BaseView.CONTENT_TYPE_COUNTER) {
                isShared = true;
            }
        }
        if (isShared && !mPrinterMode.isExcel()) {
            mPrinterMode.setPrinterType(2);
        }
    }

    /**
     * Must run before any print call, because both print paths post to mPrintHandler. A previous
     * thread is quit safely, so messages already due still run; the new handler dispatches to
     * printCallback.
     */
    public void initHandler() {
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
        }
        mHandlerThread = new HandlerThread("printThread");
        mHandlerThread.start();
        mPrintHandler = new Handler(mHandlerThread.getLooper(), new printCallback());
    }

    /**
     * Raises the static stop flag, so a running serial job ends after its current label, then
     * clears the shared Excel print state.
     */
    public void stop() {
        stopSerialPrint(true);
        ExcelPrintHelper.getInstance().clear();
    }


    public void handlePrint(DrawView drawView) {
        handlePrint(1, drawView);
    }

    /**
     * Checks the content and the connection, then either posts one plain job or starts a serial
     * job. Without a printer connection it only asks the view to open one. It returns early when
     * the view map is empty.
     */
    public void handlePrint(int printCount, DrawView drawView) {
        int excelItemCount = mPrinterMode.getExcelNums();
        mDrawView = drawView;
        // With Excel rows loaded, a count below 1 prints nothing; without rows the count is not
        // checked.
        if (excelItemCount != 0 && printCount < 1) {
            return;
        }
        boolean isShared = false;
        Iterator iterator = mViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            BaseView excelItem = mViewMap.get(key);
            // Any database or counter view means values change per label, so the job goes down the
            // serial path.
            if (excelItem.getContentType() == BaseView.CONTENT_TYPE_DATABASE || excelItem.getContentType() == BaseView.CONTENT_TYPE_COUNTER) {
                isShared = true;
                break;
            }
        }
        if (mViewMap.size() == 0) {
            return;
        }
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            int start = mPrinterMode.getStartNum();
            // In reference or scan style the first row comes from ExcelPrintHelper instead of the
            // start number set through setStartNum.
            if (ExcelPrintHelper.getInstance().isStyleRef() || ExcelPrintHelper.getInstance().isStyleScan()) {
                start = ExcelPrintHelper.getInstance().getRefStartIndex();
            }
            Message message;
            if (!isShared) {
                try {
                    if (mPrinterMode.isSmallPrint()) {
                        // Clears selection on every view and redraws before capture, so the
                        // per-view bitmaps are taken from deselected views.
                        resetLabel();
                        addSmallBitmaps(mDrawView);
                        PrintDrawModel printDrawModel = new PrintDrawModel();
                        printDrawModel.setPrintCount(printCount);
                        message = mPrintHandler.obtainMessage();
                        message.obj = printDrawModel;
                    } else {
                        PrintDrawModel printDrawModel = new PrintDrawModel();
                        printDrawModel.setPrintCount(printCount);
                        int dpi = com.zebra.dlabellib.utils.PreferenceUtils.getInt(mContext,
                                "dpi", 0);
                        // A dpi preference of 0 gives a factor of 8, any other value 12. A 40 by
                        // 30 label then crops to 320 by 240, or to 480 by 360.
                        int i = dpi == 0 ? 8 : 12;

                        mPreviewBitmap = Utils.recreateCropBitmap(mDrawView.getLayout(),
                                getLabelWidth() * i, getLabelHeight() * i);

                        printDrawModel.setBitmap(mPreviewBitmap);
                        message = mPrintHandler.obtainMessage();
                        message.obj = printDrawModel;
                    }
                    message.what = PRINT_NORMAL;
                    mPrintHandler.sendMessage(message);
                } catch (Exception e) {
                    AppLog.wtf(e);
                    e.printStackTrace();
                }
            } else {
                // Serial jobs start from the row worked out above.
                handleSerialPrint(printCount, start);
            }
        } else {
            // Nothing is printed on this branch; the caller has to try again after connecting.
            if (getMvpView() != null) {
                getMvpView().openConnection();
            }
        }
    }

    /**
     * Renders the whole layout at its on-screen size; unlike the plain path it does not crop to
     * the label size. Exceptions reach the caller, which ends the serial job.
     */
    public Bitmap getPaperBitmap(DrawView paperView) throws Exception {
        return Utils.loadBitmapFromView(paperView.getLayout());
    }

    /**
     * Advances the views to the next data index before a serial label is captured. The row index
     * is read from ExcelPrintHelper and stepped forward for database views. The helper's index is
     * written back only if it actually moved.
     */
    private void serialNext() {
        int index = ExcelPrintHelper.getInstance().getCurrentPrintIndex();
        int i;
        i = 0;
        Iterator iterator2 = mViewMap.keySet().iterator();
        while (iterator2.hasNext()) {
            Object key = iterator2.next();
            BaseView bv = mViewMap.get(key);
            if (bv == null) {
                continue;
            }
            if (bv.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
                try {
                    if (ExcelPrintHelper.getInstance().isStyleRef()) {
                        i = ExcelPrintHelper.getInstance().getSheetPrintIndex();
                    } else if (ExcelPrintHelper.getInstance().isStyleScan()) {
                        i = ExcelPrintHelper.getInstance().getSheetPrintIndex();
                    } else {
                        //需要先判断是否是最大行数递增
                        if (index < bv.getExcellist().size() - 1) {
                            i = index + 1;
                        } else {
                            i = index;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // i is not reset per view. A view after a database view in the map's order uses that
            // row, and a view before it uses 0.
            AppLog.d(getClass().getSimpleName() + "::当地excel下标:" + i);
            ArrayList<String> list = bv.getTextlist();
            if (list == null) {
                continue;
            }
            try {
                String next = SerializeUtil.next(bv, i);
                // Slot 1 must exist. A text list with fewer than two entries throws, and the catch
                // below logs it before moving to the next view.
                list.set(1, next);//0为原来数据文字 ，1为序列化后
                //////////////////////////处理控件中条码以及二维码///////////////////////////////
                if (bv.getViewtype() == BaseView.VIEW_TYPE_TEXT) {
                    bv.setTextlist(list);
                    bv.upData();
                } else if (bv.getViewtype() == BaseView.VIEW_TYPE_BARCODE) {
                    bv.setTextlist(list);
                    ((NewBarCodeView) bv).createBarCode();
                    bv.upData();
                } else if (bv.getViewtype() == BaseView.VIEW_TYPE_QRCODE) {
                    bv.setTextlist(list);
                    ((QrCodeView) bv).createQrCode();
                    bv.upData();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                AppLog.wtf(e);
                e.printStackTrace();
            }
        }
        //如果是参考模式的数据累加
        if (ExcelPrintHelper.getInstance().isStyleRef()
                || ExcelPrintHelper.getInstance().isStyleScan()) {
            ExcelPrintHelper.getInstance().increaseSheetIndex();
        }
        // Only a forward step is stored; at the last row i equals index and the stored index stays
        // where it is.
        if (i == index + 1) {
            ExcelPrintHelper.getInstance().setCurrentPrintIndex(i);
        }
    }


    /**
     * Sets the views to a given data index, used to position a serial job before its first label.
     * Only content type 1 gets a new serialised value, but all text, barcode and QR views are
     * refreshed.
     */
    public void toIndex(int index) {
        Iterator iterator2 = mViewMap.keySet().iterator();
        while (iterator2.hasNext()) {
            Object key = iterator2.next();
            BaseView bv = mViewMap.get(key);
            if (bv == null) {
                continue;
            }
            int type = bv.getContentType();
            ArrayList<String> list = bv.getTextlist();
            if (list == null) {
                continue;
            }
            try {
                if (type == 1) {
                    String next = SerializeUtil.next(bv, index);
                    list.set(1, next);//0为原来数据文字 ，1为序列化后
                }
                //////////////////////////处理控件中条码以及二维码///////////////////////////////
                if (bv.getViewtype() == BaseView.VIEW_TYPE_TEXT) {
                    bv.setTextlist(list);
                    bv.upData();
                } else if (bv.getViewtype() == BaseView.VIEW_TYPE_BARCODE) {
                    bv.setTextlist(list);
                    ((NewBarCodeView) bv).createBarCode();
                    bv.upData();
                } else if (bv.getViewtype() == BaseView.VIEW_TYPE_QRCODE) {
                    bv.setTextlist(list);
                    ((QrCodeView) bv).createQrCode();
                    bv.upData();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                AppLog.wtf(e);
                e.printStackTrace();
            }
        }
        // In reference or scan style the sheet index is advanced, and its value replaces the given
        // index before it is stored.
        if (ExcelPrintHelper.getInstance().isStyleRef()
                || ExcelPrintHelper.getInstance().isStyleScan()) {
            ExcelPrintHelper.getInstance().increaseSheetIndex();
            index = ExcelPrintHelper.getInstance().getSheetPrintIndex();
        }
        ExcelPrintHelper.getInstance().setCurrentPrintIndex(index);
    }

    private void resetLabel() {
        Iterator iterator = mViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            BaseView bv = mViewMap.get(key);
            bv.setSelected(false);
            bv.invalidate();
        }
    }

    /**
     * Shared across instances. true stops a serial job after its current label; handleSerialPrint
     * clears it when a new job starts.
     */
    public static synchronized void stopSerialPrint(boolean isStop) {
        sStopPrint = isStop;
    }

    private static synchronized boolean isStopPrint() {
        return sStopPrint;
    }


    /**
     * Starts a serial job: it resets progress, positions the views at the start row, captures the
     * first label and posts it to the print thread. Later labels follow through printCallback and
     * mUIHandler. If the first capture fails, the loading indicator is hidden and nothing is sent.
     */
    public void handleSerialPrint(int printCount, int startNum) {
        stopSerialPrint(false);
        if (getMvpView() != null) {
            getMvpView().updateLoading(1);
        }
        mSerialPrintCount = 0;
        mPrintCount = printCount;

        // The start number is shifted down by one, so a start of 1 positions the views at index 0.
        toIndex(startNum - 1);

        PrintDrawModel printDrawModel = new PrintDrawModel();
        if (mPrinterMode.isSmallPrint()) {
            addSmallBitmaps(mDrawView);
        } else {
            try {
                mPreviewBitmap = getPaperBitmap(mDrawView);
                printDrawModel.setBitmap(mPreviewBitmap);
            } catch (Exception e) {
                AppLog.wtf(e);
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().updateLoading(0);
                }
                return;
            }
        }
        printDrawModel.setPrintCount(printCount);
        Message message = mPrintHandler.obtainMessage();
        message.what = PRINT_SERIAL;
        message.obj = printDrawModel;
        mPrintHandler.sendMessage(message);

    }

    /**
     * Captures each view as its own bitmap and maps its on-screen top-left corner to label pixels,
     * using the same 8 or 12 factor as the plain path. The list is built locally and stored in one
     * assignment, so the print thread reads either the old list or the complete new one.
     */
    public void addSmallBitmaps(DrawView drawView) {
        int type = com.zebra.dlabellib.utils.PreferenceUtils.getInt(mContext, "dpi", 0);
        int i = type == 0 ? 8 : 12;
        int labelWidth = getLabelWidth();
        int labelHeight = getLabelHeight();
        ArrayList<SmallBitmapBean> smallBmps = new ArrayList<>();
        Iterator iterator = mViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            int left, top, rotate = 0;
            BaseView bv = mViewMap.get(key);
            left = bv.getLeft();
            top = bv.getTop();
            rotate = bv.getRotate();
            if (bv instanceof LineView) {
                LineView lineView = (LineView) bv;
                left = bv.getLeft();
                top = bv.getTop();
                // A tilted line takes the corner of its rotated extent, clamped to 0. Its tilt is
                // drawn into the bitmap by getLabelSmallBitmap, so rotate is cleared here.
                if (lineView.getDegree() != 0) {
                    Point point = lineView.getDegreeMinXy();
                    int leftDegree = point.x;
                    left = Math.max(0, leftDegree);
                    int topDegree = point.y;
                    top = Math.max(0, topDegree);
                    rotate = 0;
                }
            }
            int width = bv.getWidth();
            int height = bv.getHeight();
            AppLog.d("bv" + "------------" + "left = " + left
                    + " ,top =" + top + ",width" + width + ",height=" + height);
            //90和270旋转之后的位置需要经过二次调整才符合普通view
            if (rotate != 0) {
                // For a quarter turn the box keeps its centre but swaps width and height, so the
                // corner moves by half the size difference. Width 100 and height 40 at left 10,
                // top 20 give left 40 and top -10.
                if (rotate == 90 || rotate == 270) {
                    left = left - height / 2;
                    left += width / 2;
                    top = top - width / 2;
                    top += height / 2;
                }
            }
            int viewtype = bv.getViewtype();
            // Positions are scaled as fractions of the drawing area. Left 40 in a 400-wide area,
            // on a 40-unit label at factor 8, gives 0.1 * 40 * 8 = 32.
            float percentLeft = (left * 1.0f) / (drawView.getWidth() * 1.0f);
            float percentTop = (top * 1.0f) / (drawView.getHeight() * 1.0f);

            Bitmap smallBmp = getLabelSmallBitmap(bv, drawView);


            SmallBitmapBean smallBitmapBean = new SmallBitmapBean();
            smallBitmapBean.setLeft((int) (percentLeft * labelWidth * i));
            smallBitmapBean.setTop((int) (percentTop * labelHeight * i));
            smallBitmapBean.setBitmap(smallBmp);
            smallBitmapBean.setViewtype(viewtype);
            smallBmps.add(smallBitmapBean);
        }
        mSmallBmpMap = smallBmps;
    }


    /**
     * Draws the view onto a white ARGB bitmap of its current size, so transparent areas come out
     * white. A view with zero width or height makes createBitmap throw.
     */
    private Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Renders one view, scales it to its share of the label in printer pixels, pads the size up to
     * a multiple of 8 and applies its rotation.
     */
    public Bitmap getLabelSmallBitmap(BaseView baseView, DrawView drawView) {
        int type = com.zebra.dlabellib.utils.PreferenceUtils.getInt(mContext, "dpi", 0);
        int i = type == 0 ? 8 : 12;
        int labelWidth = getLabelWidth();
        int labelHeight = getLabelHeight();
        Bitmap controlBitmap = convertViewToBitmap(baseView);
        int controlLabelWidth = baseView.getWidth();
        int controlLabelHeight = baseView.getHeight();
        //获取该控件占整个label的百分比
        float percentWidth = (controlLabelWidth * 1.0f) / (drawView.getWidth() * 1.0f);
        float percentHeight = (controlLabelHeight * 1.0f) / (drawView.getHeight() * 1.0f);
        //获取该控件实际像素大小[一般为8的倍数]
        int w, h;
        // The double cast truncates, subtracts a half, then truncates again, so a size of 1 or
        // more loses one pixel before padding. A view 200 wide in a 400-wide area, on a 40-unit
        // label at factor 8, gives 160, then 159, padded back to 160.
        w = (int) ((int) (percentWidth * labelWidth * i) - 0.5f);
        h = (int) ((int) (percentHeight * labelHeight * i) - 0.5f);
        AppLog.d("view width:" + baseView.getWidth());
        //使具有能被8整除的width
        int modResult;
        modResult = w % 8;
        if (modResult != 0) {
            w = w + (8 - modResult);
        }
        modResult = h % 8;
        if (modResult != 0) {
            h = h + (8 - modResult);
        }
        Bitmap finalSmallBmp = Utils.changeBitmapSize(controlBitmap, w, h);
        Bitmap bitmap;
        // A tilted line is rotated by its degree around a pivot at its left edge and half the
        // view's on-screen height; other views use their rotate value.
        if (baseView instanceof LineView) {
            LineView lineViewNew = (LineView) baseView;
            if (lineViewNew.getDegree() != 0) {
                bitmap = Utils.rotaBitmapPivot(finalSmallBmp, 0, baseView.getHeight() / 2f,
                        lineViewNew.getDegree());
            } else {
                bitmap = Utils.rotaBitmap(finalSmallBmp, baseView.getRotate());
            }
        } else {
            bitmap = Utils.rotaBitmap(finalSmallBmp, baseView.getRotate());

        }
        return bitmap;

    }

    /**
     * Runs on the print thread. Plain jobs print once and report; serial jobs print one label,
     * count it, then either finish or ask the main thread to prepare the next.
     */
    class printCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            PrintDrawModel model = (PrintDrawModel) msg.obj;
            Bitmap bitmap = model.getBitmap();
            int printCount = model.getPrintCount();
            ZebraApp.getInstance().getPrint().getParams_2();
            switch (msg.what) {
                case PRINT_NORMAL:
                    AppLog.d("普通打印:" + mPrinterMode.isSmallPrint());
                    // In small mode the main handler also receives PRINT_NORMAL and reports true,
                    // so the listener can be called twice for one job, once from each thread.
                    if (mPrinterMode.isSmallPrint()) {
                        ZebraApp.getInstance().getPrint().normalPrintSmall(mSmallBmpMap, printCount);
                        mUIHandler.sendEmptyMessage(PRINT_NORMAL);
                    } else {
                        ZebraApp.getInstance().getPrint().normalPrint(bitmap, printCount);
                    }
                    if (onPrintFinishListener != null) {
                        // The success flag is false whenever isCommandESC is true.
                        onPrintFinishListener.onPrintFinish(!PrintConnectController.getInstance().isCommandESC());
                    }
                    break;
                case PRINT_SERIAL:
                    if (mPrinterMode.isSmallPrint()) {
                        ZebraApp.getInstance().getPrint().serialPrintSmall(mSmallBmpMap, printCount);
                    } else {
                        ZebraApp.getInstance().getPrint().serialPrint(bitmap, printCount);
                    }
                    mSerialPrintCount++;
                    AppLog.d("QuickPrinterHelper::uihanlder:" + mSerialPrintCount + ",printCount:" + printCount);

                    // The job ends once the count reaches mPrintCount or a stop was requested; the
                    // stop flag is checked only after a label has printed.
                    if (mSerialPrintCount == mPrintCount || isStopPrint()) {
                        AppLog.d(TAG, " printCallback  completed");
                        if (getMvpView() != null) {
                            getMvpView().updateLoading(0);
                        }
                        if (onPrintFinishListener != null) {
                            onPrintFinishListener.onPrintFinish(!PrintConnectController.getInstance().isCommandESC());
                        }
                        return false;
                    } else {
                        // Hands control back to the main thread, which advances the data and posts
                        // the next label.
                        mUIHandler.sendEmptyMessage(PRINT_SERIAL);
                    }
                    break;

            }
            return false;
        }
    }

    /**
     * isSuccess is true from the main-thread notice, and the negation of isCommandESC from the
     * print thread.
     */
    public interface OnPrintFinishListener {
        void onPrintFinish(boolean isSuccess);
    }

    /**
     * Can be called at any time; the field is volatile, so both threads see the new listener.
     */
    public void setOnPrintFinishListener(OnPrintFinishListener onPrintFinishListener) {
        this.onPrintFinishListener = onPrintFinishListener;
    }
}
