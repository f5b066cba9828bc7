/*
 * Turns the label editor's toolbar actions into batched commands on a LabelEditorMode, and
 * renders, saves and loads labels. The actions are copy, lock, select, delete, move, scale,
 * rotate, align, undo and redo. Most actions follow one pattern: clear the mode's command list,
 * add either the current view or every view carrying the multiple-pick flag (usually skipping
 * locked ones), then call one handle*Command method of the mode to apply the batch. The ismultiple
 * flag chooses between those two branches; it is mirrored into the mode, toggled by selAll and
 * multiple, and forced off by getPaperBitmap. initData has to run first, because the context and
 * the shared view map it stores are used by nearly every other method.
 */
package com.zebra.zy.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlablemvp.presenter.BaseMvpPresenter;
import com.zebra.zy.R;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.helper.ThreadManager;
import com.zebra.zy.ui.edit.LabelEditorFragment;
import com.zebra.zy.ui.edit.model.LabelEditorMode;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.ExcelPrintHelper;
import com.zebra.zy.utils.FileOperations;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.UnitUtils;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.view.ILabelEditorView;
import com.zebra.zy.widget.EasyTitleBar.EasyUtil;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.DrawView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.CellRange;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public class LabelEditorPresenter extends BaseMvpPresenter<ILabelEditorView> {

    private static final String TAG = "LabelEditorPresenter";

    /**
     * Multi-select switch. Each assignment in this class is followed at once by
     * mLabelMode.setIsmultiple, so presenter and mode always hold the same value.
     */
    private boolean ismultiple = false;

    /**
     * Holds the element view map, the command manager, the command and rect lists and the label
     * size; every edit made here is carried out by calling into it.
     */
    private final LabelEditorMode mLabelMode = new LabelEditorMode();
    protected Context mContext;

    /**
     * Label file name without its .ddl extension. It prefills the save-as dialog and is replaced
     * by the confirmed name there and by readLabel.
     */
    private String mFilename = "";

    /**
     * Cached reference to the mode's view map, keyed by Integer id. It stays null until initData
     * runs, so every method that iterates it depends on initData having been called.
     */
    private ConcurrentMap<Integer, BaseView> mViewMap;

    /**
     * Stores the context used for strings and for constructing views, initializes the mode, then
     * caches and returns its view map so the caller and this presenter iterate the same map
     * instance.
     */
    public ConcurrentMap<Integer, BaseView> initData(Context context) {
        this.mContext = context;
        mLabelMode.init();
        mViewMap = mLabelMode.getViewMap();
        return mViewMap;
    }

    /**
     * The three lifecycle overrides only delegate to the base presenter; none of this class's
     * fields is written to or read from the Bundle here.
     */
    @Override
    public void onCreatePersenter(Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
    }


    /**
     * Command manager taken from the mode; it is passed to the constructor of every element view
     * built in this class.
     */
    public CommandManager getCm() {
        return mLabelMode.getCm();
    }

    /**
     * Asks the mode for its map on each call instead of returning the cached mViewMap field.
     */
    public ConcurrentMap<Integer, BaseView> getMap(){
        return mLabelMode.getViewMap();
    }

    /**
     * Image URI and file location are read straight from the mode; this class never sets them.
     */
    public Uri getUri(){
        return mLabelMode.getImgUrl();
    }

    public String getImageFileLocation() {
        return mLabelMode.getImageFileLocation();
    }

    /**
     * Builds a 2D code view with sample content. Type 0 gives QR_CODE, 1 DATA_MATRIX, 2 PDF_417,
     * and any other value keeps the QR_CODE default set before the switch.
     */
    public QrCodeView createqrcode(DrawView drawView, int type) {
        BarcodeFormat format = BarcodeFormat.QR_CODE;
        switch (type) {
            case 0:
                format = BarcodeFormat.QR_CODE;
                break;
            case 1:
                format = BarcodeFormat.DATA_MATRIX;
                break;
            case 2:
                format = BarcodeFormat.PDF_417;
                break;
        }

        // Three-slot text list with the sample content at index 1 and empty strings on either
        // side; createbarcode builds the same layout.
        ArrayList<String> textlist = new ArrayList<>();
        textlist.add("");
        textlist.add("12345678");
        textlist.add("");
        // View type 5 is also the case number copyAciton uses for QrCodeView copies.
        return new QrCodeView(mContext, drawView, format, textlist, 5, getCm());
    }

    /**
     * Builds a 1D barcode view whose sample content suits the format. Types 0 (CODE_128), 1
     * (CODE_39) and 5 (ITF) keep the eight-digit default. Type 2 gives EAN_13 with twelve digits,
     * type 3 gives EAN_8 with seven and type 4 gives UPC_A with twelve, the lengths before the
     * standard check digit. Any other type keeps CODE_128 but with a nine-digit string.
     */
    public NewBarCodeView createbarcode(DrawView drawView, int type) {
        BarcodeFormat format = BarcodeFormat.CODE_128;
        String data = "12345678";
        switch (type) {
            case 0:
                format = BarcodeFormat.CODE_128;
                break;
            case 1:
                format = BarcodeFormat.CODE_39;
                break;
            case 2:
                format = BarcodeFormat.EAN_13;
                data = "123456789012";
                break;
            case 3:
                format = BarcodeFormat.EAN_8;
                data = "1234567";
                break;
            case 4:
                format = BarcodeFormat.UPC_A;
                data = "089600124569";
                break;
            case 5:
                format = BarcodeFormat.ITF;
                break;
            default:
                data = "123456780";
                break;
        }
        ArrayList<String> textlist = new ArrayList<>();
        textlist.add("");
        textlist.add(data);
        textlist.add("");

        // Width is half the screen after 10 dp is removed. For example, on a 1080 px screen at
        // density 3 this is (1080 - 30) / 2 = 525 px.
        int width = (int)((EasyUtil.getScreenWidth(mContext) - UnitUtils.dp2px(10f)) / 2f);
        // Height follows the shared Config scale; only 10 * scale is truncated before 25 is added,
        // so scale 2.0 gives 20 + 25 = 45 px and scale 1.55 gives 15 + 25 = 40 px.
        int height = (int)(10 * Config.getSingleInstance().getScale()) + 25;

        // View type 1 matches case 1 in copyAciton. This constructor receives the size directly,
        // while the copy path uses the constructor without a size and copies widths and heights
        // afterwards.
        return new NewBarCodeView(mContext, drawView, format, textlist, 1, getCm(), width, height);
    }


    /**
     * Duplicates elements on the draw view. In multi-select mode every picked view is copied, and
     * the new views are gathered in the mode's command list and applied together by
     * handleCopyCommand. In single mode only the current view is copied and handed to the view
     * layer, or a hint toast is shown when nothing is selected. It returns immediately when the
     * draw view has no children; IOException and ClassNotFoundException come from the deep copies
     * in copyAciton.
     */
    public void copy(DrawView drawview, BaseView mcurrentView) throws IOException, ClassNotFoundException {
        if (drawview.getChildCount() == 0) {
            return;
        }
        // Cleared first because copyAciton appends each multi-select copy to this list, so
        // handleCopyCommand sees only the copies made in this call.
        mLabelMode.clearCommandList();
        if (ismultiple) { // 多选时复制
            if (mViewMap != null) {
                for (Integer id : mViewMap.keySet()) {
                    BaseView view = mViewMap.get(id);
                    // Only the pick flag is tested here, so locked views are copied too, unlike
                    // the move, scale and align actions.
                    if (view.getMultiple_pick()) {
                        copyAciton(view.getViewtype(), view, drawview);
                    }
                }
                mLabelMode.handleCopyCommand(drawview);
            }
        } else { // 非多选时复制
            if (mcurrentView != null) {
                copyAciton(mcurrentView.getViewtype(), mcurrentView, drawview);
            } else {
                getMvpView().showToast(mContext.getString(R.string.hint21));
            }
        }
    }

    /**
     * 锁定
     */
    public void lock(BaseView mcurrentView) {
        // Toggles rather than sets the lock: each picked view, or the current view, flips its own
        // flag. A mixed selection of locked and unlocked views is therefore inverted view by view
        // instead of all becoming locked. invalidate requests a redraw after each change.
        if (ismultiple) { // 多选时启用锁定功能
            for (Integer id : mViewMap.keySet()) {
                BaseView view = mViewMap.get(id);
                if (view.getMultiple_pick()) {
                    view.setIslock(!view.getIslock());
                    view.invalidate();
                }
            }
        } else {
            if (mcurrentView != null) {
                mcurrentView.setIslock(!mcurrentView.getIslock());
                mcurrentView.invalidate();
            } else {
                getMvpView().showToast(mContext.getString(R.string.hint21));
            }
        }
    }

    /**
     * 全选
     */
    public void selAll() {
        // Flips multi-select. Turning it on marks every view as multi-select and also picked, so
        // all elements take part in the next batch action; turning it off clears both flags. The
        // single-selection state is cleared in both directions.
        ismultiple = !ismultiple;
        mLabelMode.setIsmultiple(ismultiple);
        for (Integer id : mViewMap.keySet()) {
            BaseView view = mViewMap.get(id);
            if (ismultiple) {
                view.setSelected(false);
                view.setMultiple(true);
                view.setMultiple_pick(true);
            } else {
                view.setSelected(false);
                view.setMultiple(false);
                view.setMultiple_pick(false);
            }
            view.invalidate();
        }
    }

    /**
     * 多选
     */
    public void multiple() {
        // Same toggle as selAll, but turning it on only enables multi-select on each view and
        // picks none, leaving the picking to later taps. Turning it off clears the multi and pick
        // flags and the selection.
        ismultiple = !ismultiple;
        mLabelMode.setIsmultiple(ismultiple);
        for (Integer id : mViewMap.keySet()) {
            BaseView view = mViewMap.get(id);
            if (ismultiple) {
                view.setSelected(false);
                view.setMultiple(true);
            } else {
                view.setMultiple(false);
                view.setMultiple_pick(false);
                view.setSelected(false);
            }
            view.invalidate();
        }
    }

    /**
     * 复制动作
     */
    private void copyAciton(int viewtype, BaseView currentView, DrawView drawview) throws IOException, ClassNotFoundException {
        // Creates one duplicate of currentView. The viewtype chooses the class: 0 text, 1 barcode,
        // 2 line, 3 rectangle, 4 image, 5 2D code, 6 date, 7 table. The original's style and
        // content fields are copied onto a newly constructed view at an offset position. In
        // multi-select mode the copy is registered for clicks and queued in the command list for
        // copy() to apply as a batch. Otherwise the matching copy* and touch* callbacks of the
        // view layer place it at the computed left and top.
        ArrayList<String> textlist = new ArrayList<String>();
        ArrayList excellist = new ArrayList();
        // Margin the content must still have inside the draw view before the copy is offset; the
        // offset applied below is also 50 px.
        int padding = 50;
        int left = currentView.getLeft();
        int top = currentView.getTop();
        AppLog.d("复制前left:" + left + "-->top:" + top);

        int currentleft = left, currenttop = left;
        // Content origin inside the draw view: view position plus the inner content offset
        // reported by the view.
        currentleft = left + currentView.getViewLeft();
        currenttop = top + currentView.getViewTop();
        // Example: content at x 300 and width 200 on a 600 px wide draw view gives 300 + 200 + 50
        // = 550 <= 600. If the vertical check also passes, the copy is shifted by 50 on both axes;
        // with a width of 300 the sum is 650 and the copy goes to 0, 0.
        boolean fitsOnLabel = (currentleft + currentView.getViewWidth() + padding) <= drawview.getWidth()
                && (currenttop + currentView.getViewHeight() + padding) <= drawview.getHeight();
        // Lines ignore fitsOnLabel and use visible frame points 0 and 3 as opposite corners. The
        // copy is shifted by 50 while the line view's top-left lies inside the draw view;
        // otherwise it moves to x equal to the line's horizontal span and y 50. When the points
        // are null, left and top stay unchanged and the copy lands on the original.
        if (currentView instanceof LineView) { // 直线特殊处理
            ArrayList<Point> originpoints = currentView.getVisiableFramePoints();
            if (originpoints != null) {
                int viewwidth = originpoints.get(3).x - originpoints.get(0).x;
                int viewheight = originpoints.get(3).y - originpoints.get(0).y;
                if (left <= drawview.getWidth() && top <= drawview.getHeight()) {
                    left += 50;
                    top += 50;
                } else {
                    left = viewwidth;
                    top = 50;
                }
            }
        } else {
            if (fitsOnLabel) {
                left += 50;
                top += 50;
            } else {
                left = 0;
                top = 0;
            }

        }

        switch (viewtype) {
            case 0:
                textlist.clear();
                excellist.clear();
                NewTextView mTv = (NewTextView) currentView;
                // The copy receives the lists returned by Utils.deepCopy instead of the source's
                // own list references; the same is done for barcodes, 2D codes and dates.
                textlist = Utils.deepCopy(mTv.getTextlist());
                excellist = (ArrayList) Utils.deepCopy(mTv.getExcellist());

                NewTextView newtext = new NewTextView(mContext, drawview, 0, getCm(), false);
                newtext.setWidths(mTv.getWidths());
                newtext.setHeights(mTv.getHeights());
                newtext.setLeft(left);
                newtext.setTop(top);
                newtext.setRotate(mTv.getRotate());
                // For every element type, setRotate is followed by rotate3 before the remaining
                // fields are applied.
                newtext.rotate3();
                newtext.setTextlist(textlist);
                newtext.setTextsizef(mTv.getTextsizef());
                newtext.setDeleteline(mTv.isDeleteline());
                newtext.setBlack(mTv.isBlack());
                newtext.setFont(mTv.getFont());
                newtext.setUnderline(mTv.isUnderline());
                newtext.setFontstyle(mTv.getFontstyle());
                newtext.setAlign(mTv.getAlign());
                newtext.setSpacing(mTv.getSpacing());
                newtext.setSpacingmult(mTv.getSpacingmult());
                newtext.setIslock(mTv.getIslock());
                newtext.setMultiple(mTv.getMultiple());
                newtext.setContentType(mTv.getContentType());
                newtext.setVariable(mTv.getVariable());
                newtext.setExcellist(excellist);
                AppLog.d("currentData:" + mTv.getCurrentdata());
                // The copy's current data index is one below the source's and never below 0:
                // source index 3 gives 2, and index 0 stays 0. Barcodes, 2D codes and dates use
                // the same rule.
                newtext.setCurrentdata(Math.max(mTv.getCurrentdata()-1,0));
                newtext.setTitle(mTv.getTitle());
                // upData runs only after every field, including the text and data lists, has been
                // set.
                newtext.upData();
                // In multi-select the copy is only wired for clicks and queued, and copy() hands
                // the whole batch to handleCopyCommand afterwards. In single mode copyTextView
                // adds it at left and top, and touchView is then called with it.
                if (getMvpView() == null || ismultiple) {
                    getMvpView().setOnclick(newtext);
                    mLabelMode.addCommandList(newtext);
                } else {
                    getMvpView().copyTextView(newtext, left, top);
                    getMvpView().touchView(newtext);
                }
                break;

            case 1:
                textlist.clear();
                excellist.clear();
                NewBarCodeView mBar = (NewBarCodeView) currentView;
                textlist = Utils.deepCopy(mBar.getTextlist());
                excellist = (ArrayList) Utils.deepCopy(mBar.getExcellist());

                NewBarCodeView newbarcode = null;
                // Constructed without a size; width and height are copied from the source right
                // after.
                newbarcode = new NewBarCodeView(mContext, drawview, mBar.getFormat(), textlist, 1, getCm());
                newbarcode.setWidths(mBar.getWidths());
                newbarcode.setHeights(mBar.getHeights());
                newbarcode.setLeft(left);
                newbarcode.setTop(top);
                newbarcode.setRotate(mBar.getRotate());
                newbarcode.rotate3();
                newbarcode.setDeleteline(mBar.isDeleteline());
                newbarcode.setAlign(mBar.getAlign());
                newbarcode.setUnderline(mBar.isUnderline());
                newbarcode.setTextsizef(mBar.getTextsizef());
                newbarcode.setFontstyle(mBar.getFontstyle());
                newbarcode.setTextposition(mBar.getTextposition());
                newbarcode.setIslock(mBar.getIslock());
                newbarcode.setMultiple(mBar.getMultiple());
                newbarcode.setContentType(mBar.getContentType());
                newbarcode.setVariable(mBar.getVariable());
                // The default flag is carried over for barcodes and 2D codes only; text views do
                // not copy it.
                newbarcode.setDefault(mBar.getDefault());
                newbarcode.setExcellist(excellist);
                newbarcode.setCurrentdata(Math.max(mBar.getCurrentdata()-1,0));
                newbarcode.setTitle(mBar.getTitle());
                newbarcode.upData();

                if (getMvpView() == null || ismultiple) {
                    getMvpView().setOnclick(newbarcode);
                    mLabelMode.addCommandList(newbarcode);

                } else {
                    getMvpView().copyBarcode(newbarcode, left, top);
                    getMvpView().touchBar(newbarcode);
                }
                break;
            case 2:
                LineView mlin = (LineView) currentView;
                // Line copies carry the line type, thickness, size, rotation and degree, and have
                // no text or data list.
                LineView mlineview = new LineView(mContext, mlin.getType(), drawview, 2, getCm());
                mlineview.setLeft(left);
                mlineview.setTop(top);
                mlineview.setLinesize(mlin.getLinesize());
                mlineview.setWidths(mlin.getWidths());
                mlineview.setHeights(mlin.getHeights());
                mlineview.setRotate(mlin.getRotate());
                mlineview.setDegree(mlin.getDegree());
                mlineview.rotate3();
                mlineview.setIslock(mlin.getIslock());
                mlineview.setMultiple(mlin.getMultiple());
                if (getMvpView() == null || ismultiple) {
                    getMvpView().setOnclick(mlineview);
                    mLabelMode.addCommandList(mlineview);
                } else {
                    getMvpView().copyLine(mlineview, left, top);
                    getMvpView().touchLine(mlineview);
                }
                break;
            case 3:
                RectView mrect = (RectView) currentView;
                // RectView's constructor receives the source's own view type, while the other
                // cases pass a fixed number.
                RectView mrectview = new RectView(mContext, drawview, mrect.getType(), mrect.getViewtype(), getCm());
                mrectview.setLeft(left);
                mrectview.setTop(top);
                mrectview.setWidths(mrect.getWidths());
                mrectview.setHeights(mrect.getHeights());
                mrectview.setRotate(mrect.getRotate());
                mrectview.setAngle(mrect.getAngle());
                mrectview.rotate3();
                mrectview.setLinesize(mrect.getLinesize());
                mrectview.setStyle(mrect.getStyle());
                mrectview.setIslock(mrect.getIslock());
                mrectview.setMultiple(mrect.getMultiple());
                if (getMvpView() == null || ismultiple) {
                    getMvpView().setOnclick(mrectview);
                    mLabelMode.addCommandList(mrectview);
                } else {
                    getMvpView().copyRect(mrectview, left, top);
                    getMvpView().touchRect(mrectview);
                }
                break;
            case 4:
                MyImageView myview = (MyImageView) currentView;
                // The constructor is given the source's getBitmap() and getImageUrl() results,
                // with no deep copy step like the one used for text-bearing views.
                MyImageView mMyImageView = new MyImageView(mContext, drawview, myview.getBitmap(),
                        myview.getImageUrl(), 4, getCm());
                mMyImageView.setLeft(left);
                mMyImageView.setTop(top);
                mMyImageView.setWidths(myview.getWidths());
                mMyImageView.setHeights(myview.getHeights());
                mMyImageView.setRotate(myview.getRotate());
                mMyImageView.rotate3();
                mMyImageView.setIslock(myview.getIslock());
                mMyImageView.setMultiple(myview.getMultiple());
                // Tiling, type, colour mode and the shake, brightness, contrast and saturation
                // values are carried over as well.
                mMyImageView.setIstile(myview.isIstile());
                mMyImageView.setType(myview.getType());
                mMyImageView.setColorMode(myview.getColorMode());
                mMyImageView.setShakeValue(myview.getShakeValue());
                mMyImageView.setBrightValue(myview.getBrightValue());
                mMyImageView.setContrastValue(myview.getContrastValue());
                mMyImageView.setSaturValue(myview.getSaturValue());

                if (getMvpView() == null || ismultiple) {
                    getMvpView().setOnclick(mMyImageView);
                    mLabelMode.addCommandList(mMyImageView);
                } else {
                    getMvpView().copyImg(mMyImageView, left, top);
                    getMvpView().touchImg(mMyImageView);
                }

                break;
            case 5:
                textlist.clear();
                excellist.clear();
                QrCodeView mCode = (QrCodeView) currentView;
                textlist = Utils.deepCopy(mCode.getTextlist());
                excellist = (ArrayList) Utils.deepCopy(mCode.getExcellist());

                QrCodeView newcode = null;
                newcode = new QrCodeView(mContext, drawview, mCode.getFormat(), textlist, 5, getCm());

                newcode.setWidths(mCode.getWidths());
                newcode.setHeights(mCode.getHeights());
                newcode.setLeft(left);
                newcode.setTop(top);
                newcode.setRotate(mCode.getRotate());
                newcode.rotate3();
                newcode.setIslock(mCode.getIslock());
                newcode.setMultiple(mCode.getMultiple());
                newcode.setContentType(mCode.getContentType());
                newcode.setVariable(mCode.getVariable());
                newcode.setDefault(mCode.getDefault());
                newcode.setExcellist(excellist);
                newcode.setCurrentdata(Math.max(mCode.getCurrentdata()-1,0));
                newcode.setTitle(mCode.getTitle());
                newcode.upData();

                if (getMvpView() == null || ismultiple) {
                    getMvpView().setOnclick(newcode);
                    mLabelMode.addCommandList(newcode);

                } else {
                    getMvpView().copyQrcode(newcode, left, top);
                    getMvpView().touchQr(newcode);
                }
                break;
            case 6:
                textlist.clear();
                excellist.clear();
                DateView dateView = (DateView) currentView;
                // Dates have no data list, so only the text list is deep copied.
                textlist = Utils.deepCopy(dateView.getTextlist());

                DateView newdate = new DateView(mContext, drawview, 6, getCm(), true);
                // A newly generated view id is set on date copies; among the copies only tables
                // get one as well, through createTable.
                newdate.setId(View.generateViewId());
                newdate.setWidths(dateView.getWidths());
                newdate.setHeights(dateView.getHeights());
                newdate.setLeft(left);
                newdate.setTop(top);
                newdate.setRotate(dateView.getRotate());
                newdate.rotate3();
                newdate.setTextsizef(dateView.getTextsizef());
                newdate.setDeleteline(dateView.isDeleteline());
                newdate.setBlack(dateView.isBlack());
                newdate.setFont(dateView.getFont());
                newdate.setUnderline(dateView.isUnderline());
                newdate.setFontstyle(dateView.getFontstyle());
                newdate.setSpacing(dateView.getSpacing());
                newdate.setSpacingmult(dateView.getSpacingmult());
                newdate.setIslock(dateView.getIslock());
                newdate.setMultiple(dateView.getMultiple());

                newdate.setCurrentdata(Math.max(dateView.getCurrentdata()-1,0));
                newdate.setDateformat(dateView.getDateformat());
                newdate.setTimeformat(dateView.getTimeformat());
                newdate.setDaySetoff(dateView.getDaySetoff());
                newdate.setTitle(dateView.getTitle());
                newdate.setTextlist(textlist);
                newdate.upData();

                if (getMvpView() == null || ismultiple) {
                    getMvpView().setOnclick(newdate);
                    mLabelMode.addCommandList(newdate);
                } else {
                    getMvpView().copyDate(newdate, left, top);
                    getMvpView().touchDate(newdate);
                }
                break;
            case 7:
                TableView tv = (TableView) currentView;
                // The table is rebuilt from the source's cell data models, cell ranges and border
                // line width. In single mode copyTable receives the offset left and top computed
                // above.
                TableView newView = createTable(tv.getCellDataModels(), tv.getCellRanges(), tv.getLeft(), tv.getTop(), tv.getConfig().getLineStyle().getWidth());
                if(getMvpView() == null || ismultiple){
                    getMvpView().setOnclick(newView);
                    mLabelMode.addCommandList(newView);
                }else {
                    getMvpView().copyTable(newView, left, top);
                    getMvpView().touchTable(newView);
                }
                break;
        }
    }



    /**
     * Builds a detached TableView with a newly generated id. The line width is set before build is
     * called with the cell models and merged ranges. Layout params wrap the content inside a
     * RelativeLayout parent.
     */
    public TableView createTable(ArrayList<ArrayList<CellDataModel>> celldataModels, List<CellRange> cellRanges, float fleft, float ftop, float lineWidth) {
       TableView tabView = new TableView(mContext);
       tabView.setId(View.generateViewId());
       tabView.setLineWidth(lineWidth);
       tabView.build(celldataModels, cellRanges);
       AppLog.d("表格宽：" + tabView.getTableWidth() + ",height:" + tabView.getTableHeight());
       tabView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
       return tabView;
    }


    /**
     * 删除
     */
    public void delete(DrawView drawview, BaseView mcurrentView) {
        // Queues views and runs handleDelCommand on the draw view. Multi-select queues every
        // picked view, locked or not, and still calls handleDelCommand when none is picked. Single
        // mode queues the current view, or returns silently without a toast when there is none.
        mLabelMode.clearCommandList();
        if (ismultiple) {
            for (Integer ids : mViewMap.keySet()) {
                BaseView view = mViewMap.get(ids);
                if (view.getMultiple_pick()) {
                    mLabelMode.addCommandList(view);
                }
            }
        } else {
            if (mcurrentView == null) {
                return;
            } else {
                mLabelMode.addCommandList(mcurrentView);
            }
        }
        mLabelMode.handleDelCommand(drawview);
    }

    /**
     * Shared first step of rotate, amplify, shrink and the four moves: refills the command list
     * with the unlocked picked views, or with the current view if it is unlocked. With no current
     * view in single mode it shows a hint and returns, and the caller then runs
     * handleOperateCommand on the empty list.
     */
    private void handleCurrentView(BaseView mcurrentView) {
        mLabelMode.clearCommandList();
        if (ismultiple) {
            for (Integer ids : mViewMap.keySet()) {
                BaseView view = mViewMap.get(ids);
                if (view.getMultiple_pick() && !view.getIslock()) {
                    mLabelMode.addCommandList(view);
                }
            }
        } else {
            if (mcurrentView == null) {
                if (getMvpView() != null) {
                    getMvpView().showToast(mContext.getString(R.string.hint21));
                }
                return;
            }
            if (!mcurrentView.getIslock()) {
                mLabelMode.addCommandList(mcurrentView);
            }
        }
    }

    /**
     * 旋转,角度旋转
     */
    public void viewrotate(BaseView mcurrentView) {
        // Operation code 2. In single mode a locked current view triggers the lock hint, and
        // handleCurrentView then leaves it out, so nothing rotates.
        if (mcurrentView != null) {
            if (!ismultiple) {
                if (mcurrentView.getIslock()) {
                    getMvpView().showToast(mContext.getString(R.string.hint_lock));
                }
            }
        }
        handleCurrentView(mcurrentView);
        mLabelMode.handleOperateCommand(2);
    }

    /**
     * 放大
     */
    public void viewAmplify(BaseView mcurrentView) {
        // Operation code 0. Unlike rotate and the moves, no lock hint is shown; a locked view is
        // just left out of the list.
        handleCurrentView(mcurrentView);
        mLabelMode.handleOperateCommand(0);
    }

    /**
     * 缩小
     */
    public void viewShrink(BaseView mcurrentView) {
        // Operation code 1, with the same lock handling as viewAmplify.
        handleCurrentView(mcurrentView);
        mLabelMode.handleOperateCommand(1);
    }


    /**
     * 左移
     */
    public void moveleft(BaseView mcurrentView) {
        // Operation codes 3 to 6 are left, right, up and down. Each is preceded by the same lock
        // hint check as viewrotate.
        if (mcurrentView != null) {
            if (!ismultiple) {
                if (mcurrentView.getIslock()) {
                    getMvpView().showToast(mContext.getString(R.string.hint_lock));
                }
            }
        }
        handleCurrentView(mcurrentView);
        mLabelMode.handleOperateCommand(3);
    }

    /**
     * 右移
     */
    public void moveRight(BaseView mcurrentView) {
        // Operation code 4.
        if (mcurrentView != null) {
            if (!ismultiple) {
                if (mcurrentView.getIslock()) {
                    getMvpView().showToast(mContext.getString(R.string.hint_lock));
                }
            }
        }
        handleCurrentView(mcurrentView);
        mLabelMode.handleOperateCommand(4);
    }

    /**
     * 上移
     */
    public void moveup(BaseView mcurrentView) {
        // Operation code 5.
        if (mcurrentView != null) {
            if (!ismultiple) {
                if (mcurrentView.getIslock()) {
                    getMvpView().showToast(mContext.getString(R.string.hint_lock));
                }
            }
        }
        handleCurrentView(mcurrentView);
        mLabelMode.handleOperateCommand(5);
    }

    /**
     * 下移
     */
    public void movedown(BaseView mcurrentView) {
        // Operation code 6.
        if (mcurrentView != null) {
            if (!ismultiple) {
                if (mcurrentView.getIslock()) {
                    getMvpView().showToast(mContext.getString(R.string.hint_lock));
                }
            }
        }
        handleCurrentView(mcurrentView);
        mLabelMode.handleOperateCommand(6);
    }

    /**
     * 撤销
     */
    public void undo() {
        // Undo and recover both delegate to the mode, which owns the history of the commands
        // executed through it.
        mLabelMode.undo();
    }

    /**
     * 恢复
     */
    public void recover() {
        mLabelMode.redo();
    }

    /**
     * 多选元素的最小上边界，返回 {上边界, 直线可见点的上边界(非直线为-1)}
     */
    public int[] getMinTop() {
        // Smallest top edge among the picked, unlocked views. For ordinary views the edge is view
        // top plus content offset, kept in [0] with [1] = -1. For a line it is the y of visible
        // point 0; [0] then holds the line view's own top and [1] that y. flag records whether the
        // current minimum came from a line. Example: contents at 40 and then 25 give {40, -1} and
        // then {25, -1}. Exactly one picked view gives {0, 0}, so alignment goes to the page top;
        // none picked gives {0, -1}.
        int i = 0, top1 = 0, top2 = -1;
        boolean flag = false;
        for (Integer ids : mViewMap.keySet()) {
            BaseView currentView = mViewMap.get(ids);
            ArrayList<Point> points = currentView.getVisiableFramePoints();
            if (currentView.getMultiple_pick() && !currentView.getIslock()) {
                // The candidate is compared against the line point y when the current minimum is a
                // line, and against the content top otherwise.
                int compare = flag ? top2 : top1;
                if (currentView instanceof LineView && points != null) {
                    if (i == 0) {
                        top1 = currentView.getTop();
                        top2 = points.get(0).y;
                        flag = true;
                    }
                    if (compare > points.get(0).y) {
                        top1 = currentView.getTop();
                        top2 = points.get(0).y;
                        flag = true;
                    }
                } else {
                    if (i == 0) {
                        top1 = currentView.getTop() + currentView.getViewTop();
                    }
                    if (compare > currentView.getTop() + currentView.getViewTop()) {
                        top1 = currentView.getTop() + currentView.getViewTop();
                        top2 = -1;
                        flag = false;
                    }
                }
                i += 1;
            }

        }
        // A single picked view resets both values to 0, which alignParentTop turns into the page
        // top.
        if (i == 1) {
            top1 = 0;
            top2 = 0;
        }
        int data[] = {top1, top2};
        return data;
    }

    /**
     * 多选元素的最大下边界，返回 {下边界, 直线可见点的下边界(非直线为-1)}
     */
    public int[] getMaxBottom() {
        // Largest bottom edge among the picked, unlocked views, mirroring getMinTop. An ordinary
        // view contributes view top + content offset + content height in [0] with [1] = -1; a line
        // contributes visible point 3's y in [1] with its view bottom in [0]. Example: content
        // bottoms of 120 and 180 give {180, -1}.
        int top1 = 0, top2 = -1;
        int i = 0;
        BaseView currentView = null;
        boolean flag = false;
        for (Integer ids : mViewMap.keySet()) {
            currentView = mViewMap.get(ids);
            ArrayList<Point> points = currentView.getVisiableFramePoints();
            if (currentView.getMultiple_pick() && !currentView.getIslock()) {
                int compare = flag ? top2 : top1;
                if (currentView instanceof LineView && points != null) {
                    if (i == 0) {
                        top1 = currentView.getBottom();
                        top2 = points.get(3).y;
                        flag = true;
                    }
                    if (compare < points.get(3).y) {
                        top1 = currentView.getBottom();
                        top2 = points.get(3).y;
                        flag = true;
                    }
                } else {
                    if (i == 0) {
                        top1 = currentView.getTop() + currentView.getViewTop() + currentView.getViewHeight();
                        top2 = -1;
                        flag = false;
                    }
                    if (compare < currentView.getTop() + currentView.getViewTop() + currentView.getViewHeight()) {
                        top1 = currentView.getTop() + currentView.getViewTop() + currentView.getViewHeight();
                        top2 = -1;
                        flag = false;
                    }
                }
                i += 1;
            }
        }

        // With one picked view both values become the height of the parent of the last view the
        // loop visited, so the element aligns to the page bottom.
        if (i == 1) {
            top1 = ((View)currentView.getParent()).getHeight();
            top2 = top1;
        }
        int data[] = {top1, top2};
        return data;
    }

    /**
     * 多选元素的最小左边界，返回 {左边界, 直线可见点的左边界(非直线为-1)}
     */
    public int[] getMinLeft() {
        // Smallest left edge among the picked, unlocked views, the horizontal counterpart of
        // getMinTop. An ordinary view contributes view left + content offset with [1] = -1; a line
        // contributes visible point 0's x in [1]. Example: content lefts of 60 and 35 give {35,
        // -1}. A single picked view gives {0, 0}.
        int top1 = 0, top2 = -1;
        int i = 0;
        boolean flag = false;
        for (Integer ids : mViewMap.keySet()) {
            BaseView currentView = mViewMap.get(ids);
            if (currentView.getMultiple_pick() && !currentView.getIslock()) {

                ArrayList<Point> points = currentView.getVisiableFramePoints();
                if (currentView.getMultiple_pick() && !currentView.getIslock()) {
                    int compare = flag ? top2 : top1;
                    if (currentView instanceof LineView && points != null) {
                        if (i == 0) {
                            top2 = points.get(0).x;
                            top1 = currentView.getLeft() + currentView.getViewLeft();
                            flag = true;
                        }
                        if (compare > points.get(0).x) {
                            top1 = currentView.getLeft();
                            top2 = points.get(0).x;
                            flag = true;
                        }
                    } else {
                        if (i == 0) {
                            top1 = currentView.getLeft() + currentView.getViewLeft();
                            top2 = -1;
                            flag = false;
                        }
                        if (compare > currentView.getLeft() + currentView.getViewLeft()) {
                            top1 = currentView.getLeft() + currentView.getViewLeft();
                            top2 = -1;
                            flag = false;
                        }
                    }

                }
                i += 1;
            }
        }
        if (i == 1) {
            top1 = 0;
            top2 = 0;
        }
        int data[] = {top1, top2};
        return data;
    }


    /**
     * 多选元素的最大右边界，返回 {右边界, 直线可见点的右边界(非直线为-1)}
     */
    public int[] getMaxRight() {
        // Largest right edge among the picked, unlocked views. An ordinary view contributes view
        // left + content offset + content width with [1] = -1; a line contributes visible point
        // 3's x in [1] and its view right in [0]. A single picked view yields the parent width for
        // both values.
        int top1 = 0, top2 = -1;
        int i = 0;
        BaseView currentView = null;
        boolean flag = false;
        for (Integer ids : mViewMap.keySet()) {
            currentView = mViewMap.get(ids);
            if (currentView.getMultiple_pick() && !currentView.getIslock()) {
                int compare = flag ? top2 : top1;
                ArrayList<Point> points = currentView.getVisiableFramePoints();
                if (currentView instanceof LineView && points != null) {
                    if (i == 0) {
                        top2 = points.get(3).x;
                        top1 = currentView.getRight();
                        flag = true;
                    }
                    if (compare < points.get(3).x) {
                        top1 = currentView.getRight();
                        top2 = points.get(3).x;
                        flag = true;
                    }
                } else {
                    if (i == 0) {
                        top1 = currentView.getLeft() + currentView.getViewLeft() + currentView.getViewWidth();
                        top2 = -1;
                        flag = false;
                    }
                    if (compare < currentView.getLeft() + currentView.getViewLeft() + currentView.getViewWidth()) {
                        top1 = currentView.getLeft() + currentView.getViewLeft() + currentView.getViewWidth();
                        top2 = -1;
                        flag = false;
                    }
                }
                i += 1;
            }

        }

        if (i == 1) {
            top1 = ((View)currentView.getParent()).getWidth();
            top2 = top1;
        }
        int data[] = {top1, top2};
        return data;
    }

    /**
     * 上对齐到页面顶部
     */
    public static int getTopAlignTop(BaseView currentView) {
        // View top that puts the content top at 0; content offset 12 gives -12.
        return 0 - currentView.getViewTop();
    }

    /**
     * View top that puts the content bottom at the parent's bottom. Example: parent 400 high,
     * content offset 10, content height 80 gives 400 - 80 - 10 = 310. For a line the correction is
     * point 3's y minus the view bottom: view height 60 with the point 5 px above the bottom gives
     * 400 - 60 + 5 = 345.
     */
    public static int getTopAlignBottom(BaseView currentView) {
        View drawview = (View) (currentView.getParent());
        ArrayList<Point> points = currentView.getVisiableFramePoints();
        if (currentView instanceof LineView && points != null) {
            return drawview.getHeight() - currentView.getHeight() - (points.get(3).y - currentView.getBottom());
        }
        return drawview.getHeight() - currentView.getViewHeight() - currentView.getViewTop();
    }

    /**
     * Horizontal counterpart of getTopAlignTop; unlike the other three helpers it is an instance
     * method.
     */
    public int getLeftAlignLeft(BaseView currentView) {
        return 0 - currentView.getViewLeft();
    }

    /**
     * View left that puts the content right edge at the parent's right, computed like
     * getTopAlignBottom with widths, then one pixel less. Example: parent 600 wide, content offset
     * 10, content width 100 gives 490 - 1 = 489.
     */
    public static int getLeftAlignRight(BaseView currentView) {
        View drawview = (View) (currentView.getParent());
        int offset = 0;
        ArrayList<Point> points = currentView.getVisiableFramePoints();
        if (currentView instanceof LineView && points != null) {
            offset = drawview.getWidth() - currentView.getWidth() - (points.get(3).x - currentView.getRight());
        } else {
            offset = drawview.getWidth() - currentView.getViewWidth() - currentView.getViewLeft();
        }
        offset = offset - 1; // 多减了一个像素
        return offset;
    }

    /**
     * 对齐到页面顶部
     */
    public void alignParentTop(BaseView currentView, DrawView drawView) {
        // Builds a move batch. Each affected view goes into the command list, and a Rect goes into
        // the rect list with the view's current left and top as left/top and its target left and
        // top as right/bottom. handleMoveCommand then applies the batch. Both lists are cleared
        // first so earlier entries are not replayed.
        mLabelMode.clearCommandList();
        mLabelMode.clearRectList();
        if (ismultiple) { // 多选对齐
            int top[] = getMinTop();
            boolean showTip = false;
            for (Integer ids : mViewMap.keySet()) {
                BaseView view = mViewMap.get(ids);
                ArrayList<Point> points = view.getVisiableFramePoints();
                if (view.getMultiple_pick() && !view.getIslock()) {
                    showTip = true;
                    mLabelMode.addCommandList(view);

                    if (view instanceof LineView && points != null) {
                        // offset is the distance from the line's visible top point to its view
                        // top. Example: shared minimum point y 30, view top 20, own point 35 gives
                        // offset -15 and target top 15, which brings its point to 30.
                        int offset = view.getTop() - points.get(0).y;
                        mLabelMode.addRectList(new Rect(view.getLeft(), view.getTop(), view.getLeft(),
                                top[1] == -1 ? top[0] + offset : top[1] + offset));
                    } else {
                        // Ordinary views get target top = shared edge minus content offset, so the
                        // content tops line up. For example, edge 25 and offset 5 give 20; when
                        // the edge came from a line, that line's point y is used instead.
                        mLabelMode.addRectList(new Rect(view.getLeft(), view.getTop(), view.getLeft(),
                                top[1] == -1 ? top[0] - view.getViewTop() : top[1] - view.getViewTop()));
                    }
                }
            }
            // showTip stays false when nothing unlocked is picked; the hint is shown, and
            // handleMoveCommand still runs on the empty lists.
            if (!showTip) {
                getMvpView().showToast(mContext.getString(R.string.hint21));
            }

        } else {
            if (currentView == null) {
                if (getMvpView() != null) {
                    getMvpView().showToast(mContext.getString(R.string.hint21));
                }
            } else if (!currentView.getIslock()) {
                int top = getTopAlignTop(currentView);
                mLabelMode.addCommandList(currentView);
                ArrayList<Point> points = currentView.getVisiableFramePoints();
                if (currentView instanceof LineView && points != null) {
                    // A single line is placed using its visible point 0 rather than
                    // getTopAlignTop.
                    mLabelMode.addRectList(new Rect(currentView.getLeft(), currentView.getTop(), currentView.getLeft(),
                            currentView.getTop() - points.get(0).y + 1)); // 线的特殊处理，位置偏差1个像素
                } else {
                    mLabelMode.addRectList(new Rect(currentView.getLeft(), currentView.getTop(), currentView.getLeft(),
                            top));
                }
            }
        }
        mLabelMode.handleMoveCommand();
    }

    /**
     * 对齐到页面底部
     */
    public void alignParentBottom(BaseView currentView, DrawView drawView) {
        // Same move-batch pattern as alignParentTop, toward the largest bottom edge from
        // getMaxBottom.
        mLabelMode.clearCommandList();
        mLabelMode.clearRectList();
        if (ismultiple) { // 多选对齐
            int top[] = getMaxBottom();
            boolean showTip = false;
            for (Integer ids : mViewMap.keySet()) {
                BaseView view = mViewMap.get(ids);
                if (view.getMultiple_pick() && !view.getIslock()) {
                    showTip = true;
                    mLabelMode.addCommandList(view);

                    ArrayList<Point> points = view.getVisiableFramePoints();
                    if (view instanceof LineView && points != null) {
                        // offset is point 3's y minus the view bottom. Example: shared bottom 380,
                        // view height 60, point 5 px above the bottom gives 380 + 5 - 60 = 325.
                        int offset = points.get(3).y - view.getBottom();
                        mLabelMode.addRectList(new Rect(view.getLeft(), view.getTop(), view.getLeft(),
                                top[1] == -1 ? top[0] - offset - view.getHeight() : top[1] - offset - view.getHeight()));
                    } else {
                        // Target top = shared bottom - content height - content offset; for
                        // example 380 - 80 - 10 = 290.
                        mLabelMode.addRectList(new Rect(view.getLeft(), view.getTop(), view.getLeft(),
                                top[1] == -1 ? top[0] - view.getViewHeight() - view.getViewTop() : top[1] - view.getViewHeight() - view.getViewTop()));
                    }
                }
            }
            if (!showTip) {
                getMvpView().showToast(mContext.getString(R.string.hint21));
            }

        } else {
            if (currentView == null) {
                if (getMvpView() != null) {
                    getMvpView().showToast(mContext.getString(R.string.hint21));
                }
            } else if (!currentView.getIslock()) {
                // Single mode uses getTopAlignBottom for lines and ordinary views alike.
                int top = getTopAlignBottom(currentView);
                mLabelMode.addCommandList(currentView);
                mLabelMode.addRectList(new Rect(currentView.getLeft(), currentView.getTop(), currentView.getLeft(),
                        top));
            }
        }
        mLabelMode.handleMoveCommand();
    }


    /**
     * 对齐到页面左侧
     */
    public void alignParentLeft(BaseView currentView) {
        // Horizontal counterpart of alignParentTop. Each Rect keeps the top unchanged in both top
        // and bottom, and puts the target left in right.
        mLabelMode.clearCommandList();
        mLabelMode.clearRectList();
        if (ismultiple) { // 多选对齐
            int top[] = getMinLeft();
            boolean showTip = false;
            for (Integer ids : mViewMap.keySet()) {
                BaseView view = mViewMap.get(ids);
                if (view.getMultiple_pick() && !view.getIslock()) {
                    showTip = true;
                    mLabelMode.addCommandList(view);

                    ArrayList<Point> points = view.getVisiableFramePoints();
                    if (view instanceof LineView && points != null) { // 直线特殊处理一下
                        // offset is the distance from the line's visible left point to its view
                        // left, added to the shared minimum, as in the vertical case.
                        int offset = view.getLeft() - points.get(0).x;
                        mLabelMode.addRectList(new Rect(view.getLeft(), view.getTop(),
                                top[1] == -1 ? top[0] + offset : top[1] + offset, view.getTop()));
                    } else {
                        mLabelMode.addRectList(new Rect(view.getLeft(), view.getTop(),
                                top[1] == -1 ? top[0] - view.getViewLeft() : top[1] - view.getViewLeft(), view.getTop()));
                    }
                }
            }
            if (!showTip) {
                getMvpView().showToast(mContext.getString(R.string.hint21));
            }

        } else {
            if (currentView == null) {
                if (getMvpView() != null) {
                    getMvpView().showToast(mContext.getString(R.string.hint21));
                }
            } else if (!currentView.getIslock()) {
                int top = getLeftAlignLeft(currentView);
                mLabelMode.addCommandList(currentView);
                ArrayList<Point> points = currentView.getVisiableFramePoints();
                if (currentView instanceof LineView && points != null) {
                    mLabelMode.addRectList(new Rect(currentView.getLeft(), currentView.getTop(),
                            currentView.getLeft()-points.get(0).x+1, currentView.getTop())); // 线的特殊处理，位置偏差1个像素
                } else {
                    mLabelMode.addRectList(new Rect(currentView.getLeft(), currentView.getTop(), top,
                            currentView.getTop()));
                }
            }
        }
        mLabelMode.handleMoveCommand();
    }

    /**
     * 对齐到页面右部
     */
    public void alignParentRight(BaseView currentView, DrawView drawView) {
        // Same pattern toward getMaxRight's edge. Single mode takes its target from
        // getLeftAlignRight, which subtracts one extra pixel; the multi-select formulas below do
        // not.
        mLabelMode.clearCommandList();
        mLabelMode.clearRectList();
        if (ismultiple) { // 多选对齐
            int top[] = getMaxRight();
            boolean showTip = false;
            for (Integer ids : mViewMap.keySet()) {
                BaseView view = mViewMap.get(ids);
                if (view.getMultiple_pick() && !view.getIslock()) {
                    showTip = true;
                    mLabelMode.addCommandList(view);
                    ArrayList<Point> points = view.getVisiableFramePoints();
                    if (view instanceof LineView && points != null) {
                        // offset is point 3's x minus the view right; target left = shared right -
                        // offset - view width.
                        int offset = points.get(3).x - view.getRight();
                        mLabelMode.addRectList(new Rect(view.getLeft(), view.getTop(),
                                top[1] == -1 ? top[0] - offset - view.getWidth() : top[1] - offset - view.getWidth(),
                                view.getTop()));
                    } else {
                        mLabelMode.addRectList(new Rect(view.getLeft(), view.getTop(),
                                top[1] == -1 ? top[0] - view.getViewLeft() - view.getViewWidth() : top[1] - view.getViewLeft() - view.getViewWidth(),
                                view.getTop()));
                    }
                }
            }
            if (!showTip) {
                getMvpView().showToast(mContext.getString(R.string.hint21));
            }

        } else {
            if (currentView == null) {
                if (getMvpView() != null) {
                    getMvpView().showToast(mContext.getString(R.string.hint21));
                }
            } else if (!currentView.getIslock()) {
                int top = getLeftAlignRight(currentView);
                mLabelMode.addCommandList(currentView);
                mLabelMode.addRectList(new Rect(currentView.getLeft(), currentView.getTop(), top,
                        currentView.getTop()));
            }
        }
        mLabelMode.handleMoveCommand();
    }

    /**
     * 对齐居中
     */
    public void alignCenter(BaseView currentview) {
        // Queues the unlocked picked views, or the current unlocked view, and runs align code 1.
        // Unlike the edge alignments, no target rects are built and the rect list is left as it
        // is.
        mLabelMode.clearCommandList();
        if (ismultiple) { // 多选
            boolean showTip = false;
            for (Integer ids : mViewMap.keySet()) {
                BaseView view = mViewMap.get(ids);
                if (view.getMultiple_pick() && !view.getIslock()) {
                    showTip = true;
                    mLabelMode.addCommandList(view);
                }
            }
            if (!showTip) {
                getMvpView().showToast(mContext.getString(R.string.hint21));
            }
        } else {
            if (currentview == null) {
                if (getMvpView() != null) {
                    getMvpView().showToast(mContext.getString(R.string.hint21));
                }
            } else if (!currentview.getIslock()) {
                mLabelMode.addCommandList(currentview);
            }
        }

        mLabelMode.handleAlignCommand(1);
    }

    /**
     * 水平居中
     */
    public void centerHorizontal() {
        // Needs multi-select with more than two unlocked picked views, so at least three. With two
        // or fewer, or outside multi-select, only the hint is shown and no command runs. Align
        // code 3.
        if (ismultiple) { // 多选水平居中
            int index = 0;
            mLabelMode.clearCommandList();
            for (Integer ids : mViewMap.keySet()) {
                BaseView view = mViewMap.get(ids);
                if (view.getMultiple_pick() && !view.getIslock()) {
                    mLabelMode.addCommandList(view);
                    index++;
                }
            }
            if(index > 2){
                mLabelMode.handleAlignCommand(3);
            }else {
                if (getMvpView() != null) {
                    getMvpView().showToast(mContext.getString(R.string.hint_select_all));
                }
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().showToast(mContext.getString(R.string.hint_select_all));
            }
        }
    }

    /**
     * 垂直居中
     */
    public void centerVertical() {
        // Same three-view requirement as centerHorizontal, with align code 2.
        if (ismultiple) {
            int index = 0;
            mLabelMode.clearCommandList();
            for (Integer ids : mViewMap.keySet()) {
                BaseView view = mViewMap.get(ids);
                if (view.getMultiple_pick() && !view.getIslock()) {
                    mLabelMode.addCommandList(view);
                    index++;
                }
            }
            if(index > 2){
                mLabelMode.handleAlignCommand(2);
            }else {
                if (getMvpView() != null) {
                    getMvpView().showToast(mContext.getString(R.string.hint_select_all));
                }
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().showToast(mContext.getString(R.string.hint_select_all));
            }
        }
    }


    /**
     * Overloads chosen by the static type of the new element. Each forwards the view, draw view,
     * length and width to the mode's matching create method.
     */
    public void handleCreateCommand(NewTextView mTv, DrawView drawview, float length, float width) {
        mLabelMode.handleCreateTextCommand(mTv, drawview, length, width);
    }

    public void handleCreateCommand(DateView dateView, DrawView drawview, float length, float width) {
        mLabelMode.handleCreateDateCommand(dateView, drawview, length, width);
    }


    public void handleCreateCommand(RectView rv, DrawView drawview, float length, float width) {
        mLabelMode.handleCreateRectCommand(rv, drawview, length, width);
    }

    public void handleCreateCommand(LineView lv, DrawView drawview, float length, float width) {
        mLabelMode.handleCreateLineCommand(lv, drawview, length, width);
    }

    public void handleCreateCommand(NewBarCodeView barcodeview, DrawView drawview, float length, float width) {
        mLabelMode.handleCreateBarcodeCommand(barcodeview, drawview, length, width);
    }

    public void handleCreateCommand(QrCodeView qrCodeView, DrawView drawview, float length, float width) {
        mLabelMode.handleCreateQrcodeCommand(qrCodeView, drawview, length, width);
    }


    public void handleCreateCommand(MyImageView rv, DrawView drawview, float length, float width) {
        mLabelMode.handleCreateImageCommand(rv, drawview, length, width);
    }

    public void handleCreateCommand(TableView tv, DrawView drawview, float length, float width) {
        mLabelMode.handleCreateTableCommand(tv, drawview, length, width);
    }

    /**
     * Label width and height are strings. getPaperBitmap and getLableBitmap parse them with
     * Integer.parseInt, which throws NumberFormatException on non-integer text.
     */
    public String getLabelWidth() {
        return mLabelMode.getLabelWidth();
    }

    public String getLabelHeight() {
        return mLabelMode.getLabelHeight();
    }


    /**
     * 截取纸张区域并缩放为标签尺寸(每单位8像素)的位图
     */
    public Bitmap getPaperBitmap(View view, DrawView drawview, int type) throws Exception {
        // Parsed before any capture work, so a bad size fails before flags are reset.
        int width = Integer.parseInt(mLabelMode.getLabelWidth());
        int height = Integer.parseInt(mLabelMode.getLabelHeight());
        if (type == 0) {
            // Type 0 calls setBackground2 on the draw view before capture; other types leave the
            // background alone.
            drawview.setBackground2();
        }
        View paper = drawview.getPaper();
        // Multi-select is turned off and every view's multi, pick and selection flags are cleared,
        // so the capture is taken with no element selected.
        ismultiple = false;
        mLabelMode.setIsmultiple(ismultiple);
        for (Integer ids : mViewMap.keySet()) {
            BaseView currentView = mViewMap.get(ids);
            currentView.setMultiple(false);
            currentView.setMultiple_pick(false);
            currentView.setSelected(false);
            currentView.invalidate();
        }
        Bitmap b = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        b = view.getDrawingCache();
        if (b != null) {
            int w = paper.getWidth();
            int h = paper.getHeight();
            int[] location = new int[2];
            paper.getLocationOnScreen(location); // 裁剪的起始坐标
            // The paper's on-screen location is used as the crop origin in the cached bitmap, with
            // the paper's size as the crop size.
            b = Bitmap.createBitmap(b, location[0], location[1], w, h);
            // Scaled to 8 px per label unit; for example a 40 by 30 label gives 320 by 240. A null
            // drawing cache makes the method return null.
            b = Utils.changeBitmapSize(b, width * 8, height * 8);


        }
        return b;
    }

    /**
     * 此方法保证转图的单元是一致的，尺寸按8对齐
     */
    public Bitmap getItemBitmap(DrawView drawview) throws Exception {
        // Renders each element and scales it by its share of the draw view times fixed sizes of 40
        // and 30 units at 8 px per unit. Only the bitmap of the last view iterated is returned, or
        // null when the map is empty.
        Bitmap b = null;
        for (Integer ids : mViewMap.keySet()) {
            BaseView currentView = mViewMap.get(ids);
            int wpixel = currentView.getWidth();
            int hpixel = currentView.getHeight();
            int left = currentView.getLeft();
            int top = currentView.getTop();

            b = convertViewToBitmap(currentView);
            float scalex = (float) wpixel / (float) drawview.getWidth();
            float scaley = (float) hpixel / (float) drawview.getHeight();
            int width = (int) (scalex * 40 * 8);
            int height = (int) (scaley * 30 * 8);
            // Rounds each side up to a multiple of 8. Example: a 150 px view on a 600 px draw view
            // gives 0.25 * 320 = 80, already aligned; 100 of 400 in height gives 60, which rounds
            // up to 64.
            int data = width % 8;
            if (data != 0) {
                width = width + (8 - data);
            }

            data = height % 8;
            if (data != 0) {
                height = height + (8 - data);
            }
            b = Utils.changeBitmapSize(b, width, height);
        }
        return b;
    }


    /**
     * 视图转位图
     */
    public Bitmap convertViewToBitmap(View view) {
        // Sets the view's own background to white, a change that stays on the view, then draws it
        // on a white ARGB_8888 bitmap of its current size. A zero width or height makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        view.setBackgroundColor(Color.WHITE);
        //利用bitmap生成画布
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        //把view中的内容绘制在画布上
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Same scaling and 8-pixel rounding as getItemBitmap, but using the label's configured width
     * and height. Example: a 50 by 30 label with a view 200 of 500 px wide gives 0.4 * 400 = 160.
     * A view 90 of 400 px high gives 0.225 * 240 = 54, rounded up to 56.
     */
    private Bitmap getLableBitmap(BaseView currentView, DrawView drawview) {
        int width = Integer.parseInt(mLabelMode.getLabelWidth());
        int height = Integer.parseInt(mLabelMode.getLabelHeight());


        Bitmap b = convertViewToBitmap(currentView);
        int wpixel = currentView.getWidth();
        int hpixel = currentView.getHeight();

        float scalex = (float) wpixel / (float) drawview.getWidth();
        float scaley = (float) hpixel / (float) drawview.getHeight();
        int width1 = (int) (scalex * width * 8);
        int height1 = (int) (scaley * height * 8);
        int data = width1 % 8;
        if (data != 0) {
            width1 = width1 + (8 - data);
        }

        data = height1 % 8;
        if (data != 0) {
            height1 = height1 + (8 - data);
        }
        b = Utils.changeBitmapSize(b, width1, height1);
        return b;
    }

    /**
     * Clears the selection on every view and requests a redraw.
     */
    private void resetLabel() {

        for (Integer ids : mViewMap.keySet()) {
            BaseView currentView = mViewMap.get(ids);
            int wpixel = currentView.getWidth();
            int hpixel = currentView.getHeight();
            int left = currentView.getLeft();
            int top = currentView.getTop();
            currentView.setSelected(false);
            currentView.invalidate();
        }
    }

    /**
     * 另存为
     */
    public void saveas(DrawView drawview, FragmentActivity activity, Handler handler, Bitmap b) {
        // Shows a name dialog prefilled with mFilename. Empty input shows a hint and the listener
        // returns false. Otherwise the .ddl files in the label folder are checked for the same
        // base name: a match opens an overwrite question whose positive button writes the file,
        // and no match writes it at once. The listener returns true in both of these cases.
        BaseCircleDialog dialog = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle(mContext.getString(R.string.save_as))
                .setInputHint(mContext.getString(R.string.hint1))
                .setInputText(mFilename)
                .setInputHeight(50)
                .setInputShowKeyboard(false)
                .setInputEmoji(true)
                .setInputCounter(40)
                .configInput(params -> {
                })
                .setNegative(mContext.getString(R.string.cancel), view -> {
                    KeybordS.closeKeyBoard2(activity);

                })

                .setPositiveInput(mContext.getString(R.string.confirm), (text, v) -> {
                    if (TextUtils.isEmpty(text)) {

                        Utils.showToast(mContext, mContext.getString(R.string.hint1));
                        return false;
                    }
                    // Stored before the overwrite question, so cancelling that question still
                    // leaves the new name in mFilename.
                    mFilename = text;
                    boolean nameTaken = false;

                    String path = FileManager.get(mContext).getLabelPath();
                    File[] filelist = FileOperations.getTypeFile(path, ".ddl");
                    for (File file : filelist) {
                        // The four-character .ddl extension is removed before a case-sensitive
                        // comparison with the entered name.
                        String existingName = file.getName().substring(0, file.getName().length() - 4);
                        if (existingName.equals(text)) {
                            new CircleDialog.Builder()
                                    .setMaxHeight(0.8f)
                                    .setCanceledOnTouchOutside(false)
                                    .setCancelable(false)
                                    .configDialog(params -> {
                                    })
                                    .setTitle(mContext.getString(R.string.save))
                                    .setText(mContext.getString(R.string.hint13))
                                    .configText(params -> params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                    .setNegative(mContext.getString(R.string.cancel), null)
                                    .setPositive(mContext.getString(R.string.cover), v1 -> writeDDLToFile(drawview
                                            , new File(FileManager.get(mContext).getLabelPath(mFilename + ".ddl")), handler, 6,b))
                                    .show(activity.getSupportFragmentManager());
                            nameTaken = true;
                            break;
                        }
                    }
                    if (!nameTaken) {
                        writeDDLToFile(drawview, new File(FileManager.get(mContext).getLabelPath(mFilename + ".ddl")), handler, 6, b);
                    }

                    return true;
                })
                .show(activity.getSupportFragmentManager());

        // setInputShowKeyboard(false) keeps the dialog from opening the keyboard, so it is opened
        // here 300 ms later via a post on the draw view.
        drawview.postDelayed(() -> KeybordS.showCircleDialogKeyBoard(dialog), 300);

    }


    /**
     * 将模板信息写入文件
     */
    public void writeDDLToFile(DrawView drawview, File ddl, Handler handler, int type,Bitmap b) {

        // Runs FileOperations.saveasfile on the IO executor instead of the calling thread; the
        // handler and type are passed through for saveasfile to use.
        ThreadManager.getIO().getExecutor().execute(() -> FileOperations.saveasfile(mContext, b, drawview, ddl, handler, type));
    }


    /**
     * 读模块
     */
    public void readLabel(String filename,DrawView drawview, LabelEditorFragment mFragment, boolean isCloud,boolean isNull) {
        // Sets mFilename, clears the ExcelPrintHelper singleton's state, and loads label path +
        // name + .ddl into the draw view via newReadTemplate. The iscloud preference is reset to
        // false only after that read returns. Any exception is logged and swallowed, so mFilename
        // keeps the new name even when loading fails.
        mFilename = filename;
        try {
            ExcelPrintHelper.getInstance().clear();
            File ddl = new File(FileManager.get(mContext).getLabelPath() + mFilename + ".ddl");
            FileOperations.newReadTemplate(mContext, ddl, drawview, mFragment, isCloud,isNull);
            PreferenceUtils.setBoolean(mContext, "iscloud", false);
        } catch (Exception ex) {
            AppLog.wtf(ex);
            ex.printStackTrace();
        }
    }

    /**
     * 获取文件名
     *
     * @return 文件名
     */
    public String getFilename() {
        // Returns the name last set by setFilename, readLabel or a confirmed save-as.
        return mFilename;
    }

    /**
     * 设置文件名
     *
     * @param filename 文件名
     */
    public void setFilename(String filename) {
        // Changes the text that prefills the next save-as dialog.
        this.mFilename = filename;
    }

}
