/*
 * Lists nearby Bluetooth devices found by discovery and connects to the one the user taps, or to
 * the target passed in the intent once discovery finds it. A connect goes through the
 * PrintConnectController singleton: a bonded device connects at once, and an unbonded one is
 * bonded first. The connect result in onConnectResult sends a product-name query, and the replies
 * arrive as ZebraBluetoothRespEvent on the RxBus, where they drive the media queries. That chain
 * ends in handleConnectSuc, which stores the printer, picks its command set, remembers its MAC and
 * finishes. connectingBluetoothItem, isBluetoothBinding, printerName and the three discovery lists
 * are the state these callbacks share.
 */
package com.zebra.zy.ui.edit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.greendao.PrinterItemDao;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.dlabellib.greeddao.SprtSetParameter;
import com.zebra.dlabellib.permission.PermissionHelper;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.event.ZebraBluetoothRespEvent;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.helper.bthelper.BluetoothDeviceManager;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.printer.ZebraCmdHelper;
import com.zebra.zy.ui.edit.adapter.DeviceAdapter;
import com.zebra.zy.utils.CollectionUtil;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.utils.permissions.PermissionsManager;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.EmptyView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择连接设备界面
 */
public class DeviceConnectActivity extends BaseActivity implements PrintConnectController.ConnectListener {

    public static final String EXTRA_REQ_PORT = "extra_req_port";

    /**
     * Intent key for a PrinterItem parcelable, read into connectTarget; when discovery reports a
     * device with the same MAC and connect type 1, the screen connects to it without a tap.
     */
    public static final String EXTRA_CONNECT_TARGET = "extra_connect_target";

    public static final String EXTRA_BRAND = "extra_brand";

    /*蓝牙连接获取产品型号超时时间 4000毫秒*/
    private static final long BLUETOOTH_CONNECT_GET_PRODUCTNAME_TIMEOUT = 4000;

    /*弹窗提示信息*/
    private static PopupWindow detectedPop;


    /*蓝牙标题*/
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    /*当前连接的设备名称tv*/
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;

    /*当前连接状态连接 or 断开*/
    @BindView(R.id.btn_connect_status)
    Button mBtnConnectStatus;

    /**
     * Anchor for the not-detected popup, and the view whose handler runs its delayed show calls.
     */
    @BindView(R.id.content)
    View root;

    /*对应的操作请求端口*/
    private int requestPort;
    @BindView(R.id.device_conn_list)
    RecyclerView mRvDeviceList;
    /*扫描按钮*/
    @BindView(R.id.device_conn_search)
    Button search;
    /**
     * Every PrinterItem accepted during the current scan, in discovery order. The adapter is built
     * on this list, and discovery end hands it to the adapter again with setNewData. It is cleared
     * when a new discovery starts.
     */
    private ArrayList<PrinterItem> searchingDevice;
    /**
     * Items from this scan that already had a stored database row. It is filled in ACTION_FOUND
     * and cleared when discovery starts.
     */
    private ArrayList<PrinterItem> cacheDevice;
    /**
     * MACs already listed in this scan; ACTION_FOUND checks it so a device reported more than once
     * appears only once.
     */
    private ArrayList<String> searchingBluetoothMac;

    private String bindingMac;
    /*蓝牙搜索广播接收器*/
    private BluetoothSearchReceiver searchReceiver;

    /**
     * connectingBluetoothItem is assigned only when a connect is really issued, for a bonded
     * device or after bonding succeeds. The RxBus reply handler and handleConnectSuc read it, and
     * onConnectResult takes null to mean no connect was started here. lastPrinterItem is the
     * stored printer that the status button connects to.
     */
    private PrinterItem connectingBluetoothItem, lastPrinterItem;
    /**
     * True while a bond request is pending; connectBluetooth and connectItemDevice ignore new
     * requests until the bond callback or the disconnect button clears it.
     */
    private boolean isBluetoothBinding = false;

    /*当前的命令控制逻辑*/
    private String currentCommand = "CPCL";

    /**
     * Raised for the length of the loading timers after a disconnect (3000 ms or 2000 ms) and
     * lowered when they fire.
     */
    private boolean isDisConnectPrinter;
    private DeviceAdapter adapter;
    /**
     * 点击设备进行连接的设备
     */
    private PrinterItem connectTarget;

