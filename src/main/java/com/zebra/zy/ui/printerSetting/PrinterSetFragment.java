/*
 * Shows and edits the settings of the connected label printer, and closes itself when no printer
 * is connected or no setting set can be built. initParams reads the stored PrinterItem for the
 * connected MAC address and builds a PrinterSetParam that decides which tabs and setting rows
 * appear. It then creates a ZebraSetPresenter and subscribes to printer replies before the
 * presenter's first query goes out. Each reply handler sends the next status query, and the chain
 * ends at the product name, which decides whether the firmware button is enabled. Tab pages are
 * rebuilt into one container, and each row passes the chosen index to the presenter. A firmware
 * file picked in another activity is streamed to the printer from onActivityResult.
 */
package com.zebra.zy.ui.printerSetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.dlabellib.greeddao.PrinterSetParam;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.event.ZebraBluetoothRespEvent;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.helper.httphelper.retrofitmanager.UploadRetrofit;
import com.zebra.zy.printer.ChiTengCmdHelper;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.printer.ZebraCmdHelper;
import com.zebra.zy.printer.presenter.ChiTengSetPresenter;
import com.zebra.zy.printer.presenter.PrinterSetPresenter;
import com.zebra.zy.printer.presenter.ZebraSetPresenter;
import com.zebra.zy.utils.FileOperations;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the selected tab, the presenter, the last product name and two Rx timers as state shared
 * across callbacks. View fields are bound by ButterKnife, so they are valid only while the view
 * exists.
 */
public class PrinterSetFragment extends BaseBackFragment {

    public static final String SPRT_PRINTER_NAME = "SPRT";
    public static final String JARBO_PRINTER_NAME = "Gainscha";
    public static final String CHITENG_PRINTER_NAME = "ChiTeng";

    @BindView(R.id.printerset_titleBar)
    TitleBar mEasyTitleBar;

    @BindView(R.id.tv_printerMac)
    TextView mTvPrinterMac;
    @BindView(R.id.tv_printerBrand)
    TextView tvPrinterBrand;
    @BindView(R.id.tv_printerName)
    TextView tvPrinterName;
    @BindView(R.id.tv_printerCommand)
    TextView tvPrinterCmd;

