/*
 * Holds one printer link at a time over Bluetooth RFCOMM, USB bulk endpoints or a TCP socket,
 * sends raw print bytes down it and polls replies back. The public connect overloads lead to one
 * dispatcher that tears down the current link, waits 200 ms and calls connectBluetooth, connectUSB
 * or connectWIFI. The Bluetooth and WiFi paths finish on worker threads and post RxConnectEvent
 * objects to RxBusHelper. The observer built in the constructor handles those events: it sets
 * currentPort, clears the static busy flag, notifies listeners and starts a 150 ms read poller
 * that feeds parseBluetoothResult. currentPort, the busy flag and lastCache are the state every
 * path reads and writes.
 */
package com.zebra.zy.printer;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import com.zebra.dlabellib.greeddao.BaseSetParameter;
import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.Util;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.event.ZebraBluetoothRespEvent;
import com.zebra.zy.helper.SunmiAidl;
import com.zebra.zy.helper.bthelper.BluetoothDeviceManager;
import com.zebra.zy.utils.RxBusHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Reached only through getInstance, so all callers share one link, one busy flag and one set of
 * listeners.
 */
public class PrintConnectController {

    private static final String TAG = "CMD";

    /**
     * Every Bluetooth connection dials this one service-record UUID through
     * createInsecureRfcommSocketToServiceRecord in connectBluetooth.
     */
    private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /*------------------------------------------基本变量------------------------------------------*/
    /**
     * 端口无效
     */
    public static final int PORT_ERR = -1;
    /**
     * 蓝牙连接
     */
    public static final int PORT_BLUETOOTH = 1;
    /**
     * USB传输
     */
    public static final int PORT_USB = 2;
    /**
     * WIFI传输
     */
    public static final int PORT_WIFI = 3;
    /**
     * 默认尚无端口连接
     */
    private static final int PORT_NONE = 0;
    /**
     * 默认标签打印纸张质量
     */
    public static final int PRINT_DEFAULT_QUALITY = 150;
    /**
     * 无效的值，取2^29-1
     */
    private static final int VALUE_ERR = (1 << 29) - 1;
    /**
     * Despite its name, this is passed with TimeUnit.MILLISECONDS to every read poller, so the
     * Bluetooth, USB and WiFi pollers tick every 150 ms.
     */
    private static final int OBS_PERIOD_SECONDS = 150;

    /**
     * 是否正在连接
     */
    private static volatile boolean working = false;

    /**
     * Source-only marker for int parameters that carry a PORT_ constant; it has no members and
     * leaves nothing in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Port {
    }

    /**
     * Holds PORT_NONE until a link is up. The bus observer sets the Bluetooth and WiFi values,
     * connectUSB sets PORT_USB itself, and the disconnect paths put it back to PORT_NONE.
     */
    private volatile int currentPort = PORT_NONE;
    /**
     * Command builder shared by setupCanvas, addSmallBitmap, addBigBitmap and print;
     * resetCommandSet creates it on first use and then keeps the same instance across those calls.
     */
    private DLabelPrint cmdSet;
    /*-------------------------------------------蓝牙-------------------------------------------*/
    public static final int STATUS_START = 200;
    /**
     * STATUS_START seeds each connect attempt's carrier object, and the worker overwrites it with
     * STATUS_SUCC or STATUS_ERR before the subscriber reads it.
     */
    public static final int STATUS_ERR = 201;
    public static final int STATUS_SUCC = 203;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectStatus {
    }

    /**
     * 系统预留的蓝牙设备广播、状态改变广播
     */
    public static final String BLUETOOTH_DEVICE_SEARCH_BEGIN = BluetoothAdapter.ACTION_DISCOVERY_STARTED;
    public static final String BLUETOOTH_DEVICE_SEARCH_END = BluetoothAdapter.ACTION_DISCOVERY_FINISHED;
    public static final String BLUETOOTH_DEVICE_SEARCH_FOUND = BluetoothDevice.ACTION_FOUND;
    public static final String BLUETOOTH_STATE_CHANGE = BluetoothAdapter.ACTION_STATE_CHANGED;
    public static final String BLUETOOTH_CONNECT_DISCONNECTED = BluetoothDevice.ACTION_ACL_DISCONNECTED;
    public static final String BLUETOOTH_BOND_CHANGE = BluetoothDevice.ACTION_BOND_STATE_CHANGED;
    /**
     * 自定义的蓝牙连接广播
     */
    public static final String BLUETOOTH_CONNECT_RESP_BORAD_CAST = "com.example.dudian.dudian.master_bluetooth";
    /**
     * Event keys posted inside RxConnectEvent and matched by the switch in setupConnectObserver;
     * the USB and WiFi keys further down work the same way.
     */
    public static final String BLUETOOTH_EVENT_CONNECTED = "BLUETOOTH_EVENT_CONNECTED";
    public static final String BLUETOOTH_EVENT_DISCONNECTED = "BLUETOOTH_EVENT_DISCONNECTED";
    public static final String BLUETOOTH_EVENT_SUNMI_CONNECTED = "BLUETOOTH_EVENT_SUNMI_CONNECTED";
    public static final String BLUETOOTH_EVENT_SUNMI_DISCONNECTED = "BLUETOOTH_EVENT_SUNMI_DISCONNECTED";
    public static final String BLUETOOTH_DEVICE_SUNMI_NAME = "Sunmi";
    /**
     * Fixed address that isBluetoothConnectedSummi compares against lastCache.bluetoothMacAddr and
     * that getConnectingDeviceMacAddr returns for that link.
     */
    public static final String BLUETOOTH_DEVICE_SUNMI_FIXED_MAC = "00:11:22:33:44:55";
    public static final String BLUETOOTH_EXTRA_ENUM_STATUS = "bluetooth_extra_enum_status";
    /**
     * 系统的蓝牙适配器
     */
    private volatile BluetoothAdapter bluetoothAdapter;
    /**
     * 当前的蓝牙设备及连接
     */
    private volatile BluetoothDevice bluetoothConn = null;
    /**
     * bluetoothSocket is assigned before connect() is attempted, so it can be non-null but
     * unconnected; the two streams are fetched only after a successful connect, and
     * disconnectBluetooth nulls all four fields together.
     */
    private volatile BluetoothSocket bluetoothSocket = null;
    private volatile OutputStream bluetoothOutput = null;
    private volatile InputStream bluetoothInput = null;
    /**
     * Handle of the Bluetooth read poller started on BLUETOOTH_EVENT_CONNECTED; it is disposed by
     * disconnectBluetooth or by the poller itself once the link is gone.
     */
    private volatile Disposable bluetoothReadObserver;
    private volatile HashMap<String, String> bluetoothBondedMap;
    /**
     * 商米蓝牙AIDL
     */
    private volatile SunmiAidl bluetoothSunmi;
    /**
     * 当前的蓝牙设备地址（仅作缓存用）
     */
    private volatile String bluetoothMacAddr;
    /*--------------------------------------------USB-------------------------------------------*/
    public static final String USB_PERMISSION_BORAD_CAST = "com.example.dudian.dudian.master_usb";
    public static final String USB_DEVICE_ATTACHED = UsbManager.ACTION_USB_DEVICE_ATTACHED;
    public static final String USB_DEVICE_DETACHED = UsbManager.ACTION_USB_DEVICE_DETACHED;
    public static final String USB_STATE_CHANGE = "android.hardware.usb.action.USB_STATE";
    public static final String USB_EVENT_CONNECTED = "USB_EVENT_CONNECTED";
    public static final String USB_EVENT_DISCONNECTED = "USB_EVENT_DISCONNECTED";
    public static final String USB_EVENT_HAS_PERMISSION = "USB_EVENT_HAS_PERMISSION";
    public static final String USB_EXTRA_BOOL_CONFIGURED = "configured";
    public static final String USB_EXTRA_BOOL_CONNECTED = "connected";
    public static final String USB_EXTRA_BOOL_ADB = "adb";
    public static final String USB_EXTRA_BOOL_MTP = "mtp";
    public static final String USB_EXTRA_BOOL_MIDI = "midi";
    public static final String USB_EXTRA_BOOL_PTP = "ptp";
    public static final String USB_EXTRA_BOOL_RNIDS = "rndis";
    /**
     * USB Endpoint IN（读）
     */
    private volatile UsbEndpoint usbIn;
    /**
     * USB Endpoint OUT（写）
     */
    private volatile UsbEndpoint usbOut;
    /**
     * USB连接
     */
    private volatile UsbDeviceConnection usbConn;
    /**
     * 当前USB打印机的缓存数据
     */
    private String usbDeviceName;
    /**
     * Identity of the USB printer last asked for permission. The USB_EVENT_CONNECTED handler
     * writes it, and USB_EVENT_DISCONNECTED and disconnectUSB reset it to VALUE_ERR; connectUSB
     * updates only usbDeviceName.
     */
    private int usbDeviceVendorId;
    private int usbDeviceProductId;
    private int usbDeviceId;
    /**
     * USB读取数据的订阅
     */
    private volatile Disposable usbReadObserver;
    /*-------------------------------------------WIFI-------------------------------------------*/
    public static final String WIFI_TOGGLE_CHANGE = WifiManager.WIFI_STATE_CHANGED_ACTION;
    public static final String WIFI_CONNECT_CHANGE = WifiManager.NETWORK_STATE_CHANGED_ACTION;
    public static final String WIFI_EVENT_CONNECTED = "WIFI_EVENT_CONNECTED";
    public static final String WIFI_EVENT_DISCONNECTED = "WIFI_EVENT_DISCONNECTED";
    /**
     * 自定义的WIFI连接广播
     */
    public static final String WIFI_CONNECT_RESP_BORAD_CAST = "com.example.dudian.dudian.master_wifi";
    public static final String WIFI_EXTRA_ENUM_STATUS = "wifi_extra_enum_status";
    /**
     * WIFI的Socket连接
     */
    private volatile Socket wifiSocket = null;
    /**
     * 当前WIFI打印机的地址、端口
     */
    private volatile String wifiAddr;
    /**
     * Stored only after a socket opens; disconnectWIFI sets it to VALUE_ERR.
     */
    private volatile int wifiPort;
    /**
     * WIFI的读取订阅
     */
    private volatile Disposable wifiReadObserver;
    /*------------------------------------------通信枢纽------------------------------------------*/
    public static final int BEHAVIOR_SUCC = 100;
    /**
     * BEHAVIOR_SUCC from connectBluetooth and connectWIFI means only that an attempt was started;
     * the real outcome arrives later as an RxConnectEvent.
     */
    public static final int BEHAVIOR_ERR = 101;
    public static final int BEHAVIOR_DENIED_BUSY = 102;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BehaviorStatus {
    }