    /**
     * Filled by the product-name reply. If it is still empty when the 4000 ms timer in
     * onConnectResult fires, the device is treated as not a target printer and disconnected.
     */
    private String printerName = "";

    /**
     * Wires listeners, builds the list, and restores the last printer for the status button.
     * requestPort is fixed to 1, the Bluetooth path that onResume and the search button check.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setListener();
        requestPort = 1;
        connectTarget = getIntent().getParcelableExtra(EXTRA_CONNECT_TARGET);
        //搜索到的蓝牙设备集合:
        searchingDevice = new ArrayList<>();
        cacheDevice = new ArrayList<>();
        searchingBluetoothMac = new ArrayList<>();
        adapter = new DeviceAdapter(searchingDevice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDeviceList.setLayoutManager(linearLayoutManager);
        mRvDeviceList.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(this);
        emptyView.setImageView(R.drawable.device_connect_icon_empty);
        emptyView.setText(getString(R.string.device_connect_not_found_printer));
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores a position past the current item count, which can happen if the data was
            // replaced between layout and the click.
            if (position > adapter.getItemCount() - 1) {
                return;
            }
            PrinterItem item = (PrinterItem) adapter.getData().get(position);
            connectBluetooth(item);
        });
        // The remembered printer is the stored row whose MAC equals LAST_BULETOOTH_MAC, or else
        // the last row returned. For example, with three rows and the preference matching the
        // second, the second is used; with an empty preference, the third.
        List<PrinterItem> printerItems = GreenDaoManager.getInstance().getPrinterItemDao().
                queryBuilder().build().list();
        String lastMac = PreferenceUtils.getString(mContext, "LAST_BULETOOTH_MAC", "");
        // The button only becomes clickable once discovery reports the remembered printer by name,
        // or any printer when nothing is stored.
        mBtnConnectStatus.setClickable(false);
        if (printerItems == null || printerItems.isEmpty()) {
            mBtnConnectStatus.setVisibility(View.GONE);
        } else {
            lastPrinterItem = printerItems.get(printerItems.size() - 1);
            for (PrinterItem item : printerItems) {
                if (lastMac.equals(item.getMacaddr())) {
                    lastPrinterItem = item;
                    break;
                }
            }
            mTvDeviceName.setText(lastPrinterItem.getName());
            mBtnConnectStatus.setVisibility(View.VISIBLE);
            mBtnConnectStatus.setText(getString(R.string.connect));
        }
        // Overwrites the connect text set above, so the label always mirrors the controller's
        // current Bluetooth state.
        if (PrintConnectController.getInstance().isBluetoothConnected()) {
            mBtnConnectStatus.setText(getString(R.string.disconnect));
        } else {
            mBtnConnectStatus.setText(getString(R.string.connect));
        }
        // The command set used by connect calls and given to newly discovered items; it defaults
        // to ZebraCmdHelper.getSettingCommand() when no CURRENT_COMMAND preference exists.
        currentCommand = PreferenceUtils.getString(mContext, "CURRENT_COMMAND", ZebraCmdHelper.getSettingCommand());
    }

    /**
     * When a printer is already connected, the user must confirm in a dialog first. On confirm,
     * connectItemDevice runs and the loading dialog is closed after a fixed 3000 ms, whatever the
     * outcome by then.
     */
    private void connectBluetooth(PrinterItem item) {
        if (isBluetoothBinding) {
            return;
        }
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            showConnectOtherDialog(()->{
                getLoadingDialog().setInterceptBack(true).show();
                isDisConnectPrinter = true;
                connectItemDevice(item);
                mDisposable.add(Observable.timer(3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong->{
                    getLoadingDialog().close();
                    isDisConnectPrinter = false;
                }));
            });
        } else {
            getLoadingDialog().setInterceptBack(true).show();
            connectItemDevice(item);
        }
    }

    /**
     * Registers this activity as a connect listener, which onDestroy removes, and subscribes to
     * printer replies. io_main delivers them on the main thread, and the subscription is kept in
     * mDisposable.
     */
    private void setListener() {
        mTitleBar.getBackLayout().setOnClickListener(this::onBackKeyClick);

        PrintConnectController.getInstance().putConnectListener(this);

        mDisposable.add(RxBusHelper.get().toObservable(ZebraBluetoothRespEvent.class)
                .compose(RxSchedulers.io_main())
                .subscribe(event -> {
                    // Replies that arrive while the activity is finishing are dropped, so no query
                    // is sent and no setting is written.
                    if (isFinishing()) {
                        return;
                    }
                    // Replies form a chain. The product-name reply (COMMAND_TYPE_PRINTER_NAME) asks
                    // for the media type. The media-type reply (COMMAND_MEDIA_TYPE) finishes, or
                    // asks for the sense mode when the result is "label". The sense-mode reply
                    // (COMMAND_MEDIA_SENSE_MODE) always finishes.
                    // clearAllBlock runs before each next query.
                    int zebraCommandRespType = event.getZebraCommand();
                    // 产品型号应答
                    if (zebraCommandRespType == ZebraCmdHelper.COMMAND_TYPE_PRINTER_NAME) {
                        getLoadingDialog().close();
                        // A non-empty name here makes the 4000 ms timer close the dialog instead
                        // of disconnecting.
                        printerName = event.getResult();
                        ZebraCmdHelper.get().clearAllBlock();
                        PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getMediaType());
                    }
                    // This is looked up for every reply, including COMMAND_TYPE_PRINTER_NAME, so
                    // connectingBluetoothItem must already be set by connectItemDevice. With no
                    // stored parameter row, the paper type goes to the SETTING_PAPER_TYPE
                    // preference instead.
                    SprtSetParameter sprtSetParameter = GreenDaoManager.getInstance().getSprtSetParameter(connectingBluetoothItem.getMacaddr());
                    // 纸张类型应答
                    if (zebraCommandRespType == ZebraCmdHelper.COMMAND_MEDIA_TYPE) {
                        ZebraCmdHelper.get().clearAllBlock();
                        if ("label".equals(event.getResult())) {
                            PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getSenseMode());
                        } else if ("journal".equals(event.getResult())) {
                            if (sprtSetParameter == null) {
                                PreferenceUtils.setInt(mContext, "SETTING_PAPER_TYPE", 1);
                            } else {
                                sprtSetParameter.setPrintPaperType(1);
                                GreenDaoManager.getInstance().sprtUpdate(sprtSetParameter);
                            }
                            handleConnectSuc();
                        } else {
                            handleConnectSuc();
                        }
                    // 检测方式应答
                    } else if (zebraCommandRespType == ZebraCmdHelper.COMMAND_MEDIA_SENSE_MODE) {
                        ZebraCmdHelper.get().clearAllBlock();
                        // A sense-mode result other than gap or bar writes no paper type, but the
                        // connect still completes.
                        if ("gap".equals(event.getResult())) {
                            if (sprtSetParameter == null) {
                                PreferenceUtils.setInt(mContext, "SETTING_PAPER_TYPE", 0);
                            } else {
                                sprtSetParameter.setPrintPaperType(0);
                                GreenDaoManager.getInstance().sprtUpdate(sprtSetParameter);
                            }
                        } else if ("bar".equals(event.getResult())) {
                            if (sprtSetParameter == null) {
                                PreferenceUtils.setInt(mContext, "SETTING_PAPER_TYPE", 2);
                            } else {
                                sprtSetParameter.setPrintPaperType(2);
                                GreenDaoManager.getInstance().sprtUpdate(sprtSetParameter);
                            }
                        }
                        handleConnectSuc();
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (1 == requestPort) {
            if (!PrintConnectController.getInstance().canUseBluetooth()) {
                Utils.showToast(ZebraApp.getInstance(), getString(R.string.disable_tips));
                finish();
                return;
            }
            requestLocationPermission();
        }
    }
    /**
     * The callback continues only when location services are on. It registers the receiver at most
     * once and starts discovery only if none is running.
     */
    private void requestLocationPermission() {
        PermissionsManager.with(this).
                permission("android.permission.BLUETOOTH",
                        "android.permission.BLUETOOTH_ADMIN",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION").
                request((permissions , status)->{
                    if(PermissionHelper.isLocationEnabled(DeviceConnectActivity.this)) {
                        BluetoothAdapter adapter = PrintConnectController.getInstance().getBluetoothAdapter();
                        setupBluetoothReceiver();
                        //开始搜索蓝牙设备:
                        if (!BluetoothDeviceManager.isScaning(adapter)) {
                            BluetoothDeviceManager.startScan(adapter);
                        }
                    }
                });
    }

    /**
     * 连接蓝牙设备
     * @param connectingBluetoothItem
     */
    private void connectItemDevice(PrinterItem connectingBluetoothItem) {
        // Pending command blocks are cleared before the busy check, so a stale wait does not
        // survive even an ignored request.
        ZebraCmdHelper.get().clearAllBlock();
        if (isBluetoothBinding) {
            return;
        }
        //获取地址:
        String address = connectingBluetoothItem.getMacaddr();
        int type = connectingBluetoothItem.getConnectType();
        // Only connect type 1 (Bluetooth) has a branch; other types reach the end of the switch
        // with nothing done.
        switch (type) {
            // 蓝牙连接
            case 1: {
                BluetoothAdapter adapter = PrintConnectController.getInstance().getBluetoothAdapter();
                //获取远程的蓝牙:
                BluetoothDevice printerDevice = adapter.getRemoteDevice(address);
                // getRemoteDevice is called on the controller's adapter with the stored MAC; a
                // null result ends the request with no further action.
                if (printerDevice == null) {
                    return;
                }
                int bondState = printerDevice.getBondState();
                // A bonded device connects at once. An unbonded one is bonded first and connects
                // in the callback. For BOND_BONDING the loading dialog closes without connecting,
                // so the user can tap again once bonding ends.
                if (bondState == BluetoothDevice.BOND_BONDED) { // 当前的蓝牙设备是配对, 接直接连接:
                    isBluetoothBinding = false;
                    bindingMac = printerDevice.getAddress();
                    //终止扫描, 并连接:
                    BluetoothDeviceManager.stopScan(adapter);
                    search.setText(getString(R.string.stopsearch));
                    // Set before connect so that onConnectResult and the reply handler see which
                    // item is being connected.
                    this.connectingBluetoothItem = connectingBluetoothItem;
                    PrintConnectController.getInstance().connect(currentCommand, address);
                } else if (bondState == BluetoothDevice.BOND_NONE) {
                    // 当前的设备没有配对/绑定
                    isBluetoothBinding = true;
                    bindingMac = printerDevice.getAddress();
                    //配对该蓝牙:
                    Disposable disposable = BluetoothDeviceManager.bondDevice(printerDevice, (isSuccess, mac, device) -> {
                        // The callback ignores reports whose device is null or whose address
                        // differs from the MAC it was given.
                        if (device == null || !device.getAddress().equals(mac)) {
                            return;
                        }
                        isBluetoothBinding = false;
                        int state = device.getBondState();
                        if (state == BluetoothDevice.BOND_NONE) {
                            // 当前设备配对失败:
                            AppLog.d("蓝牙配对失败");
                            getLoadingDialog().close();
                        } else if (state == BluetoothDevice.BOND_BONDED) {
                            // 当前设备配对成功
                            AppLog.d("蓝牙配对绑定");
                            BluetoothDeviceManager.stopScan(adapter);
                            search.setText(getString(R.string.stopsearch));
                            //配对成功之后开始连接:
                            this.connectingBluetoothItem = connectingBluetoothItem;
                            PrintConnectController.getInstance().connect(currentCommand, address);
                        }
                    });
                    // A null disposable is only logged; otherwise it is added to mDisposable with
                    // the other subscriptions.
                    if (disposable == null) {
                        AppLog.d("-=-----------disposable == null-------------");
                    } else {
                        mDisposable.add(disposable);
                    }
                } else if (bondState == BluetoothDevice.BOND_BONDING) {
                    getLoadingDialog().close();
                }
                break;
            }
        }
    }

    @Override
    public void onConnectResult(int type, boolean isSuccess, Object errorMsg) {
        // 蓝牙连接结果
        if (type == 1) {
            if (isSuccess) {
                // With no item from this screen, a success is not followed up: the popup asks the
                // user to confirm and leave.
                if (connectingBluetoothItem == null) {
                    getLoadingDialog().close();
                    showDetectedPop(1);
                    return;
                }
                // The loading dialog stays up while the product name is awaited. The
                // COMMAND_TYPE_PRINTER_NAME reply or the timer closes it.
                getLoadingDialog().show();
                ZebraCmdHelper.get().clearAllBlock();
                PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getProductName());
                // After 4000 ms with no name, the mapper disconnects, shows a toast and returns an
                // inner 2500 ms timer. That timer is passed on as an item and never subscribed, so
                // the consumer closes the dialog and resets the button right at 4000 ms. With a
                // name, the mapper closes the dialog and returns null, which RxJava 2 turns into
                // an error that the empty error handler absorbs.
                mDisposable.add(Observable.timer(BLUETOOTH_CONNECT_GET_PRODUCTNAME_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .map(it -> {
                            if (TextUtils.isEmpty(printerName)) {
                                PrintConnectController.getInstance().disconnect();
                                Utils.showToast(mContext, getString(R.string.device_connect_not_target_print));
                                return Observable.timer(2500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            } else {
                                getLoadingDialog().close();
                                return null;
                            }
                        })
                        .subscribe(objects -> {
                        getLoadingDialog().close();
                        mBtnConnectStatus.setText(getString(R.string.connect));
                        ZebraCmdHelper.get().clearAllBlock();
                        }, throwable -> {}));
            } else {
                //连接失败
                getLoadingDialog().close();
                showDetectedPop(1);
            }
            // Runs after both branches, so a slow success may still show connect until a later
            // state change updates the label.
            if(PrintConnectController.getInstance().isBluetoothConnected()) {
                mBtnConnectStatus.setText(getString(R.string.disconnect));
            }else {
                mBtnConnectStatus.setText(getString(R.string.connect));
            }
        }
    }

    /**
     * Waits 200 ms on the search button's handler, then saves the item with status 10 and an alias
     * that falls back to its name. It then sends a command-set choice, records the MAC in
     * LAST_BULETOOTH_MAC and finishes the activity.
     */
    private void handleConnectSuc() {
        Utils.showToast(ZebraApp.getInstance(), getString(R.string.isConnected));
        search.postDelayed(() -> {
            connectingBluetoothItem.setStatus(10);
            connectingBluetoothItem.setAlias(TextUtils.isEmpty(connectingBluetoothItem.getAlias()) ?
                    connectingBluetoothItem.getName() : connectingBluetoothItem.getAlias());
            GreenDaoManager.getInstance().getPrinterItemDao().insertOrReplace(connectingBluetoothItem);

            boolean isFirstConnect = PreferenceUtils.getBoolean(mContext, "IS_FIRST_CONNECT", true);
            // Looks up the stored row by the MAC the controller is connecting to, normally the row
            // saved just above.
            PrinterItem printerItem = GreenDaoManager.getInstance().getPrinterItem(PrintConnectController.getInstance().getConnectingDeviceMacAddr());

            ZebraCmdHelper.get().clearAllBlock();
            // IS_FIRST_CONNECT defaults to true, so the first connect ever sends
            // setZebraCommand(0), stores the setting command on the printer and in the controller,
            // and clears the flag. Later connects send 1 for a printer stored as ESC and 0
            // otherwise.
            if (isFirstConnect) {
                PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().setZebraCommand(0));
                if (printerItem != null) {
                    printerItem.setInstructionsType(ZebraCmdHelper.getSettingCommand());
                    GreenDaoManager.getInstance().getPrinterItemDao().update(printerItem);
                    PrintConnectController.getInstance().updateCmd(ZebraCmdHelper.getSettingCommand());
                } else {
                    connectingBluetoothItem.setInstructionsType(ZebraCmdHelper.getSettingCommand());
                    PrintConnectController.getInstance().updateCmd(ZebraCmdHelper.getSettingCommand());
                    GreenDaoManager.getInstance().getPrinterItemDao().insertOrReplace(connectingBluetoothItem);
                }
                PreferenceUtils.setBoolean(mContext, "IS_FIRST_CONNECT", false);
            } else {
                if (printerItem != null) {
                    if ("ESC".equals(printerItem.getInstructionsType())) {
                        PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().setZebraCommand(1));
                    } else {
                        PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().setZebraCommand(0));
                    }
                } else {
                    PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().setZebraCommand(0));
                }
            }
            PreferenceUtils.setString(mContext, "LAST_BULETOOTH_MAC", connectingBluetoothItem.getMacaddr());
            finish();

        }, 200);
    }


    /**
     * 点击返回按键
     * @param v
     */
    private void onBackKeyClick(View v) {
        onBackPressedSupport();
    }


    @OnClick({R.id.btn_connect_status, R.id.device_conn_search})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect_status:
                // The button's text is its state: the connect label means connect to
                // lastPrinterItem, any other text means disconnect.
                if(mBtnConnectStatus.getText().equals(getString(R.string.connect))){
                    if(null != lastPrinterItem) {
                        connectBluetooth(lastPrinterItem);
                        // Set before the connection result; onConnectResult later sets the label
                        // again from the real state.
                        mBtnConnectStatus.setText(getString(R.string.disconnect));
                    }
                }else {
                    // Disconnect path: stops scanning and disconnects, then holds the loading
                    // dialog for 2000 ms before clearing pending command blocks.
                    getLoadingDialog().show();
                    isDisConnectPrinter = true;
                    isBluetoothBinding = false;
                    BluetoothAdapter adapter = PrintConnectController.getInstance().getBluetoothAdapter();
                    //终止扫描, 并断开连接:
                    BluetoothDeviceManager.stopScan(adapter);
                    search.setText(getString(R.string.stopsearch));
                    PrintConnectController.getInstance().disconnect();
                    mBtnConnectStatus.setText(getString(R.string.connect));
                    mDisposable.add(Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong->{
                        getLoadingDialog().close();
                        isDisConnectPrinter = false;
                        ZebraCmdHelper.get().clearAllBlock();
                    }));
                }
                break;
            case R.id.device_conn_search: {
                // With requestPort 1, each press toggles discovery; the receiver updates the
                // button text when discovery starts or ends.
                if (1 == requestPort) {
                    BluetoothAdapter adapter = PrintConnectController.getInstance().getBluetoothAdapter();
                    if (BluetoothDeviceManager.isScaning(adapter)) {
                        BluetoothDeviceManager.stopScan(adapter);
                    } else {
                        BluetoothDeviceManager.startScan(adapter);
                    }
                }
                break;
            }
            case R.id.pop_device_detected_ok: {
                // 点击了ok
                if (null != detectedPop) {
                    detectedPop.dismiss();
                }
                detectedPop = null;
                PrintConnectController.getInstance().disconnectBluetooth();
                PrintConnectController.getInstance().disconnect();
                finish();
                break;
            }
            default:
                break;
        }

    }


    /**
     * 设置手机的蓝牙接收
     */
    private void setupBluetoothReceiver() {
        // Registers at most once per activity; onDestroy unregisters it. The four actions cover
        // discovery start and end, found devices and bond changes.
        if (searchReceiver != null) {
            return;
        }
        searchReceiver = new BluetoothSearchReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(searchReceiver, filter);
    }

    /**
     * 根据address查询打印机的名称
     *
     * @param address 打印机mac地址
     * @return 返回为null, 代表没有搜索到该打印机.
     */
    public String findDeviceName(String address) {
        String name = null;
        for (PrinterItem item : searchingDevice) {
            if (item.getMacaddr().equals(address)) {
                name = item.getName();
                break;
            }
        }
        return name;
    }


    /**
     * 蓝牙连接广播响应器
     */
    class BluetoothSearchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 0: 开始搜索, 1: 绑定状态改变, 2: 发现设备, 3: 搜索结束
            int command;
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED: {
                    command = 0;
                    break;
                }
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    command = 3;
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    command = 1;
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    command = 2;
                    break;
                default:
                    command = -1;
                    break;
            }
            switch (command) {
                case 0: {
                    // 指定了开始搜索请求:
                    AppLog.d("PrintConnectController.BLUETOOTH_DEVICE_SEARCH_BEGIN");
                    // A new discovery clears every list from the previous scan and empties the
                    // adapter, so results never mix across scans.
                    searchingDevice.clear();
                    cacheDevice.clear();
                    searchingBluetoothMac.clear();
                    if(null != adapter) adapter.setNewData(new ArrayList<>());
                    search.setText(getString(R.string.stopsearch));
                    break;
                }
                case 2: {
                    // 发现了蓝牙设备:
                    Parcelable deviceExtra = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (!(deviceExtra instanceof BluetoothDevice)) {
                        return;
                    }
                    BluetoothDevice device = (BluetoothDevice) deviceExtra;
                    int bondState = device.getBondState();
                    int productType = device.getBluetoothClass().getMajorDeviceClass();
                    boolean isNullName = (null == device.getName());
                    // Accepts only devices with a name whose major class is IMAGING or AUDIO_VIDEO
                    // and whose MAC is not yet listed.
                    if (!isNullName && (BluetoothClass.Device.Major.IMAGING == productType ||
                            BluetoothClass.Device.Major.AUDIO_VIDEO == productType) && !searchingBluetoothMac.contains(device.getAddress())) {
                        PrinterItem printerItem = null;
                        PrinterItemDao printerItemDao = GreenDaoManager.getInstance().getPrinterItemDao();
                        // A device in BOND_BONDING leaves printerItem null, so it is neither added
                        // nor auto-connected in this report.
                        if (BluetoothDevice.BOND_NONE == bondState || BluetoothDevice.BOND_BONDED == bondState) {
                            //添加到打印机列表:
                            printerItem = printerItemDao.queryBuilder().where(PrinterItemDao.Properties.Macaddr.eq(device.getAddress())).unique();
                            // New devices get defaults: alias and name from the device, brand
                            // zebra, 203 dpi, status 11, connect type 1. A stored row keeps its
                            // fields but gets status 10, type 1 and an alias that falls back to
                            // its name.
                            if (printerItem == null) {
                                printerItem = new PrinterItem();
                                printerItem.setAlias(device.getName());
                                printerItem.setName(device.getName());
                                printerItem.setMacaddr(device.getAddress());
                                printerItem.setInstructionsType(currentCommand);
                                printerItem.setBrand("zebra");
                                printerItem.setBtConn(false);
                                printerItem.setDpi(203);
                                printerItem.setStatus(11);
                                printerItem.setConnectType(1);
                            } else {
                                printerItem.setAlias(TextUtils.isEmpty(printerItem.getAlias()) ? printerItem.getName() : printerItem.getAlias());
                                printerItem.setStatus(10);
                                printerItem.setConnectType(1);
                                cacheDevice.add(printerItem);
                            }
                            // printer_status is 4 for a bonded device and 3 for an unbonded one.
                            printerItem.setPrinter_status( BluetoothDevice.BOND_BONDED == bondState ? 4: 3);
                            // Auto-connect for the intent target: discovery stops, and if a
                            // printer is already connected the user confirms first. In that case
                            // connectTarget itself is connected, otherwise the freshly built or
                            // stored item.
                            if (connectTarget != null && connectTarget.getConnectType() == 1 &&
                                    printerItem.getMacaddr().equals(connectTarget.getMacaddr())) {
                                //终止扫描, 并连接:
                                BluetoothDeviceManager.stopScan(PrintConnectController.getInstance().getBluetoothAdapter());
                                if (PrintConnectController.getInstance().isPrinterConnected()) {
                                    showConnectOtherDialog(()->{
                                        getLoadingDialog().show();
                                        connectItemDevice(connectTarget);
                                    });
                                } else {
                                    connectItemDevice(printerItem);
                                }
                            }
                        }
                        if (printerItem != null) {
                            searchingBluetoothMac.add(printerItem.getMacaddr());
                            searchingDevice.add(printerItem);
                            if (null != adapter) {
                                ArrayList<PrinterItem> printerItems = new ArrayList();
                                printerItems.add(printerItem);
                                // Enables the status button when nothing was stored, or when this
                                // device's name equals the remembered printer's name.
                                if (lastPrinterItem == null) {
                                    mBtnConnectStatus.setClickable(true);
                                } else {
                                    if (printerItem.getName().equals(lastPrinterItem.getName())) {
                                        mBtnConnectStatus.setClickable(true);
                                    }
                                }
                                // Appends only the new item to the adapter; searchingDevice
                                // already holds it for the full reset at discovery end.
                                adapter.addData(printerItems);
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    // 蓝牙搜索结束
                    AppLog.d("PrintConnectController.BLUETOOTH_DEVICE_SEARCH_END");
                     search.setText(getString(R.string.search));
                    // Discovery end hands the whole result list to the adapter. An empty result
                    // shows the not-detected popup after 200 ms.
                    if(null != adapter) adapter.setNewData(searchingDevice);
                    if (CollectionUtil.isNullOrEmpty(searchingDevice)) {
                        root.postDelayed(() -> showDetectedPop(requestPort), 200);

                    }
                    break;
                }
                case 1: {

                    // 蓝牙绑定状态改变
                    Parcelable deviceExtra = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // On a change to bonded, the controller's bonded-device map is refreshed. An
                    // RxBluetoothBondEvent is posted for every bond change, even when the extra
                    // holds no device.
                    BluetoothDevice device = (BluetoothDevice) deviceExtra;
                    if (null != device) {
                        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                            PrintConnectController.getInstance().getBluetoothBondedMap();
                        }
                    }

                    RxBusHelper.get().post(new PrintConnectController.RxBluetoothBondEvent(device));
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void showConnectOtherDialog(Runnable runnable) {
        // A one-element array lets the positive-button lambda reach the dialog being built. Cancel
        // only closes the loading dialog and never runs the runnable; disconnect dismisses the
        // dialog and then runs it.
        BaseCircleDialog[] dialog = new BaseCircleDialog[1];
        dialog[0] = new CircleDialog.Builder()
                .setWidth(0.75f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(params -> {
                })
                .setTitle(getString(R.string.have_conneted_tips))
                .setText(getString(R.string.hint25))
                .configText(params -> params.gravity = Gravity.CENTER)
                .configPositive(params -> params.textColor = getResources().getColor(R.color.main_color_gold))
                .setNegative(getString(R.string.cancel), v -> {
                    getLoadingDialog().close();
                })
                .setPositive(getString(R.string.disconnect), v -> {
                    dialog[0].dismiss();
                    if (runnable != null) {
                        runnable.run();
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != searchReceiver) {
            unregisterReceiver(searchReceiver);
        }
        if (null != detectedPop) {
            detectedPop.dismiss();
        }
        detectedPop = null;
        PrintConnectController controller = PrintConnectController.getInstance();

        controller.removeConnectListener(this);


        // 终止扫描:
        BluetoothAdapter btAdapter = controller.getBluetoothAdapter();
        if (BluetoothDeviceManager.isScaning(btAdapter)) {
            BluetoothDeviceManager.stopScan(btAdapter);
        }
    }

    /**
     * The popup is shared through a static field and built only when absent. It is shown after 100
     * ms with the window dimmed to 0.5, and dismissing it restores 1.0 and clears the field. The
     * hint text is set only for requestPort 1 and is empty otherwise.
     */
    private void showDetectedPop(int requestPort) {
        if (null == detectedPop) {
            View detectedView = getLayoutInflater().inflate(R.layout.pop_device_detected, null);
            detectedPop = new PopupWindow(detectedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            detectedPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            detectedPop.setOutsideTouchable(false);
            detectedPop.setFocusable(true);
            detectedPop.setOnDismissListener(() -> {
                setWindowBackground(DeviceConnectActivity.this, 1.0f);
                detectedPop = null;
            });
            TextView hintTv = detectedView.findViewById(R.id.pop_device_detected_hint);
            String hint = requestPort == 1 ? getString(R.string.device_not_detected_hint_bluetooth) : "";

            hintTv.setText(hint);

            View okBt = detectedView.findViewById(R.id.pop_device_detected_ok);
            okBt.setOnClickListener(this::onViewClick);

        }
        if (detectedPop != null) {
            root.postDelayed(()->{
                setWindowBackground(DeviceConnectActivity.this, 0.5f);
                detectedPop.showAtLocation(root, Gravity.CENTER, 0, 0);
            }, 100);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_connect;
    }

}
