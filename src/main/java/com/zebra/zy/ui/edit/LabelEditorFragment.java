/*
 * Runs the label editor screen, a DrawView canvas on which text, barcode, QR code, line,
 * rectangle, date, image and table views are created, selected, moved and saved as a .ddl file.
 * Canvas views are tracked in the static mViewMap that LabelEditorPresenter.initData returns, and
 * moves, alignment, copying, undo and redo go through that presenter. This fragment keeps
 * currentview, the single selection, in step with the attribute panel. After initScale sizes the
 * canvas, a non-zero read type parses the ddl off the main thread and rebuilds each view. A save
 * deselects everything, snapshots the canvas, writes it, then runs the follow-up stored in
 * mSaveType.
 */
package com.zebra.zy.ui.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.zxing.BarcodeFormat;
import com.greendao.LabelDataBeanDao;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.greeddao.LabelDataBean;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlabellib.widget.Ean13Barcode;
import com.zebra.dlabellib.widget.Ean8Barcode;
import com.zebra.dlabellib.widget.UpcABarcode;
import com.zebra.dlabellib.widget.UpcEBarcode;
import com.zebra.dlablemvp.factory.CreatePresenter;
import com.zebra.dlablemvp.view.AbstractSupportFragment;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.barcode.BcChangeTextCommand;
import com.zebra.zy.command.qrcode.QrChangeTextCommand;
import com.zebra.zy.command.text.TvChangedTextCommand;
import com.zebra.zy.event.AttributeSelectedEvent;
import com.zebra.zy.event.BarCodeEvent;
import com.zebra.zy.event.HomeEvent;
import com.zebra.zy.helper.RecognizeService;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.presenter.LabelEditorPresenter;
import com.zebra.zy.presenter.PrinterParams;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.ui.edit.attribute.TableAttrFragment;
import com.zebra.zy.ui.edit.model.CreateObjectBean;
import com.zebra.zy.ui.font.model.FontModel;
import com.zebra.zy.ui.recogration.RecognizeResultActivity;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.DensityUtil;
import com.zebra.zy.utils.ExcelParseUtil;
import com.zebra.zy.utils.ExcelPrintHelper;
import com.zebra.zy.utils.FileOperations;
import com.zebra.zy.utils.FileUtil;
import com.zebra.zy.utils.GetImagePath;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.QRCodeUtil;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.UnitUtils;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.utils.ddlParse.DDLParseManager;
import com.zebra.zy.utils.ddlParse.DDLParser;
import com.zebra.zy.utils.permissions.PermissionsManager;
import com.zebra.zy.view.ILabelEditorView;
import com.zebra.zy.widget.CommonPopupWindow;
import com.zebra.zy.widget.EasyTitleBar.EasyUtil;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.EditTextDialog;
import com.zebra.zy.widget.HorizontalScaleView;
import com.zebra.zy.widget.ObservableHorizontalScrollView;
import com.zebra.zy.widget.SaveDialog;
import com.zebra.zy.widget.VerticalScaleView;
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
import com.zebra.zy.widget.viewConfig.BarCodeViewAttr;
import com.zebra.zy.widget.viewConfig.BaseViewAttr;
import com.zebra.zy.widget.viewConfig.DateViewAttr;
import com.zebra.zy.widget.viewConfig.ImageViewAttr;
import com.zebra.zy.widget.viewConfig.LineViewAttr;
import com.zebra.zy.widget.viewConfig.QrCodeViewAttr;
import com.zebra.zy.widget.viewConfig.RectViewAttr;
import com.zebra.zy.widget.viewConfig.TableViewAttr;
import com.zebra.zy.widget.viewConfig.TextViewAttr;
import com.zebra.zy.widget.viewConfig.ViewAttrManager;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements ILabelEditorView so the presenter can call back to create, copy and select views,
 * CommonPopupWindow.ViewInterface so the scan popup's buttons can be wired in getChildView, and
 * ConnectChangedListener so the printer icon in the title bar follows the connection state.
 */
@CreatePresenter(LabelEditorPresenter.class)
public class LabelEditorFragment extends AbstractSupportFragment<ILabelEditorView, LabelEditorPresenter> implements ILabelEditorView, CommonPopupWindow.ViewInterface, PrintConnectController.ConnectChangedListener {

    /**
     * Request code of the font picker; onActivityResult forwards the returned FontModel to the
     * handler that matches the class of the selected view.
     */
    public static final int RESULT_FONT = 0x0111;//实际上是返回字体
    private static final int REQUEST_CODE_ACCURATE_BASIC = 105;
    /**
     * Static map from view id to each BaseView on the canvas, assigned in init from the presenter
     * and emptied in clearDrawing. Being static and public, it is reachable as
     * LabelEditorFragment.mViewMap, and a newly created editor replaces it. Iteration over a
     * ConcurrentSkipListMap follows ascending id order, so the deselect loops and viewTouch walk
     * the views by id, not by drawing order.
     */
    public static ConcurrentSkipListMap<Integer, BaseView> mViewMap;
    private static final String FILENAME = "filename";
    private static final String DDLPATH = "DDLPath";
    /**
     * Collects the save, load and Excel subscriptions; onDestroyView clears it, which disposes
     * them so their callbacks no longer run against a destroyed view.
     */
    protected CompositeDisposable mDisposable;
    protected Context mContext;
    //请求mediastore打开权限requestcode
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 95;
    private static final int CAMERA_REQUEST_CODE = 97;
    public static final int RESULT_LOGIN_SUCCESS = 0x68;
    private static final int REQUEST_SAVE_AFTER_LOGIN = 0x67;
    private static final int RESULT_SCAN = 14;
    private static final int RESULT_LOGO = 13;
    private static final int RESULT_EXCEL = 11;
    private static final int RESULT_REQUEST_CODE = 96;
    private static final int IMAGE_REQUEST_CODE = 99;
    private static final int REQ_SELECT_IMG = 200;
    /**
     * Static "more" menu shared by every instance; showMorePop builds it lazily and its dismiss
     * listener sets it back to null, so each opening after a dismissal inflates a fresh layout.
     */
    private static PopupWindow morePop;
    private static PopupWindow sharePop;
    /**
     * Repeat timer started on ACTION_DOWN of either zoom button; it is disposed on release or
     * cancel and in clearDrawing, so a hold cannot outlive the view.
     */
    private Disposable longPressDispose;
    /**
     * Times of the last ACTION_DOWN on each zoom button, compared with the system long-press
     * timeout to tell a tap from a hold.
     */
    private long zoomInLongPressdTime;
    private long zoomOutLongPressdTime;
    private static final int REQUEST_CODE_SCAN = 106;
    private static final int CAMERA_REQUEST = 0x5d;
    private static final int SELECT_PIC_N = 0x62;
    //创建标签类型 （条码，二维码，文本）
    public static final int CREATE_TYPE_BARCODE = 1;
    public static final int CREATE_TYPE_QRCODE = 2;
    public static final int CREATE_TYPE_TEXT = 0;
    //菜单fragment下标
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    /**
     * Minimum gap in milliseconds between two accepted taps on the print button. mLastClickTime is
     * set only in the completion callback, after the attribute list has been prepared.
     */
    public static final long TIME_INTERVAL = 1000L;