    @BindView(R.id.ll_setting_container)
    LinearLayout llSettingContainer;
    @BindView(R.id.tv_setting_print)
    TextView tvSettingPrint;
    @BindView(R.id.tv_setting_paper)
    TextView tvSettingPaper;
    @BindView(R.id.tv_setting_device)
    TextView tvSettingDevice;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_printer_status)
    TextView tvPrinterStatus;
    @BindView(R.id.iv_printerBrand)
    ImageView ivPrinterBrand;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.btn_update_printer)
    Button mBtnUpdatePrinter;

    /**
     * Tab colors resolved from resources in initParams.
     */
    int normalBackground;
    int heightLightedBackground;
    int normalText;
    int heightLightedText;

    /**
     * View id of the selected tab, or 0 for none. inflateSettingPage() resets it to 0 so that its
     * performClick gets past the same-tab guard in onTabClick.
     */
    int currentTabId;

    /**
     * Built once in initParams. Its feature bits decide which tabs and rows exist, and when it is
     * null no page is inflated.
     */
    PrinterSetParam printerSetParam;
    /**
     * Presenter that supplies the row values and applies changes. initParams always creates a
     * ZebraSetPresenter, and the ChiTengSetPresenter checks choose the toast and firmware
     * branches.
     */
    PrinterSetPresenter IMPL;
    /**
     * Lines of the last type-425 EventMessage, split on CRLF.
     */
    private String[] mSplit;
    /**
     * Part of the connected device name before the first '-', set in the ChiTeng firmware path.
     */
    private String mConnectedName;
    /**
     * Six-second timer from the ChiTeng firmware path. It is cancelled by abortNoRespHandleTimer,
     * which onDestroyView and onDestroy also call.
     */
    private Disposable noResponseHandleTimer;
    /**
     * Fifteen-second guard. If it fires before it is cancelled, it closes the loading dialog and
     * leaves the screen.
     */
    private Disposable chitengTimeoutTimer;
    /**
     * Product name from the last printer-name reply. It stays null until that reply arrives, and
     * it gates the firmware button on the device tab.
     */
    private String printerName;

    /**
     * Creates the fragment with an empty argument bundle, so all of its state comes from the
     * printer connection and local storage.
     */
    public static PrinterSetFragment newInstance() {
        Bundle bundle = new Bundle();
        PrinterSetFragment fragment = new PrinterSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_printerset;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * Cancels the no-response timer so its callback cannot run after the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        abortNoRespHandleTimer();
    }

    @Override
    protected void initViews() {
        // The title bar's back area uses the activity's normal back handling, which also covers
        // the dialog and fragment stack.
        mEasyTitleBar.getBackLayout().setOnClickListener(view -> {
            mSupportActivity.onBackPressed();
        });
    }

    /**
     * Order matters here: the connection check, then the stored record, then the parameter set,
     * tab visibility, presenter, default tab, reply listener, and only then the first presenter
     * query. Each early return leaves the screen before any later step runs.
     */
    @Override
    protected void initParams() {
        // Without a connected printer there is no MAC address to look up, so the screen closes at
        // once.
        if (!PrintConnectController.getInstance().isPrinterConnected()) {
            mSupportActivity.onBackPressed();
            return;
        }

        heightLightedText = ContextCompat.getColor(getContext(), R.color.main_color_gold);
        heightLightedBackground = ContextCompat.getColor(getContext(), android.R.color.white);
        normalText = ContextCompat.getColor(getContext(), R.color.main_color_black);
        normalBackground = ContextCompat.getColor(getContext(), android.R.color.transparent);
        // The MAC address of the connection is the key for the stored printer record.
        String currentPrinterMac = PrintConnectController.getInstance().getConnectingDeviceMacAddr();
        PrinterItem localPrinterItem = GreenDaoManager.getInstance().getPrinterItem(currentPrinterMac);

        String currentBrand = null;
        String currentPrinterName = null;
        String currentCommand = null;
        String currentPrinterSDK = null;

        // With a stored record, an empty brand falls back to "zebra" and the SDK is a fixed
        // literal. Without one, the MAC address shows as empty and the SDK, command and brand stay
        // null for the builder.
        if (localPrinterItem != null) {
            currentPrinterName = PrintConnectController.getInstance().getConnectingDeviceAliasName();
            currentBrand = TextUtils.isEmpty(localPrinterItem.getBrand()) ? "zebra" : localPrinterItem.getBrand();
            currentCommand = localPrinterItem.getInstructionsType();
            localPrinterItem.getDpi();
            currentPrinterMac = localPrinterItem.getMacaddr();
            currentPrinterSDK = "斑马";
        } else {
            currentPrinterMac = "";
        }

        // Combines SDK, command language and brand into the feature set for this printer. The
        // builder can return null, which is handled just below.
        printerSetParam = PrinterSetParamProvider.with(getContext())
                .setSDK(currentPrinterSDK)
                .setCMD(currentCommand)
                .setBrandName(currentBrand)
                .build();

        // With no parameter set there is nothing to show, so the screen closes.
        if (printerSetParam == null) {
            mSupportActivity.onBackPressed();
            return;
        }

        tvPrinterName.setText(currentPrinterName);
        tvPrinterBrand.setText(currentBrand);
        tvPrinterCmd.setText(currentCommand);
        mTvPrinterMac.setText(currentPrinterMac);

        // A tab is hidden when its group has no features. inflateSettingPage() selects the first
        // visible one.
        tvSettingPrint.setVisibility(printerSetParam.hasSettingPrint() ? View.VISIBLE : View.GONE);
        tvSettingPaper.setVisibility(printerSetParam.hasSettingPaper() ? View.VISIBLE : View.GONE);
        tvSettingDevice.setVisibility(printerSetParam.hasSettingDevice() ? View.VISIBLE : View.GONE);

        // The presenter works in the command language the connection currently uses. When its init
        // finishes, the listener rebuilds the default tab with the values it loaded.
        IMPL = new ZebraSetPresenter(getContext(), PrintConnectController.getInstance().getConnectingDeviceCMD());
        ((ZebraSetPresenter) IMPL).setInitListener(this::onZebraPrinterInitCompleted);

        // Shows the default tab at once with whatever values the presenter has now.
        // onZebraPrinterInitCompleted rebuilds it later.
        inflateSettingPage();

        // The listener is added to mDisposable so it is dropped along with the fragment's other
        // subscriptions. It listens before the first query goes out, so no reply is missed.
        mDisposable.add(registerPrinterListener());

        // Clears ZebraCmdHelper's block state before the first query. Every reply handler below
        // does the same before it sends its next command.
        ZebraCmdHelper.get().clearAllBlock();
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            ((ZebraSetPresenter) IMPL).startInit();
        }

        if (IMPL == null) {
            mSupportActivity.onBackPressed();
            return;
        }
    }

    /**
     * Shows the loading dialog and subscribes to ZebraBluetoothRespEvent from RxBus, with delivery
     * on the main thread so handlers can touch views. The caller owns the returned Disposable.
     * Battery reply → printer status → (lid → paper) → product name forms the status chain, and
     * each step sends the next query.
     */
    private Disposable registerPrinterListener() {
        ((BaseActivity) getActivity()).getLoadingDialog().show();
        final long time = System.currentTimeMillis();
        return RxBusHelper.get().toObservable(ZebraBluetoothRespEvent.class)
                .compose(RxSchedulers.io_main())
                .subscribe(event -> {
                    // The event's command code selects which reply this is. Codes that match no
                    // branch are ignored.
                    int eventCmd = event.getZebraCommand();

                    // resend the current command
                    if (eventCmd == 1) {
                        // Shows the dialog again and resends whatever ZebraCmdHelper currently
                        // returns from getZebraCommand().
                        ZebraCmdHelper.get().clearAllBlock();
                        ((BaseActivity) getActivity()).getLoadingDialog().show();
                        PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getZebraCommand());
                    // command language switched
                    } else if (eventCmd == 16) {
                        // A result of "line_print" sets command 0, and any other result sets 1.
                        // The resulting setting command is then saved to the stored record, the
                        // connection controller and the CURRENT_COMMAND preference.
                        ZebraCmdHelper.get().clearAllBlock();
                        String result = event.getResult();
                        if (!"line_print".equals(result)) {
                            ZebraCmdHelper.get().setZebraCommand(1);
                        } else {
                            ZebraCmdHelper.get().setZebraCommand(0);
                        }
                        PrinterItem localPrinterItem = GreenDaoManager.getInstance().getPrinterItem(PrintConnectController.getInstance().getConnectingDeviceMacAddr());
                        // Without a stored record nothing is saved and the screen stays open.
                        if (localPrinterItem == null) {
                            return;
                        }
                        localPrinterItem.setInstructionsType(ZebraCmdHelper.getSettingCommand());
                        GreenDaoManager.getInstance().getPrinterItemDao().update(localPrinterItem);
                        PrintConnectController.getInstance().updateCmd(ZebraCmdHelper.getSettingCommand());
                        PreferenceUtils.setString(mContext, "CURRENT_COMMAND", ZebraCmdHelper.getSettingCommand());
                        // Waits one second, then closes the dialog and leaves the screen. Adding
                        // the timer to mDisposable drops it if the fragment is torn down first.
                        mDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS).compose(RxSchedulers.io_main()).subscribe(l -> {
                            ((BaseActivity) getActivity()).getLoadingDialog().close();
                            mSupportActivity.onBackPressed();
                        }));
                    // battery level
                    } else if (eventCmd == ZebraCmdHelper.COMMAND_TYPE_BATTERY_STATUS) {
                        ZebraCmdHelper.get().clearAllBlock();
                        String result = event.getResult();
                        // The result is shown with a percent sign, e.g. "80" becomes "80%". The
                        // printer status is queried next.
                        tvBattery.setText(result + "%");
                        PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getPrinterStatus());
                    // printer status
                    } else if (eventCmd == ZebraCmdHelper.COMMAND_TYPE_PRINTER_STATUS) {
                        ZebraCmdHelper.get().clearAllBlock();
                        String result = event.getResult();
                        // "ready" hides the warning line, closes the dialog and jumps to the
                        // product name. Any other status queries the lid next.
                        if ("ready".equals(result)) {
                            mViewLine.setVisibility(View.INVISIBLE);
                            ((BaseActivity) getActivity()).getLoadingDialog().close();
                            PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getProductName());
                        } else {
                            PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getLibStatus());
                        }
                    // lid status
                    } else if (eventCmd == ZebraCmdHelper.COMMAND_TYPE_LIB_STATUS) {
                        ZebraCmdHelper.get().clearAllBlock();
                        String result = event.getResult();
                        // "open" shows the lid warning and skips to the product name. Any other
                        // result queries the paper status next.
                        if ("open".equals(result)) {
                            tvPrinterStatus.setText(R.string.printer_set_lib_open);
                            mViewLine.setVisibility(View.VISIBLE);
                            ((BaseActivity) getActivity()).getLoadingDialog().close();
                            PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getProductName());
                        } else {
                            PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getPaperStatus());
                        }
                    // paper status
                    } else if (eventCmd == ZebraCmdHelper.COMMAND_TYPE_PAPER_STATUS) {
                        ZebraCmdHelper.get().clearAllBlock();
                        String result = event.getResult();
                        // Only "out" shows the paper warning. In both cases the product name is
                        // queried next and the dialog is closed.
                        if ("out".equals(result)) {
                            tvPrinterStatus.setText(R.string.printer_set_out_paper);
                            mViewLine.setVisibility(View.VISIBLE);
                        }
                        PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getProductName());
                        ((BaseActivity) getActivity()).getLoadingDialog().close();
                    // product name
                    } else if (eventCmd == ZebraCmdHelper.COMMAND_TYPE_PRINTER_NAME) {
                        ZebraCmdHelper.get().clearAllBlock();
                        printerName = event.getResult();
                        // Only ZR138 and ZR118 get an enabled firmware button. It is visible only
                        // while the device tab is selected. Storing printerName lets later
                        // device-tab rebuilds enable it again.
                        if ("ZR138".equals(printerName) || "ZR118".equals(printerName)) {
                            if (currentTabId == tvSettingDevice.getId()) {
                                mBtnUpdatePrinter.setVisibility(View.VISIBLE);
                            } else {
                                mBtnUpdatePrinter.setVisibility(View.GONE);
                            }
                            mBtnUpdatePrinter.setEnabled(true);
                            mBtnUpdatePrinter.setClickable(true);
                            mBtnUpdatePrinter.setText(getString(R.string.printer_setting_update_printer));
                        }
                        ((BaseActivity) getActivity()).getLoadingDialog().close();
                    }
                });
    }

    /**
     * EventBus handler on the main thread. Type-425 messages are split into mSplit. Other messages
     * reach the presenter only when their data is a Number and the presenter is a
     * ChiTengSetPresenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamReadResponse(EventMessage msg) {
        if (msg.getType() == 425) {
            mSplit = msg.getData().toString().split("\r\n");

            if (mSplit != null) {
                String firstLine = mSplit[0];
            }
        } else {
            if (msg.getData() != null && msg.getData() instanceof Number) {
                if (IMPL instanceof ChiTengSetPresenter) {
                    ((ChiTengSetPresenter) IMPL).onParamReadResponse(msg);
                }
            }
        }
    }

    /**
     * A click on the tab that is already selected does nothing. Otherwise the selection is updated
     * before the page is rebuilt, so currentTabId already matches when a reply checks it.
     */
    @OnClick({R.id.tv_setting_print, R.id.tv_setting_paper, R.id.tv_setting_device})
    void onTabClick(View v) {

        if (currentTabId == v.getId()) return;

        setTabCheckedState(v.getId());

        switch (v.getId()) {
            case R.id.tv_setting_print:
                inflateSettingPage(R.id.tv_setting_print);
                break;
            case R.id.tv_setting_paper:
                inflateSettingPage(R.id.tv_setting_paper);
                break;
            case R.id.tv_setting_device:
                inflateSettingPage(R.id.tv_setting_device);
                break;
        }
    }

    /**
     * Marks exactly one of the three tabs as selected. An id that matches none still goes into
     * currentTabId but leaves the selection flags unchanged.
     */
    private void setTabCheckedState(int tabId) {
        currentTabId = tabId;
        if (currentTabId == tvSettingPrint.getId()) {
            tvSettingPrint.setSelected(true);
            tvSettingPaper.setSelected(false);
            tvSettingDevice.setSelected(false);
        } else if (currentTabId == tvSettingPaper.getId()) {
            tvSettingPrint.setSelected(false);
            tvSettingPaper.setSelected(true);
            tvSettingDevice.setSelected(false);
        } else if (currentTabId == tvSettingDevice.getId()) {
            tvSettingPrint.setSelected(false);
            tvSettingPaper.setSelected(false);
            tvSettingDevice.setSelected(true);
        }
    }

    /**
     * Cancels the timeout guard, which also closes the dialog, then has the presenter load its
     * parameters and rebuilds the default tab with them.
     */
    private void onChiTengPrinterInitCompleted() {
        abortChiTengTimeOutTimer();
        IMPL.initParam();
        inflateSettingPage();
    }

    /**
     * Same steps as the ChiTeng version. This is the listener registered on the ZebraSetPresenter
     * in initParams.
     */
    private void onZebraPrinterInitCompleted() {
        abortChiTengTimeOutTimer();
        IMPL.initParam();
        inflateSettingPage();
    }

    /**
     * Tabs are tried in the order print, paper, device. performClick goes through onTabClick,
     * which is why currentTabId is reset first. With no features the container is left as it is.
     */
    private void inflateSettingPage() {
        currentTabId = 0;
        if (printerSetParam.hasSettingPrint()) {
            tvSettingPrint.performClick();
        } else if (printerSetParam.hasSettingPaper()) {
            tvSettingPaper.performClick();
        } else if (printerSetParam.hasSettingDevice()) {
            tvSettingDevice.performClick();
        }
    }

    /**
     * The container is cleared before the null check, so a null parameter set leaves it empty. The
     * firmware button shows only on the device tab, and it starts disabled with the check-update
     * text.
     */
    private void inflateSettingPage(int tabId) {

        llSettingContainer.removeAllViews();

        if (printerSetParam == null) return;

        String sdk = printerSetParam.getSdk();

        if (tabId == tvSettingPrint.getId()) {
            inflateSettingPrint(sdk);
            mBtnUpdatePrinter.setVisibility(View.GONE);
        } else if (tabId == tvSettingPaper.getId()) {
            inflateSettingPaper(sdk);
            mBtnUpdatePrinter.setVisibility(View.GONE);
        } else if (tabId == tvSettingDevice.getId()) {
            mBtnUpdatePrinter.setVisibility(View.VISIBLE);
            mBtnUpdatePrinter.setEnabled(false);
            mBtnUpdatePrinter.setClickable(false);
            mBtnUpdatePrinter.setText(R.string.printer_setting_check_update);
            inflateSettingDevice(sdk);
            // Enables the button when the product name is already known, e.g. "ZR118" from an
            // earlier reply. Otherwise the printer-name reply handler does it when it arrives.
            if (!TextUtils.isEmpty(printerName)) {
                if ("ZR138".equals(printerName) || "ZR118".equals(printerName)) {
                    mBtnUpdatePrinter.setEnabled(true);
                    mBtnUpdatePrinter.setClickable(true);
                    mBtnUpdatePrinter.setText(getString(R.string.printer_setting_update_printer));
                }
            }
        }
    }

    /**
     * Rows appear in the order of the checks below, not in bit order. Each row gets the SDK, the
     * presenter's option list and current value, and a callback that receives the new index. The
     * cut row also shows the cut count stored under bit 128, but only bit 64 decides whether it
     * appears.
     */
    private void inflateSettingPrint(String sdk) {
        //打印速度
        if (printerSetParam.hasPrintFeature(1)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingPrintSpeed(getContext(), llSettingContainer, sdk,
                            IMPL.fetchSpeedParamWithSDK(),
                            IMPL.getPrintParam(1),
                            this::onSpeedChanged));
        }

        //打印浓度
        if (printerSetParam.hasPrintFeature(2)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingPrintDensity(getContext(), llSettingContainer, sdk,
                            IMPL.fetchDensityParamWithSDK(),
                            IMPL.getPrintParam(2),
                            this::onDensityChanged));
        }

        //切纸
        if (printerSetParam.hasPrintFeature(64)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .fetchSettingPrintCutMode(getContext(), llSettingContainer, sdk,
                            IMPL.fetchCutModeParamWithSDK(),
                            IMPL.getPrintParam(64),
                            IMPL.fetchCutNumParamWithSDK(),
                            IMPL.getPrintParam(128),
                            this::onCutModeChanged,
                            this::onCutNumChanged));
        }

        //打印操作
        if (printerSetParam.hasPrintFeature(4)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .fetchSettingPrintOperate(getContext(), llSettingContainer, sdk,
                            IMPL.fetchOperateParamWithSDK(),
                            IMPL.getPrintParam(4),
                            this::onOperateChanged));
        }

        //打印模式
        if (printerSetParam.hasPrintFeature(8)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingPrintMode(getContext(), llSettingContainer, sdk,
                            IMPL.fetchModeParamWithSDK(),
                            IMPL.getPrintParam(8),
                            this::onModeChanged));
        }

        //打印方向
        if (printerSetParam.hasPrintFeature(16)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .fetchSettingPrintDirection(getContext(), llSettingContainer, sdk,
                            IMPL.fetchDirectionParamWithSDK(),
                            IMPL.getPrintParam(16),
                            this::onDirectionChanged));
        }
    }

    /**
     * Paper rows use the same pattern with getPrintPaper values. The horizontal-offset row (bit
     * 16) is added before the vertical one (bit 8). The margin options are fetched with argument
     * 0.
     */
    private void inflateSettingPaper(String sdk) {

        //纸张模式
        if (printerSetParam.hasPaperFeature(1)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingPaperMode(getContext(), llSettingContainer, sdk,
                            IMPL.fetchPaperModeParamWithSDK(),
                            IMPL.getPrintPaper(1),
                            this::onPaperModeChanged));
        }

        //纸张边距
        if (printerSetParam.hasPaperFeature(2)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingPaperMargin(getContext(), llSettingContainer, sdk,
                            IMPL.fetchPaperMarginParamWithSDK(0),
                            IMPL.getPrintPaper(2),
                            this::onPaperMarginChanged));
        }

        //纸张浓度偏移
        if (printerSetParam.hasPaperFeature(4)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingPaperOffset(getContext(), llSettingContainer, sdk,
                            IMPL.fetchPaperOffsetParamWithSDK(),
                            IMPL.getPrintPaper(4),
                            this::onPaperOffsetChanged));
        }

        //水平偏移
        if (printerSetParam.hasPaperFeature(16)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingPaperHorizontalOffset(getContext(), llSettingContainer, sdk,
                            IMPL.fetchPaperHorizontalOffsetParamWithSDK(),
                            IMPL.getPrintPaper(16),
                            this::onPaperHorizontalOffsetChanged));
        }

        //纵向偏移
        if (printerSetParam.hasPaperFeature(8)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingPaperVerticalOffset(getContext(), llSettingContainer, sdk,
                            IMPL.fetchPaperVerticalOffsetParamWithSDK(),
                            IMPL.getPrintPaper(8),
                            this::onPaperVerticalOffsetChanged));
        }
    }

    /**
     * Device rows use getPrintDevice values. The DPI row takes its options and current index from
     * the local preference, not from the presenter.
     */
    private void inflateSettingDevice(String sdk) {

        //连接命令
        if (printerSetParam.hasDeviceFeature(1)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingDeviceCommand(getContext(), llSettingContainer, sdk,
                            IMPL.fetchDeviceCommandParamWithSDK(),
                            IMPL.getPrintDevice(1),
                            this::onDeviceCommandChanged));
        }

        //自动关机
        if (printerSetParam.hasDeviceFeature(2)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingDeviceShutdown(getContext(), llSettingContainer, sdk,
                            IMPL.fetchDeviceShutdownParamWithSDK(),
                            IMPL.getPrintDevice(2),
                            this::onDeviceShutdownChanged));
        }

        //保存缓存
        if (printerSetParam.hasDeviceFeature(4)) {
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingDeviceCahce(getContext(), llSettingContainer, sdk,
                            IMPL.fetchDeviceCacheParamWithSDK(),
                            IMPL.getPrintDevice(4),
                            this::onDeviceCacheChanged));
        }

        //打印Dpi
        if (printerSetParam.hasDeviceFeature(16)) {
            // Any stored nonzero value maps to index 1: 0 selects "203Dpi" and anything else
            // selects "300Dpi".
            int dpiIndex = PreferenceUtils.getInt(mContext, "dpi", 0);
            dpiIndex = dpiIndex == 0 ? 0 : 1;
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingDeviceDpi(getContext(), llSettingContainer, sdk,
                            new String[]{"203Dpi", "300Dpi"}, dpiIndex,
                            this::onDeviceDpiChanged));
        }

        //固件升级
        if (printerSetParam.hasDeviceFeature(8)) {
            // The upgrade row takes a click callback with a View instead of an index.
            llSettingContainer.addView(PrinterSetViewProviderV3200
                    .inflateSettingDeviceUpgrade(getContext(), llSettingContainer, sdk,
                            this::onDeviceUpgradeChanged));
        }
    }

    private void onCropChanged(String sdk, int index) {

    }

    /**
     * The index goes straight to the presenter. Only the ChiTeng presenter gets a success toast
     * here, and the other change handlers below follow the same pattern.
     */
    private void onSpeedChanged(String sdk, int index) {
        IMPL.setPrintSpeed(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onDensityChanged(String sdk, int index) {
        IMPL.setPrintDensity(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onOperateChanged(String sdk, int index) {
        IMPL.setPrintOperate(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onModeChanged(String sdk, int index) {
        IMPL.setPrintMode(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onDirectionChanged(String sdk, int index) {
        IMPL.setPrintDirection(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    /**
     * Index 0 stores "58" under escwidth and any other index stores "80" before the presenter is
     * updated.
     */
    private void onWidthChanged(String sdk, int index) {
        if (index == 0) {
            PreferenceUtils.setString(mContext, "escwidth", "58");
        } else {
            PreferenceUtils.setString(mContext, "escwidth", "80");
        }
        IMPL.setPrintWidth(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onCutModeChanged(String sdk, int index) {
        IMPL.setPrintCutMode(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onCutNumChanged(String sdk, int index) {
        IMPL.setPrintCutInterval(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    /**
     * After the presenter is updated, the media type is sent directly: 0 sends "gap", 1 "journal",
     * 2 "bar", and any other index sends nothing. Block state is cleared both before and after the
     * send.
     */
    private void onPaperModeChanged(String sdk, int index) {
        IMPL.setPrintPaperType(index);
        ZebraCmdHelper.get().clearAllBlock();
        if (index == 0) {
            PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().setMediaType("gap"));
        } else if (index == 1) {
            PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().setMediaType("journal"));
        } else if (index == 2) {
            PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().setMediaType("bar"));
        }
        ZebraCmdHelper.get().clearAllBlock();
    }

    private void onPaperMarginChanged(String sdk, int index) {
        IMPL.setPaperMargin(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onPaperOffsetChanged(String sdk, int index) {
        IMPL.setPaperOffSet(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onPaperHorizontalOffsetChanged(String sdk, int index) {
        IMPL.setHorizontalOffSet(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onPaperVerticalOffsetChanged(String sdk, int index) {
        IMPL.setVerticalOffSet(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    /**
     * Only logs and passes the index on, with no toast. Persisting a switched command is done by
     * the command-16 branch of registerPrinterListener.
     */
    private void onDeviceCommandChanged(String sdk, int index) {
        AppLog.d("onDeviceCommandChanged sdk =" + sdk + " , index= " + index);
        IMPL.setPrintCmd(index);
    }

    private void onDeviceShutdownChanged(String sdk, int index) {
        IMPL.setAutoShutdown(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    private void onDeviceCacheChanged(String sdk, int index) {
        IMPL.setSaveCache(index);
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    /**
     * The preference stores 0 or 1, and the stored record gets 203 or 300. The record is written
     * with insertOrReplace, and only when a printer is connected and its record exists.
     */
    private void onDeviceDpiChanged(String sdk, int index) {
        PreferenceUtils.setInt(mContext, "dpi", index == 0 ? 0 : 1);
        PrintConnectController instance = PrintConnectController.getInstance();
        if (instance.isPrinterConnected()) {
            String currentPrinterMac = instance.getConnectingDeviceMacAddr();

            PrinterItem localPrinterItem = GreenDaoManager.getInstance().getPrinterItem(currentPrinterMac);

            if (localPrinterItem != null) {
                localPrinterItem.setDpi(index == 0 ? 203 : 300);
                GreenDaoManager.getInstance().getPrinterItemDao().insertOrReplace(localPrinterItem);
            }
        }
        if (IMPL instanceof ChiTengSetPresenter) {
            Utils.showToast(getContext(), getString(R.string.setup_success));
        }
    }

    /**
     * For the ChiTeng presenter, this arms the timeout guard, which shows the dialog, asks the
     * printer for its info, and starts a six-second timer whose only action is to cancel itself.
     * For any other presenter, the upgrade is left to the presenter.
     */
    private void onDeviceUpgradeChanged(View view) {
        //固件升级
        if (IMPL instanceof ChiTengSetPresenter) {
            setupChiTengTimeOutTimer();
            if (!PrintConnectController.getInstance().isPrinterConnected()) {
                Utils.showToast(getContext(), getString(R.string.device_is_not_connected));
                return;
            }
            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.getChitengPrinterInfo());
            setupChiTengTimeOutTimer();
            abortNoRespHandleTimer();
            // A name such as "ABC-01" gives "ABC". An empty name keeps the previous
            // mConnectedName.
            String currentPrinterName = PrintConnectController.getInstance().getConnectingDeviceName();
            if (!TextUtils.isEmpty(currentPrinterName)) {
                String[] split = currentPrinterName.split("-");
                mConnectedName = split[0];
            }
            final String connectedName = mConnectedName;
            noResponseHandleTimer = Observable.timer(6000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        abortNoRespHandleTimer();
                    }, AppLog::wtf);
        } else {
            IMPL.setDeviceUpgrade();
        }
    }

    /**
     * Does nothing when no timer exists. A live timer is disposed and the field is cleared.
     */
    private void abortNoRespHandleTimer() {
        if (noResponseHandleTimer != null) {
            if (!noResponseHandleTimer.isDisposed()) {
                noResponseHandleTimer.dispose();
                noResponseHandleTimer = null;
            }
        }
    }

    /**
     * Disposes any earlier guard so only one runs at a time. Closing the dialog before showing it
     * again resets its state. After 15 seconds without a cancel, the dialog closes and the screen
     * is left.
     */
    private void setupChiTengTimeOutTimer() {
        if (chitengTimeoutTimer != null) {
            if (!chitengTimeoutTimer.isDisposed()) {
                chitengTimeoutTimer.dispose();
            }
        }
        ((BaseActivity) getActivity()).getLoadingDialog().close();
        ((BaseActivity) getActivity()).getLoadingDialog().show();
        chitengTimeoutTimer = Observable.timer(15000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    abortChiTengTimeOutTimer();
                    mSupportActivity.onBackPressed();
                }, AppLog::wtf);
    }

    /**
     * getActivity is only usable while the fragment is added, so the dialog is closed only in that
     * case. The timer is disposed and cleared when it is still live.
     */
    private void abortChiTengTimeOutTimer() {
        if (isAdded()) {
            ((BaseActivity) getActivity()).getLoadingDialog().close();
        }
        if (chitengTimeoutTimer != null) {
            if (!chitengTimeoutTimer.isDisposed()) {
                chitengTimeoutTimer.dispose();
                chitengTimeoutTimer = null;
            }
        }
    }

    /**
     * Opens the firmware picker. The chosen file comes back through onActivityResult.
     */
    @OnClick(R.id.btn_update_printer)
    public void updatePrinter() {
        Navigator.Device.toPrintFirmwareActivity(this);
    }

    /**
     * Emits false, without a request, for an empty URL, a null file or a directory. Otherwise it
     * creates the parent folders, downloads the body on the io thread and emits whether writing it
     * to the file succeeded. Request errors reach the subscriber as onError on the main thread.
     */
    public static Observable<Boolean> downloadFile(String url, final File file) {
        if (TextUtils.isEmpty(url) || file == null || file.isDirectory()) {
            return Observable.just(false);
        }

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        return UploadRetrofit.getInstance().getRequestService().downFile(url)
                .flatMap(new Function<ResponseBody, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(ResponseBody responseBody) throws Exception {
                        boolean isSuccess = FileOperations.writeResponseBodyToDisk(responseBody, file);
                        return Observable.just(isSuccess);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The firmware file is streamed to the printer, and true is emitted once the data has been
     * handed to sendData. If opening the file throws IOException, the error is passed on and the
     * dialog is closed.
     */
    private Disposable upgradePrinter(final String filePath) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                try {
                    File file = new File(filePath);
                    FileInputStream inputStream = new FileInputStream(file);
                    // ZebraCmdHelper turns the file stream into firmware data for the connection.
                    // A missing file fails before this line with FileNotFoundException, which is
                    // an IOException.
                    PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().updateZebraFirmware(inputStream));
                    e.onNext(true);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).compose(RxSchedulers.io_main())
                .flatMap(sent -> Observable.timer(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                .subscribe(timerObservable -> {
                    // The fragment may be detached after the wait, so the UI is touched only while
                    // it is still added.
                    if (mSupportActivity != null && isAdded()) {
                        ((BaseActivity) getActivity()).getLoadingDialog().close();
                        mBtnUpdatePrinter.setClickable(true);
                    }
                }, throwable -> {
                    AppLog.wtf(throwable);
                    if (mSupportActivity != null && isAdded()) {
                        ((BaseActivity) getActivity()).getLoadingDialog().close();
                        mBtnUpdatePrinter.setClickable(true);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 150 and non-null data starts an upgrade. The
        // dialog blocks back presses, and the Disposable goes into mDisposable so the upgrade
        // chain is dropped with the fragment.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 150:
                    if (data == null) return;
                    String filePath = data.getStringExtra("RESULT_FIRMWARE_DATA");
                    ((BaseActivity) getActivity()).getLoadingDialog()
                            .setLoadingText(getString(R.string.printer_set_firmware_updateing))
                            .setInterceptBack(true)
                            .show();
                    mDisposable.add(upgradePrinter(filePath));
                    break;
            }
        }
    }

    /**
     * Cancels both timers so that neither can close the dialog or leave the screen after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        abortNoRespHandleTimer();
        abortChiTengTimeOutTimer();
    }
}
