/*
 * Shows a scaled preview of a label and turns the user's choices into print jobs, either a plain
 * copy count or rows of imported spreadsheet data (all rows, a row range, or a column whose cells
 * give per-row copy counts). Label views are built from the parcelled attributes into mViewMap,
 * handed to the presenter, and added to the DrawView once it has been laid out, after which the
 * whole preview is shrunk to fit the screen. A print click passes through print(), which checks
 * the connection, size limits and a click debounce, then handlePrint(), which works out
 * mPrintCount and calls the presenter. The presenter reports progress back through updateLoading,
 * and mLoadingHandler then shows or closes the activity's loading dialog and locks or unlocks the
 * print button on the main thread. Connection changes reach the fragment through
 * PrintConnectController's listener and an Rx alias event, and a bound PrintService receives the
 * current view map when it connects.
 */
package com.zebra.zy.ui.print;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.DDLFormatUtil;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlablemvp.factory.CreatePresenter;
import com.zebra.dlablemvp.view.AbstractSupportFragment;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.helper.PrintService;
import com.zebra.zy.presenter.PrintEvent;
import com.zebra.zy.presenter.PrinterPresenter;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.printer.PrinterBinder;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.DensityUtil;
import com.zebra.zy.utils.ExcelParseUtil;
import com.zebra.zy.utils.ExcelPrintHelper;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.UnitUtils;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.view.IPrinterView;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.CommonTipsDialog;
import com.zebra.zy.widget.EasyTitleBar.EasyUtil;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.HorizontalScaleView;
import com.zebra.zy.widget.VerticalScaleView;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.DrawView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.viewConfig.BaseViewAttr;
import com.zebra.zy.widget.viewConfig.ViewAttrManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentMap;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation has the MVP base class create a PrinterPresenter. The fragment is also the
 * presenter's IPrinterView, the dismiss listener of the activity's loading dialog, and a
 * connection-change listener of the PrintConnectController singleton.
 */