    private View includeAlignment;
    @BindView(R.id.iv_more_setting)
    ImageView mIvMoreSetting;
    @BindView(R.id.fe_ll_align)
    LinearLayout llAlgin;
    @BindView(R.id.editor_titleBar)
    TitleBar mEasyTitleBar;
    @BindView(R.id.ll_editor_layout)
    DrawView mDrawing;
    @BindView(R.id.layout_editor)
    RelativeLayout rlEditorLayout;
    @BindView(R.id.vertical_scale)
    VerticalScaleView verticalScaleView;
    @BindView(R.id.horizontal_scale)
    HorizontalScaleView horizontalScaleView;
    @BindView(R.id.ll_scale_layout)
    LinearLayout llScaleLayout;
    @BindView(R.id.ll_blow_layout)
    LinearLayout mLlBlow;
    /**
     * Horizontal scroller around the control bar; its scroll listener in initView toggles the edge
     * shadows. The same line declares ismultiple, which is true while multi-select or select-all
     * is on and is flipped by multiple and selall.
     */
    @BindView(R.id.hsl)
    ObservableHorizontalScrollView hsl_controlBar; private boolean ismultiple = false;
    /**
     * Label size, taken from the "w" and "h" arguments (10 each when missing) and reset by
     * initScale; used as the rulers' range, as the scale divisor and for the print screen.
     */
    private int mLabelWidth, mLabelHeight;
    /**
     * Makes the ddl load in the layout callback happen once per fragment instance, even if the
     * callback chain runs again.
     */
    private boolean mFirstCreate = true;
    @BindView(R.id.fl_draw_masker)
    FrameLayout drawMasker;
    @BindView(R.id.ll_control)
    LinearLayout ll_controlBar;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.v_shadow_left)
    View vShadowLeft;
    @BindView(R.id.v_shadow_right)
    View vShadowRight;
    @BindView(R.id.zoomin)
    View ivZoomIn;
    @BindView(R.id.zoomout)
    View ivZoomOut;
    @BindView(R.id.iv_hidden)
    ImageView ivHidden;
    /**
     * The one selected view, or null when nothing is selected or while multi-select or select-all
     * is on; key, delete, align, zoom, copy and operate act on it. The unnumbered viewid below
     * holds the id of the view the attribute panel was last set up for, with 0 meaning none.
     */
    private BaseView currentview;
    /**
     * Mode string handed to InsertFragment when the child fragments are first created.
     */
    private String mCurrentMode = "TEXT_ATTRIBUTE";
    //表格fragment需要确保其是否是同一个表格，所以需要定义一个变量来记录当前选中的表格id。
    private int viewid;
    /****当前点击事件******/
    private String clickEvent;
    private View mRootView;
    /**
     * Background URL from the "bgm" argument. initView stores it under "cloudbg" plus the label
     * suffix, and the first layout pass hands it to the canvas through setCloudBg.
     */
    private String bgUrl;
    /**
     * Local background file path, set in setBg and in the REQ_BACKGROUND result; once the image is
     * handled it is saved under "labelbg" plus the current suffix.
     */
    private String mBgpath;
    /**
     * Scan popup; showPopScan returns early while it is showing, so repeated taps do not stack
     * popups.
     */
    private CommonPopupWindow popupWindow;
    private int mCurrentPosition = 0;
    /**
     * The four bottom-panel child fragments, indexed by FIRST..FOURTH, filled in onLazyInitView
     * either newly or from the children the fragment library restored.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    /**
     * Content of the last create_object event, placed in slot 1 of the new view's text list by
     * createViewByType.
     */
    private String results;
    /**
     * Type from the same event, matched against the CREATE_TYPE constants.
     */
    private int mCreateType;
    /**
     * Share signal taken from the app cache in initView; the cache is emptied right after reading
     * so the same signal is not picked up by a later editor.
     */
    private String sharedSingalStr;
    /**
     * True once a non-empty share signal was read; it also stops initView from reading the cache a
     * second time.
     */
    private boolean isOpenSharedFile = false;
    /**
     * Optional ddl path from the arguments; when present it is loaded instead of the file named
     * after mLabelName in the label directory.
     */
    private String templateDDLPath;
    private ArrayList<String> mContentlist;
    private ArrayList<String> titlelist;
    private String newName;

    /**
     * Factory with every argument: w and h become the label size, readtype selects how initView
     * and initScale load and save, and bgUrl is the background URL. No "bmpWidth" is put, so
     * initView reads 0 for it.
     */
    public static LabelEditorFragment newInstance(String filename, String ddlPath, int w, int h, int readtype, String bgUrl) {
        LabelEditorFragment fragment = new LabelEditorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FILENAME, filename);
        bundle.putString(DDLPATH, ddlPath);
        bundle.putInt("w", w);
        bundle.putInt("h", h);
        bundle.putInt("type", readtype);
        bundle.putString("bgm", bgUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the six-argument factory without a ddl path, so a non-zero read type loads the label
     * directory file named after filename.
     */
    public static LabelEditorFragment newInstance(String filename, int w, int h, int readtype, String bgUrl) {
        LabelEditorFragment fragment = new LabelEditorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FILENAME, filename);
        bundle.putInt("w", w);
        bundle.putInt("h", h);
        bundle.putInt("type", readtype);
        bundle.putString("bgm", bgUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Variant without a background URL; bgUrl stays null, so initView writes no "cloudbg"
     * preference and setCloudBg receives null.
     */
    public static LabelEditorFragment newInstance(String filename, int w, int h, int readtype) {
        LabelEditorFragment fragment = new LabelEditorFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FILENAME, filename);
        bundle.putInt("w", w);
        bundle.putInt("h", h);
        bundle.putInt("type", readtype);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String mLabelName;
    /**
     * 0 starts an empty canvas; any other value loads a ddl on the first layout. initView also
     * maps it to mSaveNum, and back() uses it to pick the refresh event.
     */
    private int mReadType = 0;//标签来源（新建、打开）
    /**
     * Request codes handled only in onActivityResult: cloud upload returns a possible new name,
     * cloud image returns nothing used here, and background returns a picker result.
     */
    private static final int REQ_CLOUD_UPLOAD = 0x1000;
    private static final int REQ_CLOUD_IMG = 0x1100;
    private static final int REQ_BACKGROUND = 0x1200;

    /**
     * Asset file name set by the RESULT_LOGO fragment result and passed to each MyImageView
     * created afterwards, including gallery images from compressImage.
     */
    private String imageUrl;
    private String mSaveasName;


    /**
     * Last dialog opened by showEditTextDialog, prefilled from slot 1 of the selected view's text
     * list.
     */
    private EditTextDialog mAttributeEditDialog;
    /**
     * Time of the last accepted print tap, compared with TIME_INTERVAL.
     */
    private long mLastClickTime = 0;
    /**
     * Set just before the fragment leaves through onBackPressed. The activity then calls
     * onBackPressedSupport again, which returns false when this is true and so lets the pop go
     * through without a second save prompt.
     */
    private boolean isback = false;//是否被返回过

    private static final int RESULT_PROVIDE_EXCEL = 21;

    private static final int RESULT_OPEN_ONE_KEY_LOGIN = 101;

    /**
     * Extra key under which the cloud upload screen returns a new label name, read in the
     * REQ_CLOUD_UPLOAD result.
     */
    public static final String UPLOAD_DDL_NEW_NAME = "UPLOAD_DDL_NEW_NAME";




    //退出编辑方式
    private int mSaveType = SAVE_TYPE_SAVE;
    /**
     * mSaveType, declared just above, picks what handleAfterSave does once a save succeeds. The
     * back, open and new paths set it before calling save, and the toolbar save button resets it
     * to SAVE_TYPE_SAVE.
     */
    private static final int SAVE_TYPE_SAVE = 0;//仅保存
    private static final int SAVE_TYPE_BUILD = 1;//保存并新建
    private static final int SAVE_TYPE_OPEN = 2;//保存并打开
    private static final int SAVE_TYPE_EXIT = 3;//保存并退出编辑

    /**
     * save() writes only when this is 0, always through the overwrite check, or 1, through the
     * check only after a rename. initView derives it from mReadType, and a successful type 0 or 2
     * write sets it to 1.
     */
    private int mSaveNum = 0;//mSaveNum 本地是否有保存过标签
    /**
     * Set together with mOldFileName when the title is renamed. It routes the next save through
     * saveLocalFile, which deletes the old ddl and its database rows before writing; a successful
     * write clears it.
     */
    private boolean mIsChangeName = false; //是否有修改过标签名称

    private int bmpWidth;
    private int mDefaultSaveType;

    /**
     * Event posted on RxBusHelper once a rename from the title bar is confirmed, carrying the new
     * name.
     */
    public static class LabelEditNameChange {
        String changedName;

        public LabelEditNameChange(String changedName) {
            this.changedName = changedName;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CreateType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SaveType {
    }

    /**
     * Handler passed to popSaveLocalDialog. Message 0 and 1 only show toasts; 2 and 6 record a
     * success; 4 records a success and then runs handleAfterSave, like a type 2 write.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every exception is swallowed here, so a message that arrives after the fragment has
            // detached, when getString throws, shows nothing and changes no state.
            try {
                switch (msg.what) {
                    case 0:
                        Utils.showToast(mContext, getString(R.string.tip_prompt4));
                        break;
                    case 1:
                        Utils.showToast(mContext, getString(R.string.save_fail));
                        break;
                    case 2:
                        Utils.showToast(mContext, getString(R.string.save_success));
                        mIsChangeName = false;
                        mSaveNum = 1;//保存成功
                        break;
                    case 4:
                        Utils.showToast(mContext, getString(R.string.toast20));
                        mIsChangeName = false;
                        mSaveNum = 1;//保存成功
                        handleAfterSave();
                        break;
                    // Unlike 2 and 4, message 6 leaves mSaveNum alone and instead marks the app's
                    // recent-history list for a refresh.
                    case 6:
                        Utils.showToast(mContext, getString(R.string.save_success));
                        mIsChangeName = false;
                        ZebraApp.getInstance().getRefreshLimit().setRecentHistoryNeedRefresh(true);
                        break;
                }
            } catch (Exception e) {
            }
            return false;
        }
    });

    /**
     * Every follow-up leaves the editor: newLabel and openTemplate pop it before navigating, and
     * back() first posts a refresh event for the screen underneath.
     */
    private void handleAfterSave() {
        // Runs after a type 0 or type 2 save. SAVE_TYPE_SAVE has no follow-up action.
        switch (mSaveType) {
            case SAVE_TYPE_BUILD:
                newLabel();
                break;
            case SAVE_TYPE_OPEN:
                openTemplate();
                break;
            case SAVE_TYPE_EXIT:
                back();
                break;
        }
    }

    private void back() {
        // The posted event code depends on where the label came from: read type 2 posts
        // res_local_refresh, read types 3 and 4 post label_refresh, and every other type posts
        // home_refresh.
        if (mReadType == 2) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.res_local_refresh));
        } else if (mReadType != 3 && mReadType != 4) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.home_refresh));
        } else {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.label_refresh));
        }
        // Must be set before onBackPressed, which re-enters onBackPressedSupport; with isback true
        // that returns false and the pop proceeds without the save prompt.
        isback = true;
        mSupportActivity.onBackPressed();
    }

    /**
     * Starts listening for printer connection changes; onDestroy removes the same listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册打印连接监听
        PrintConnectController.getInstance().putConnectChangedListener(this);
    }

    /**
     * Order matters: ButterKnife must bind before init and initView touch the bound views, and
     * viewAttrManager and mDisposable must exist before initView installs the print listener that
     * uses them. EventBus registration here is undone in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_label_edit, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, mRootView);
        EventBus.getDefault().register(this);
        viewAttrManager = new ViewAttrManager(mContext);
        mDisposable = new CompositeDisposable();
        init();
        initView();
        return mRootView;
    }

    /**
     * Undoes onCreateView: disposes pending subscriptions, empties the canvas, the shared view map
     * and the presenter's CommandManager, then unregisters from EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sharePop != null) {
            sharePop.dismiss();
            sharePop = null;
        }
        mDisposable.clear();
        clearDrawing();
        EventBus.getDefault().unregister(this);
    }

    private void clearDrawing() {
        mDrawing.getLayout().removeAllViews();
        mViewMap.clear();
        getMvpPresenter().getCm().clean();
        // Stops a zoom repeat timer that is still running if the view is destroyed while a zoom
        // button is held.
        if (longPressDispose != null && !longPressDispose.isDisposed()) {
            longPressDispose.dispose();
        }
    }

    private ViewAttrManager viewAttrManager;

    private void init() {
        // All later lookups go through the map the presenter returns; the cast assumes initData
        // built a ConcurrentSkipListMap.
        mViewMap = (ConcurrentSkipListMap<Integer, BaseView>) getMvpPresenter().initData(mContext);
        // A tap on empty canvas deselects every child; tables need clearSelected to drop their
        // cell highlight, other views only lose the selected flag. Resetting viewid to 0 and
        // calling showAttributes(99) clears the attribute mode so the panel reinitialises.
        mDrawing.setOnMyClickListener(() -> {
            for (int i = 0; i < mDrawing.getLayout().getChildCount(); i++) {
                View view = mDrawing.getLayout().getChildAt(i);
                /**
                 * 修改表格点击背景事件
                 */
                if (view instanceof TableView) {
                    ((TableView) view).clearSelected();
                } else {
                    view.setSelected(false);
                    view.invalidate();
                }
            }
            currentview = null;
            viewid = 0;
            showAttributes(99);
            mDrawing.postInvalidate();
        });
        // A tap on the area around the canvas deselects the same way, except that tables get
        // setSelected(false) instead of clearSelected.
        rlEditorLayout.setOnClickListener(view -> {
            for (int i = 0; i < mDrawing.getLayout().getChildCount(); i++) {
                View view1 = mDrawing.getLayout().getChildAt(i);
                view1.setSelected(false);
                view1.invalidate();
            }
            currentview = null;
            viewid = 0;
            showAttributes(99);
            mDrawing.postInvalidate();
        });
        // Starts with "dodo" false, so back, open and new skip the SaveDialog until
        // onActivityResult sets it on a cancelled result.
        PreferenceUtils.setBoolean(getContext(), "dodo", false);
        // The zoomout view gets the listener that calls viewAmplify and the zoomin view the one
        // that calls viewShrink.
        ivZoomOut.setOnTouchListener(createWhileZoomOutListener());
        ivZoomIn.setOnTouchListener(createWhileZoomInListener());
    }

    private void initView() {
        EventBus.getDefault().post(new EventMessage<>(460));
        mDefaultSaveType = PreferenceUtils.getInt(getContext(), "savepath", 1);
        // The share signal is consumed once per instance: it is read, the cache is emptied, and
        // isOpenSharedFile stays true only when something was there.
        if (!isOpenSharedFile) {
            sharedSingalStr = ZebraApp.getInstance().getShareSignalCache();
            isOpenSharedFile = !TextUtils.isEmpty(sharedSingalStr);
            ZebraApp.getInstance().setShareSignalCache("");
        }
        // Without arguments the name stays null, the size stays 0 by 0 and the read type stays 0;
        // with arguments, missing sizes default to 10 by 10 and bmpWidth to 0.
        if (getArguments() != null) {
            mLabelName = getArguments().getString(FILENAME);
            templateDDLPath = getArguments().getString(DDLPATH);
            mLabelWidth = getArguments().getInt("w", 10);
            mLabelHeight = getArguments().getInt("h", 10);
            mReadType = getArguments().getInt("type", 0);
            bgUrl = getArguments().getString("bgm");
            bmpWidth = getArguments().getInt("bmpWidth");
            // Maps read type to mSaveNum: 0 and 4 give 0, 1 and 2 give 1, 3 and 5 give 2, 6 gives
            // 3, 7 gives 4, and any other value keeps 0.
            switch (mReadType) {
                case 0:
                case 4:
                    mSaveNum = 0;
                    break;
                case 1:
                case 2:
                    mSaveNum = 1;
                    break;
                case 3:
                case 5:
                    mSaveNum = 2;
                    break;
                case 6:
                    mSaveNum = 3;
                    break;
                case 7:
                    mSaveNum = 4;
                    break;
            }
        }
        mEasyTitleBar.setTitle(mLabelName);
        // Tapping the title opens a rename dialog prefilled with the current name. Confirming
        // updates mLabelName and the title, records the old name for deleteOldDDL, refreshes the
        // background suffix and broadcasts LabelEditNameChange. Nothing is written to disk until
        // the next save.
        mEasyTitleBar.getTitleView().setOnClickListener(view -> {
            String mCurrentName = mLabelName;
            BaseCircleDialog baseCircleDialog = new CircleDialog.Builder()
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setTitle(getContext().getString(R.string.label_name))
                    .setInputHeight(50)
                    .setInputText(mCurrentName)
                    .setInputShowKeyboard(false)
                    .setInputEmoji(true)
                    .setInputCounter(40)
                    .setNegative(getContext().getString(R.string.cancel), v -> {
                        KeybordS.closeKeyBoard2(getActivity());
                    })
                    .setPositiveInput(getContext().getString(R.string.confirm), (text, v) -> {
                        // Returning false keeps the dialog open, so an empty name cannot be
                        // confirmed.
                        if (TextUtils.isEmpty(text)) {
                            Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                            return false;
                        } else {
                            setName(text);
                            setChangeName(true, mCurrentName);
                            KeybordS.closeKeyBoard2(getActivity());
                            // The suffix is the new name plus epoch seconds. Example: name "A" at
                            // epoch second 1000 stores "A1000", so later background keys become
                            // "labelbgA1000" and "cloudbgA1000".
                            long seconds = System.currentTimeMillis() / 1000;
                            PreferenceUtils.setString(mContext, "labelbg_suffix", text + seconds);
                            RxBusHelper.get().post(new LabelEditNameChange(text));
                            return true;
                        }
                    })
                    .show(getActivity().getSupportFragmentManager());
            // The keyboard is requested 300 ms later, after the dialog fragment's show has taken
            // effect and its input exists.
            view.postDelayed(() ->
                    KeybordS.showCircleDialogKeyBoard(baseCircleDialog),300);

        });
        // Back arrow: with "dodo" false it leaves at once. Otherwise SaveDialog choice 0 does
        // nothing, 1 leaves without saving, and 2 saves with SAVE_TYPE_EXIT so handleAfterSave
        // leaves once the write succeeds.
        mEasyTitleBar.getBackLayout().setOnClickListener(view -> {
            if (!PreferenceUtils.getBoolean(getContext(), "dodo")) {
                back();
            } else {
                new SaveDialog(getContext(), R.style.SaveDialog, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            break;
                        case 1:
                            back();
                            break;
                        case 2:
                            mSaveType = SAVE_TYPE_EXIT;
                            save();
                            break;
                    }
                }).show();
            }
        });
        /*修改实现点击动画的方法*/
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so the print and save buttons in the title
        // bar show touch feedback; the TypedArray is recycled once both drawables have been taken.
        getActivity().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground, outValue, true);
        int[] attrs = new int[]{
                android.R.attr.selectableItemBackground
        };
        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(outValue.resourceId, attrs);
        mEasyTitleBar.getRightLayout(0).setBackground(typedArray.getDrawable(0));
        mEasyTitleBar.getLeftLayout(0).setBackground(typedArray.getDrawable(0));
        typedArray.recycle();

        // 设置更过按钮对应的popuwindow
        mIvMoreSetting.setOnClickListener(view -> {
            showMorePop(mIvMoreSetting);
        });
        // Initial printer icon; onConnectChanged keeps it current afterwards.
        ImageView rightLayout = (ImageView) mEasyTitleBar.getRightLayout(0);
        if(PrintConnectController.getInstance().isPrinterConnected()){
            rightLayout.setImageResource(R.drawable.icon_printer_connect);
        }else {
            rightLayout.setImageResource(R.drawable.icon_printer_not_connect);
        }
        // Print button: taps within TIME_INTERVAL of the last accepted one are ignored. The
        // attribute list is built from mViewMap and processed by handleViewAttrListIO while a
        // loading dialog shows; when that finishes, every view is deselected before the print
        // screen opens with the list and the label size.
        mEasyTitleBar.getRightLayout(0).setOnClickListener(view -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastClickTime > TIME_INTERVAL) {
                ArrayList viewAttrList = viewAttrManager.getViewAttrList(mViewMap);
                ((BaseActivity) getActivity()).getLoadingDialog().show();
                mDisposable.add(viewAttrManager.handleViewAttrListIO(viewAttrList, triple -> {
                    for (Integer saveKey : mViewMap.keySet()) {
                        BaseView baseView = mViewMap.get(saveKey);
                        baseView.setSelected(false);
                        baseView.setMultiple(false);
                        baseView.postInvalidate();
                    }
                    ((BaseActivity) getActivity()).getLoadingDialog().close();

                    PrinterParams.TYPE_UPLOAD_PRINT = 1;
                    Navigator.Print.toPrintActivity(mContext, mLabelName, mLabelWidth, mLabelHeight, viewAttrList, true);
                    mLastClickTime = currentTime;

                }));
            }
        });
        // Save button: a plain save with no follow-up action.
        mEasyTitleBar.getLeftLayout(0).setOnClickListener(view -> {
            mSaveType = SAVE_TYPE_SAVE;
            save();
        });

        // Edge shadows: at scroll 0 only the right shadow shows, at the largest offset (content
        // width minus viewport width) only the left one, and both in between. Example: a 900 px
        // bar in a 600 px viewport hides the right shadow at l = 300.
        hsl_controlBar.setHorizontalScrollListener((scrollView, l, t, oldl, oldt) -> {
            if (l == 0) {
                vShadowLeft.setVisibility(View.INVISIBLE);
                vShadowRight.setVisibility(View.VISIBLE);

            } else if (l == ll_controlBar.getWidth() - hsl_controlBar.getWidth()) {
                vShadowLeft.setVisibility(View.VISIBLE);
                vShadowRight.setVisibility(View.INVISIBLE);

            } else {
                vShadowLeft.setVisibility(View.VISIBLE);
                vShadowRight.setVisibility(View.VISIBLE);
            }
        });
        /**
         * 更新ddl图片引用
         */
        long seconds = System.currentTimeMillis() / 1000;
        // Seeds "labelbg_suffix" with the label name plus epoch seconds; every background
        // preference key of this session is built from it, so a later session with the same name
        // gets different keys.
        PreferenceUtils.setString(mContext, "labelbg_suffix", mLabelName + seconds);
        // A background URL from the arguments is stored under "cloudbg" plus the suffix that was
        // just written.
        if (!TextUtils.isEmpty(bgUrl)) {
            String suffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
            PreferenceUtils.setString(mContext, "cloudbg" + suffix , bgUrl);
        }
        // Sizing the rulers and the canvas here also schedules the one-time load of the label
        // content.
        initScale(mLabelWidth, mLabelHeight);
    }

    /**
     * save local
     */
    private void clickSaveAsLocal() {
        // Save-as: clears every selection and table highlight so no selection frame is drawn into
        // the thumbnail, snapshots the canvas layout, then asks for a name in popSaveLocalDialog.
        for (Integer saveKey : mViewMap.keySet()) {
            BaseView baseView = mViewMap.get(saveKey);
            baseView.setSelected(false);
            baseView.setMultiple(false);
            /**
             * 修改表格点击背景事件
             */
            if (baseView instanceof TableView) {
                ((TableView) baseView).clearSelected();
            } else {
                baseView.invalidate();
            }
        }
        mDrawing.postInvalidate();
        Bitmap bitmap = Utils.loadBitmapFromView(mDrawing.getLayout());
        popSaveLocalDialog(mDrawing, getActivity(), mHandler, bitmap);
    }

    /**
     * Same three-way SaveDialog as back: 1 opens the template picker at once, 2 saves with
     * SAVE_TYPE_OPEN and opens once the write succeeds. Without "dodo" it opens directly.
     */
    private void clickOpen() {
        if (PreferenceUtils.getBoolean(getContext(), "dodo")) {
            new SaveDialog(getContext(), R.style.SaveDialog, (dialog, which) -> {
                if (which == 0) {
                    //取消操作
                } else if (which == 1) {
                    openTemplate();
                } else if (which == 2) {
                    mSaveType = SAVE_TYPE_OPEN;
                    save();
                }
            }).show();
        } else {
            openTemplate();
        }
    }

    /**
     * Same pattern for a new label: 2 saves with SAVE_TYPE_BUILD and handleAfterSave then calls
     * newLabel.
     */
    private void clickNewLabel() {
        if (PreferenceUtils.getBoolean(getContext(), "dodo")) {
            new SaveDialog(getContext(), R.style.SaveDialog, (dialog, which) -> {
                if (which == 0) {
                    //取消操作
                } else if (which == 1) {
                    newLabel();
                } else if (which == 2) {
                    mSaveType = SAVE_TYPE_BUILD;
                    save();
                }
            }).show();
        } else {
            newLabel();
        }
    }

    /**
     * Deselects everything so the thumbnail bitmap carries no selection frames, gives the
     * presenter the current name and snapshots the canvas before choosing a write path from
     * mSaveNum.
     */
    private void save() {
        for (Integer saveKey : mViewMap.keySet()) {
            BaseView baseView = mViewMap.get(saveKey);
            baseView.setSelected(false);
            baseView.setMultiple(false);
            /**
             * 修改表格点击背景事件
             */
            if (baseView instanceof TableView) {
                ((TableView) baseView).clearSelected();
            } else {
                baseView.invalidate();
            }
        }
        mDrawing.postInvalidate();
        File file = null;
        getMvpPresenter().setFilename(mLabelName);
        // The target is the label directory entry "<name>.ddl"; for a label named "Tag" that is
        // getLabelPath("Tag.ddl").
        file = new File(FileManager.get(mContext).getLabelPath(mLabelName + ".ddl"));
        Bitmap bitmap = Utils.loadBitmapFromView(mDrawing.getLayout());
        // mSaveNum 0 always goes through the overwrite check; 1 writes in place with type 2 unless
        // the label was renamed, in which case the check and the old-file removal apply. Other
        // values write nothing.
        switch (mSaveNum) {
            case 0:
                // This path writes with type 0, which then calls handleAfterSave.
                saveLocalFile(file, bitmap, 0);
                break;
            case 1:
                if (mIsChangeName) {
                    saveLocalFile(file, bitmap, 0);
                } else {
                    writeDDLToFile(2, file, bitmap);
                }
                break;
        }
    }


    private void showOverWriteDialog(Runnable onRename, Runnable onOverwrite) {
        new CircleDialog.Builder()
                .setMaxHeight(0.8f)
                .setWidth(0.75f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(params -> {
                })
                .setTitle(mContext.getString(R.string.hints))
                .setText(mContext.getString(R.string.hint13))
                .configText(params -> params.gravity = Gravity.CENTER)
                .setNegative(mContext.getString(R.string.create_rename), v -> {
                    if (onRename != null) {
                        onRename.run();
                    }
                })
                .setPositive(mContext.getString(R.string.cover), v -> {
                    if (onOverwrite != null) {
                        onOverwrite.run();
                    }
                })
                .show(mSupportActivity.getSupportFragmentManager());
    }

    /**
     * If the target exists the user is asked first; cancelling leaves everything unchanged,
     * including mSaveType, so no follow-up runs. On overwrite, or when the file is new, a pending
     * rename first deletes the old ddl and its rows.
     */
    private void saveLocalFile(File file, Bitmap bitmap, int type) {
        if (file.exists()) {
            //提示是否覆盖保存
            new CircleDialog.Builder()
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setTitle(getString(R.string.save))
                    .setText(mContext.getString(R.string.hint13))
                    .configText(params -> params.gravity = Gravity.CENTER)

                    .setNegative(mContext.getString(R.string.cancel), v -> {
                    })
                    .setPositive(mContext.getString(R.string.cover), v -> {
                        //是否重命名，删除老文件
                        if (mIsChangeName) {
                            deleteOldDDL();
                        }
                        writeDDLToFile(type, file, bitmap);
                    }).show(getActivity().getSupportFragmentManager());
        } else {
            if (mIsChangeName) {
                deleteOldDDL();
            }
            writeDDLToFile(type, file, bitmap);
        }
    }

    /**
     * Removes the file named by mOldFileName and every LabelDataBean row with that label name, the
     * rows in one transaction; mOldFileName is set only through setChangeName.
     */
    private void deleteOldDDL() {
        FileManager.get(mContext).deleteLabelPathFile(mOldFileName + ".ddl");
        List<LabelDataBean> beanList = GreenDaoManager.getInstance().getLabelDataBeanDao().queryBuilder().where(LabelDataBeanDao.Properties.LabelName.eq(mOldFileName)).build().list();
        GreenDaoManager.getInstance().getLabelDataBeanDao().deleteInTx(beanList);
    }

    /**
     * Encodes the thumbnail with Utils.bitmaptoString on a new thread, then saves the ddl and
     * applies the result on the main thread. Because saveDDL runs inside the success callback, an
     * exception it throws is routed by RxJava to the error callback instead of crashing.
     */
    private void writeDDLToFile(int type, File file, Bitmap bitmap) {
        mDisposable.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(Utils.bitmaptoString(bitmap, 10));
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmapString -> {
                    // Type 0 is a plain save, type 2 a save followed by the mSaveType action, and
                    // type 6 a save-as, which does not change mSaveNum. A failed write is logged,
                    // shows the save failure toast and leaves the state flags as they were.
                    DDLParseManager.saveDDL(mContext, file, mDrawing, bitmapString);
                    if (type == 0) {
                        Utils.showToast(mContext, getString(R.string.save_success));
                        mIsChangeName = false;
                        mSaveNum = 1;//保存成功
                        // Both back paths set SAVE_TYPE_EXIT, so a first-time save started from
                        // there leaves the editor once written.
                        handleAfterSave();
                    } else if (type == 2) {
                        Utils.showToast(mContext, getString(R.string.toast20));
                        mIsChangeName = false;
                        mSaveNum = 1;//保存成功
                        handleAfterSave();
                    } else if (type == 6) {
                        Utils.showToast(mContext, getString(R.string.save_success));
                        mIsChangeName = false;
                        /**
                         * 设置保存完毕隐藏焦点
                         */
                        for (Integer saveKey : mViewMap.keySet()) {
                            BaseView baseView = mViewMap.get(saveKey);
                            baseView.setSelected(false);
                            baseView.setMultiple(false);
                            /**
                             * 修改表格点击背景事件
                             */
                            if (baseView instanceof TableView) {
                                ((TableView) baseView).clearSelected();
                            } else {
                                baseView.invalidate();
                            }
                        }
                        mDrawing.postInvalidate();
                    }
                }, throwable -> {
                    AppLog.wtf(throwable);
                    Utils.showToast(mContext, getString(R.string.save_fail));
                }));
    }

    /**
     * Loads the menu list and the four panel fragments only when no MenuListFragment exists yet;
     * the panels are added together with index 0 shown. R.array.array_menu needs at least four
     * entries, since entries 1 to 3 are passed to the other panels.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        SupportFragment rootFragment = findChildFragment(MenuListFragment.class);
        if (rootFragment == null) {
            ArrayList<String> contentlist = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_menu)));
            loadRootFragment(R.id.fl_list_container, MenuListFragment.newInstance(contentlist));
            SupportFragment fragment = findChildFragment(InsertFragment.class);
            if (fragment == null) {
                mFragments[FIRST] = InsertFragment.newInstance(mCurrentMode);
                mFragments[SECOND] = AttributeFragment.newInstance(contentlist.get(1));
                mFragments[THIRD] = OperationFragment.newInstance(contentlist.get(2));
                mFragments[FOURTH] = SetFragment.newInstance(contentlist.get(3));
                loadMultipleRootFragment(R.id.fl_content_container, 0,
                        mFragments[FIRST],
                        mFragments[SECOND],
                        mFragments[THIRD],
                        mFragments[FOURTH]);

            } else {
                // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
                mFragments[FIRST] = fragment;
                mFragments[SECOND] = findChildFragment(AttributeFragment.class);
                mFragments[THIRD] = findChildFragment(OperationFragment.class);
                mFragments[FOURTH] = findChildFragment(SetFragment.class);
            }
        }
    }

    /**
     * Cascade point for new views: each creation path adds 25 to both, setCreatXY resets them to 0
     * when the next view would leave the canvas, and delete resets them once the map is empty.
     */
    private int mCreatx = 0, mCreatY = 0;

    /**
     * EventBus subscriber on the posting thread; it only switches the attribute panel's static
     * mode.
     */
    @Subscribe
    public void onAttributeSelectedEvent(AttributeSelectedEvent event) {
        AttributeFragment.setMode(event.mode);
    }

    /**
     * Sizes both rulers for the label, lays the canvas out inside them and stores the
     * pixels-per-unit scales in Config, then waits for the next layout pass to build the canvas
     * and load content.
     */
    public void initScale(int width, int height) {
        mLabelWidth = width;
        mLabelHeight = height;
        horizontalScaleView.setRange(width, height, 0, 0);
        verticalScaleView.setRange(width, height, 0, 0);
        int verticalHeight = verticalScaleView.getRuleHeight();
        int hori = horizontalScaleView.getRuleWidth();
        LinearLayout.LayoutParams verticalParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, verticalHeight);
        verticalScaleView.setLayoutParams(verticalParams);
        LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(hori, ViewGroup.LayoutParams.WRAP_CONTENT);
        horizontalScaleView.setLayoutParams(hParams);
        // The canvas is 10 dp narrower than the horizontal rule and 20 px shorter than the
        // vertical one.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(hori - DensityUtil.dp2px(mSupportActivity, 10), verticalHeight - 20);
        // Scale is pixels per label unit after a 20 dp margin. Example: a 620 px rule, 20 dp = 40
        // px at density 2 and width 40 give (620 - 40) / 40 = 14.5. Dividing by 1.0f first keeps
        // the fraction; integer division would give 14.
        float hScale = (hori - DensityUtil.dp2px(mSupportActivity, 20)) / 1.0f / width;
        Config.getSingleInstance().saveScale(hScale);
        float vScale = (verticalHeight - DensityUtil.dp2px(mSupportActivity, 20)) / 1.0f / height;
        Config.getSingleInstance().saveVerticalScale(vScale);
        mDrawing.setLayoutParams(lp);
        // The listener runs once the new layout params have been applied, so the canvas reports
        // its real size; it removes itself at the end so this setup runs once per initScale call.
        ViewTreeObserver vto = mDrawing.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mDrawing.setWindowsH(mDrawing.getHeight());
                mDrawing.setWindowsW(mDrawing.getWidth());
                mDrawing.setCloudBg(bgUrl);
                mDrawing.createLayout(true, true, true);
                // Posted to the inner layout so loading runs after createLayout has built it. A
                // non-zero read type loads the ddl once, from templateDDLPath when given,
                // otherwise from the label directory path plus "<name>.ddl"; read type 0 only
                // applies the URL background.
                mDrawing.getLayout().post(() -> {
                    if (mReadType != 0 && mFirstCreate) {
                        mFirstCreate = false;
                        if(TextUtils.isEmpty(templateDDLPath)){
                            File file = new File(FileManager.get(mContext).getLabelPath() + mLabelName + ".ddl");
                            mDisposable.add(readLabel(file));
                        }else {
                            mDisposable.add(readLabel(new File(templateDDLPath)));
                        }

                    } else if (mReadType == 0) {
                        if (!TextUtils.isEmpty(bgUrl)) {
                            mDrawing.setBackground(bgUrl);
                        }
                    }
                });
                mDrawing.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

    /**
     * Shows the loading dialog, then clears the Excel data sources, parses the file and sets
     * "iscloud" to false under RxSchedulers.io_main(); the parser then goes to handleDdlParser.
     * The caller adds the returned Disposable to mDisposable so it is cancelled with the view.
     */
    private Disposable readLabel(File file) {
        ((BaseActivity) getActivity()).getLoadingDialog().show();
        return Observable.create((ObservableOnSubscribe<DDLParser>) emitter -> {
            /*编辑标签时 清空所有数据源*/
            ExcelPrintHelper.getInstance().clear();
            DDLParser parser = DDLParseManager.parseDDL(mContext, file, true);
            PreferenceUtils.setBoolean(mContext, "iscloud", false);
            emitter.onNext(parser);
        })
                .compose(RxSchedulers.io_main())
                .subscribe(parser -> {
                    ((BaseActivity) getActivity()).getLoadingDialog().close();
                    // Errors from parsing are logged and close the loading dialog.
                    handleDdlParser(parser);
                }, throwable -> {
                    ((BaseActivity) getActivity()).getLoadingDialog().close();
                    AppLog.wtf(throwable);
                });
    }

    /**
     * @param position
     */
    public void showFragment(int position) {
        // Ignores positions outside FIRST..FOURTH. Storing a selected table's id in viewid first
        // keeps showAttributes from reinitialising the attribute panel for that same table, then
        // visibility moves from the current child to the chosen one.
        if (position < FIRST || position > FOURTH) {
            return;
        }
        if (currentview instanceof TableView) {
            viewid = currentview.getId();
        }
        showHideFragment(mFragments[position], mFragments[mCurrentPosition]);
        mCurrentPosition = position;
        clickEvent = "";
    }

    /**
     * Returns false, letting the activity handle back, only once back, newLabel or openTemplate
     * has set isback. Otherwise it consumes the press and either leaves through back() or, with
     * "dodo" set, shows the three-way SaveDialog.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (isback) {
            return false;
        }
        if (!PreferenceUtils.getBoolean(getContext(), "dodo")) {
            back();
        } else {
            new SaveDialog(getContext(), R.style.SaveDialog, (dialog, which) -> {
                switch (which) {
                    case 0:
                        break;
                    case 1:
                        back();
                        break;
                    case 2:
                        mSaveType = SAVE_TYPE_EXIT;
                        save();
                        break;
                }
            }).show();
        }
        return true;
    }

    private boolean mIshidden = true;

    /**
     * Toggles the bottom panel: mIshidden true shows it with the "bottom" icon; false hides it
     * with the "top" icon and also closes the alignment bar.
     */
    @OnClick(R.id.iv_hidden)
    void onHidden() {
        mIshidden = !mIshidden;
        if (mIshidden == true) {
            upActionBar();
            ivHidden.setImageResource(R.drawable.bottom);

        } else {
            downActionBar();
            ivHidden.setImageResource(R.drawable.top);
            llAlgin.setVisibility(View.GONE);
        }
    }

    private void downActionBar() {
        llBottomLayout.setVisibility(View.GONE);
    }

    private void upActionBar() {
        llBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage event) {
        // Main-thread EventBus handler. fast_edit replaces slot 1 of the selected view's text list
        // through a command run by the CommandManager; create_object builds a new view from the
        // posted CreateObjectBean.
        switch (event.getType()) {
            case EventMessage.fast_edit:
                // Focus moves to the scale layout and the keyboard closes in a post, taking focus
                // off the edit field.
                llScaleLayout.post(() -> {
                    llScaleLayout.requestFocus();
                    KeybordS.closeKeyBoard2(getActivity());
                });
                String content = event.getData().toString();
                // An empty string changes nothing. currentview is dereferenced directly below, so
                // a non-empty fast_edit needs a selected view.
                if (!TextUtils.isEmpty(content)) {
                    ArrayList<String> oldTxt = currentview.getTextlist();
                    try {
                        // The new list is a deep copy, so setting slot 1 leaves oldTxt, which the
                        // command also receives, as it was.
                        ArrayList<String> left = Utils.deepCopy(currentview.getTextlist());
                        // View types: 1 barcode, 0 text, 5 QR; any other type ignores the edit. A
                        // barcode value is first checked against its format and, if valid,
                        // completed by initBarcode; an invalid value only shows a hint, and
                        // BarCodeEvent is posted either way.
                        switch (currentview.getViewtype()) {
                            case 1:
                                BarcodeFormat format = ((NewBarCodeView) currentview).getFormat();
                                if (Utils.checktext(format, content)) {
                                    left.set(1, initBarcode(content, format));
                                    getCm().executeCommand(new BcChangeTextCommand((NewBarCodeView) currentview, left, oldTxt));
                                } else {
                                    Utils.showToast(getContext(), getString(R.string.hint5));
                                }
                                RxBusHelper.get().post(new BarCodeEvent());
                                break;
                            case 0:
                                left.set(1, content);
                                getCm().executeCommand(new TvChangedTextCommand((NewTextView) currentview, left, oldTxt));
                                break;
                            case 5:
                                left.set(1, content);
                                getCm().executeCommand(new QrChangeTextCommand((QrCodeView) currentview, left, oldTxt));
                                break;
                            default:
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case EventMessage.create_object:
                CreateObjectBean createObjectBean = (CreateObjectBean) event.getData();
                results = createObjectBean.getResult();
                mCreateType = createObjectBean.getCreateType();
                createViewByType();
                break;
        }
    }

    /**
     * Brings content into the shape fixed-length formats need: longer input is cut to the data
     * length, shorter input goes through QRCodeUtil.genericCode, then the format's helper appends
     * the check digits. Formats not listed are returned unchanged.
     */
    private String initBarcode(String input, BarcodeFormat format) {
        String result = input;
        switch (format) {
            case EAN_8:
                String first7 = "";
                // EAN-8 keeps the first 7 characters of a longer input. Example: "12345678"
                // becomes "1234567" before the check digit is added.
                if (input.length() > 7) {
                    first7 = input.substring(0, 7);
                } else {
                    first7 = QRCodeUtil.genericCode(input, 7);
                }
                int[] checksum = Ean8Barcode.InitializeBarCode(first7);
                result = Ean8Barcode.getFullCodeString(first7, checksum);
                break;
            case EAN_13:
                String first12 = "";
                // EAN-13 keeps the first 12 characters of a longer input; UPC-A below keeps 11.
                if (input.length() > 12) {
                    first12 = input.substring(0, 12);
                } else {
                    first12 = QRCodeUtil.genericCode(input, 12);
                }
                int[] checksum1 = Ean13Barcode.InitializeBarCode(first12);
                result = Ean13Barcode.getFullCodeString(first12, checksum1);
                break;
            case UPC_A:
                String first11 = "";
                if (input.length() > 11) {
                    first11 = input.substring(0, 11);
                } else {
                    first11 = QRCodeUtil.genericCode(input, 11);
                }
                int[] checksum2 = UpcABarcode.InitializeBarCode(first11);
                result = UpcABarcode.getFullCodeString(first11, checksum2);
                break;
            case UPC_E:
                String first7_1 = "";
                // UPC-E takes the six characters after the first and prefixes "0". Example:
                // "12345678" gives substring(1, 7) = "234567", so upcE is "0234567". A short input
                // is first brought to 7 by genericCode and its first character dropped the same
                // way.
                if (input.length() > 7) {
                    first7_1 = input.substring(1, 7);
                } else {
                    first7_1 = QRCodeUtil.genericCode(input, 7);
                    first7_1 = first7_1.substring(1, 7);
                }
                String upcE = "0" + first7_1;
                int[] checkCode = UpcEBarcode.InitializeBarCode(upcE);
                result = UpcEBarcode.getFullCodeString(upcE, checkCode);
                break;
            case ITF:
                String first13 = "";
                if (input.length() > 13) {
                    first13 = input.substring(0, 13);
                } else {
                    first13 = QRCodeUtil.genericCode(input, 13);
                }
                // ITF keeps 13 data characters and appends the single check digit from
                // QRCodeUtil.getCheckCode, giving 14 characters.
                int checksum5 = QRCodeUtil.getCheckCode(first13, 3);
                result = new StringBuffer().append(first13).append(checksum5).toString();
                break;
            case CODABAR:
                // Codabar needs start and stop characters A to D, in either case; a missing end
                // gets "A". Example: "12345" becomes "A12345A", "B123" becomes "B123A", and
                // "B123C" is kept. Empty input is returned as is.
                if (!TextUtils.isEmpty(input)) {
                    Pattern pattern = Pattern.compile("^[A-Da-d]");
                    String start = input.substring(0, 1);
                    String end = input.substring(input.length() - 1);
                    if ((pattern.matcher(start).matches() && pattern.matcher(end).matches())) {

                    } else if (!pattern.matcher(start).matches() && (pattern.matcher(end).matches())) {
                        result = "A" + input;
                    } else if (pattern.matcher(start).matches() && !pattern.matcher(end).matches()) {
                        result = input + "A";
                    } else if (!pattern.matcher(start).matches() && !pattern.matcher(end).matches()) {
                        result = "A" + input + "A";
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Builds a view from the create_object payload with the text list ["", content, ""], so the
     * content sits in slot 1, the slot that fast_edit and the edit dialog use. All three types are
     * placed at 0,0.
     */
    private void createViewByType() {
        ArrayList<String> contentlist = new ArrayList<>();
        contentlist.add("");
        contentlist.add(results);
        contentlist.add("");
        switch (mCreateType) {
            case CREATE_TYPE_BARCODE:
                // Width is half the screen less 10 dp; height is ten times the horizontal scale
                // plus 25. Example: a 1080 px screen at density 3 gives (1080 - 30) / 2 = 525, and
                // a scale of 14.5 gives 145 + 25 = 170.
                int width = (int) ((EasyUtil.getScreenWidth(mContext) - UnitUtils.dp2px(10)) / 2.0f);
                NewBarCodeView newBarCodeView = new NewBarCodeView(mContext, mDrawing, BarcodeFormat.CODE_128, contentlist, 1, getCm(), width, (int) (Config.getSingleInstance().getScale() * 10) + 25);
                insertSelected(newBarCodeView);
                barcode(newBarCodeView, 0, 0);
                break;
            case CREATE_TYPE_QRCODE:
                QrCodeView qrCodeView = new QrCodeView(mContext, mDrawing, BarcodeFormat.QR_CODE, contentlist, 5, getCm());
                insertSelected(qrCodeView);
                qrcode(qrCodeView, 0, 0);
                break;
            case CREATE_TYPE_TEXT:
                NewTextView newTextView = new NewTextView(mContext, mDrawing, 0, getMvpPresenter().getCm(), true, contentlist);
                insertSelected(newTextView);
                // setCreatXY only updates the cascade point here; the text view itself is placed
                // at 0,0.
                setCreatXY(newTextView, 200, 50);
                createTextView(newTextView, 0, 0);
                break;
        }
    }

    /**
     * After an Excel file is parsed, rebinds each database-bound view: the column is currentdata
     * minus 1, clamped to 0..columns - 1 and stored back, then that column's data and its first
     * value are loaded. Example: currentdata 5 with 3 name columns gives min(2, max(4, 0)) = 2;
     * currentdata 0 gives 0.
     */
    private void insertExcel() {
        BaseView baseView;
        for (Integer saveKey : mViewMap.keySet()) {
            baseView = mViewMap.get(saveKey);
            if (baseView == null) {
                continue;
            }
            if (baseView.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
                int realColumnIndex = Math.min((ExcelParseUtil.getInstance().getNameRowStringArray().size() - 1), Math.max((baseView.getCurrentdata() - 1), 0));
                try {
                    ArrayList<String> excellist = ExcelParseUtil.getInstance().getColumnDataArray(realColumnIndex);
                    AppLog.d("realColumnIndex:" + realColumnIndex);
                    baseView.setCurrentdata(realColumnIndex);
                    baseView.setExcellist(excellist);
                    // A failure here, such as an empty column, is printed and the view keeps its
                    // old text, but upData still runs.
                    baseView.getTextlist().set(1, excellist.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                baseView.upData();
            }
        }

    }

    public boolean isIsmultiple() {
        return ismultiple;
    }

    public BaseView getCurrentview() {
        return currentview;
    }

    public String getName() {
        return mLabelName;
    }

    /**
     * Changes only the in-memory name and the title; the file takes the new name at the next save,
     * and the old file is removed then only if setChangeName was called.
     */
    public void setName(String name) {
        mLabelName = name;
        mEasyTitleBar.setTitle(name);
    }

    /**
     * Records that the next save must delete the ddl and database rows stored under oldName.
     */
    public void setChangeName(boolean isChangeName, String oldName) {
        mIsChangeName = isChangeName;
        mOldFileName = oldName;
    }

    public DrawView getmDrawing() {
        return mDrawing;
    }

    @Override
    public void setFileName(String filename) {
        this.mSaveasName = filename;
    }


    private String mOldFileName;//原标签名

    /**
     * Edit-content button: needs exactly one selected view outside multi-select, and refuses
     * lines, rectangles, graphs and dates with a hint. Double clicks on text, barcode and QR views
     * also come here.
     */
    @OnClick(R.id.key)
    void key() {
        if (currentview == null) {
            showToast(getString(R.string.hint21));
        } else if (ismultiple) {
            showToast(getString(R.string.toast22));
        } else if (currentview.getViewtype() == BaseView.VIEW_TYPE_LINE
                || currentview.getViewtype() == BaseView.VIEW_TYPE_RECT
                || currentview.getViewtype() == BaseView.VIEW_TYPE_GRAPH
                || currentview.getViewtype() == BaseView.VIEW_TYPE_DATE) {
            showToast(getString(R.string.toast23));
        } else {
            showEditTextDialog();
        }
    }

    /**
     * Opens the text dialog for the selected view and fills it from slot 1 of its text list; a
     * view without a list gets an empty dialog.
     */
    private void showEditTextDialog() {
        if (currentview != null) {
            mAttributeEditDialog = new EditTextDialog(true);
            mAttributeEditDialog.show(getActivity().getSupportFragmentManager());
            if (currentview.getTextlist() == null) {
                return;
            }
            String str = currentview.getTextlist().get(1);
            mAttributeEditDialog.setText(str);
        }
    }

    /**
     * The presenter removes the selected view, and currentview is passed even when null. When the
     * map is left empty the cascade restarts at 0,0 and the attribute panel is cleared; a null
     * selection also shows the same hint key() shows.
     */
    @OnClick(R.id.delete)
    void delete() {
        getMvpPresenter().delete(mDrawing, currentview);
        if (mViewMap.lastEntry() == null) {
            mCreatx = 0;
            mCreatY = 0;
            showAttributes(99);
            mDrawing.postInvalidate();
        }
        if (currentview == null) {
            Utils.showToast(mContext, getString(R.string.hint21));
        }
        currentview = null;
    }

    /**
     * The two interval buttons align through the presenter without a view; the others act on
     * currentview, and right, top and bottom also pass the canvas.
     */
    @OnClick({R.id.ib_alignHorizontalInterval, R.id.ib_alignVerticalInterval, R.id.ib_centerInParent, R.id.ib_alignParentLeft, R.id.ib_alignParentTop, R.id.ib_alignParentBottom, R.id.ib_alignParentRight})
    void setAlign(View view) {
        switch (view.getId()) {
            case R.id.ib_alignHorizontalInterval:
                getMvpPresenter().centerHorizontal();
                break;
            case R.id.ib_alignVerticalInterval:
                getMvpPresenter().centerVertical();
                break;
            case R.id.ib_centerInParent:
                getMvpPresenter().alignCenter(currentview);
                break;
            case R.id.ib_alignParentLeft:
                getMvpPresenter().alignParentLeft(currentview);
                break;
            case R.id.ib_alignParentRight:
                getMvpPresenter().alignParentRight(currentview, mDrawing);
                break;
            case R.id.ib_alignParentTop:
                getMvpPresenter().alignParentTop(currentview, mDrawing);
                break;
            case R.id.ib_alignParentBottom:
                getMvpPresenter().alignParentBottom(currentview, mDrawing);
                break;
            default:
                break;

        }
    }


    @OnClick(R.id.fe_iv_align)
    void visibleAlign() {
        if (llAlgin.getVisibility() == View.VISIBLE) {
            llAlgin.setVisibility(View.GONE);
        } else {
            llAlgin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undo does nothing while a table is selected; otherwise the presenter undoes and the canvas
     * redraws.
     */
    @OnClick(R.id.undo)
    void undo() {
        AppLog.d("currentView:" + currentview);
        if (currentview instanceof TableView) {
            return;
        } else {
            getMvpPresenter().undo();
            mDrawing.postInvalidate();
        }
    }

    @OnClick(R.id.recover)
    void redo() {
        if (currentview instanceof TableView) {
            return;
        } else {
            getMvpPresenter().recover();
            mDrawing.postInvalidate();
        }
    }

    /**
     * Maps a view type to the attribute mode: 0 text, 1 barcode, 5 QR, 2 line, 3 rectangle, 4
     * image, 6 date, 7 table; anything else, such as 99, clears it. The panel is reinitialised
     * only while it is the visible tab and the selection is empty or has changed.
     */
    private void showAttributes(int position) {
        if (position == 0) {
            AttributeFragment.setMode("TEXT_ATTRIBUTE");
        } else if (position == 1) {
            AttributeFragment.setMode("BARCODE_ATTRIBUTE");
        } else if (position == 5) {
            AttributeFragment.setMode("QRCODE_ATTRIBUTE");
        } else if (position == 2) {
            AttributeFragment.setMode("LINE_ATTRIBUTE");
        } else if (position == 3) {
            AttributeFragment.setMode("RECTANGULAR_ATTRIBUTE");
        } else if (position == 4) {
            AttributeFragment.setMode("IMAGE_ATTRIBUTE");
        } else if (position == 6) {
            AttributeFragment.setMode("DATE_ATTRIBUTE");
        } else if (position == 7) {
            AttributeFragment.setMode("FORM_ATTRIBUTE");
        } else {
            AttributeFragment.setMode("");
        }
        if (mCurrentPosition == SECOND) {
            AttributeFragment attributeFragment = (AttributeFragment) mFragments[SECOND];
            if (attributeFragment != null) {
                if (currentview == null) {
                    attributeFragment.initView();
                } else if (currentview.getId() != viewid) {
                    viewid = currentview.getId();
                    attributeFragment.initView();
                }
            }
        }
    }

    /**
     * Each view passed here routes plain clicks into viewTouch; the presenter can also call it
     * through the view interface.
     */
    @Override
    public void setOnclick(BaseView view) {
        view.setOnClickListener(view1 -> viewTouch((BaseView) view1));
    }

    /**
     * Registers the view through the presenter's create command at the given position, wires
     * single and double clicks, then opens the edit dialog for currentview. New views are made
     * current first with insertSelected, so the dialog edits them; views restored by
     * handleDdlParser are not.
     */
    public void createTextView(NewTextView newTextView, float eventX, float eventY) {
        getMvpPresenter().handleCreateCommand(newTextView, mDrawing, eventX, eventY);
        setOnclick(newTextView);
        newTextView.setOnMyDoubleClickListener(view1 -> key());
        showEditTextDialog();
    }

    public void createDate(DateView dateView, float eventX, float eventY) {
        getMvpPresenter().handleCreateCommand(dateView, mDrawing, eventX, eventY);
        setOnclick(dateView);
    }

    public void createTable(TableView tableView, float eventX, float eventY) {
        getMvpPresenter().handleCreateCommand(tableView, mDrawing, eventX, eventY);
        setOnclick(tableView);
    }

    public void createImage(MyImageView imageView, float eventX, float eventY) {
        getMvpPresenter().handleCreateCommand(imageView, mDrawing, eventX, eventY);
        setOnclick(imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * True when v1 is narrower or shorter than v2. Example: 100 by 300 against 200 by 200 is true
     * because of the width alone.
     */
    private boolean isInRect(BaseView v1, BaseView v2) {
        if (v1.getWidth() < v2.getWidth()) {
            return true;
        }
        if (v1.getHeight() < v2.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * For a selected rectangle, first every rectangle below it that isInRect reports as smaller
     * moves to the front, then every non-rectangle below it does, so the selected rectangle ends
     * up under them. Other view types simply come to the front.
     */
    private void sortLayout(BaseView view) {
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        int childCount = viewGroup.indexOfChild(view);
        //排序，让矩形的长宽永远在其他view下面------》防止矩形框挡住矩形View
        if (view.getViewtype() == BaseView.VIEW_TYPE_RECT) {
            for (int i = 0; i < childCount; i++) {
                BaseView baseView = (BaseView) viewGroup.getChildAt(i);
                if (baseView.getViewtype() == BaseView.VIEW_TYPE_RECT && isInRect(baseView, view)) {
                    viewGroup.bringChildToFront(baseView);
                    // bringChildToFront moves the child to the end, so the next child shifts into
                    // index i and the selected view's index drops by one. Example: [r1, t, R] with
                    // R selected and r1 smaller gives [t, R, r1], and the second loop moves t,
                    // leaving [R, r1, t].
                    i--;
                    childCount--;
                }
            }
            for (int i = 0; i < childCount; i++) {
                BaseView baseView = (BaseView) viewGroup.getChildAt(i);
                if (baseView.getViewtype() != BaseView.VIEW_TYPE_RECT) {
                    viewGroup.bringChildToFront(baseView);
                    i--;
                    childCount--;
                }
            }
        } else {
            view.bringToFront();
        }
    }

    /**
     * Makes the view the single selection: the attribute panel is updated first, then only the map
     * entry with the matching id is selected and reordered by sortLayout. A locked view is still
     * selected but shows the lock hint.
     */
    private void viewTouch(BaseView view) {
        currentview = view;
        showAttributes(view.getViewtype());
        for (Integer key : mViewMap.keySet()) {
            BaseView baseView = mViewMap.get(key);
            if (view.getId() == key) {
                baseView.setSelected(true);
                sortLayout(baseView);
                if (view.getIslock()) {
                    Utils.showSingleToast(mContext, mContext.getString(R.string.hint_lock));
                }

            } else {
                baseView.setSelected(false);
            }
        }
        mDrawing.postInvalidate();
    }


    /**
     * Operation panel positions: 0 to 3 move up, down, left and right, 4 rotates, 5 undoes unless
     * the canvas has no children, 6 calls lock, 7 redoes, 8 toggles multi-select, 9 copies and 10
     * toggles select-all. The select-all drag mask also calls 0 to 3.
     */
    public void operate(int position) {
        switch (position) {
            case 0:
                getMvpPresenter().moveup(currentview);
                break;
            case 1:
                getMvpPresenter().movedown(currentview);
                break;
            case 2:
                getMvpPresenter().moveleft(currentview);
                break;
            case 3:
                getMvpPresenter().moveRight(currentview);
                break;
            case 4:
                getMvpPresenter().viewrotate(currentview);
                break;
            case 5:
                if (mDrawing.getChildCount() == 0) {
                    return;
                }
                getMvpPresenter().undo();
                break;
            case 6:
                getMvpPresenter().lock(currentview);
                break;
            case 7:
                getMvpPresenter().recover();
                break;
            case 8:
                // Position 8 first tears down the drag mask that select-all installs, so dragging
                // no longer moves the group.
                drawMasker.setVisibility(View.GONE);
                drawMasker.setFocusableInTouchMode(false);
                drawMasker.setClickable(false);
                drawMasker.setOnTouchListener(null);
                multiple();
                break;
            case 9:
                copy();
                break;
            case 10:
                selall();
                break;
        }
        mDrawing.postInvalidate();
    }

    /**
     * Insert panel positions: 0 text, 1 barcode, 2 QR, 3 line, 4 rectangle, 5 date, 6 image from
     * the gallery, 8 table and 9 the scan or photo-recognition popup; 7 and other values do
     * nothing.
     */
    public void insertBaseView(int position) {
        switch (position) {
            case 0:
                createText(0, 0);
                break;
            case 1:
                clickbarcode(0, 0);
                break;
            case 2:
                clickqrcode(0, 0);
                break;
            case 3:
                createline(0, 0);
                break;
            case 4:
                createshape(0, 0);
                break;
            case 5:
                createdate(0, 0);
                break;
            case 6:
                createImage();
                break;
            case 8:
                buildTable();
                break;
            case 9:
                showPopScan();
                break;
        }
    }

    /**
     * In single-select mode every view already in the map is deselected; in multi-select mode the
     * new view is flagged as multiple and the others keep their state. The attribute panel
     * switches to the new view's type either way.
     */
    private void insertSelected(BaseView view) {
        view.setSelected(true);
        currentview = view;
        showAttributes(view.getViewtype());
        if (ismultiple == false) {
            for (Integer key : mViewMap.keySet()) {
                BaseView baseView = mViewMap.get(key);
                baseView.setSelected(false);
            }
        } else {
            view.setMultiple(true);
        }
        mDrawing.postInvalidate();
    }

    /**
     * 设置创建图形的坐标，超出画布时从原点开始
     *
     * @param width  要放置的图形宽
     * @param height 要放置的图形高
     */
    private void setCreatXY(BaseView view, int width, int height) {
        // Checks whether a view of the given footprint still fits 25 past the current point; if so
        // the point stays where it is and the caller adds 25 after placing, otherwise it resets to
        // 0,0. Example: canvas 500 wide, mCreatx 300, width 200: 325 + 200 = 525 > 500, so the
        // next view goes to 0,0.
        int tempx = mCreatx + 25;
        int tempy = mCreatY + 25;
        if (tempx + width <= mDrawing.getWidth() && tempy + height <= mDrawing.getHeight()) {
            mCreatx = tempx - 25;
            mCreatY = tempy - 25;
        } else {
            mCreatx = 0;
            mCreatY = 0;
        }
    }

    /**
     * Rebuilds the canvas from a parsed ddl: applies the stored local background, creates each
     * attribute's view through the parser, attaches the presenter's CommandManager and places it
     * at the saved left and top. "dodo" is set false at the end so a freshly loaded label does not
     * prompt to save.
     */
    public void handleDdlParser(DDLParser parser) {
        mDrawing.setLocalBackground();
        for (BaseViewAttr attr : parser.getViewAttrList()) {
            if (attr instanceof TextViewAttr) {
                NewTextView view = parser.createTextView((TextViewAttr) attr);
                view.setCommandManager(getMvpPresenter().getCm());
                createTextView(view, attr.getLeft(), attr.getTop());
            } else if (attr instanceof DateViewAttr) {
                DateView dateView = parser.createDateView((DateViewAttr) attr);
                dateView.setCommandManager(getMvpPresenter().getCm());
                createDate(dateView, attr.getLeft(), attr.getTop());
            } else if (attr instanceof BarCodeViewAttr) {
                NewBarCodeView bc = parser.createBarCodeView((BarCodeViewAttr) attr);
                bc.setCommandManager(getMvpPresenter().getCm());
                barcode(bc, attr.getLeft(), attr.getTop());
            } else if (attr instanceof QrCodeViewAttr) {
                QrCodeView qr = parser.createQrCodeView((QrCodeViewAttr) attr);
                qr.setCommandManager(getMvpPresenter().getCm());
                qrcode(qr, attr.getLeft(), attr.getTop());
            } else if (attr instanceof LineViewAttr) {
                LineView line = parser.createLineView((LineViewAttr) attr);
                line.setCommandManager(getMvpPresenter().getCm());
                createLine(line, attr.getLeft(), attr.getTop());
            } else if (attr instanceof RectViewAttr) {
                RectView rect = parser.createRectView((RectViewAttr) attr);
                rect.setLayout(mDrawing);
                rect.setCommandManager(getMvpPresenter().getCm());
                createRects(rect, attr.getLeft(), attr.getTop());
            } else if (attr instanceof ImageViewAttr) {
                MyImageView img = parser.createImageView((ImageViewAttr) attr);
                img.setCommandManager(getMvpPresenter().getCm());
                createImage(img, attr.getLeft(), attr.getTop());
            } else if (attr instanceof TableViewAttr) {
                TableViewAttr tableViewAttr = (TableViewAttr) attr;
                String cellDataModelJson = tableViewAttr.getCellDataModelJson();
                String cellRangeJson = tableViewAttr.getCellRangeJson();
                // The anonymous TypeReference carries the nested generic type, so fastjson yields
                // lists of CellDataModel instead of plain JSON objects.
                ArrayList<ArrayList<CellDataModel>> cellDataModels = JSON.parseObject(cellDataModelJson, new TypeReference<ArrayList<ArrayList<CellDataModel>>>() {
                });
                List<CellRange> cellRanges = JSON.parseArray(cellRangeJson, CellRange.class);
                createTable(cellDataModels, cellRanges, attr.getLeft(), attr.getTop(), tableViewAttr.getLineWidth(), attr);
            }
        }
        PreferenceUtils.setBoolean(mContext, "dodo", false);
    }

    /**
     * 绑定文本到布局
     */
    NewTextView createText(int offsetx, int offsety) {
        // Adds a default text view at the cascade point plus the offset, using a 200 by 50
        // footprint for the overflow test, then advances the cascade by 25 in both directions.
        NewTextView textView = new NewTextView(mContext, mDrawing, 0, getMvpPresenter().getCm(), true);
        insertSelected(textView);
        setCreatXY(textView, 200, 50);
        createTextView(textView, mCreatx + offsetx, mCreatY + offsety);
        mCreatx += 25;
        mCreatY += 25;
        return textView;
    }

    /**
     * 点击事件--创建条形码
     */
    void clickbarcode(int x, int y) {
        // The presenter builds the barcode; setDefault receives its own slot 1 text before it is
        // selected and placed with a 300 by 200 footprint.
        NewBarCodeView barCodeView = createbarcode(0);
        barCodeView.setDefault(barCodeView.getTextlist().get(1));
        insertSelected(barCodeView);
        setCreatXY(barCodeView, 300, 200);
        barcode(barCodeView, mCreatx + x, mCreatY + y);
        mCreatx += 25;
        mCreatY += 25;
    }

    /**
     * Same pattern as clickbarcode with a 200 by 200 footprint; lines below use 300 by 65,
     * rectangles 200 by 200 and dates 450 by 50.
     */
    void clickqrcode(int x, int y) {
        QrCodeView mQrCodeView = createqrcode(0);
        mQrCodeView.setDefault(mQrCodeView.getTextlist().get(1));
        insertSelected(mQrCodeView);
        setCreatXY(mQrCodeView, 200, 200);
        qrcode(mQrCodeView, mCreatx + x, mCreatY + y);
        mCreatx += 25;
        mCreatY += 25;
    }

    void createline(int x, int y) {
        int type1 = 0;
        LineView lineView = new LineView(mContext, type1, mDrawing, 2, getMvpPresenter().getCm());
        insertSelected(lineView);
        setCreatXY(lineView, 300, 65);
        createLine(lineView, mCreatx + x, mCreatY + y);
        mCreatx += 25;
        mCreatY += 25;
    }

    void createshape(int x, int y) {
        int rectangular1 = 0;
        RectView rectView = new RectView(mContext, mDrawing, rectangular1, 3, getMvpPresenter().getCm());
        insertSelected(rectView);
        setCreatXY(rectView, 200, 200);
        createRects(rectView, mCreatx + x, mCreatY + y);
        mCreatx += 25;
        mCreatY += 25;
    }

    void createdate(int x, int y) {
        DateView dateView = new DateView(mContext, mDrawing, 6, getMvpPresenter().getCm(), true);
        insertSelected(dateView);
        setCreatXY(dateView, 450, 50);
        createDate(dateView, mCreatx + x, mCreatY + y);
        mCreatx += 25;
        mCreatY += 25;
    }

    public void createRects(RectView rectangularView, float eventX,
                            float eventY) {
        getMvpPresenter().handleCreateCommand(rectangularView, mDrawing, eventX, eventY);
        setOnclick(rectangularView);
    }

    public void createLine(LineView lineView, float eventX, float eventY) {
        getMvpPresenter().handleCreateCommand(lineView, mDrawing, eventX, eventY);
        setOnclick(lineView);
        // upData is posted, so it runs on a later main-thread pass, after the line has been added
        // by the create command.
        lineView.post(() -> {
            lineView.upData();
        });
    }

    /**
     * 条形码
     */
    public void barcode(NewBarCodeView barCodeView, float eventX, float eventY) {
        // The dialog at the end edits currentview, so callers that want it to edit this barcode
        // call insertSelected first, as clickbarcode and createViewByType do.
        getMvpPresenter().handleCreateCommand(barCodeView, mDrawing, eventX, eventY);
        barCodeView.setOnMyDoubleClickListener(view1 -> key());
        setOnclick(barCodeView);
        showEditTextDialog();
    }

    /**
     * 二维码
     */
    public void qrcode(QrCodeView qrCodeView, float eventX, float eventY) {
        // Same wiring as barcode, except that the double-click listener is set before the create
        // command runs.
        qrCodeView.setOnMyDoubleClickListener(view -> key());
        getMvpPresenter().handleCreateCommand(qrCodeView, mDrawing, eventX, eventY);
        setOnclick(qrCodeView);
        showEditTextDialog();
    }

    private NewBarCodeView createbarcode(int type) {
        return getMvpPresenter().createbarcode(mDrawing, type);
    }

    private QrCodeView createqrcode(int type) {
        return getMvpPresenter().createqrcode(mDrawing, type);
    }

    /**
     * 添加图片
     */
    void createImage() {
        // Requests the all-files access permission; in the callback imageType becomes 0, marking
        // the pick as a label image, and a one-image picker opens whose result comes back as
        // REQ_SELECT_IMG.
        PermissionsManager.with(mSupportActivity)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request((grantedPermissions, isAllGranted) -> {
                    imageType = 0;//是标签中的图片添加
                    //添加图片
                    Navigator.Media.toImagePicker(this, 1, REQ_SELECT_IMG);

                });
    }

    /**
     * New tables get a generated id, build(3, 2) cells and a line width of one fifth of the scale,
     * then are placed at the cascade point. Example: a scale of 14.5 gives a line width of 2.9.
     */
    public void buildTable() {
        TableView tableView = new TableView(mContext);
        tableView.setId(View.generateViewId());
        tableView.setLineWidth(Config.getSingleInstance().getScale() * 0.2f);
        tableView.build(3, 2);
        tableView.setSelected(true);
        tableView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewTouch(tableView);
        // A single click selects the table and, while it is still the selection, posts
        // TableSingleClickEvent on RxBusHelper.
        tableView.setOnSingleClickListener((column, value, oldContent, row, col, model) -> {
            //单击选中逻辑。
            viewTouch(tableView);
            //如果当前选中views是表格，则fragment实时更新其UI
            if (currentview.getId() == tableView.getId()) {
                RxBusHelper.get().post(new TableView.TableSingleClickEvent());
            }
        });
        // A double click posts TableDoubleClickEvent while the attribute tab is added and visible;
        // otherwise it edits the table content through setFormContent.
        tableView.setOnDoubleClickListener((baseView, col, row) -> {
            if (mFragments[SECOND].isAdded() && !mFragments[SECOND].isHidden()) {
                RxBusHelper.get().post(new TableView.TableDoubleClickEvent());
            } else {
                setFormContent(tableView);
            }
        });
        getMvpPresenter().handleCreateCommand(tableView, mDrawing, mCreatx, mCreatY);
        mCreatx += 25;
        mCreatY += 25;
    }

    /**
     * table 还原
     *
     * @param cellDataModels
     * @param cellRanges
     * @param left
     * @param top
     */
    public void createTable(ArrayList<ArrayList<CellDataModel>> cellDataModels, List<CellRange> cellRanges, float left, float top, float lineWidth, BaseViewAttr tableViewAttr) {
        // Restores a saved table from its cell models, merged ranges and saved line width; unlike
        // buildTable it neither selects the table nor moves the cascade point.
        TableView tableView = new TableView(mContext);
        tableView.setId(View.generateViewId());
        tableView.setLineWidth(lineWidth);
        tableView.build(cellDataModels, cellRanges);
        tableView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tableView.setOnSingleClickListener((column, value, oldContent, row, col, model) -> {
            //单击选中逻辑。
            viewTouch(tableView);
            //如果当前选中views是表格，则fragment实时更新其UI
            if (currentview.getId() == tableView.getId()) {
                RxBusHelper.get().post(new TableView.TableSingleClickEvent());
            }
        });
        tableView.setOnDoubleClickListener((baseView, col, row) -> {
            if (mFragments[SECOND].isAdded() && !mFragments[SECOND].isHidden()) {
                RxBusHelper.get().post(new TableView.TableDoubleClickEvent());
            } else {
                setFormContent(tableView);
            }
        });
        getMvpPresenter().handleCreateCommand(tableView, mDrawing, left, top);
    }

    /**
     * Tables bound to a data source are left as they are. Otherwise the dialog shows
     * getFormContent, and the confirmed text, passed through Utils.setContent2 with an empty first
     * argument, replaces it outside the CommandManager.
     */
    private void setFormContent(TableView view) {
        if (view.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
            return;
        }
        EditTextDialog dialog = new EditTextDialog(false);
        dialog.show(getActivity().getSupportFragmentManager());
        dialog.setText(view.getFormContent());
        dialog.setOnConfirmListener(text1 -> {
            view.setFormContent(Utils.setContent2("", text1));
            KeybordS.closeKeyBoard2(getActivity());
        });
    }

    /**
     * Opens the OCR camera only once the "has_got_ocr_token" preference is true; otherwise the
     * button does nothing. The photo goes to FileUtil.getSaveFile and returns as
     * REQUEST_CODE_ACCURATE_BASIC.
     */
    private void verifyPhoto() {
        boolean hasOcrToken = PreferenceUtils.getBoolean(mContext, "has_got_ocr_token", false);
        if (!hasOcrToken) {
            return;
        }

        Intent intent = new Intent(mContext, CameraActivity.class);

        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(mContext).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_GENERAL);

        startActivityForResult(intent, REQUEST_CODE_ACCURATE_BASIC);
    }

    private void openScan() {
        Navigator.Edit.toLabelEditScanActivity(this, REQUEST_CODE_SCAN);
    }

    public void showPopScan() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_editor_verify, null);
        // The layout is measured unconstrained only to learn its natural height; the popup then
        // spans the full width (-1 is MATCH_PARENT) at that height, shown at the bottom of the
        // content view with the background dimmed.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        int height = view.getMeasuredHeight();

        //创建CommonPopupWindow
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.pop_editor_verify)
                .setWidthAndHeight(-1, height)
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        //弹出popuwindow
        popupWindow.showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取PoPuWindow布局. 此处为btn_scan，btn_img_verify,btn_cancel
     *
     * @param view   PopuWindow View
     * @param layoutResId   PopuWindow 布局ID
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        // Scan opens the scan screen, photo recognition opens the OCR camera, and cancel only
        // closes. A touch anywhere else on the popup view also closes it and is consumed.
        if (layoutResId == R.layout.pop_editor_verify) {

            Button btn_scan = view.findViewById(R.id.btn_scan);
            Button btn_img_verify = view.findViewById(R.id.btn_img_verify);
            Button btn_cancel = view.findViewById(R.id.btn_cancel);

            btn_scan.setOnClickListener(view1 -> {
                openScan();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });

            btn_img_verify.setOnClickListener(view1 -> {
                verifyPhoto();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });

            btn_cancel.setOnClickListener(view1 -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });

            view.setOnTouchListener((v, event) -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return true;
            });
        }
    }

    /**
     * Removes the printer listener added in onActivityCreated and dismisses the shared "more"
     * menu, whose dismiss listener then clears the static reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PrintConnectController.getInstance().removeConnectChangedListener(this);
        if(morePop!=null) {
            morePop.dismiss();
        }
    }

    public CommandManager getCm() {
        return getMvpPresenter().getCm();
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result sets "dodo" true and skips every branch below. super is reached on
        // every path except the early returns on null data.
        if (resultCode == Activity.RESULT_CANCELED) {
            PreferenceUtils.setBoolean(mContext, "dodo", true);
        } else {
            switch (requestCode) {
                case RESULT_EXCEL: {
                    if (null == data) {
                        return;
                    }

                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    // The Excel file is parsed under RxSchedulers.io_thread(), then insertExcel
                    // rebinds the database-bound views; parse errors are dropped by the empty
                    // error callback.
                    String filename = data.getStringExtra("EXCEL_PATH");
                    mDisposable.add(Observable.just(filename)
                            .compose(RxSchedulers.io_thread())
                            .map(s -> ExcelParseUtil.getInstance().parseExcel(new File(s), null, 0))
                            .compose(RxSchedulers.io_main())
                            .subscribe(s -> {
                                insertExcel();
                            }, e -> {
                            }));
                }
                break;
                case RESULT_REQUEST_CODE:
                    // Crop result: a label image is read from the presenter's URI, compressed and
                    // inserted; a background stores mBgpath under "labelbg" plus the current
                    // suffix, applies it to the canvas and is announced with setpaper_bg.
                    if (data != null && getImgUrl() != null) {
                        if (imageType == 0) {
                            compressImage(getImgUrl());
                        } else {
                            String mSuffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
                            PreferenceUtils.setString(getContext(), "labelbg" + mSuffix, mBgpath);
                            mDrawing.setLocalBackground();
                            EventBus.getDefault().post(new EventMessage<>(EventMessage.setpaper_bg, null, mBgpath));
                        }
                    }
                    break;
                case REQ_SELECT_IMG: {
                    if (data == null) {
                        return;
                    }
                    // imageUri is set from the picked file path first. Below Android 11 (R) the
                    // picked image goes to the system crop screen; from R on it goes straight to
                    // handleImage.
                    List<String> result = Matisse.obtainPathResult(data);
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null && uris.size() > 0) {
                        File f = new File(result.get(0));
                        imageUri = Uri.fromFile(new File(f.getAbsolutePath()));
                        AppLog.d("onActivityResult f.name = " + imageUri);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            startPhotoZoom(uris.get(0));
                        } else {
                            handleImage(imageUri);
                        }
                    }
                }
                break;
                case RESULT_FONT: {
                    // Routed by the selected view's class: text, barcode and date views get
                    // EventBus events tagged with the view id, tables an RxBus event, and anything
                    // else ignores the font. data must be non-null here.
                    FontModel fontModel = (FontModel) data.getSerializableExtra("RESULT_FONT_DATA");
                    if (currentview instanceof NewTextView) {
                        EventBus.getDefault().post(new EventMessage<>(EventMessage.text_font, currentview.getId(), fontModel));
                    } else if (currentview instanceof NewBarCodeView) {
                        EventBus.getDefault().post(new EventMessage<>(EventMessage.barcode_font, currentview.getId(), fontModel));
                    } else if (currentview instanceof DateView) {
                        EventBus.getDefault().post(new EventMessage<>(EventMessage.date_font, currentview.getId(), fontModel));
                    } else if (currentview instanceof TableView) {
                        RxBusHelper.get().post(new TableAttrFragment.SelectFontTextEvent(currentview.getId(), fontModel));
                    }
                }
                break;
                case REQ_CLOUD_UPLOAD:
                    // A new name returned by the upload screen becomes the label name; the success
                    // toast shows either way.
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra(UPLOAD_DDL_NEW_NAME))) {
                        setName(data.getStringExtra(UPLOAD_DDL_NEW_NAME));
                    }
                    Utils.showToast(getContext(), getString(R.string.save_success));
                    break;
                case REQ_CLOUD_IMG:
                case IMAGE_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    break;
                case REQ_BACKGROUND: {
                    if (data == null) {
                        return;
                    }
                    List<String> mSelectPath = Matisse.obtainPathResult(data);
                    List<Uri> mUriPath = Matisse.obtainResult(data);
                    // Only the first selected path is used, and only if it names an existing file.
                    String mPath = mSelectPath.get(0);
                    if (!TextUtils.isEmpty(mPath)) {
                        File mFile = new File(mPath);
                        if (mFile.exists()) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                startPhotoZoom(Uri.fromFile(mFile));
                            } else {
                                // From R on the path becomes the background before handleImage,
                                // which stores it because setBg set imageType to 1.
                                mBgpath = mPath;
                                handleImage(mUriPath.get(0));
                            }
                        }
                    }
                }
                break;
                case REQUEST_CODE_ACCURATE_BASIC:
                    // On a successful photo, RecognizeService recognises the saved image and
                    // RecognizeResultActivity opens with the text.
                    if (resultCode == Activity.RESULT_OK) {
                        RecognizeService.recGeneral(ZebraApp.getContext(),
                                FileUtil.getSaveFile(ZebraApp.getContext()).getAbsolutePath(),
                                new RecognizeService.ServiceListener() {
                                    @Override
                                    public void onResult(String result) {
                                        Intent intent = new Intent(mContext, RecognizeResultActivity.class);
                                        intent.putExtra("recognize_result", result);
                                        startActivity(intent);// 启动一个新的Activity
                                    }
                                });
                    }
                    break;
                case REQUEST_CODE_SCAN:
                    // The scanned string is handed to the create-object screen.
                    if (resultCode == Activity.RESULT_OK && null != data) {
                        String resultStr = data.getStringExtra("extra_data");
                        Navigator.Edit.toCreateObjectActivity(mContext, resultStr);
                    }
                    break;


            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Uri imageUri;

    /**
     * Same two branches as the crop result, for images that skip cropping: label images are
     * compressed and inserted, backgrounds are stored and applied.
     */
    private void handleImage(Uri mUriPath) {
        if (imageType == 0) {
            compressImage(mUriPath);
        } else {
            String mSuffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
            PreferenceUtils.setString(getContext(), "labelbg" + mSuffix, mBgpath);
            mDrawing.setLocalBackground();
            EventBus.getDefault().post(new EventMessage<>(EventMessage.setpaper_bg, null, mBgpath));
        }
    }

    /**
     * Runs general OCR on the saved photo with direction detection, vertex locations and small
     * granularity; the success callback joins each word with a trailing newline into a local
     * string.
     */
    private void recAccurateBasic() {
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity(GeneralParams.GRANULARITY_SMALL);
        param.setImageFile(new File(FileUtil.getSaveFile(mContext).getAbsolutePath()));
        OCR.getInstance(ZebraApp.getContext()).recognizeGeneral(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                // 调用成功，返回GeneralResult对象
                String mContent = "";
                for (WordSimple wordSimple : result.getWordList()) {
                    Word word = (Word) wordSimple;
                    mContent += word.getWords();
                    mContent += "\n";
                }

            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
            }
        });
    }

    /**
     * The presenter owns the output URI used for crops of label images.
     */
    private Uri getImgUrl() {
        return getMvpPresenter().getUri();
    }

    /**
     * Compresses the image with Luban, then decodes the result into a MyImageView that is selected
     * and placed at the cascade point with a 200 by 200 footprint. An undecodable file or a
     * compression error adds nothing.
     */
    private void compressImage(Uri path) {
        Luban.with(getContext())
                .load(path)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        AppLog.d("img:" + file.getAbsolutePath());
                        Bitmap initBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (initBitmap == null) {
                            return;
                        }
                        // 压缩成功后调用，返回压缩后的图片文件
                        MyImageView imageView = new MyImageView(mContext, mDrawing, initBitmap, imageUrl, 4, getCm());
                        imageView.setType(0);
                        // Large images are shown at a quarter of their pixel size. Example: 1200
                        // by 800 becomes 300 by 200, while 400 by 400 is kept.
                        if (initBitmap.getWidth() > 400 || initBitmap.getHeight() > 400) {//进行图片压缩处理，解决页面重绘问题
                            imageView.setWidths(initBitmap.getWidth() / 4.0f);
                            imageView.setHeights(initBitmap.getHeight() / 4.0f);
                            imageView.upData();
                        }
                        insertSelected(imageView);
                        setCreatXY(imageView, 200, 200);
                        createImage(imageView, mCreatx, mCreatY);
                        mCreatx += 25;
                        mCreatY += 25;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    //0.添加图片 1.标签背景
    private int imageType;

    /**
     * Launches the system crop action and writes a JPEG to the presenter's URI when imageType is 0
     * (set by createImage) or to imageUri when it is 1 (set by setBg); the result returns as
     * RESULT_REQUEST_CODE. From Android 7 (N) the URI is passed with read and write grants; before
     * that it is turned into a file path with GetImagePath.
     */
    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, "image/*");
            if (imageType == 0) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getImgUrl());
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            intent.putExtra("noFaceDetection", false);//no face detection
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            String path = GetImagePath.getPath(mContext, uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            if (imageType == 0) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getImgUrl());
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
        }
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }


    /**
     * 全选事件
     */
    void selall() {
        // Toggles select-all after the presenter's selAll. On, currentview is cleared and a mask
        // over the canvas turns drags into group moves; off restores single-pick and removes the
        // mask's touch handling, but the mask stays visible until operate(8) hides it.
        getMvpPresenter().selAll();
        ismultiple = !ismultiple;
        if (ismultiple) {
            currentview = null;
            viewid = 0;
            showAttributes(99);
            Utils.showToast(mContext, getString(R.string.all_pick));
            drawMasker.setVisibility(View.VISIBLE);
            drawMasker.setClickable(true);
            drawMasker.setFocusableInTouchMode(true);
            drawMasker.setOnTouchListener(new View.OnTouchListener() {
                int lastX;
                int lastY;
                int downY;
                int downX;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Each move compares the raw step since the previous event, or since the down
                    // event for the first move, and calls operate once in the dominant direction:
                    // 2 left, 3 right, 0 up, 1 down. Example: a step of (-12, 5) moves left once;
                    // equal magnitudes move nothing.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            lastX = 0;
                            lastY = 0;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int eventX;
                            int eventY;
                            // lastX and lastY equal to 0 mark the first move after a down, since
                            // ACTION_DOWN resets them.
                            if (lastX == 0 && lastY == 0) {
                                eventX = (int) event.getRawX() - downX;
                                eventY = (int) event.getRawY() - downY;
                            } else {
                                eventX = (int) event.getRawX() - lastX;
                                eventY = (int) event.getRawY() - lastY;
                            }

                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            int disx = Math.abs(eventX);
                            int disy = Math.abs(eventY);
                            if (disx - disy != 0) {
                                if (disx - disy > 0) {
                                    if (eventX < 0) {
                                        operate(2);

                                    } else {
                                        operate(3);
                                    }
                                } else {
                                    if (eventY < 0) {
                                        operate(0);
                                    } else {
                                        operate(1);
                                    }
                                }
                            }
                            break;
                    }
                    // Returning false passes the event on to the mask's own onTouchEvent; because
                    // the mask is clickable that claims the gesture, so move events keep arriving.
                    return false;
                }
            });
        } else {
            Utils.showToast(mContext, getString(R.string.single_pick));
            drawMasker.setFocusableInTouchMode(false);
            drawMasker.setClickable(false);
            drawMasker.setOnTouchListener(null);
        }
    }

    /**
     * Copy failures, IOException or ClassNotFoundException, are printed and ignored.
     */
    void copy() {
        try {
            getMvpPresenter().copy(mDrawing, currentview);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles multi-select in the presenter and here; both directions clear currentview and the
     * attribute panel, and only the toast differs.
     */
    void multiple() {
        getMvpPresenter().multiple();
        ismultiple = !ismultiple;
        if (ismultiple) {
            currentview = null;
            viewid = 0;
            showAttributes(99);
            Utils.showToast(mContext, getString(R.string.multiselect_mode));
        } else {
            currentview = null;
            viewid = 0;
            showAttributes(99);
            Utils.showToast(mContext, getString(R.string.radio_mode));
        }
    }

    @Override
    public void startForResult(ISupportFragment fragment, int requestCode) {
        super.startForResult(fragment, requestCode);
    }

    private String mImgPath;

    /**
     * A scan result becomes a text, barcode or QR view at 0,0 with the scanned text in slot 1,
     * without insertSelected. A logo result loads the named asset from icon/iconImages into a
     * MyImageView at the cascade point. Results with null data are ignored.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case RESULT_SCAN: {
                    String text;
                    text = data.getString("scanresulttext");
                    ArrayList<String> contentlist = new ArrayList<>();
                    contentlist.add("");
                    contentlist.add(text);
                    contentlist.add("");
                    switch (data.getInt("scantype")) {
                        case CREATE_TYPE_TEXT:
                            NewTextView textView = new NewTextView(mContext, mDrawing, 0, getMvpPresenter().getCm(), true, contentlist);
                            createTextView(textView, 0, 0);
                            break;
                        case CREATE_TYPE_BARCODE:
                            NewBarCodeView barCodeView = new NewBarCodeView(mContext, mDrawing, BarcodeFormat.CODE_128, contentlist, 1, getCm());
                            barcode(barCodeView, 0, 0);
                            break;
                        case CREATE_TYPE_QRCODE:
                            QrCodeView mQrCodeView = new QrCodeView(mContext, mDrawing, BarcodeFormat.QR_CODE, contentlist, 5, getCm());
                            qrcode(mQrCodeView, 0, 0);
                            break;
                    }
                }
                break;
                case RESULT_LOGO:
                    imageUrl = data.getString("imgurl");
                    // try-with-resources closes the asset stream whatever happens inside; a
                    // missing asset is printed and skipped. The 400 px quarter-size rule matches
                    // compressImage.
                    try (InputStream logoStream = mContext.getAssets().open("icon/iconImages/" + imageUrl)) {
                        Bitmap initBitmap =
                                BitmapFactory.decodeStream(logoStream);
                        MyImageView imageView =
                                new MyImageView(mContext, mDrawing, initBitmap, imageUrl, 4, getMvpPresenter().getCm());
                        imageView.setType(1);
                        if (initBitmap.getWidth() > 400 || initBitmap.getHeight() > 400) {//进行图片压缩处理，解决页面重绘问题
                            imageView.setWidths(initBitmap.getWidth() / 4.0f);
                            imageView.setHeights(initBitmap.getHeight() / 4.0f);
                            imageView.upData();
                        }
                        insertSelected(imageView);
                        setCreatXY(imageView, 200, 200);
                        createImage(imageView, mCreatx, mCreatY);

                        mCreatx += 25;
                        mCreatY += 25;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs both storage permissions. With them it records the background path and its file URI as
     * crop output, sets imageType to 1 and opens the picker for REQ_BACKGROUND; without them it
     * requests both and opens nothing.
     */
    public void setBg(String path) {
        boolean hasReadPermission = ContextCompat.checkSelfPermission(mContext, Manifest
                .permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
        boolean hasWritePermission = ContextCompat.checkSelfPermission(mContext, Manifest
                .permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager
                        .PERMISSION_GRANTED;
        if (hasReadPermission && hasWritePermission) {
            mBgpath = path;
            imageUri = Uri.fromFile(new File(mBgpath));
            imageType = 1;
            Navigator.Media.toImagePicker(this, 1, REQ_BACKGROUND);
        } else {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, READ_EXTERNAL_STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Clears the canvas background and both background preferences for the current suffix, so
     * neither a URL nor a local file is restored for this label session.
     */
    public void removeBg() {
        mDrawing.setBackground2();
        String mSuffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
        PreferenceUtils.remove(mContext, "cloudbg" + mSuffix);
        PreferenceUtils.remove(mContext, "labelbg" + mSuffix);
    }

    /**
     * Leaves the editor with isback set, so the back handler does not prompt, then opens the
     * new-label screen.
     */
    public void newLabel() {
        isback = true;
        mSupportActivity.onBackPressed();
        Navigator.Main.toLabelNewActivity(mSupportActivity);
    }

    /**
     * 打开模板，曝出ddl选择界面
     */
    private void openTemplate() {
        // Leaves the editor the same way, then posts a HomeEvent with openLabel set to true.
        isback = true;
        mSupportActivity.onBackPressed();
        HomeEvent event = new HomeEvent();
        event.setOpenLabel(true);
        RxBusHelper.get().post(event);
    }

    /**
     * Skipped once the fragment is detached or the activity is finishing; runOnUiThread runs at
     * once on the main thread and queues from any other.
     */
    @Override
    public void onConnectChanged(boolean connected) {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(() -> {
                ImageView rightLayout = (ImageView) mEasyTitleBar.getRightLayout(0);
                if (connected) {
                    rightLayout.setImageResource(R.drawable.icon_printer_connect);
                } else {
                    rightLayout.setImageResource(R.drawable.icon_printer_not_connect);
                }
            });
        }
    }

    @Override
    public void showToast(String message) {
        Utils.showToast(mContext, message);
    }

    /**
     * View-interface callbacks that place a view at the given position through the same create
     * paths as fresh views; none of them calls insertSelected.
     */
    @Override
    public void copyTextView(NewTextView view, int eventX, int eventY) {
        createTextView(view, eventX, eventY);
    }

    @Override
    public void copyBarcode(NewBarCodeView view, int eventX, int eventY) {
        barcode(view, eventX, eventY);
    }

    @Override
    public void copyQrcode(QrCodeView view, int eventX, int eventY) {
        qrcode(view, eventX, eventY);
    }

    @Override
    public void copyLine(LineView view, int eventX, int eventY) {
        createLine(view, eventX, eventY);
    }

    @Override
    public void copyRect(RectView view, int eventX, int eventY) {
        createRects(view, eventX, eventY);
    }

    @Override
    public void copyImg(MyImageView view, int eventX, int eventY) {
        createImage(view, eventX, eventY);
    }

    @Override
    public void copyDate(DateView view, int eventX, int eventY) {
        createDate(view, eventX, eventY);
    }

    @Override
    public void copyTable(TableView view, int eventX, int eventY) {
        createTable(view, eventX, eventY);
    }

    /**
     * View-interface callbacks that select a view exactly as a click does.
     */
    @Override
    public void touchBar(NewBarCodeView barCodeView) {
        viewTouch(barCodeView);
    }

    @Override
    public void touchQr(QrCodeView qrCodeView) {
        viewTouch(qrCodeView);
    }

    @Override
    public void touchView(NewTextView textView) {
        viewTouch(textView);
    }

    @Override
    public void touchLine(LineView lineView) {
        viewTouch(lineView);
    }

    @Override
    public void touchRect(RectView rectangularView) {
        viewTouch(rectangularView);
    }

    @Override
    public void touchImg(MyImageView imageView) {
        viewTouch(imageView);
    }

    @Override
    public void touchDate(DateView dateView) {
        viewTouch(dateView);
    }

    @Override
    public void touchTable(TableView tableView) {
        viewTouch(tableView);
    }

    public int getLabelWidth() {
        return mLabelWidth;
    }

    public int getLabelHeight() {
        return mLabelHeight;

    }

    /**
     * Attached to the zoomout view: a tap applies viewAmplify once on release, and holding longer
     * than the system long-press timeout repeats it every 200 ms until release.
     */
    private View.OnTouchListener createWhileZoomOutListener() {
        return (View v, MotionEvent event) -> {
            // With nothing selected the presenter is called with null for this event, and false is
            // returned without pressing the button.
            if(currentview == null){
                getMvpPresenter().viewAmplify(currentview);
                v.setPressed(false);
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    zoomOutLongPressdTime = System.currentTimeMillis();
                    // Example: with a 500 ms timeout, a 1.3 s hold fires at the 600, 800, 1000 and
                    // 1200 ms ticks, four calls, and the release adds none.
                    longPressDispose = Observable.interval(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                long l = zoomOutLongPressdTime +ViewConfiguration.getLongPressTimeout();
                                if (System.currentTimeMillis() > l) {
                                    getMvpPresenter().viewAmplify(currentview);
                                }
                            }, AppLog::wtf);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    if (longPressDispose != null && !longPressDispose.isDisposed()) {
                        longPressDispose.dispose();
                    }
                    // A release before the timeout counts as a tap and applies one step. A release
                    // after it adds nothing, so a release at 550 ms, before the 600 ms tick,
                    // applies no step.
                    long l = zoomOutLongPressdTime + ViewConfiguration.getLongPressTimeout();
                    if (System.currentTimeMillis() < l) {
                        getMvpPresenter().viewAmplify(currentview);
                    }

                    break;
            }
            return true;
        };
    }

    /**
     * Mirror of the zoomout listener for the zoomin view, calling viewShrink; both listeners store
     * their timer in longPressDispose, which holds whichever started last.
     */
    private View.OnTouchListener createWhileZoomInListener() {
        return (View v, MotionEvent event) -> {
            if(currentview == null){
                getMvpPresenter().viewShrink(currentview);
               v.setPressed(false);
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    zoomInLongPressdTime = System.currentTimeMillis();
                    longPressDispose = Observable.interval(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                long l = zoomInLongPressdTime +ViewConfiguration.getLongPressTimeout();
                                if (System.currentTimeMillis() > l) {
                                    getMvpPresenter().viewShrink(currentview);
                                }
                            }, AppLog::wtf);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    if (longPressDispose != null && !longPressDispose.isDisposed()) {
                        longPressDispose.dispose();
                    }
                    long l = zoomInLongPressdTime + ViewConfiguration.getLongPressTimeout();
                    if (System.currentTimeMillis() < l) {
                        getMvpPresenter().viewShrink(currentview);
                    }

                    break;
            }
            return true;
        };
    }

    /**
     * Built on first use with a transparent background, outside-touch dismissal and focus, so a
     * tap outside closes it. The dismiss listener clears the static reference, so the next call
     * inflates a new one.
     */
    private void showMorePop(View targetView) {
        if(morePop == null){
            View morePopView = getLayoutInflater().inflate(R.layout.pop_label_editor_more,null);
            morePop = new PopupWindow(morePopView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            morePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            morePop.setOutsideTouchable(true);
            morePop.setFocusable(true);
            View createView = morePopView.findViewById(R.id.tv_label_create);
            View openView =  morePopView.findViewById(R.id.tv_label_open);
            View saveAsView  = morePopView.findViewById(R.id.tv_label_save_as);
            createView.setOnClickListener(v -> onPopItemClick(v));
            openView.setOnClickListener(v -> onPopItemClick(v));
            saveAsView.setOnClickListener(v -> onPopItemClick(v));
            morePop.setOnDismissListener(()->{
                morePop = null;
            });
        }
        morePop.showAsDropDown(targetView,0,0);
    }

    /**
     * The menu closes before acting: create and open may show the SaveDialog, and save-as opens
     * the name dialog.
     */
    private void onPopItemClick(View v) {
        if(morePop!=null){
            morePop.dismiss();
        }
        switch (v.getId()){
            case R.id.tv_label_create:
                clickNewLabel();
                break;
            case R.id.tv_label_open:
                clickOpen();
                break;
            case R.id.tv_label_save_as:
                clickSaveAsLocal();
                break;

        }
    }

    /**
     * Save-as name dialog; the mHandler argument is not called here. On confirm mLabelName becomes
     * the typed name at once, even if the overwrite prompt is later cancelled. A matching ddl asks
     * before overwriting; otherwise the file is written with type 6, which leaves mSaveNum and
     * mSaveType alone.
     */
    public void popSaveLocalDialog(DrawView anchorView, FragmentActivity activity, Handler mHandler, Bitmap bitmap) {
        BaseCircleDialog baseCircleDialog = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle(mContext.getString(R.string.save_as))
                .setInputHint(mContext.getString(R.string.hint1))
                .setInputText(mLabelName)
                .setInputHeight(50)
                .setInputShowKeyboard(false)
                .setInputEmoji(true)
                .setInputCounter(40)
                .configInput(params -> { })
                .setNegative(mContext.getString(R.string.cancel), v->{
                    KeybordS.closeKeyBoard2(activity);
                })
                .configPositive(params ->
                        params.textColor=getResources().getColor(R.color.main_color_gold)
                )
                .setPositiveInput(mContext.getString(R.string.confirm), (text, v)->{
                    // Returning false keeps the dialog open when the name is empty.
                    if(TextUtils.isEmpty(text)){
                        Utils.showToast(mContext, mContext.getString(R.string.hint1));
                        return false;
                    }

                    mLabelName = text;
                    File[] list2 = FileOperations.getTypeFile(FileManager.get(mContext).getLabelPath(), ".ddl");
                    boolean isExist = false;
                    for (File c : list2) {
                        // Names are compared without the last four characters, the ".ddl"
                        // extension: "Tag.ddl" gives substring(0, 3) = "Tag". The loop stops at
                        // the first match.
                        if (c.getName().substring(0, c.getName().length() - 4).equals(mLabelName)) {
                            isExist = true;
                            new CircleDialog.Builder()
                                    .setMaxHeight(0.8f)
                                    .setCanceledOnTouchOutside(false)
                                    .setCancelable(false)
                                    .configDialog(params -> {
                                    })
                                    .setTitle(mContext.getString(R.string.save))
                                    .setText(mContext.getString(R.string.hint13))
                                    .configText(params -> params.gravity = Gravity.CENTER)
                                    .setNegative(mContext.getString(R.string.cancel), null)
                                    .configPositive(params ->
                                            params.textColor=getResources().getColor(R.color.main_color_gold)
                                    )
                                    .setPositive(mContext.getString(R.string.cover),v1 -> {
                                        writeDDLToFile(6, new File(FileManager.get(mContext).getLabelPath(mLabelName + ".ddl")), bitmap);
                                    })
                                    .show(activity.getSupportFragmentManager());
                            break;
                        }
                    }
                    if (!isExist) {
                        writeDDLToFile(6, new File(FileManager.get(mContext).getLabelPath(mLabelName + ".ddl")), bitmap);
                    }
                    return true;
                }).show(activity.getSupportFragmentManager());
        anchorView.postDelayed(() ->
                KeybordS.showCircleDialogKeyBoard(baseCircleDialog),300);
    }

}