    /**
     * 前一次有效的连接历史
     */
    private volatile PrinterRecent lastCache;
    /**
     * Each listener list is guarded by locking on the list object itself; callers register through
     * the put and remove methods and are called through callConnectResult and callConnectChanged.
     */
    private volatile ArrayList<ConnectListener> connectListeners;
    private volatile ArrayList<ConnectChangedListener> connectChangedListeners;
    /**
     * Kept so that setupConnectObserver can skip a second subscribe while this one is live.
     */
    private volatile Disposable connObserver;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectEvent {
    }

    /*------------------------------------------生命周期------------------------------------------*/
    private PrintConnectController() {
        connectListeners = new ArrayList<>();
        connectChangedListeners = new ArrayList<>();
        // getDefaultAdapter returns null on devices without Bluetooth. connectBluetooth and
        // canUseBluetooth check for that.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Subscribing in the constructor means the bus observer exists before any connect call can
        // post an event.
        setupConnectObserver();
    }

    public static PrintConnectController getInstance() {
        // The holder class is initialised on the first call, and the JVM's class-initialisation
        // lock makes that construction run once even with concurrent callers.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PrintConnectController INSTANCE = new PrintConnectController();
    }

    public boolean canUseBluetooth() {
        // False both on a device without an adapter and when the radio is off.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean canUseWifi() {
        WifiManager wm = (WifiManager) ZebraApp.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Only WIFI_STATE_ENABLED counts; the enabling and disabling states return false. This
        // says nothing about whether a printer socket is open.
        return wm != null && wm.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    /*------------------------------------------总体连接------------------------------------------*/
    /**
     * 根据蓝牙MAC地址连接蓝牙设备
     */
    public Disposable connect(String command, String macAddr) {
        // VALUE_ERR, (1 << 29) - 1 = 536870911, in the port slot marks the WiFi arguments as
        // absent, so only the macAddr branch of the dispatcher can match.
        return connect(command, macAddr, null, null, null, null, VALUE_ERR);
    }

    /**
     * 根据USB UsbManager、UsbInterface、UsbDevice连接USB打印机
     */
    public Disposable connect(String command, UsbManager um, UsbInterface ui, UsbDevice ud) {
        // All three of manager, interface and device are needed; if any one is null the timer
        // callback skips the USB branch.
        return connect(command, null, um, ui, ud, null, VALUE_ERR);
    }

    /**
     * 根据WiFi地址连接WiFi打印机
     */
    public Disposable connect(String command, String wifiAddr, int wifiPort) {
        // If wifiPort equals VALUE_ERR, the timer callback matches no branch: the current link is
        // still torn down, but nothing new is dialled.
        return connect(command, null, null, null, null, wifiAddr, wifiPort);
    }

    /**
     * 所有连接方式的整合，连接前会断开当前的WIFI、USB或商米连接
     * 根据任何一个通信端口的连接所需参数都可以进行连接
     */
    private Disposable connect(String command, String macAddr,
                           UsbManager um, UsbInterface ui, UsbDevice ud,
                              String wifiAddr, int wifiPort) {
        // Returns null when no transport's arguments were given. The busy check also returns null,
        // so a caller cannot tell the two cases apart from the result.
        if (macAddr == null
                && um == null && ui == null && ud == null
                && wifiAddr == null && wifiPort == VALUE_ERR) return null;
        // The static busy flag stays set while any connect is in flight, and a second connect in
        // that window is dropped, not queued.
        if (isBusyWorking()) return null;
        // WiFi, USB and the Sunmi link are torn down here. An ordinary Bluetooth socket is left
        // open only for a new Bluetooth attempt, because connectBluetooth closes it itself before
        // dialing.
        if (currentPort == PORT_WIFI) {
            disconnectWIFI();
        } else if (currentPort == PORT_USB) {
            disconnectUSB();
        } else if (currentPort == PORT_BLUETOOTH) {
            // The bluetoothSunmi link is dropped for every new connect, including a new Bluetooth
            // one.
            if (bluetoothSunmi != null && bluetoothSunmi.isConnected()) {
                bluetoothSunmi.disconnect();
            }
            if (macAddr == null) {
                disconnectBluetooth();
            }
        }
        // Cleared before the delayed work starts, so isPrinterConnected and sendData see no link
        // during the 200 ms gap and the attempt itself.
        currentPort = PORT_NONE; //Reset
        // recent gets only the command here, and sdk and port stay null and 0. The transport
        // details are filled in below or later by the connect subscribers through lastCache.
        PrinterRecent recent = new PrinterRecent();
        recent.command = command;
        // The returned Disposable belongs to this 200 ms timer: disposing it before it fires
        // cancels the attempt. After it fires, the Bluetooth or WiFi socket work runs on its own
        // subscription, which this handle does not reach.
        return Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(s -> {
            if (macAddr != null) {
                int result = connectBluetooth(macAddr);
                if (result != BEHAVIOR_ERR) {
                    // lastCache is assigned right after connectBluetooth returns, while the 2 s
                    // pause and the RFCOMM connect are still pending on another thread. The
                    // subscriber's MAC update therefore lands in whatever record lastCache holds
                    // by then, which is this one unless another connect has replaced it.
                    lastCache = recent;
                }
            } else if (um != null && ui != null && ud != null) {
                // USB opens synchronously, so its listeners are called right here; Bluetooth and
                // WiFi report through RxConnectEvent instead.
                int result = connectUSB(um, ui, ud);
                // The device identity is copied into recent even when the open failed, but recent
                // becomes lastCache only when result is not BEHAVIOR_ERR.
                recent.usbDeviceName = ud.getProductName() == null ? "" : ud.getProductName();
                recent.usbDeviceVendorId = ud.getVendorId();
                recent.usbDeviceProductId = ud.getProductId();
                recent.usbDeviceId = ud.getDeviceId();
                if (result != BEHAVIOR_ERR) {
                    lastCache = recent;
                }
                callConnectResult(PORT_USB, result == BEHAVIOR_SUCC, null);
                callConnectChanged(result == BEHAVIOR_SUCC);
            } else if (wifiAddr != null && wifiPort != VALUE_ERR) {
                int result = connectWIFI(wifiAddr, wifiPort);
                if (result != BEHAVIOR_ERR) {
                    lastCache = recent;
                }
            }
        });
    }

    /**
     * 读取数据库中记载的默认打印机，组装连接记录；当前不会发起连接，总是返回BEHAVIOR_ERR
     */
    public int connectAuto() {
        PrinterItem recent = GreenDaoManager.getInstance().getDefaultObject();
        if (recent == null) {
            return BEHAVIOR_ERR;
        }
        //如果当前有连接，就不自动重连
        if(currentPort != PORT_NONE){
            return BEHAVIOR_ERR;
        }
        //如果端口号不是有效的端口号
        if (!isValidPort(recent.getConnectType())) {
            return BEHAVIOR_ERR;
        }
        // The assembled record stays local: nothing here assigns lastCache or dials a link.
        PrinterRecent result = new PrinterRecent();
        result.command = recent.getInstructionsType();
        result.sdk = recent.getSdk();
        result.port = recent.getConnectType();
        result.bluetoothMacAddr = recent.getMacaddr();
        result.wifiAddr = recent.getWifiAddr();
        result.wifiPort = recent.getWifiPort();
        return BEHAVIOR_ERR;
    }

    /**
     * 全局断开连接
     */
    public void disconnect() {
        AppLog.d("disconnect = " + currentPort);
        if (currentPort == PORT_WIFI) {
            disconnectWIFI();
        } else if (currentPort == PORT_USB) {
            disconnectUSB();
        } else if (currentPort == PORT_BLUETOOTH) {
            disconnectBluetooth();
        }
        // Reset after the teardown and before the listeners are told, so a listener that reads
        // getCurrentPort sees PORT_NONE; listeners hear false even when no link was up.
        currentPort = PORT_NONE;
        callConnectChanged(false);
        // Also clears the ZebraCmdHelper block state that parseBluetoothResult consults, the same
        // call made after a block reply has been handled.
        ZebraCmdHelper.get().clearAllBlock();
    }

    /*------------------------------------------蓝牙连接------------------------------------------*/
    /**
     * 蓝牙打印机连接，连接前会断开蓝牙连接
     */
    private int connectBluetooth(String bluetoothAddr) {
        AppLog.d("connectBluetooth String=" + bluetoothAddr + ",thread =" + Thread.currentThread().getName());
        if (bluetoothAdapter == null) return BEHAVIOR_ERR;
        if (TextUtils.isEmpty(bluetoothAddr)) return BEHAVIOR_ERR;
        if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) return BEHAVIOR_ERR;
        // Rejects an address whose remote device reports no name. This and the checks above return
        // BEHAVIOR_ERR on the caller's thread, before the busy flag is raised.
        if (bluetoothAdapter.getRemoteDevice(bluetoothAddr).getName() == null) return BEHAVIOR_ERR;
        // The flag raised here is cleared by the BLUETOOTH_EVENT_CONNECTED handler after both
        // success and failure, or by the error callback below if the stream itself fails.
        setBusyWorking(true);
        final Disposable[] d = new Disposable[1];
        // observeOn(newThread) moves the map and the subscriber onto a fresh thread, so the 2 s
        // sleep and the blocking connect stay off the caller's thread; subscribeOn only affects
        // where just() emits.
        d[0] = Observable.just(new RxBluetoothConnecting(STATUS_START))
                .observeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(e -> {
                    try {
                        // Closes any earlier socket first, and the 2 s pause separates that close
                        // from the next dial.
                        disconnectBluetooth();
                        Thread.sleep(2000);
                        bluetoothConn = bluetoothAdapter.getRemoteDevice(bluetoothAddr);
                        bluetoothSocket = bluetoothConn
                                .createInsecureRfcommSocketToServiceRecord(uuid);
                        // connect() blocks until the RFCOMM link is up or throws. In both cases
                        // the finally step cancels discovery if it is running.
                        bluetoothSocket.connect();
                        AppLog.d("bluetoothSocket succ");
                        e.status = STATUS_SUCC;
                    } catch (Exception ex) {
                        AppLog.wtf(ex);
                        e.status = STATUS_ERR;
                        AppLog.d("bluetoothSocket err:" + ex);
                    } finally {
                        if (bluetoothAdapter.isDiscovering()) {
                            bluetoothAdapter.cancelDiscovery();
                        }
                    }
                    return e;
                })
                .subscribe(statusEvent -> {
                    if (statusEvent.status == STATUS_SUCC) {
                        // The streams and MAC are taken only on success. After a failure they stay
                        // null from disconnectBluetooth, so isBluetoothConnected is false and the
                        // new read poller stops on its first tick.
                        bluetoothOutput = bluetoothSocket.getOutputStream();
                        bluetoothInput = bluetoothSocket.getInputStream();
                        bluetoothMacAddr = bluetoothConn.getAddress();
                        if (lastCache != null) {
                            lastCache.bluetoothMacAddr = bluetoothMacAddr;
                        }
                    }
                    // Success is signalled by a non-null param, the STATUS_SUCC value, and failure
                    // by null; the observer uses only that null test.
                    RxBusHelper.get().post(new RxConnectEvent(BLUETOOTH_EVENT_CONNECTED,
                            statusEvent.status == STATUS_SUCC ? statusEvent.status : null));
                    // The same outcome also goes out as a system broadcast, with
                    // BLUETOOTH_EXTRA_ENUM_STATUS set to STATUS_SUCC or STATUS_ERR.
                    ZebraApp.getInstance().sendBroadcast(new Intent(BLUETOOTH_CONNECT_RESP_BORAD_CAST)
                            .putExtra(BLUETOOTH_EXTRA_ENUM_STATUS, statusEvent.status));
                    if (d != null && d.length == 1) {
                        // Disposes its own subscription once the single result has been handled;
                        // the one-element array lets the lambda reach the Disposable that is
                        // assigned after subscribe returns.
                        d[0].dispose();
                    }
                }, throwable -> {
                    AppLog.wtf(throwable);
                    setBusyWorking(false);
                });
        // Reports only that the attempt started; the outcome arrives through the bus.
        return BEHAVIOR_SUCC;
    }
    /**
     * 蓝牙断开连接
     */
    public void disconnectBluetooth() {
        // Stops discovery, the read poller and the bluetoothSunmi link, then flushes and closes
        // the output, the input and the socket. Each step is guarded so that one failure does not
        // skip the rest. currentPort is left for the callers to reset.
        if (BluetoothDeviceManager.isScaning(bluetoothAdapter)) {
            BluetoothDeviceManager.stopScan(bluetoothAdapter);
        }
        if (bluetoothReadObserver != null && !bluetoothReadObserver.isDisposed()) {
            bluetoothReadObserver.dispose();
            bluetoothReadObserver = null;
        }
        try {
            if(bluetoothSunmi != null){
                bluetoothSunmi.disconnect();
            }
        } catch (Exception e) {
        }
        if (bluetoothOutput != null) {
            try {
                bluetoothOutput.flush();
                bluetoothOutput.close();
            } catch (Exception e) {
            }
        }
        if (bluetoothInput != null) {
            try {
                bluetoothInput.close();
            } catch (Exception e) {
            }
        }
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (Exception e) {
                AppLog.wtf(e);
            }
        }
        // Nulling bluetoothMacAddr makes isBluetoothConnected false at once, whatever currentPort
        // holds.
        bluetoothInput = null;
        bluetoothSocket = null;
        bluetoothOutput = null;
        bluetoothConn = null;
        bluetoothMacAddr = null;
    }

    private void parseBluetoothResult(String[] array, int totalLen) {
        if (isCommandTSC()) {
            if (!"佳博".equals(lastCache.sdk) &&
                    !"驰腾".equals(lastCache.sdk)) {
            } else if ("通用".equals(lastCache.sdk)) {
            }
        }

        // Called by all three read pollers. When ZebraCmdHelper is waiting for a block reply, the
        // hex chunks are joined, decoded back to text, stripped of double quotes and posted as one
        // ZebraBluetoothRespEvent tagged with the current order. Otherwise the raw hex array and
        // its byte count go out as RxBluetoothRespEvent.
        if(ZebraCmdHelper.get().isZebraBlock()){
            StringBuilder sb = new StringBuilder();
            for (String str : array) {
                sb.append(str);
            }
            String result = ZebraCmdHelper.hexStringToString(sb.toString()).replace("\"","");
            RxBusHelper.get().post(new ZebraBluetoothRespEvent(result, ZebraCmdHelper.get().getCurrentOrder()));
            ZebraCmdHelper.get().clearAllBlock();
        }else {
            RxBusHelper.get().post(new RxBluetoothRespEvent(array, totalLen));
        }
    }

    /*------------------------------------------USB连接------------------------------------------*/
    /**
     * USB连接
     */
    private int connectUSB(UsbManager um, UsbInterface ui, UsbDevice ud) {
        // Runs synchronously on the connect timer thread and clears the busy flag on every return
        // path after it is raised.
        if(ui == null || um == null || ud == null) return BEHAVIOR_ERR;
        AppLog.d("connectUSB =" + ud.getProductName());
        setBusyWorking(true);
        // Fails at once without a prior grant; the permission request itself is made by the
        // USB_EVENT_CONNECTED handler.
        if (!um.hasPermission(ud)) {
            setBusyWorking(false);
            return BEHAVIOR_ERR;
        }
        UsbDeviceConnection conn = um.openDevice(ud);
        if (conn == null) {
            setBusyWorking(false);
            return BEHAVIOR_ERR;
        }
        // Passing force=true lets claimInterface detach a kernel driver bound to the interface. On
        // refusal the connection is closed before returning.
        if (!conn.claimInterface(ui, true)) {
            if (conn != null) {
                conn.close();
            }
            setBusyWorking(false);
            return BEHAVIOR_ERR;
        }
        USBEndpointWrapper endpointWrapper = matchUSBEndpoint(ui);
        // Rejected only if there is neither a bulk IN nor a bulk OUT endpoint. With just one of
        // them the link is kept, but isUsbConnected needs both, so such a link reports as not
        // connected.
        if (endpointWrapper.in == null && endpointWrapper.out == null) {
            conn.releaseInterface(ui);
            conn.close();
            setBusyWorking(false);
            return BEHAVIOR_ERR;
        }
        //填充现场
        usbDeviceName = ud.getProductName() == null ? "" : ud.getProductName();
        usbConn = conn;
        usbIn = endpointWrapper.in;
        usbOut = endpointWrapper.out;
        // USB sets currentPort itself; the bus observer's USB_EVENT_CONNECTED case only handles
        // permission.
        currentPort = PORT_USB;
        setBusyWorking(false);
        // An older poller is disposed before the new one starts, so only one poller reads the
        // endpoint.
        if (usbReadObserver != null && !usbReadObserver.isDisposed()) {
            usbReadObserver.dispose();
            usbReadObserver = null;
        }
        // Polls on Schedulers.single(), the one shared thread also used by the Bluetooth and WiFi
        // pollers. Each bulkTransfer may block that thread for up to 500 ms.
        usbReadObserver = Observable.interval(0, OBS_PERIOD_SECONDS, TimeUnit.MILLISECONDS,
                Schedulers.single())
                .subscribe(s -> {
                    // The poller shuts itself down once the link is gone, so a teardown only has
                    // to clear the fields or change currentPort.
                    if (currentPort != PORT_USB || usbConn == null || usbIn == null || usbOut == null) {
                        if (usbReadObserver != null && !usbReadObserver.isDisposed()) {
                            usbReadObserver.dispose();
                            usbReadObserver = null;
                        }
                        return;
                    }
                    byte[] buffer = new byte[1024];
                    int result = -1;
                    try {
                        AppLog.d(TAG,"usbInput start= "+ usbIn);
                        result = usbConn.bulkTransfer(usbIn, buffer, buffer.length,500);
                        AppLog.d(TAG,"usbInput end= "+ usbOut);
                    } catch (Exception e) {
                        AppLog.wtf(e);
                    }
                    // A negative count means a timeout or an error. Zero and above are copied and
                    // passed on, so a zero-length read yields an empty array.
                    if (result < 0) {
                        return;
                    }
                    // Copies just the received bytes: with 20 of the 1024 filled, bytes has length
                    // 20.
                    byte[] bytes = new byte[result];
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = buffer[i];
                    }
                    parseBluetoothResult(Util.bytesToHex2(bytes), result);
                }, AppLog::wtf);
        return BEHAVIOR_SUCC;
    }
    /**
     * USB断开连接
     */
    private void disconnectUSB() {
        // Disposes the poller before closing the connection it reads from.
        if (usbReadObserver != null && !usbReadObserver.isDisposed()) {
            usbReadObserver.dispose();
            usbReadObserver = null;
        }
        if (usbConn != null) {
            usbConn.close();
            usbIn = null;
            usbOut = null;
            usbDeviceName = null;
            // VALUE_ERR marks the cached ids as cleared, the same values the
            // USB_EVENT_DISCONNECTED handler writes.
            usbDeviceVendorId = VALUE_ERR;
            usbDeviceProductId = VALUE_ERR;
            usbDeviceId = VALUE_ERR;
        }
    }
    /**
     * 获取令USB打印机可以正常传输的USB Endpoint IN(读取)和OUT(写入)
     */
    private USBEndpointWrapper matchUSBEndpoint(UsbInterface ui) {
        AppLog.d("通讯数量："+ui.getEndpointCount());
        UsbEndpoint in = null;
        UsbEndpoint out = null;
        // Scans every endpoint, skips those that are not bulk, and keeps the last bulk OUT and the
        // last bulk IN seen. USB_ENDPOINT_DIR_MASK has the same value as USB_DIR_IN, so the second
        // test selects IN endpoints. Either result may be null.
        for (int i = 0; i < ui.getEndpointCount(); i++) {
            UsbEndpoint endpoint = ui.getEndpoint(i);
            if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {  //OUT
                AppLog.d(TAG,"matchUSBEndpoint BulkEndpointOut,index:" + i + ",使用端点号：" + endpoint.getEndpointNumber());
                out = endpoint;
            }else if(endpoint.getDirection() == UsbConstants.USB_ENDPOINT_DIR_MASK){
                AppLog.d(TAG,"matchUSBEndpoint BulkEndpointIn,index:" + i + ",使用端点号：" + endpoint.getEndpointNumber());
                in = endpoint;
            }
        }
        // The constructor takes (out, in), the reverse of the local variable order above.
        return new USBEndpointWrapper(out, in);
    }

    /*------------------------------------------WIFI连接------------------------------------------*/
    /**
     * WIFI连接
     */
    private synchronized int connectWIFI(String wifiAddr, int wifiPort) {
        AppLog.d("connectWIFI =" + wifiAddr + "," + wifiPort);
        // Rejects only an empty address or port -1. Other values go to the Socket constructor,
        // which throws for ports outside 0 to 65535; that exception is caught below as STATUS_ERR.
        if (TextUtils.isEmpty(wifiAddr) || wifiPort == -1) return BEHAVIOR_ERR;
        // The synchronized method guards only this setup; the socket work runs later on a
        // computation thread, outside the lock.
        setBusyWorking(true);
        final Disposable[] d = new Disposable[1];
        d[0] = Observable.just(new RxWIFIConnecting(STATUS_START))
                .observeOn(Schedulers.computation())
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(e -> {
                    try {
                        // new Socket(host, port) resolves and connects with no explicit timeout,
                        // so the computation thread blocks until the connect succeeds or the OS
                        // gives up.
                        wifiSocket = new Socket(wifiAddr, wifiPort);
                        e.status = STATUS_SUCC;
                    } catch (Exception ex) {
                        AppLog.wtf(ex);
                        e.status = STATUS_ERR;
                    }
                    return e;
                })
                .subscribe(statusEvent -> {
                    if (statusEvent.status == STATUS_SUCC) {
                        // The address and port are stored only on success, and isWifiConnected
                        // needs wifiAddr, so a failed attempt does not report as connected.
                        this.wifiAddr = wifiAddr;
                        this.wifiPort = wifiPort;
                        if (lastCache != null) {
                            lastCache.wifiAddr = this.wifiAddr;
                            lastCache.wifiPort = this.wifiPort;
                        }
                    }
                    RxBusHelper.get().post(new RxConnectEvent(WIFI_EVENT_CONNECTED,
                            statusEvent.status == STATUS_SUCC ? statusEvent.status : null));
                    ZebraApp.getInstance().sendBroadcast(new Intent(WIFI_CONNECT_RESP_BORAD_CAST)
                            .putExtra(WIFI_EXTRA_ENUM_STATUS, statusEvent.status));
                    if (d != null && d.length == 1) {
                        d[0].dispose();
                    }
                    // Unlike the Bluetooth path, the WiFi subscriber clears the busy flag itself;
                    // the WIFI_EVENT_CONNECTED handler clears it as well.
                    setBusyWorking(false);
                }, throwable -> {
                    AppLog.wtf(throwable);
                    setBusyWorking(false);
                });
        return BEHAVIOR_SUCC;
    }
    /**
     * WIFI断开连接
     */
    private void disconnectWIFI() {
        if (wifiReadObserver != null && !wifiReadObserver.isDisposed()) {
            wifiReadObserver.dispose();
            wifiReadObserver = null;
        }
        // Does nothing if the socket is null or already closed, and in that case wifiAddr and
        // wifiPort keep their values.
        if (wifiSocket != null && !wifiSocket.isClosed()) {
            // The address and port are cleared first, so isWifiConnected turns false before the
            // streams are closed.
            wifiAddr = null;
            wifiPort = VALUE_ERR;
            try {
                InputStream is = wifiSocket.getInputStream();
                OutputStream os = wifiSocket.getOutputStream();
                // Closing a socket stream closes the socket too, so the later close calls do
                // nothing more; the finally block acts only if an exception left the socket open.
                is.close();
                os.close();
                wifiSocket.close();
                wifiSocket = null;
            } catch (Exception e) {
                AppLog.wtf(e);
            } finally {
                try {
                    if (wifiSocket != null && !wifiSocket.isClosed()) {
                        wifiSocket.close();
                        wifiSocket = null;
                    }
                } catch (Exception e) {
                    AppLog.wtf(e);
                }
            }
        }
    }
    /*------------------------------------状态获取------------------------------------*/
    /**
     * 当前是否忙，正在等待连接某个打印机
     */
    public boolean isBusyWorking() {
        // The flag is static and shared by all transports: a Bluetooth attempt in flight also
        // blocks USB, WiFi and sendData.
        return working;
    }

    private void setBusyWorking(boolean value) {
        working = value;
    }

    /**
     * 获取当前的通信端口号
     */
    public int getCurrentPort() {
        return currentPort;
    }
    /**
     * 获取蓝牙适配器
     */
    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public HashMap<String, String> getBluetoothBondedMap() {
        // Rebuilt from the adapter on every call; the field keeps only the latest map.
        bluetoothBondedMap = BluetoothDeviceManager.filBondedMap(bluetoothAdapter);
        return bluetoothBondedMap;
    }
    /**
     * 当前是否蓝牙已连接
     */
    public boolean isBluetoothConnected() {
        // Needs PORT_BLUETOOTH and a remembered MAC. After that, either the bluetoothSunmi branch
        // (sdk "商米", command "ESC" and a live bluetoothSunmi) or an RFCOMM device with a connected
        // socket is enough.
        boolean result0 = currentPort == PORT_BLUETOOTH && !TextUtils.isEmpty(bluetoothMacAddr);
        boolean result1 = lastCache != null && "商米".equals(lastCache.sdk) && "ESC".equals(lastCache.command)
                && bluetoothSunmi != null && bluetoothSunmi.isConnected();
        // && binds tighter than ||, so this reads result0 && (result1 || (bluetoothConn != null &&
        // bluetoothSocket.isConnected())).
        return result0 && (result1 || bluetoothConn != null && bluetoothSocket.isConnected());
    }
    /**
     * 当前是否WIFI已连接
     */
    public boolean isWifiConnected() {
        // Socket.isConnected stays true after close, so isClosed and isOutputShutdown are checked
        // as well.
        return currentPort == PORT_WIFI && !TextUtils.isEmpty(wifiAddr) && wifiSocket != null &&
                wifiSocket.isConnected() && !wifiSocket.isClosed() && !wifiSocket.isOutputShutdown();
    }
    /**
     * 当前是否USB已连接
     */
    public boolean isUsbConnected() {
        return currentPort == PORT_USB && usbConn != null && usbIn != null && usbOut != null;
    }
    /**
     * 是否任一端口的打印机已连接
     */
    public boolean isPrinterConnected() {
        return isBluetoothConnected() || isWifiConnected() || isUsbConnected();
    }
    /**
     * 当前是否蓝牙 商米 已连接
     */
    public boolean isBluetoothConnectedSummi() {
        // Recognises the bluetoothSunmi link only through lastCache: its MAC must equal
        // BLUETOOTH_DEVICE_SUNMI_FIXED_MAC, sdk must be "商米" and command "ESC", plus
        // bluetoothSunmi must report a live connection.
        return currentPort == PORT_BLUETOOTH
                && lastCache != null
                && BLUETOOTH_DEVICE_SUNMI_FIXED_MAC.equals(lastCache.bluetoothMacAddr)
                && "商米".equals(lastCache.sdk)
                && "ESC".equals(lastCache.command)
                && bluetoothSunmi != null
                && bluetoothSunmi.isConnected();
    }
    /**
     * 当前是否TSC命令
     */
    public boolean isCommandTSC() {
        // lastCache.command is the string given to connect or updateCmd, so this is true only when
        // that string is exactly "TSPL" and a link is up.
        return isPrinterConnected() && lastCache != null && "TSPL".equals(lastCache.command);
    }
    /**
     * 当前是否ESC命令
     */
    public boolean isCommandESC() {
        return isPrinterConnected() && lastCache != null && "ESC".equals(lastCache.command);
    }

    /*---------------------------------------外部调用---------------------------------------*/
    /**
     * 来自通信调用的回调监听器，主要是回调当前几个方式是否连接成功
     */
    public interface ConnectListener {
        /**
         * param is null for ordinary results, BLUETOOTH_DEVICE_SUNMI_NAME for the bluetoothSunmi
         * link, and the event's own param for USB_EVENT_HAS_PERMISSION.
         */
        void onConnectResult(@Port int port, boolean result, Object param);
    }

    /**
     * 来自通信调用的回调监听器，主要是回调当前连接的打印机是否发生了改变
     */
    public interface ConnectChangedListener {
        /**
         * Receives true when a link comes up, and false when a link goes down or an attempt fails.
         */
        void onConnectChanged(boolean changed);
    }

    /**
     * 增加连接监听器
     */
    public void putConnectListener(ConnectListener listener) {
        synchronized (connectListeners) {
            // Null listeners and duplicates, as judged by equals, are ignored.
            if (listener != null && !connectListeners.contains(listener)) {
                connectListeners.add(listener);
            }
        }
    }

    /**
     * 删除连接监听器
     */
    public void removeConnectListener(ConnectListener listener) {
        synchronized (connectListeners) {
            if (listener != null && connectListeners.contains(listener)) {
                connectListeners.remove(listener);
            }
        }
    }

    /**
     * 增加连接变化监听器
     */
    public void putConnectChangedListener(ConnectChangedListener listener) {
        synchronized (connectChangedListeners) {
            if (listener != null && !connectChangedListeners.contains(listener)) {
                connectChangedListeners.add(listener);
            }
        }
    }

    /**
     * 删除连接变化监听器
     */
    public void removeConnectChangedListener(ConnectChangedListener listener) {
        synchronized (connectChangedListeners) {
            if (listener != null && connectChangedListeners.contains(listener)) {
                connectChangedListeners.remove(listener);
            }
        }
    }

    /**
     * 获取当前已连接设备的名字，未连接时为null
     */
    public String getConnectingDeviceName() {
        if (isBluetoothConnected()) {
            // Bluetooth is checked before WiFi and USB. The USB branch reads
            // lastCache.usbDeviceName, filled in by connect, and falls through to null if
            // lastCache is null.
            return isBluetoothConnectedSummi() ? BLUETOOTH_DEVICE_SUNMI_NAME : (bluetoothConn.getName());
        } else if (isWifiConnected()) {
            return wifiAddr;
        } else if (isUsbConnected()) {
            if (lastCache != null) {
                return lastCache.getUsbDeviceName();
            }
        }
        return null;
    }

    /**
     * 获取当前蓝牙连接的MAC地址，未连接时为空字符串
     */
    public String getConnectingDeviceMacAddr() {
        // The bluetoothSunmi check comes first because isBluetoothConnected can also be true for
        // that link, and the fixed address must win.
        if (isBluetoothConnectedSummi()) {
            return BLUETOOTH_DEVICE_SUNMI_FIXED_MAC;
        } else if (isBluetoothConnected()) {
            return bluetoothConn.getAddress();
        } else {
            return "";
        }
    }

    /**
     * 获取USB连接的ID
     */
    public static String getUSBMacAddr(UsbDevice ud) {
        //USB名_PID_VID
        return (TextUtils.isEmpty(ud.getProductName()) ? "" : ud.getProductName())
                + "_" + ud.getProductId()
                + "_" + ud.getVendorId();
    }

    /**
     * 获取WIFI连接的ID
     */
    public static String getWifiMacAddr(String ip, int port) {
        // Builds the WiFi key as ip, underscore, port: host "h" with port 9100 gives "h_9100".
        return ip + "_" + port;
    }

    /**
     * 获取当前已连接设备的别名，没有别名时为设备名
     */
    public String getConnectingDeviceAliasName() {
        String connectingDeviceName = getConnectingDeviceName();
        String connectingDeviceMac = getConnectingDeviceMacAddr();
        // The alias lookup is keyed by the Bluetooth MAC. WiFi and USB links give an empty MAC and
        // so fall back to the device name, as does a MAC with no stored PrinterItem.
        PrinterItem item = GreenDaoManager.getInstance().getPrinterItem(connectingDeviceMac);
        return !TextUtils.isEmpty(connectingDeviceMac) && item != null ?
                item.getAlias() :
                connectingDeviceName;
    }

    /**
     * 将正在连接设备的SDK获取
     */
    public String getConnectingDeviceSDK() {
        // isValidPort checks only currentPort, not whether the link is still alive.
        return isValidPort(currentPort) && lastCache != null ?
                lastCache.sdk :
                null;
    }

    /**
     * 将正在连接设备的CMD获取
     */
    public String getConnectingDeviceCMD() {
        return isValidPort(currentPort) && lastCache != null ?
                lastCache.command :
                null;
    }

    /**
     * 当前缓存的通信状态，完全有可能为空
     */
    public PrinterRecent getLastCache() {
        return lastCache;
    }

    /**
     * 非平台调用的监听类!!!
     */
    public void callConnectResult(int port, boolean result, Object param) {
        // Listeners are called on a snapshot taken under the list lock, so the list may change
        // while they run.
        ArrayList<ConnectListener> snapshot;
        synchronized (connectListeners) {
            snapshot = new ArrayList<>(connectListeners);
        }
        // Listeners run on the calling thread, with no switch of thread.
        for (ConnectListener listener : snapshot) {
            listener.onConnectResult(port, result, param);
        }
    }

    /**
     * 非平台调用的监听类!!!
     */
    public void callConnectChanged(boolean isConnected) {
        ArrayList<ConnectChangedListener> snapshot;
        // Same snapshot pattern as callConnectResult: the lock is held only for the copy, so a
        // listener may add or remove listeners while being called.
        synchronized (connectChangedListeners) {
            snapshot = new ArrayList<>(connectChangedListeners);
        }
        for (ConnectChangedListener listener : snapshot) {
            listener.onConnectChanged(isConnected);
        }
    }

    /*---------------------------------------内部事件管理---------------------------------------*/
    /**
     * 订阅RXBUS上的连接事件并统一处理
     */
    private void setupConnectObserver() {
        // This guard makes a repeat call do nothing while the first subscription is live.
        if (connObserver != null && !connObserver.isDisposed()) return;
        connObserver = RxBusHelper.get().toObservable(RxConnectEvent.class)
                .subscribe(event -> {
                    switch (event.event) {
                        case BLUETOOTH_EVENT_CONNECTED:
                            setBusyWorking(false);
                            // currentPort becomes Bluetooth for both outcomes. After a failure
                            // there is no input stream, so the poller started below disposes
                            // itself on its first tick.
                            currentPort = PORT_BLUETOOTH;
                            callConnectResult(PORT_BLUETOOTH, event.param != null, null);
                            callConnectChanged(event.param != null);
                            if (bluetoothReadObserver != null && !bluetoothReadObserver.isDisposed()) {
                                bluetoothReadObserver.dispose();
                                bluetoothReadObserver = null;
                            }
                            // Each tick reads only when available() reports bytes, at most 1024,
                            // so the read does not wait for more data. A tick with nothing waiting
                            // leaves result at -1 and returns. The poller also stops while
                            // isBluetoothConnectedSummi is true.
                            bluetoothReadObserver = Observable
                                    .interval(0, OBS_PERIOD_SECONDS, TimeUnit.MILLISECONDS,
                                            Schedulers.single())
                                    .subscribe(s -> {
                                        if (currentPort != PORT_BLUETOOTH ||
                                                bluetoothInput == null ||
                                                bluetoothSocket == null ||
                                                !bluetoothSocket.isConnected() ||
                                                isBluetoothConnectedSummi()) {
                                            if (bluetoothReadObserver != null && !bluetoothReadObserver.isDisposed()) {
                                                bluetoothReadObserver.dispose();
                                                bluetoothReadObserver = null;
                                            }
                                            return;
                                        }
                                        byte[] buffer = new byte[1024];
                                        int result = -1;
                                        try {
                                            if (bluetoothInput.available() > 0) {
                                                result = bluetoothInput.read(buffer);
                                            }
                                        } catch (Exception e) {
                                            AppLog.wtf(e);
                                        }
                                        if (result == -1) {
                                            return;
                                        }
                                        byte[] bytes = new byte[result];
                                        for (int i = 0; i < bytes.length; i++) {
                                            bytes[i] = buffer[i];
                                        }
                                        parseBluetoothResult(Util.bytesToHex2(bytes), result);
                                    }, AppLog::wtf);
                            break;
                        case BLUETOOTH_EVENT_DISCONNECTED:
                            AppLog.d("PrintConnectController.BLUETOOTH_EVENT_DISCONNECTED");
                            // Ignored unless Bluetooth is the current port, so a late disconnect
                            // event does not tear down a WiFi or USB link.
                            if (currentPort == PORT_BLUETOOTH) {
                                disconnectBluetooth();
                                currentPort = PORT_NONE;
                                setBusyWorking(false);
                                callConnectChanged(false);
                            }
                            break;
                        case BLUETOOTH_EVENT_SUNMI_CONNECTED:
                            currentPort = PORT_BLUETOOTH;
                            // The only successful result that carries a param: the fixed device
                            // name.
                            callConnectResult(PORT_BLUETOOTH, true, BLUETOOTH_DEVICE_SUNMI_NAME);
                            callConnectChanged(true);
                            break;
                        case USB_EVENT_HAS_PERMISSION:
                            // Reported with result false, and the event's param is passed through
                            // unchanged.
                            callConnectResult(PORT_USB, false, event.param);
                            break;
                        case USB_EVENT_CONNECTED: {
                            UsbManager um = (UsbManager) ZebraApp.getInstance().getSystemService(Context.USB_SERVICE);
                            HashMap<String, UsbDevice> deviceList = um == null ? (new HashMap<>()) : (um.getDeviceList());
                            // Walks the attached devices and skips those whose first interface is
                            // not of the printer class. The loop stops at the first printer that
                            // already has permission, without connecting. A printer without
                            // permission that matches the identity cached before the last request
                            // gets a failure report. Any other printer has its identity cached and
                            // a permission request sent.
                            if (!deviceList.values().isEmpty()) {
                                for (UsbDevice ud : deviceList.values()) {
                                    if (ud.getInterface(0).getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) continue;
                                    if (um.hasPermission(ud)) break;
                                    String usbDeviceName = ud.getProductName() == null ? "" : ud.getProductName();
                                    if (ud.getDeviceId() == this.usbDeviceId && usbDeviceName.equals(this.usbDeviceName)) {
                                        currentPort = PORT_NONE;
                                        setBusyWorking(false);
                                        callConnectResult(PORT_USB, false, null);
                                        return;
                                    }
                                    this.usbDeviceName = usbDeviceName;
                                    this.usbDeviceVendorId = ud.getVendorId();
                                    this.usbDeviceProductId = ud.getProductId();
                                    this.usbDeviceId = ud.getDeviceId();
                                    // The grant or denial is delivered as a broadcast with the
                                    // action USB_PERMISSION_BORAD_CAST.
                                    um.requestPermission(ud,
                                            PendingIntent.getBroadcast(ZebraApp.getInstance(),0,
                                                    new Intent(USB_PERMISSION_BORAD_CAST), 0));
                                    return;
                                }
                            }
                            break;
                        }
                        case USB_EVENT_DISCONNECTED:
                            AppLog.d("PCC USB_EVENT_DISCONNECTED");
                            // The cached identity is cleared even when USB is not the current
                            // port, so the next attach can request permission again.
                            usbDeviceName = null;
                            usbDeviceVendorId = VALUE_ERR;
                            usbDeviceProductId = VALUE_ERR;
                            usbDeviceId = VALUE_ERR;
                            if (currentPort == PORT_USB) {
                                disconnectUSB();
                                currentPort = PORT_NONE;
                                setBusyWorking(false);
                                callConnectChanged(false);
                            }
                            break;
                        case WIFI_EVENT_CONNECTED:
                            setBusyWorking(false);
                            // Same pattern as the Bluetooth case, but the WiFi poller checks
                            // isWifiConnected on each tick and reads the socket's input stream
                            // only when bytes are waiting.
                            currentPort = PORT_WIFI;
                            callConnectResult(PORT_WIFI, event.param != null, null);
                            callConnectChanged(event.param != null);
                            if (wifiReadObserver != null && !wifiReadObserver.isDisposed()) {
                                wifiReadObserver.dispose();
                                wifiReadObserver = null;
                            }
                            wifiReadObserver = Observable
                                    .interval(0, OBS_PERIOD_SECONDS, TimeUnit.MILLISECONDS,
                                            Schedulers.single())
                                    .subscribe(s -> {
                                        if (!isWifiConnected()) {
                                            if (wifiReadObserver != null && !wifiReadObserver.isDisposed()) {
                                                wifiReadObserver.dispose();
                                                wifiReadObserver = null;
                                            }
                                            return;
                                        }
                                        byte[] buffer = new byte[1024];
                                        int result = -1;
                                        try {
                                            InputStream is = wifiSocket.getInputStream();
                                            AppLog.d(TAG,"wifiInput start= "+ is);
                                            if (is.available() > 0) {
                                                result = is.read(buffer);
                                            }
                                            AppLog.d(TAG,"wifiInput end= "+ is);
                                        } catch (Exception e) {
                                            AppLog.wtf(e);
                                        }
                                        if (result == -1) return;
                                        byte[] bytes = new byte[result];
                                        for (int i = 0; i < bytes.length; i++) {
                                            bytes[i] = buffer[i];
                                        }
                                        parseBluetoothResult(Util.bytesToHex2(bytes), result);
                                    }, AppLog::wtf);
                            break;
                        case WIFI_EVENT_DISCONNECTED:
                            if (currentPort == PORT_WIFI) {
                                // Checked again under the class lock, the same lock the WiFi write
                                // in sendData holds, so a write in progress finishes before this
                                // closes the socket.
                                synchronized (PrintConnectController.class) {
                                    if (currentPort == PORT_WIFI) {
                                        disconnectWIFI();
                                        currentPort = PORT_NONE;
                                        setBusyWorking(false);
                                        callConnectChanged(false);
                                    }
                                }
                            }
                            break;
                        case BLUETOOTH_EVENT_SUNMI_DISCONNECTED:
                            // Clears the port only if no RFCOMM socket is connected, so an
                            // ordinary Bluetooth link survives a bluetoothSunmi drop;
                            // bluetoothSunmi itself is not touched here.
                            if (currentPort == PORT_BLUETOOTH
                                    && (bluetoothSocket == null || !bluetoothSocket.isConnected())) {
                                currentPort = PORT_NONE;
                                callConnectChanged(false);
                            }
                            break;
                        default:
                            break;
                    }
                }, AppLog::wtf);
    }

    /**
     * 连接事件，经RXBUS传递
     */
    public static final class RxConnectEvent {
        /**
         * event holds one of the *_EVENT_* keys. For the Bluetooth and WiFi CONNECTED events,
         * param is non-null only on success.
         */
        @ConnectEvent
        String event;
        Object param;

        public RxConnectEvent(@ConnectEvent String event, Object param) {
            this.event = event;
            this.param = param;
        }

        public String getEvent() {
            return event;
        }

        public Object getParam() {
            return param;
        }
    }

    /**
     * Mutable carrier passed through the map step: it is created with STATUS_START, and the worker
     * overwrites status before the subscriber reads it.
     */
    private static class RxBluetoothConnecting {
        @ConnectStatus
        int status;

        public RxBluetoothConnecting(@ConnectStatus int status) {
            this.status = status;
        }
    }

    /**
     * Same carrier for a WiFi attempt.
     */
    private static class RxWIFIConnecting {
        @ConnectStatus
        int status;

        public RxWIFIConnecting(@ConnectStatus int status) {
            this.status = status;
        }
    }

    /**
     * 蓝牙设备绑定状态改变事件
     */
    public static final class RxBluetoothBondEvent {
        BluetoothDevice stateChangedDevice;
        public RxBluetoothBondEvent(BluetoothDevice stateChangedDevice) {
            this.stateChangedDevice = stateChangedDevice;
        }

        public BluetoothDevice getStateChangedDevice() {
            return stateChangedDevice;
        }
    }

    /**
     * 当打印机收到数据的时候发送，解析不在此处
     */
    public static final class RxBluetoothRespEvent {
        /**
         * result holds the hex strings from Util.bytesToHex2, and resultSize holds the raw byte
         * count they came from.
         */
        String[] result;
        int resultSize;

        public RxBluetoothRespEvent(String[] result, int resultSize) {
            this.result = result;
            this.resultSize = resultSize;
        }
    }

    public static final class RxAliasChangedEvent{
        String macAddr;
        String aliasName;

        public RxAliasChangedEvent(String macAddr, String aliasName) {
            this.macAddr = macAddr;
            this.aliasName = aliasName;
        }

        public String getMacAddr() {
            return macAddr;
        }

        public String getAliasName() {
            return aliasName;
        }
    }

    public static final class RxWIFISendFinishEvent{
    }
    /*------------------------------------------打印和输出数据------------------------------------------*/
    public OutputStream getBluetoothOutputStream() throws Exception{
        return bluetoothOutput;
    }

    public UsbDeviceConnection getUsbConnection() throws Exception{
        return usbConn;
    }

    public UsbEndpoint getUsbOutEndpoint() throws Exception{
        return usbOut;
    }

    public OutputStream getWifiOutputStream() throws Exception{
        // Throws NullPointerException when no WiFi socket exists; callers check isWifiConnected
        // first.
        return wifiSocket.getOutputStream();
    }

    private void sendData(String hexStr) {
        // Converts the hex text through PrinterDataSender.convertByteData and then sends it like
        // raw bytes.
        byte[] data = PrinterDataSender.convertByteData(hexStr, null);
        sendData(data);
    }

    public void sendData(byte[] data) {
        sendData(data, false);
    }

    public void sendData(byte[] data, boolean isPros) {
        // Data sent while any connect attempt is in flight is dropped, with no error reported.
        if (isBusyWorking()) return;
        //商米连接时不在此处发送
        if (!isBluetoothConnectedSummi()) {
            // Bluetooth, USB and WiFi are tried in that order, and only the first connected
            // transport receives the data; isPros is not read.
            if (isBluetoothConnected()) {
                try {
                    // Written on the caller's thread. An IOException is printed, and the link is
                    // left as it is.
                    PrinterDataSender.sendDataStream(bluetoothOutput, data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (isUsbConnected()) {
                int result = -1;
                // Payloads of up to 16384 bytes go in one transfer; larger ones are split into
                // 16384-byte chunks plus a remainder. For example, 40000 bytes gives i = 2, chunks
                // at offsets 0 and 16384, then a last array of 40000 - 32768 = 7232 bytes.
                if (data.length <= 16 * 1024) {
                    int result2 = PrinterDataSender.sendDataUSB(usbConn, usbOut, data, 0);
                    AppLog.d("sendData usb result <= 16384 :" + result2);
                    return;
                }
                int i = (data.length / (16 * 1024));
                if (i >= 1) {
                    // One buffer is reused for every chunk, so each sendDataUSB call has to be
                    // finished with it before the next copy overwrites it.
                    byte[] buf = new byte[(16 * 1024)];
                    for (int j = 0; j <= i - 1; j++) {
                        System.arraycopy(data, j * 16 * 1024, buf, 0, buf.length);
                        int resultTemp = PrinterDataSender.sendDataUSB(usbConn, usbOut, buf, 0);
                        AppLog.d("sendData usb result pack :" + resultTemp);
                    }
                    // For an exact multiple such as 32768, the remainder array has length 0 and is
                    // still passed to sendDataUSB.
                    byte[] last = new byte[data.length - 16 * 1024 * i];
                    System.arraycopy(data, 16 * 1024 * i, last, 0, data.length - 16 * 1024 * i);
                    result = PrinterDataSender.sendDataUSB(usbConn, usbOut, last, 0);
                }
                AppLog.d("sendData usb result :" + result);
            } else if (isWifiConnected()) {
                final Disposable[] d = new Disposable[1];
                // The write is handed to Schedulers.single(), the thread the read pollers also
                // use, so sendData returns before the bytes are written.
                d[0] = Observable.just(data)
                        .map(e -> {
                            // A failed write calls disconnect() while this lock is held, which
                            // tears down whichever transport currentPort names and tells listeners
                            // false.
                            synchronized (PrintConnectController.class) {
                                try {
                                    PrinterDataSender.sendDataStream(wifiSocket.getOutputStream(), e);
                                } catch (Exception ex) {
                                    AppLog.wtf(ex);
                                    disconnect();
                                    return false;
                                }
                            }
                            return true;
                        })
                        .observeOn(Schedulers.single())
                        .unsubscribeOn(Schedulers.single())
                        .subscribeOn(Schedulers.single())
                        .subscribe(result -> d[0].dispose(), AppLog::wtf);
            }
        }
    }

    private void saveAppLogAsync(byte[] data) throws Exception {
        // Calls savePrintAppLog directly on the calling thread.
        savePrintAppLog(data);
    }

    public void savePrintAppLog(byte[] data) {
        // Appends a line break, a local timestamp, another line break and the data as hex to a
        // fixed file in external storage, opening and closing the file on each call. Failures are
        // logged and swallowed.
        String formatData = Util.bytesToHex(data);
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "zebra打印AppLog.txt", true)));
            bw.write("\r\n");
            bw.write(currentTime);
            bw.write("\r\n");
            bw.write(formatData);
        } catch (Exception e) {
            AppLog.wtf(e);
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*------------------------------------------标签打印------------------------------------------*/
    private DLabelPrint resetCommandSet(DLabelPrint oldObj) {
        // The SDK lookup's result is not used. Whatever the SDK, the builder is a CmdZebra, and it
        // is reused if oldObj already is one.
        getConnectingDeviceSDK();
        DLabelPrint data = oldObj;

        if (!(oldObj instanceof CmdZebra)) {
            data = new CmdZebra(ZebraApp.getInstance());
        }
        return data;
    }
    //初始化Canvas
    public void setupCanvas(int canvasWidthMm, int canvasHeightMm, int quality, BaseSetParameter parameter) {
        //步骤一：缓存指令
        String cmd = getConnectingDeviceCMD();
        // Each label call reads the command string again and goes through resetCommandSet, so
        // setupCanvas, the bitmap calls and print all act on one builder object. cmd is null when
        // no link is up and is passed on as it is.
        cmdSet = resetCommandSet(cmdSet);
        //步骤二：构建框架
        cmdSet.setupPrinterPaper(cmd, canvasWidthMm, canvasHeightMm, quality, parameter);
    }
    //添加小bitmap
    public void addSmallBitmap(int x, int y, Bitmap bitmap){
        //步骤一：缓存指令
        String cmd = getConnectingDeviceCMD();
        cmdSet = resetCommandSet(cmdSet);
        //步骤二：构建框架
        cmdSet.sendSmallBitmap(cmd,x,y,bitmap);
    }
    //添加大bitmap
    public void addBigBitmap(int x, int y, Bitmap bitmap, int angle){
        //步骤一：缓存指令
        String cmd = getConnectingDeviceCMD();
        cmdSet = resetCommandSet(cmdSet);
        //步骤二：构建框架
        cmdSet.sendBigBitmap(cmd,x,y,bitmap,angle);
    }
    //打印
    public void print(int count, int distance){
        //步骤一：缓存指令
        String cmd = getConnectingDeviceCMD();
        cmdSet = resetCommandSet(cmdSet);
        //步骤二：构建框架
        cmdSet.print(cmd, count, distance);
    }
    public void updateCmd(String cmd){
        // Requires a non-null lastCache, which exists only after a connect whose result was not
        // BEHAVIOR_ERR. The new value changes isCommandTSC, isCommandESC and
        // getConnectingDeviceCMD.
        lastCache.command = cmd;
    }

    /*------------------------------------------工具方法------------------------------------------*/
    public static boolean isValidPort(@Port int port) {
        // PORT_ERR and PORT_NONE are both rejected.
        return port == PORT_BLUETOOTH || port == PORT_USB || port == PORT_WIFI;
    }

    /*------------------------------------------静态类------------------------------------------*/
    /**
     * USB设备包装类
     */
    private static class USBDeviceWrapper {
        UsbManager um;
        UsbInterface ui;
        UsbDevice ud;
    }

    /**
     * USB Endpoint包装类
     */
    private static class USBEndpointWrapper {
        /**
         * Either field may be null; matchUSBEndpoint fills them in.
         */
        UsbEndpoint out;
        UsbEndpoint in;

        USBEndpointWrapper(UsbEndpoint out, UsbEndpoint in) {
            this.out = out;
            this.in = in;
        }
    }

    /**
     * 打印机连接历史记录和缓存
     */
    public static final class PrinterRecent {
        /* 必须变量 */
        private String sdk;
        /**
         * sdk and command are set when the record is created. The volatile transport fields are
         * filled in later by connect subscribers on worker threads and read from other threads.
         */
        private String command;
        private int port;
        private volatile String aliasName;
        private volatile String bluetoothMacAddr;
        private volatile int usbDeviceId;
        private volatile int usbDeviceVendorId;
        private volatile int usbDeviceProductId;
        private volatile String usbDeviceName;
        private volatile String wifiAddr;
        private volatile int wifiPort;

        public String getSdk() {
            return sdk;
        }

        public String getCommand() {
            return command;
        }

        public int getPort() {
            return port;
        }

        public String getAliasName() {
            return aliasName;
        }

        public String getBluetoothMacAddr() {
            return bluetoothMacAddr;
        }

        public String getUsbDeviceName() {
            return usbDeviceName;
        }

        public int getUsbDeviceId() {
            return usbDeviceId;
        }

        public int getUsbDeviceVendorId() {
            return usbDeviceVendorId;
        }

        public int getUsbDeviceProductId() {
            return usbDeviceProductId;
        }

        public String getWifiAddr() {
            return wifiAddr;
        }

        public int getWifiPort() {
            return wifiPort;
        }
    }
}