@CreatePresenter(PrinterPresenter.class)
public class PrintFragment extends AbstractSupportFragment<IPrinterView, PrinterPresenter> implements IPrinterView,
        LoadingDialog.DismissListener, PrintConnectController.ConnectChangedListener{

    private static final String TAG = "PrintFragment";

    /**
     * Minimum gap, in milliseconds, between two print clicks that print() accepts. A click that
     * comes within 2000 ms of the last accepted click is dropped without any message.
     */
    public static final long TIME_INTERVAL = 2000;

    public static final long CT220Z_TIME_INTERVAL = 1500;

    private static final float SCALE_WIDTH_SMALL = 2.0f;

    /**
     * Parent of the DrawView. onSupportVisible removes the old DrawView from it and adds a new
     * one, so mDrawing can point to a different object over the fragment's life.
     */
    @BindView(R.id.drawview_layout)
    LinearLayout mDrawViewParentLayout;
    @BindView(R.id.ll_preview_layout)
    RelativeLayout mRlPreview;  // 预览模块
    /**
     * The canvas that holds the label's child views. Every method reads this field fresh because
     * onSupportVisible replaces it, so a saved reference would go stale.
     */
    @BindView(R.id.ll_editor_layout)
    DrawView mDrawing;
    @BindView(R.id.sl_test)
    ScrollView mTestScroll;
    /**
     * Emptied at the start of every print() call.
     */
    @BindView(R.id.fl_test)
    LinearLayout mTestGroup;

    @BindView(R.id.dp_sc_holder)
    ScrollView mSC_holder;

    @BindView(R.id.number)
    TextView mTxtNumber;    // 预览份数
    @BindView(R.id.range_sel)
    TextView mTxtRange;     // 打印内容选择：默认 全部数据

    @BindView(R.id.rl_number)
    RelativeLayout mRlNumber;   // 预览区域，上下翻页，预览份数
    @BindView(R.id.rl_type)
    RelativeLayout mRlType;         // Excel打印，引用与选择
    @BindView(R.id.rl_filed)
    RelativeLayout mRlField;        // Excel打印中，选中引用的数据下拉框
    @BindView(R.id.rl_filed_scan)
    RelativeLayout mRlScanField;    // Excel打印中，选中扫码的数据下拉框
    @BindView(R.id.field)
    TextView mTVField;              // Excel打印中，选中引用的数据下拉框
    @BindView(R.id.tv_scan_field)
    TextView mTVScanField;          // Excel打印中，选中扫码的数据下拉框

    @BindView(R.id.rl_number_range)
    RelativeLayout mRlNumberRange;   // 预览区域，上下翻页，范围模式
    @BindView(R.id.edit_range_sart)
    TextView mTextStart;
    @BindView(R.id.edit_range_end)
    TextView mTextEnd;

    @BindView(R.id.print_titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.print)
    View mBtPrint;   // 打印按钮
    @BindView(R.id.scan)
    View mBtScan;    // 扫码按钮

    @BindView(R.id.pre_left)
    ImageView ivLeft;               // 预览区，预览份数 上一个按钮
    @BindView(R.id.pre_right)
    ImageView ivRight;              // 预览区，预览份数 下一个按钮

    @BindView(R.id.device)
    TextView mTvDevice;         // 当前连接设备
    /**
     * Copy count widget. Its value is the job size for non-spreadsheet prints, the bound for
     * serial preview paging, and the value stored under "PRINT_MAX_NUM" when print is clicked.
     */
    @BindView(R.id.tv_printallnum)
    AddAndSubView mTvprintAllNum;    // 打印份数

    @BindView(R.id.horizontal_scale)
    HorizontalScaleView horizontalScaleView;
    @BindView(R.id.vertical_scale)
    VerticalScaleView verticalScaleView;


    /**
     * setCalculateScale measures this view and subtracts its height from the space left for the
     * preview.
     */
    @BindView(R.id.ll_blow_layout)      // 预览与标尺控制区域
    LinearLayout mBlowLayout;
    @BindView(R.id.ll_device_status)    // 预览区设备连接提示
    LinearLayout mLlDeviceStatus;
    @BindView(R.id.tv_device_status)
    TextView mTvDeviceStatus;
    /**
     * Visible only when a "labelName" argument was given. setCalculateScale then reserves 36dp for
     * it.
     */
    @BindView(R.id.tv_label_info)
    TextView mTvLabelInfo;

    /**
     * Created in showPopwindow from onLazyInitView. openPopWindow and the scan-data row call it
     * without a null check, so they depend on lazy init having run first.
     */
    private PopupWindow popupWindow;
    private View contentView;

    protected Context mContext;
    /**
     * Collects the Rx subscriptions made in onCreate so that onDestroy can dispose of them
     * together.
     */
    protected CompositeDisposable mDisposable;
    /**
     * Shared singleton that holds the spreadsheet print style chosen in the popup and the per-row
     * repeat list. resetOriginText, handlePrint and the PrintEvent handler all read its style.
     */
    private ExcelPrintHelper excelPrintHelper; // excel类型

    private ViewAttrManager viewAttrManager;
    /**
     * Attributes from the "viewAttrs" argument. initViews and onSupportVisible rebuild the preview
     * views from this list.
     */
    private ArrayList<BaseViewAttr> viewAttrList;
    /**
     * Views keyed by integer. The field is reassigned three times: by the presenter's initData in
     * init, by viewAttrManager in initViews, and again in onSupportVisible. Each time it is passed
     * to the presenter, so both sides share one map.
     */
    private ConcurrentMap<Integer, BaseView> mViewMap;

    /**
     * Upper bound for a single cell value in field-reference mode. A cell above 9999 adds no
     * copies and its row is not queued.
     */
    private long MAX_PRINT_NUM = 9999;

    /**
     * Number of copies for the next job. Set by the range dialogs, the all-data row, initUiText
     * and handlePrint. handlePrint passes it to the presenter.
     */
    private int mPrintCount = 0;

    /**
     * Column index chosen in the field picker. handlePrint reads the per-row copy counts from this
     * column.
     */
    int excelFieldRefCloumnIndex = 0; //excel字段 引用中的选中项

    /**
     * Column index chosen in the scan-field picker. It is also the picker's preselected item.
     */
    int excelScanRefCloumnIndex = 0; //excel字段 扫码中的选中项

    private long lastClickTime;

    private boolean isFromView;

    /**
     * Status codes shared by updateLoading, which accepts them, and mLoadingHandler, which uses
     * them as message what values.
     */
    private static final int STATUS_PRINT_FINISH = 0;
    private static final int STATUS_PRINTING = 1;

    /**
     * One-based start and end of the row range, kept as strings. They are parsed with
     * Integer.parseInt in several places, so they must stay numeric. The range dialogs store them
     * only after passing them through removeZero.
     */
    private String mStartText = "1";
    private String mEndText = "1";
    /**
     * Time of the last accepted print click. It is updated only when the debounce window has
     * passed.
     */
    private long mLastClickTime = 0L;     // 标记 打印按钮 时间段，防止多次点击

    /**
     * Zero-based index of the serial-copy preview page. The arrows bound it between 0 and the copy
     * count minus one.
     */
    private int changePreviewTimes = 0; // 用于预览数据功能

    /**
     * Set when a print is requested without a connection. onConnectChanged(true) then runs
     * handlePrint and clears the flag.
     */
    private boolean isNeedPrint;

    /**
     * Total rows and zero-based current row, both set by the presenter through initNumberText.
     * handlePrint's reference loop runs from the current row up to this total.
     */
    private int totalExcelNum; // 总页数
    private int currentExcelPageIndex = 0; // 标记当前预览页数

    private boolean isCanPrint = false;

    /**
     * True until the first onSupportVisible. That first call skips the rebuild because initViews
     * has just built the preview.
     */
    private boolean isFirst = true;

    // 处理加载中显示的状态
    Handler mLoadingHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Job finished: the dialog text goes back to the generic loading string before the
                // dialog closes, so the next use does not show "printing". The print button is
                // enabled again.
                case STATUS_PRINT_FINISH:
                    (((BaseActivity) getActivity())).getLoadingDialog()
                            .setLoadingText(getActivity().getString(R.string.loading));
                    (((BaseActivity) getActivity())).getLoadingDialog().close();
                    mBtPrint.setEnabled(true); // 恢复打印按钮的状态
                    mBtPrint.setClickable(true);
                    break;
                // Job started: the print button is disabled first so that a second job cannot
                // begin while the dialog is up.
                case STATUS_PRINTING:
                    mBtPrint.setEnabled(false); // 禁止打印按钮的状态
                    mBtPrint.setClickable(false);
                    LoadingDialog loadingDialog = (((BaseActivity) getActivity())).getLoadingDialog()
                            .setLoadingText(getActivity().getString(R.string.printing));
                    // Back-press interception is turned on only when the connected device's SDK
                    // name equals this fixed string. For other SDKs the back key can dismiss the
                    // dialog, and the dismissal then reaches dimiss().
                    loadingDialog.setInterceptBack("斑马".equals(
                            PrintConnectController.getInstance().getConnectingDeviceSDK()));
                    loadingDialog.show();
                    break;
            }
        }
    };


    /**
     * Connection to PrintService. On connect it publishes the service on the application object
     * and gives it the view map. Disconnection is not handled, so the published reference stays in
     * place.
     */
    private final ServiceConnection mServiceConn = new ServiceConnection() {
        private PrintService printService;
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a PrinterBinder carries the service. Any other binder is ignored.
            if( service instanceof PrinterBinder){
                printService = ((PrinterBinder)service).getPrinterService();
                ZebraApp.getInstance().setPrintServer(printService);
                // Passes the map that mViewMap refers to at the moment of connection. A later
                // reassignment of the field is not sent from here.
                printService.setParams(mViewMap);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    /**
     * Runs before any view exists. Everything registered here is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDisposable = new CompositeDisposable();
        // Must be paired with removeConnectChangedListener in onDestroy, or the singleton keeps a
        // reference to a destroyed fragment.
        PrintConnectController.getInstance().putConnectChangedListener(this);

        mDisposable.add(handleEscNormalPrint());

        mDisposable.add(RxBusHelper.get().toObservable(PrintConnectController.RxAliasChangedEvent.class).subscribe(v -> {
            // Alias changes are ignored while no printer is connected. Only the connected device's
            // MAC address updates the label, and the null check covers events that arrive before
            // ButterKnife has bound mTvDevice.
            if( !PrintConnectController.getInstance().isPrinterConnected()) return;

            String macAddr = v.getMacAddr();
            if( macAddr.equals(PrintConnectController.getInstance().getConnectingDeviceMacAddr())
                    && mTvDevice != null){
                mTvDevice.setText(v.getAliasName());
            }
        }, AppLog::wtf));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup that needs the view happens in init, before the view is returned.
        View view = inflater.inflate(R.layout.fragment_print, container, false);
        init(view);
        return view;
    }

    /**
     * Continues a print job on each PrintEvent by asking the presenter for the event's count minus
     * one more copies. For example, an event with count 3 leads to handlePrint(2), and a count of
     * 1 or less does nothing. For spreadsheet data this applies only while the helper's style is
     * all-data. The subscription has no error handler.
     */
    private Disposable handleEscNormalPrint(){
        return RxBusHelper.get().toObservable(PrintEvent.class)
                .subscribe(v -> {
                    if(!getMvpPresenter().isExcel()){
                        int count = v.getPrintCount() - 1;
                        if( count > 0 ){
                            getMvpPresenter().handlePrint(count , mDrawing);
                        }
                    }else if(excelPrintHelper.isStyleAll()){
                        int count = v.getPrintCount() - 1;
                        if( count > 0 ){
                            getMvpPresenter().handlePrint(count , mDrawing);
                        }
                    }
                });
    }

    /**
     * Setup order matters. The presenter's data and arguments are prepared before ButterKnife
     * binds the fields, and the bound fields must exist before initViews and initParams use them.
     * EventBus registration here is undone in onDestroy.
     */
    private void init(View view){
        excelPrintHelper = ExcelPrintHelper.getInstance();
        (((BaseActivity) getActivity())).getLoadingDialog().setDimissListener(this);

        mContext = getActivity();
        viewAttrManager = new ViewAttrManager(mContext);
        // Requires arguments. The two-argument newInstance leaves "viewAttrs", "isFormView" and
        // "labelName" unset, so this list is null and the flag is false in that case.
        viewAttrList = getArguments().getParcelableArrayList("viewAttrs");
        isFromView = getArguments().getBoolean("isFormView");
        // This map is replaced shortly afterwards in initViews.
        mViewMap = getMvpPresenter().initData(mContext);
        getMvpPresenter().initArgs(this);

        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this); //EventBus

        // Back from the title bar clears the shared map and the drawing's children before leaving,
        // so the presenter, which shares the map, sees it empty.
        mTitleBar.getBackLayout().setOnClickListener(v -> {
            mViewMap.clear();
            mDrawing.getLayout().removeAllViews();
            mSupportActivity.onBackPressed();

        });

        mTitleBar.getRightLayout(0).setOnClickListener(v ->{
            Navigator.Device.toPrintSettingActivity(mContext);
        });
        initViews();
        initParams();
    }

    /**
     * Starts with one copy. In serial mode both arrows are disabled because there is only preview
     * page 0 of 1. In data mode the left arrow is disabled and the right one enabled, starting on
     * the first row.
     */
    protected void initParams(){
        mTvprintAllNum.setNum(1);

        if( getMvpPresenter().isSerialPrintType()){
            changeIv(1);
            changeIv(3);
            changePreviewTimes = 0;
        }else if( getMvpPresenter().isDataPrintType() ){
            changeIv(1);
            changeIv(2);
        }

        // The device label shows the alias of the connected device, or the not-connected text.
        if( PrintConnectController.getInstance().isPrinterConnected() ){
            mTvDevice.setText(PrintConnectController.getInstance().getConnectingDeviceAliasName());
        }else{
            mTvDevice.setText(getString(R.string.device_is_not_connected));
        }
    }

    /**
     * Presenter callback with a zero-based row. The position is shown one-based, so position 0 of
     * 5 rows reads "1/5". Both values are kept for handlePrint's field-reference loop.
     */
    @Override
    public void initNumberText(int position, int totalResult) {
        currentExcelPageIndex = position;
        totalExcelNum = totalResult;
        String currentNumText = position + 1 + "/" + totalResult;
        mTxtNumber.setText(currentNumText);
    }

    /**
     * Arrow state codes: 0 enables left, 1 disables left, 2 enables right, 3 disables right. Any
     * other key is ignored.
     */
    @Override
    public void changeIv(int key) {
        switch (key){
            case 0:
                ivLeft.setEnabled(true);
                break;
            case 1:
                ivLeft.setEnabled(false);
                break;
            case 2:
                ivRight.setEnabled(true);
                break;
            case 3:
                ivRight.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * The row count becomes both the preview total and the default range end. For example, 12 rows
     * shows "1/12" and sets the end field to "12", while the start field is left as it was.
     */
    @Override
    public void initUiText(int count) {
        mTxtNumber.setText( "1" + "/" + count);
        mPrintCount = count;
        mEndText = mPrintCount + "";
        mTextEnd.setText(mEndText);
    }

    /**
     * Builds the preview views from the attributes and shares them with the presenter. It then
     * lays out the canvas and rulers, prepares serial data, shows the row count for spreadsheet
     * data, and picks the bottom rows for the print type. Last it wires the copy-count controls
     * and the label info line.
     */
    protected void initViews(){
        mViewMap = viewAttrManager.getViewMap(viewAttrList, isFromView);

        getMvpPresenter().initViewMap(mViewMap);

        // 初始化预览区域
        initDrawView();
        // 初始化标尺
        initScale(getMvpPresenter().getLabelWidth(),getMvpPresenter().getLabelHeight());

        getMvpPresenter().initSerial();

        if(getMvpPresenter().isExcel()){
            initUiText(getMvpPresenter().getExcelNums());
        }

        initBelowLayout();      // 根据打印类型，设置底部菜单显示的内容

        // 添加打印份数加减的控制
        mTvprintAllNum.setOnNumChangeListener((amountView, oldNum, newNum) -> {
            // The copy count cannot go below 1. A decrement to 0 is reset to 1 in the widget.
            if( newNum <= 1 ) {
                newNum = 1;
                amountView.setNum(newNum);
            }

            // Resets the preview paging to match the new copy count without redrawing the views.
            resetOriginText(false);
        });

        // 设置用户自定义份数
        mTvprintAllNum.getTvCount().setOnClickListener(view ->{
            BaseCircleDialog baseCircleDialog = new CircleDialog.Builder()
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setInputHeight(50)
                    .setTitle(getString(R.string.print_number))
                    .setInputText(mTvprintAllNum.getNum() + "")
                    .setInputShowKeyboard(false)
                    .setInputEmoji(true)
                    .setInputCounter(5)
                    .setNegative(getContext().getString(R.string.cancel), v -> KeybordS.closeKeyBoard2(getActivity()))
                    .configInput(params -> {
                        params.inputType = InputType.TYPE_CLASS_NUMBER;
                    })
                    .configPositive(params ->
                            params.textColor = getResources().getColor(R.color.main_color_gold))
                    .setPositiveInput(getContext().getString(R.string.confirm), (text, v) -> {
                        if (TextUtils.isEmpty(text)) {
                            Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                            return false;
                        }

                        mTvprintAllNum.setNum(Integer.parseInt(text));

                        resetOriginText(true);
                        KeybordS.closeKeyBoard2(getActivity());
                        return true;
                    }).show(getActivity().getSupportFragmentManager());
            // 打开键盘
            view.postDelayed(()-> KeybordS.showCircleDialogKeyBoard(baseCircleDialog), 300);
        });

        // The info line reads "name W*H*rank". For example, label "Box" of 40 by 30 with the
        // stored rank "1" gives "Box 40*30*1".
        String labelNameStr = getArguments().getString("labelName");
        if(TextUtils.isEmpty(labelNameStr)){
            mTvLabelInfo.setVisibility(View.GONE);
        }else{
            mTvLabelInfo.setVisibility(View.VISIBLE);
            String rank = PreferenceUtils.getString(mContext,"rank","1");
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(labelNameStr).append(" ")
                    .append(getMvpPresenter().getLabelWidth()).append("*")
                    .append(getMvpPresenter().getLabelHeight()).append("*")
                    .append(rank);
            mTvLabelInfo.setText(stringBuffer.toString());
        }
    }

    /**
     * Undoes what onCreate and init registered. Pending loading messages are removed so that a
     * queued show or close does not run after destruction, and the Rx subscriptions are disposed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        PrintConnectController.getInstance().removeConnectChangedListener(this);

        (((BaseActivity) getActivity())).getLoadingDialog().setDimissListener(null);

        getMvpPresenter().stop();

        PrintService.unbindService(getContext(), mServiceConn);

        if( mLoadingHandler != null ){
            mLoadingHandler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this); //EventBus

        if( mDisposable != null ) mDisposable.dispose();
    }

    /**
     * Sets only the label size. init will find no view attributes, label name or form flag in the
     * arguments.
     */
    public static PrintFragment newInstance(int width, int height) {
        
        Bundle args = new Bundle();
        args.putInt("w", width);
        args.putInt("h",height);
        PrintFragment fragment = new PrintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Packs everything init reads: the label name for the info line, the size, the view attributes
     * to rebuild, and the form flag passed to ViewAttrManager.
     */
    public static PrintFragment newInstance(String labelName, int width, int height, ArrayList<BaseViewAttr> array, boolean isFormView) {
        
        Bundle args = new Bundle();
        args.putString("labelName", labelName);
        args.putInt("w", width);
        args.putInt("h",height);
        args.putParcelableArrayList("viewAttrs", array);
        args.putBoolean("isFormView", isFormView);
        PrintFragment fragment = new PrintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the device status banner in the preview area.
     */
    @OnClick(R.id.iv_close)
    void closeDeviceStatus(){
        mLlDeviceStatus.setVisibility(View.GONE);
    }

    /**
     * Dialog for the range start. The entered start is accepted only if it is not above the
     * current end field. The copy count then becomes end minus start plus one and the presenter
     * gets the new start. For example, end 10 and input "03" gives "3", so 8 copies. A larger
     * start is ignored silently, but the dialog still closes.
     */
    @OnClick({R.id.edit_range_sart})
    void setStartRangeText(View view){
        BaseCircleDialog baseCircleDialog = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle(getContext().getString(R.string.star_num))
                .setInputHeight(50)
                .setInputText(mStartText)
                .setInputShowKeyboard(false)
                .setInputEmoji(true)
                .setInputCounter(5)
                .setNegative(getContext().getString(R.string.cancel), v ->
                        KeybordS.closeKeyBoard2(getActivity()))
                .configInput(params ->  params.inputType = InputType.TYPE_CLASS_NUMBER)
                .configPositive(params -> params.textColor = getResources().getColor(R.color.main_color_gold))
                .setPositiveInput(getContext().getString(R.string.confirm), (text, v) -> {
                    if (TextUtils.isEmpty(text)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return false;
                    }

                    int end = Integer.parseInt(mTextEnd.getText().toString());
                    int curr = Integer.parseInt(removeZero(text));
                    if(curr <= end){
                        mStartText = removeZero(text);
                        mTextStart.setText(mStartText);

                        mPrintCount = end - curr + 1;
                        getMvpPresenter().setStartNum(curr);
                        resetOriginText(true);
                    }

                    KeybordS.closeKeyBoard2(getActivity());
                    return true;
                }).show(getActivity().getSupportFragmentManager());
        view.postDelayed(()->KeybordS.showCircleDialogKeyBoard(baseCircleDialog), 300);

    }

    /**
     * Dialog for the range end. The end must lie between the current start and the presenter's row
     * count. For example, start 3 with 20 rows: entering 25 changes nothing, while 15 sets the end
     * and a copy count of 13.
     */
    @OnClick({R.id.edit_range_end})
    void setStopRangeText(View view){
        BaseCircleDialog baseCircleDialog = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle(getContext().getString(R.string.end_num))
                .setInputHeight(50)
                .setInputText(mEndText)
                .setInputShowKeyboard(false)
                .setInputEmoji(true)
                .setInputCounter(5)
                .setNegative(getContext().getString(R.string.cancel), v -> KeybordS.closeKeyBoard2(getActivity()))
                .configInput(params -> {
                    params.inputType = InputType.TYPE_CLASS_NUMBER;
                })
                .configPositive(params ->
                        params.textColor = getResources().getColor(R.color.main_color_gold))
                .setPositiveInput(getContext().getString(R.string.confirm), (text, v) -> {
                    if (TextUtils.isEmpty(text)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return false;
                    }
                    text = removeZero(text);
                    int end = Integer.parseInt(text);
                    int start = Integer.parseInt(mTextStart.getText().toString());
                    if(end <= getMvpPresenter().getExcelNums() && end >= start){ // 结束页面的范围有效范围
                        mEndText = text;
                        mTextEnd.setText(text);
                        mPrintCount = end - start + 1;
                        getMvpPresenter().setStartNum(start);
                        resetOriginText(true);
                    }

                    KeybordS.closeKeyBoard2(getActivity());
                    return true;
                }).show(getActivity().getSupportFragmentManager());

        view.postDelayed(()->KeybordS.showCircleDialogKeyBoard(baseCircleDialog), 300);


    }

    /**
     * Strips leading zeros, so "0042" becomes "42". Inputs made only of one to five zeros return
     * "1", which keeps range bounds at 1 or above.
     */
    private String removeZero(String t){
        if(t.equals("0") || t.equals("00") || t.equals("000") || t.equals("0000") ||t.equals("00000")){
            return "1";
        }

        int p,i,l;
        l = t.length();
        char[] str = t.toCharArray();
        for(i=0;i<l;i++){
            if('0' != str[i]){
                break;
            }
        }
        p = i;

        return t.substring(p,l);
    }

    /**
     * When the fragment becomes visible again, the preview is rebuilt from scratch. The old map is
     * cleared, a new DrawView replaces the old one, views are rebuilt from viewAttrList (this time
     * without the form flag), and the presenter, canvas and rulers are set up again.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!isFirst) {
            mViewMap.clear();
            mDrawViewParentLayout.removeAllViews();
            mDrawing = new DrawView(mContext);
            mDrawViewParentLayout.addView(mDrawing);
            mViewMap = viewAttrManager.getViewMap(viewAttrList);
            getMvpPresenter().initViewMap(mViewMap);
            initDrawView();

            initScale(getMvpPresenter().getLabelWidth(),getMvpPresenter().getLabelHeight());
        }
        isFirst = false;
    }

    /**
     * Runs once, on the fragment's first lazy init. It creates the popup and starts and binds the
     * print service.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showPopwindow();
        bindPrintService();
    }

    /**
     * Both rulers get the label size as their range and are then hidden. The vertical ruler's
     * height comes from getRuleHeight and the horizontal one's width from the ruler itself. The
     * canvas takes the paper width minus one pixel and the same computed height.
     */
    private void initScale(int labelWidth, int labelHeight) {
        horizontalScaleView.setRange(labelWidth, labelHeight, 0, 0);
        verticalScaleView.setRange(labelWidth, labelHeight, 0, 0);

        int autoSetScaleRulerHeight = getRuleHeight(labelWidth, labelHeight);
        int autoSetScaleRulerWidth = horizontalScaleView.getRuleWidth();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                autoSetScaleRulerHeight);
        verticalScaleView.setLayoutParams(params);

        LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(autoSetScaleRulerWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        horizontalScaleView.setLayoutParams(params_1);

        verticalScaleView.setVisibility(View.INVISIBLE);
        horizontalScaleView.setVisibility(View.INVISIBLE);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                mDrawing.getPaper().getWidth() - 1, autoSetScaleRulerHeight);
        mDrawing.setLayoutParams(p);
    }

    /**
     * Computes the preview height in pixels. From the screen width minus 30dp it subtracts two
     * pixels per label unit plus two, divides the rest by the label width through
     * HorizontalScaleView.div to get a per-unit ratio r, and returns r times the label height plus
     * (height + 1) * 2. For a label 30 high that is 30r + 62.
     */
    public int getRuleHeight(int labelWidth, int labelHeight) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int screenWidth = outMetrics.widthPixels;
        int deviceWidth = screenWidth - DensityUtil.dp2px(mContext, 30);

        // 标签宽度
        int paperWidth = labelWidth;
        // 可用宽度
        float paperAvailWidth = deviceWidth - (paperWidth + 1) * 2f;

        int step = 1;

        float divide = (float) HorizontalScaleView.div(paperAvailWidth, paperWidth, step);

        int result = (int) (divide * labelHeight + (labelHeight + 1) * 2f);

        return result;
    }

    /**
     * Wires a no-op click listener and a one-shot layout listener. The listener removes itself
     * before calling setSpeedPrintAttr, so the child views are placed once per DrawView, after it
     * has a real size.
     */
    private void initDrawView() {
        PreferenceUtils.getBoolean(getContext(), "isSmallPrint", false);
        mDrawing.setOnMyClickListener(() -> {
        });
        mDrawing.getLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mDrawing.getLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                setSpeedPrintAttr();
            }
        });
    }


    /**
     * Uses the laid-out canvas size as the layout window. The posted block runs after createLayout
     * has taken effect: it clears the canvas, then adds each view at its stored left and top.
     * Tables wrap their content; other views keep their stored size.
     */
    private void setSpeedPrintAttr() {
        mDrawing.setWindowsH(mDrawing.getHeight());
        mDrawing.setWindowsW(mDrawing.getWidth());
        mDrawing.createLayout(false);
        mDrawing.getLayout().post(() -> {
            mDrawing.getLayout().removeAllViews();

            for (Integer integer : mViewMap.keySet()) {

                BaseView view = mViewMap.get(integer);
                if (view == null) continue;
                RelativeLayout.LayoutParams params;
                if (view instanceof TableView) {
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params = new RelativeLayout.LayoutParams(view.getWidths(), view.getHeights());
                }
                // The large negative right and bottom margins keep the parent's far edges from
                // squeezing a child that sits near or past them.
                params.setMargins(view.getLeft(), view.getTop(), -1000, -1000);
                view.setLayoutParams(params);
                mDrawing.addChild(view);
                // Must run after addChild because sortLayout reads the view's index in its parent.
                sortLayout(view);
                if (view instanceof LineView) {
                    // The line angle is applied again in a posted runnable, after the line has
                    // been laid out in its new parent.
                    view.post(() -> {
                        // 重新设置角度
                        LineView mView = (LineView)view;
                        mView.setDegree(mView.getDegree());
                    });
                }
                // Tables are not refreshed here; every other view redraws its content.
                if (!(view instanceof TableView)) {
                    view.upData();
                }
            }
            // Runs only after all children are added, so the scale uses the canvas's final size.
            setCalculateScale();

        });
    }

    private void setQualityPrintAttr(){
        float horizontalScale = Config.getSingleInstance().getScale();
        float verticalScale = Config.getSingleInstance().getVerticalScale();
        float canvasViewWidth = getMvpPresenter().getLabelWidth() * horizontalScale +
                DensityUtil.dp2px(mSupportActivity, 15);
        float canvasViewHeight = verticalScale * getMvpPresenter().getLabelHeight();

        // 每毫米的点数，dpi 为 0 时取 8，否则取 12
        int multiple;
        if (PreferenceUtils.getInt(getContext(), "dpi", 0) == 0) {
            multiple = 8;
        } else {
            multiple = 12;
        }

        int windowsH = getMvpPresenter().getLabelHeight() * multiple;
        int windowsW = getMvpPresenter().getLabelWidth() * multiple;
        mDrawing.setWindowsH(windowsH);
        mDrawing.setWindowsW(windowsW);
        AppLog.d("windowsW = " + windowsW + ",labelWidth =" + getMvpPresenter().getLabelWidth());
        mDrawing.createLayout(false, false, false);
        float scaleX = windowsW / 1f / canvasViewWidth;
        float scaleY = windowsH / 1f / canvasViewHeight;
        mDrawing.getLayout().setPivotX(0);
        mDrawing.getLayout().setPivotY(0);

        mDrawing.getLayout().setScaleX(1/scaleX);
        mDrawing.getLayout().setScaleY(1/scaleY);

        AppLog.d("-------------windowsW =" + windowsW +
                ", windowsH =" + windowsH + "---------------------" +
                "canvasViewWidth =" +canvasViewWidth + " ,canvasViewHeight = " + canvasViewHeight);
        AppLog.d("-------------horizontalScale = " + (1 / horizontalScale) * multiple + "---------------------");
        AppLog.d("-------------setScaleX = " + 1/scaleX + "---------------------");
        AppLog.d("-------------setScaleY = " + 1/scaleY + "---------------------");

        mDrawing.setClipChildren(false);
        mDrawing.getLayout().setClipChildren(false);

        mDrawing.getLayout().post(() -> {
            mDrawing.getLayout().removeAllViews();
            Matrix cm = new Matrix();
            for (Integer integer : mViewMap.keySet()) {

                BaseView view = mViewMap.get(integer);
                if (view == null) continue;

                int centerY = 0;
                AppLog.d("----------------------------------");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, 200);
                String origin = "";
                if(view instanceof NewTextView){
                    origin = Utils.appendString(view.getTextlist());// 存在回车
                    view.setWidths(view.getWidths() - view.getRectsize()/2);
                } else if(view instanceof NewBarCodeView){
                    origin = Utils.appendString(view.getTextlist());
                }
                AppLog.d("text = " + origin);
                AppLog.d("\n\nbefore left = " + view.getLeft() + ", top = " + view.getTop()
                        + ",width =" + view.getWidths() + ",height =" + view.getHeights());

                AppLog.d("origin left = " + view.getLeft() / horizontalScale + ", top = " + view.getTop() / horizontalScale
                        + ",width =" + view.getWidths() / horizontalScale + ",height =" + view.getHeights() / horizontalScale);

                if(view instanceof LineView){
                    LineView lv = (LineView)view;
                    centerY = (int)( lv.getTop() + lv.getRectsize()/2f);

                }

                cm.reset();
                cm.postScale(scaleX, scaleY, 0, 0f);
                float [] dst;
                if(view instanceof LineView){
                    LineView lv = (LineView)view;
                    dst = new float[4];
                    float[] src = {view.getLeft(), centerY,
                            view.getLeft() + view.getWidths(), centerY + lv.getHeights()};
                    cm.mapPoints(dst,src );
                    float left = (int)(dst[0] - 0.5f);
                    float top = (int)(dst[1] - (lv.getRectsize()/2));
                    lv.setLeft((int)left);
                    lv.setTop((int)top);
                }else{
                    dst = new float[4];
                    float[] src = {view.getLeft(), view.getTop(),
                            view.getLeft() + view.getWidths(), view.getTop() + view.getHeights()};
                    cm.mapPoints(dst,src );
                    float left = dst[0];
                    float top = dst[1];
                    view.setLeft((int)left);
                    view.setTop((int)top);
                }

                view.setWidths(dst[2] - dst[0] + 0.5f);
                view.setHeights(dst[3] - dst[1] + 0.5f);

                if(view instanceof NewTextView){

                    ((NewTextView)view).setPreviewPropertity(scaleX, getMvpPresenter().getLabelWidth());
                    ((NewTextView)view).setActualsizeScale(((NewTextView)view).getTextsizef(), scaleX);
                }else if(view instanceof DateView){

                    ((DateView)view).setPreviewPropertity(scaleX, getMvpPresenter().getLabelWidth());
                    ((DateView)view).setActualsizeScale(((DateView)view).getTextsizef(), scaleX);
                    view.setWidths(view.getWidths() + (view.getRectsize()/2f));
                }else if(view instanceof NewBarCodeView){
                    ((NewBarCodeView)view).setActualsizeScale(((NewBarCodeView)view).getTextsizef(), scaleX);
                    float afterScaleHeight = (1/horizontalScale) * multiple;
                    float previewScale = (1 / horizontalScale) * multiple;
                    ((NewBarCodeView)view).setPreviewScale(previewScale);
                    ((NewBarCodeView)view).setAfterScaleHeight(afterScaleHeight);
                    view.post(((NewBarCodeView)view)::createBarCode);
                }else if(view instanceof LineView){
                    float scaleResize = scaleX;
                    float currentSize = ((LineView) view).getLinesize() * scaleResize;
                    float adjustSize = 0;
                    if(currentSize < 1f ) adjustSize = 1;
                    view.setTop(view.getTop() - (int)adjustSize);
                    ((LineView) view).setLinesizeScale(currentSize);
                }else if(view instanceof RectView){
                    float scaleResize = scaleX;
                    float currentSize = ((RectView) view).getLinesize() * scaleResize;
                    ((RectView) view).setLinesizeScale(currentSize);

                }else if(view instanceof QrCodeView){
                    float previewScale = (1 / horizontalScale) * multiple;
                    ((QrCodeView)view).setPreviewScale(previewScale);
                }

                params.setMargins(view.getLeft(), view.getTop(), -1000, -1000);
                AppLog.d("after left = " + view.getLeft() + ", top = " + view.getTop()
                        + ",width =" + view.getWidths() + ",height =" + view.getHeights());
                view.setLayoutParams(params);

                mDrawing.addChild(view);
                sortLayout(view);
                if (view instanceof LineView) {
                    view.post(() -> {
                        // 重新设置角度
                        LineView mView = (LineView)view;
                        mView.setDegree(mView.getDegree());
                    });
                } else {
                    view.upData();
                }
            }
            AppLog.d("---------- 计算结束 --------- ");
            setCalculateScale();
        });
    }

    /**
     * 根据可用的显示区域缩放预览视图
     */
    private void setCalculateScale(){
        // 获取需要扣除掉的 菜单高度
        mBlowLayout.measure(0,0);
        int blowLayoutHeight = mBlowLayout.getMeasuredHeight();
        // 获取需要扣除掉的头部高度
        mTitleBar.measure(0,0);
        int titleHeight = mTitleBar.getMeasuredHeight();
        boolean show = mTvLabelInfo.getVisibility() == View.VISIBLE;

        // 其他一些需要扣除掉的边距间隔与状态栏高度
        int commonHeight = UnitUtils.dp2px(mContext,30)+ Utils.getStatusHeight(mContext);

        int tvInfoHeight = show ?  AutoSizeUtils.dp2px(mContext, 36) : 0;
        // The usable height is the screen height minus the menu, the title, 30dp of margins, the
        // status bar, and 36dp when the label info line is visible.
        float realDrawHeight = EasyUtil.getScreenHeith(mContext) - blowLayoutHeight
                - titleHeight - commonHeight - tvInfoHeight;
        float rateY = (realDrawHeight+0F) / ((float) mDrawing.getHeight());

        float widthScaleRatio = EasyUtil.getScreenWidth(mContext)-
                UnitUtils.dp2px(mContext,30);
        float rateX = (widthScaleRatio + 0F)/((float) mDrawing.getWidth());
        if(rateX <= rateY){
            if( rateX < 1 ){
                mDrawing.setScaleY(rateX);
                mDrawing.setScaleX(rateX);
            }
        }else{
            if(rateY < 1){
                mDrawing.setScaleY(rateY);
                mDrawing.setScaleX(rateY);

            }
        }
    }

    /**
     * Keeps rectangles below the other views. When the added view is a rectangle, each earlier
     * non-rectangle sibling is moved to the end of the child list. i and position both step back
     * because bringChildToFront shifts the remaining children left. For example, [T, L, R] becomes
     * [L, R, T] and then [R, T, L]. Every child of the parent must be a BaseView for the cast.
     */
    private void sortLayout(BaseView view) {
        ViewGroup mLayout = (ViewGroup) view.getParent();
        int position = mLayout.indexOfChild(view);
        // 类型 3 的视图之前的其它类型视图移到前面
        if (view.getViewtype() == BaseView.VIEW_TYPE_RECT) {
            for (int i = 0; i < position; i++) {
                BaseView v2 = (BaseView) mLayout.getChildAt(i);
                if (v2.getViewtype() != BaseView.VIEW_TYPE_RECT) {
                    mLayout.bringChildToFront(v2);
                    i--;
                    position--;
                }
            }
        }
    }

    /**
     * 根据 不同打印类型 来赋值底部操作布局的显示内容
     */
    private void initBelowLayout() {
        if (getMvpPresenter().isNormalPrintType()) {
            // 正常打印，只能设置数量
            mRlNumber.setVisibility(View.VISIBLE);
            mRlType.setVisibility(View.GONE);
            mRlField.setVisibility(View.GONE);
            mRlNumberRange.setVisibility(View.GONE);

            mRlPreview.setVisibility(View.GONE);
        } else if (getMvpPresenter().isSerialPrintType()) {
            // 批量序列号打印
            mRlNumber.setVisibility(View.VISIBLE);
            mRlType.setVisibility(View.GONE);
            mRlField.setVisibility(View.GONE);
            mRlNumberRange.setVisibility(View.GONE);
            mRlPreview.setVisibility(View.VISIBLE);
            mTxtNumber.setVisibility(View.GONE);
        } else if (getMvpPresenter().isDataPrintType()) {
            // 与数据内容相关的打印
            mRlNumber.setVisibility(View.GONE);
            mRlType.setVisibility(View.VISIBLE);
            mRlField.setVisibility(View.GONE);
            mRlNumberRange.setVisibility(View.GONE);
            mRlPreview.setVisibility(View.VISIBLE);
        }

        if ("ESC".equals(PrintConnectController.getInstance().getConnectingDeviceCMD())) {
            mRlNumber.setVisibility(View.GONE);
        } else {
            mRlNumber.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the print-range popup. Its five rows all go to onViewClicked. The BitmapDrawable
     * background together with outside touch lets a tap outside dismiss the popup, and every
     * dismissal brings the window alpha back to 1.
     */
    private void showPopwindow() {
        contentView = LayoutInflater.from(mSupportActivity).inflate(
                R.layout.pop_print_type, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        contentView.findViewById(R.id.ll_cancel).setOnClickListener(this::onViewClicked);
        contentView.findViewById(R.id.ll_all_data).setOnClickListener(this::onViewClicked);
        contentView.findViewById(R.id.ll_range_data).setOnClickListener(this::onViewClicked);
        contentView.findViewById(R.id.ll_field_data).setOnClickListener(this::onViewClicked);
        contentView.findViewById(R.id.ll_scan_data).setOnClickListener(this::onViewClicked);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(() ->
                PrintFragment.setBackgroundAlpha(mSupportActivity, 1f));
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The options are the spreadsheet's header names. If there are none, only a toast is shown.
     * Picking an option shows its name and stores its index, and the picker opens on the last
     * stored index.
     */
    public void fieldPick() {
        ArrayList<String> lists = ExcelParseUtil.getInstance().getNameRowStringArray();
        if(lists == null || lists.size() == 0){
            Utils.showToast(getContext(), getString(R.string.excel_err_invalid));
            return;
        }

        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            mTVField.setText(lists.get(options1));
            excelFieldRefCloumnIndex = options1;
        }).build();

        pvNoLinkOptions.setNPicker(lists, null, null);
        pvNoLinkOptions.setSelectOptions(excelFieldRefCloumnIndex);
        pvNoLinkOptions.show();
    }

    /**
     * Same as fieldPick, but it updates the scan field's text and index.
     */
    private void scanFieldPick() {
        ArrayList<String> lists = ExcelParseUtil.getInstance().getNameRowStringArray();
        if(lists == null || lists.size() == 0){
            Utils.showToast(getContext(), getString(R.string.excel_err_invalid));
            return;
        }

        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            mTVScanField.setText(lists.get(options1));
            excelScanRefCloumnIndex = options1;
        }).build();

        pvNoLinkOptions.setNPicker(lists, null, null);
        pvNoLinkOptions.setSelectOptions(excelScanRefCloumnIndex);
        pvNoLinkOptions.show();
    }

    /**
     * Dims the window to half before showing the popup at the bottom. The popup's dismiss listener
     * restores it.
     */
    public void openPopWindow() {
        setBackgroundAlpha(mSupportActivity, 0.5f);
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles the bound preview controls and, through showPopwindow, the popup rows. Arrow clicks
     * update the local page state before the presenter moves its own page.
     */
    @OnClick({R.id.pre_left, R.id.pre_right, R.id.device, R.id.field, R.id.tv_scan_field,
            R.id.range_sel, R.id.print, 2131296969})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device:
                Navigator.Device.toDeviceConnActivity(mContext);
                break;
            case R.id.range_sel:
                openPopWindow();
                break;
            case R.id.field:
                fieldPick();
                break;
            case R.id.tv_scan_field:
                scanFieldPick();
                break;
            // In serial mode the arrows page through copies; in data mode they page through rows.
            // Other modes only move the presenter.
            case R.id.pre_left:
                // 慢速打印 预览数量功能
                if( getMvpPresenter().isSerialPrintType()){
                    changePreviewTimes(false);
                }else if( getMvpPresenter().isDataPrintType() ){
                    changeExcelPageRange(false);
                }
                getMvpPresenter().xLast();
                break;
            case R.id.pre_right:
                if( getMvpPresenter().isSerialPrintType()){
                    changePreviewTimes(true);
                }else if( getMvpPresenter().isDataPrintType() ){
                    changeExcelPageRange(true);
                }
                getMvpPresenter().xNext();
                break;
            case R.id.print:
                String labelwidth = PreferenceUtils.getString(mContext, "labelwidth", "40");
                String rankStr = PreferenceUtils.getString(mContext, "rank", "1");
                int labelWidth = Integer.parseInt(labelwidth);
                int rank = Integer.parseInt(rankStr);
                PrintConnectController controller = PrintConnectController.getInstance();
                String cmd = controller.getConnectingDeviceCMD();

                // The current copy count is stored under "PRINT_MAX_NUM" before any checks, so it
                // is saved even if print() then rejects the job.
                PreferenceUtils.setInt(mContext, "PRINT_MAX_NUM",
                        mTvprintAllNum.getNum());

                print();
                break;
            // Cancel only restores the window alpha and closes the popup.
            case R.id.ll_cancel:
                setBackgroundAlpha(getActivity(), 1f);
                if ( popupWindow != null && popupWindow.isShowing() ) {
                    popupWindow.dismiss();
                }
                break;
            // All-data mode: the copy count becomes the row count for spreadsheet data, only the
            // type row and print button remain, and the preview resets with a redraw.
            case R.id.ll_all_data:
                excelPrintHelper.setPrintStyle(1);
                if(getMvpPresenter().isExcel()){
                    mPrintCount = getMvpPresenter().getExcelNums();
                }
                setBackgroundAlpha(getActivity(), 1f);
                if ( popupWindow != null && popupWindow.isShowing() ) {
                    popupWindow.dismiss();
                }
                mTxtRange.setText(getString(R.string.all_data));
                mRlType.setVisibility(View.VISIBLE);
                mRlNumber.setVisibility(View.GONE);
                mRlField.setVisibility(View.GONE);
                mRlScanField.setVisibility(View.GONE);
                mRlNumberRange.setVisibility(View.GONE);
                mBtPrint.setVisibility(View.VISIBLE);
                mBtScan.setVisibility(View.GONE);

                resetOriginText(true);

                break;
            // Field-reference mode needs header names. Without them a toast is shown and the
            // method returns with the popup still open. Otherwise the field row is shown with the
            // first column selected, and the preview is rescaled because the bottom area grew.
            case R.id.ll_field_data:
                ArrayList<String> fieldRefList = ExcelParseUtil.getInstance().getNameRowStringArray();
                if(fieldRefList == null || fieldRefList.size() == 0){
                    Utils.showToast(getContext(), getString(R.string.toast14));
                    return;
                }

                excelPrintHelper.setPrintStyle(256);

                setBackgroundAlpha(mSupportActivity, 1f);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                mTxtRange.setText(getString(R.string.field_data));
                mRlNumber.setVisibility(View.GONE);
                mRlType.setVisibility(View.VISIBLE);
                mRlField.setVisibility(View.VISIBLE);
                mRlScanField.setVisibility(View.GONE);
                mRlNumberRange.setVisibility(View.GONE);
                mBtPrint.setVisibility(View.VISIBLE);
                mBtScan.setVisibility(View.GONE);
                mTVField.setText(fieldRefList.get(0));
                excelFieldRefCloumnIndex = 0;

                resetOriginText(true);

                setCalculateScale();

                break;
            // Range mode shows the start and end row. resetOriginText then uses those bounds
            // because that row is visible.
            case R.id.ll_range_data:
                excelPrintHelper.setPrintStyle(16);

                setBackgroundAlpha(mSupportActivity, 1f);
                if ( popupWindow != null && popupWindow.isShowing() ) {
                    popupWindow.dismiss();
                }
                mTxtRange.setText(getString(R.string.range_data));
                mRlType.setVisibility(View.VISIBLE);
                mRlNumber.setVisibility(View.GONE);
                mRlField.setVisibility(View.GONE);
                mRlScanField.setVisibility(View.GONE);
                mRlNumberRange.setVisibility(View.VISIBLE);
                mBtPrint.setVisibility(View.VISIBLE);
                mBtScan.setVisibility(View.GONE);

                resetOriginText(true);

                break;
            // The scan style is set before the header check. With headers present the popup only
            // closes, and no bottom row changes.
            case R.id.ll_scan_data:
                excelPrintHelper.setPrintStyle(4096);
                // 暂不支持 扫码列
                ArrayList<String> scanRefList = ExcelParseUtil.getInstance().getNameRowStringArray();
                if(scanRefList == null || scanRefList.size() == 0){
                    Utils.showToast(getContext(), getString(R.string.toast14));
                    return;
                }

                popupWindow.dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * Runs the print checks in order. A missing connection shows a toast. A label taller than 130
     * for devices whose SDK name matches the fixed string shows a toast. A click within
     * TIME_INTERVAL of the last accepted one is dropped. An accepted click resets the stored "dpi"
     * to 0, applies the per-command rules and calls handlePrint.
     */
    private void print() {
        mTestGroup.removeAllViews();
        PrintConnectController controller = PrintConnectController.getInstance();

        if( !controller.isPrinterConnected() ){
            Utils.showToast(mContext, getString(R.string.device_is_not_connected));
            return;
        }

        String connectingDeviceMacAddr = controller.getConnectingDeviceMacAddr();
        // 驰腾设备，打印最大高度不能超过130mm
        if("驰腾".equals(GreenDaoManager.getInstance().getPrinterSdk(connectingDeviceMacAddr)) &&
                getMvpPresenter().getLabelHeight() > 130){
            Utils.showToast(getContext(), getString(R.string.limit_height));
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > TIME_INTERVAL) {
            if (controller.isPrinterConnected()) {
                PreferenceUtils.setInt(getContext(), "dpi", 0);
                if("ESC".equals(controller.getConnectingDeviceCMD())){
                    String labelwidth = PreferenceUtils.getString(mContext, "labelwidth", "40");
                    int rank = Integer.parseInt(PreferenceUtils.getString(mContext, "rank", "1"));
                    int labelWidth = Integer.parseInt(labelwidth);
                    // Example: width 40 and rank 2 give 80, which is rejected; width 36 and rank 2
                    // give 72, which is allowed. This return leaves mLastClickTime unchanged, so
                    // the user may retry at once.
                    if (labelWidth * rank > 72) {
                        // 标签宽度与倍率的乘积超过 72 时不支持预览打印
                        Context mContext_ = mContext;
                        Toast mToast_ = Toast.makeText(mContext_, mContext_.getString(R.string.print_preview_limit_width), Toast.LENGTH_LONG);
                        mToast_.setText(mContext.getString(R.string.print_preview_limit_width));
                        mToast_.show();
                        return;
                    }
                }else if( "PPLE".equals( controller.getConnectingDeviceCMD())){
                    // For "PPLE" devices the small-print flag is cleared before each job.
                    PreferenceUtils.setBoolean(mContext, "isSmallPrint", false);
                }

                handlePrint();
            }else{ // 如果设备没连接
                isNeedPrint = true;
                Utils.showToast(mContext, getString(R.string.device_is_not_connected));
            }
            mLastClickTime = currentTime;
        }
    }

    /**
     * Moves the serial preview index and sets both arrows from it. With 3 copies, index 1 enables
     * both arrows, and index 2 disables right because 2 is not below 3 - 1.
     */
    public void changePreviewTimes(boolean isAdd){
        if( isAdd ){
            ++changePreviewTimes;
        }else{
            --changePreviewTimes;
        }
        changeIv(changePreviewTimes > 0? 0 : 1);

        long printAllNum = mTvprintAllNum.getNum();
        changeIv(changePreviewTimes < printAllNum - 1? 2 : 3);
    }

    /**
     * Moves the row index and sets the arrows. Left is disabled at index 0, and right is disabled
     * when the index reaches the range end minus one. For example, with end 5, index 4 disables
     * right.
     */
    public void changeExcelPageRange(boolean isAdd){
        int start = Integer.parseInt(mStartText);
        int end = Integer.parseInt(mEndText);
        if( isAdd ){
            ++currentExcelPageIndex;
        }else{
            --currentExcelPageIndex;
        }
        changeIv(currentExcelPageIndex < 1? 1 : 0);

        changeIv(currentExcelPageIndex == end - 1? 3 : 2);
    }

    /**
     * 重置预览区域的数据与翻页按钮状态
     * @param isRefreshView true 更新视图上的数据
     */
    public void resetOriginText(boolean isRefreshView){
        if( getMvpPresenter().isSerialPrintType() ){
            changePreviewTimes = 0;
            changeIv(1);
            changeIv( mTvprintAllNum.getNum() > 1? 2 : 3);

            // 同步预览区域数据为原始数据
            for(BaseView view : mViewMap.values()){
                ArrayList<String> oArr = view.getOriginTextList();
                if( oArr != null && oArr.size() > 1){
                    view.getTextlist().set(1, oArr.get(1));
                    if( isRefreshView ){
                        view.upData();
                    }
                }
            }
        }else if( getMvpPresenter().isDataPrintType()){
            changeIv(1);
            int start = Integer.parseInt(mStartText);
            int end = Integer.parseInt(mEndText);

            // The range bounds apply only while the range row is visible. Otherwise the span is
            // the whole sheet, 1 to the row count. For example, range 3 to 7 calls toIndex(2) and
            // enables the right arrow.
            if( mRlNumberRange.getVisibility() != View.VISIBLE){
                start = 1; end = getMvpPresenter().getExcelNums();
            }
            changeIv( end - start > 0 ? 2 : 3);

            getMvpPresenter().toIndex(start - 1);
        }else if( excelPrintHelper.isStyleAll()){ // 数据 -- 全部数据
            changePreviewTimes = 0;
            // Moves the presenter back to row 0 without redrawing, before the views' texts are
            // restored below.
            getMvpPresenter().toIndexNoRefresh(0); // 重置数据
            changeIv(1);
            changeIv(getMvpPresenter().getExcelNums() > 1? 2 : 3);

            // 同步预览区域数据为原始数据
            for(BaseView view : mViewMap.values()){
                ArrayList<String> oArr = view.getOriginTextList();
                if( oArr != null && oArr.size() > 1){
                    view.getTextlist().set(1, oArr.get(1));
                    if( isRefreshView ){
                        view.upData();
                    }
                }
            }
        }
        else if( excelPrintHelper.isStyleRange() ){ // 数据 -- 范围数据
            changeIv(1);
            int start = Integer.parseInt(mStartText);
            int end = Integer.parseInt(mEndText);
            if( mRlNumberRange.getVisibility() != View.VISIBLE){
                start = 1; end = getMvpPresenter().getExcelNums();
            }
            changeIv( end - start > 0 ? 2 : 3);

            getMvpPresenter().toIndex(start - 1);

        }else if( excelPrintHelper.isStyleRef()){ // 数据 -- 引用
            changeIv(1);
            changeIv(getMvpPresenter().getExcelNums() > 1? 2 : 3);
            getMvpPresenter().toIndex(0);
        }
    }

    @Override
    public void showCommonToast(int stringId) {
        new CommonTipsDialog(getContext(), R.style.CommonDialog, getString(stringId),
                (dialog, isPositive) -> {   // callback
                    if (isPositive) {
                        dialog.dismiss();
                    }
                }).setTitle(getString(R.string.hints)).
                show();
    }

    /**
     * Sets mPrintCount for the job and passes it, with the canvas, to the presenter. Plain labels
     * use the copy count and all-data mode uses the row count. Range mode keeps the count set by
     * the range dialogs. Field-reference mode builds the count from cells, as below.
     */
    private void handlePrint(){
        if(!getMvpPresenter().isExcel()){
            mPrintCount = mTvprintAllNum.getNum();
        }else{
            // 重置数据
            excelPrintHelper.resetData();

            if(excelPrintHelper.isStyleAll()){ // 全部数据
                mPrintCount = getMvpPresenter().getExcelNums();
            }else if( excelPrintHelper.isStyleRef() ){ // 引用
                mPrintCount = 0;
                getMvpPresenter().setStartNum(currentExcelPageIndex + 1);

                try{
                    boolean isSetRefStartIndex = true;
                    // From the current preview row to the last row, each cell of the chosen column
                    // is read as a long, with 0 on failure. Empty cells and values of 0 or less
                    // are skipped, and values above 9999 add nothing. Every other row is queued
                    // val times, and the first queued row becomes the start index. For example,
                    // cells "2", "", "10000", "3" give 5 copies: row 0 twice and row 3 three
                    // times.
                    for(int i = currentExcelPageIndex; i < totalExcelNum; ++i){
                        String str = ExcelParseUtil.getInstance()
                                .getColumnDataArray(excelFieldRefCloumnIndex).get(i);
                        long val = DDLFormatUtil.readLong(str, 0);
                        if(TextUtils.isEmpty(str) || val <= 0) continue;
                        if( val > MAX_PRINT_NUM ){
                            mPrintCount += 0;
                        }else{
                            mPrintCount += val;
                            excelPrintHelper.repeatAddSameIndex((int) val, i);
                            if( isSetRefStartIndex ){
                                excelPrintHelper.setRefStartIndex(i);
                            }
                            isSetRefStartIndex = false;
                        }
                    }
                }catch (Exception e){
                    AppLog.wtf(e);
                }
            }
        }

        getMvpPresenter().handlePrint(mPrintCount, mDrawing);
    }

    @Override
    public void openConnection() {
        // 重新连接成功回调
        AppLog.d( getClass().getSimpleName() + "::openConnection");

    }

    /**
     * Starts and binds the print service. mServiceConn hands it the view map on connect, and
     * onDestroy unbinds it.
     */
    private void bindPrintService(){
        PrintService.runService(getContext(), mServiceConn);
    }


    /**
     * May be called off the main thread, so the work is posted to the UI thread. Callbacks are
     * ignored while the fragment is detached or the activity is finishing.
     */
    @Override
    public void onConnectChanged(boolean connect) {
        if(isAdded() && getActivity() != null && !getActivity().isFinishing()){
            getActivity().runOnUiThread(()->{
                if(connect){
                    // The device name is read 300 ms after the connect callback. isAdded is
                    // checked again because the fragment may have been detached in the meantime.
                    mTvDevice.postDelayed(()->{ // 延迟300ms 设置设备名称
                        if(isAdded() ){
                            if( mTvDevice != null ){
                                mTvDevice.setText(PrintConnectController.getInstance().getConnectingDeviceAliasName());
                            }
                        }
                    }, 300);

                    // Resumes a print that was requested while disconnected.
                    if( isNeedPrint ){ // 连接前请求过打印，连接后继续打印
                        handlePrint();
                        isNeedPrint = false;
                    }
                }else{
                    mTvDevice.setText(getString(R.string.device_is_not_connected));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrinterConnectMessage(EventMessage message) {
        int type = message.getType();
    }

    /**
     * Only the finish and printing statuses are forwarded; any other value is ignored. Sending
     * messages instead of touching views lets this be called from worker threads.
     */
    @Override
    public void updateLoading(int currentStatus) {
        if( currentStatus == STATUS_PRINT_FINISH){
            mLoadingHandler.sendEmptyMessage(STATUS_PRINT_FINISH);
        }else if(currentStatus == STATUS_PRINTING){
            mLoadingHandler.sendEmptyMessage(STATUS_PRINTING);
        }
    }

    @Override
    public void dimiss() {
        PrinterPresenter.stopSerialPrint(true);
    }
}
