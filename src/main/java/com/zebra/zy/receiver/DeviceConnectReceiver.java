/*
 * Turns system Bluetooth, USB and Wi-Fi broadcasts into PrintConnectController.RxConnectEvent
 * messages posted on the shared RxBusHelper bus, so code listening on the bus can follow
 * connection changes without receiving broadcasts itself. Each handled action maps to a fixed
 * event tag string, and some states are only logged or skipped. For Wi-Fi network changes, the
 * last reported network name and detailed state are kept in the application's AppRefreshLimit, so
 * a repeated broadcast for the same state posts nothing.
 */
package com.zebra.zy.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.model.AppRefreshLimit;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.utils.RxBusHelper;

public class DeviceConnectReceiver extends BroadcastReceiver {
    private static final String TAG = DeviceConnectReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action returns here, because a switch on a null String would throw
        // NullPointerException.
        if (TextUtils.isEmpty(action)) return;

        switch (action) {
            case BluetoothDevice.ACTION_ACL_DISCONNECTED: //蓝牙已断开的通知
                //蓝牙已经断开
                RxBusHelper.get().post(new PrintConnectController.RxConnectEvent("BLUETOOTH_EVENT_DISCONNECTED", null));
                break;

            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // The -1 default is not an adapter state, so a missing extra matches neither
                // branch and nothing is posted; the turning-on and turning-off states are skipped
                // the same way.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Turning Bluetooth on is only logged, while turning it off posts the same
                // disconnect tag as an ACL disconnect, so subscribers handle both alike.
                if (BluetoothAdapter.STATE_ON == blueState) {
                    AppLog.d("BluetoothAdapter.ACTION_STATE_CHANGED 蓝牙 开");
                } else if (BluetoothAdapter.STATE_OFF == blueState) {
                    AppLog.d("BluetoothAdapter.ACTION_STATE_CHANGED 蓝牙 关");
                    //蓝牙已经关闭
                    RxBusHelper.get().post(new PrintConnectController.RxConnectEvent("BLUETOOTH_EVENT_DISCONNECTED", null));
                }
                break;

            case "com.example.dudian.dudian.master_usb": //USB权限通知
                boolean permission = intent.getBooleanExtra("permission", false);
                // A false grant is mapped to null rather than Boolean.FALSE, so the event payload
                // is either TRUE or null, never FALSE.
                Boolean hasPermission = permission ? permission : null;
                RxBusHelper.get().post(new PrintConnectController.RxConnectEvent("USB_EVENT_HAS_PERMISSION", hasPermission));

                break;
            case UsbManager.ACTION_USB_DEVICE_ATTACHED: // USB 设备连接通知
                //USB 已经连接上
                RxBusHelper.get().post(new PrintConnectController.RxConnectEvent("USB_EVENT_CONNECTED", null));
                break;
            case UsbManager.ACTION_USB_DEVICE_DETACHED: //USB 设备取下通知
                // USB 已经断开连接
                RxBusHelper.get().post(new PrintConnectController.RxConnectEvent("USB_EVENT_DISCONNECTED", null));
                break;
            case "android.hardware.usb.action.USB_STATE": //USB 设开关通知
                intent.getBooleanExtra("connected", false);
                intent.getBooleanExtra("configured", false);
                intent.getBooleanExtra("adb", false);

                break;
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                int wifiStateFrom = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, 0);
                int wifiStateTo = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // Both extras default to 0, so a broadcast missing both compares equal and is
                // skipped, as is any broadcast whose state did not change.
                if (wifiStateFrom == wifiStateTo) {
                    break;
                }

                // Only a move into the disabled state posts an event; enabling Wi-Fi posts nothing
                // from this branch.
                if (WifiManager.WIFI_STATE_DISABLED == wifiStateTo) {
                    //wifi已经关闭
                    RxBusHelper.get().post(new PrintConnectController.RxConnectEvent("WIFI_EVENT_DISCONNECTED", null));
                }
                break;

            case WifiManager.NETWORK_STATE_CHANGED_ACTION:

                //WIFi网络状态监控
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo networkInfo = null;
                // The instanceof test also rejects a missing extra, since null is never an
                // instance.
                if (parcelableExtra instanceof NetworkInfo) {
                    networkInfo = (NetworkInfo) parcelableExtra;
                }
                if (networkInfo == null) {
                    break;
                }
                boolean isWifi = ConnectivityManager.TYPE_WIFI == networkInfo.getType();
                boolean isOpened = networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED;
                boolean isClosed = networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED;

                // Only Wi-Fi networks that are fully CONNECTED or DISCONNECTED go on; intermediate
                // detailed states such as CONNECTING leave the record untouched.
                if (!isWifi || !(isOpened || isClosed)) {
                    break;
                }

                //连接过多次时，没要更新这里
                AppRefreshLimit refreshLimit = ZebraApp.getInstance().getRefreshLimit();
                String wifiName = networkInfo.getExtraInfo();
                // A null or empty name becomes "", so the equals call below cannot throw, and a
                // missing name matches an empty recorded one.
                wifiName = TextUtils.isEmpty(wifiName) ? "" : wifiName;
                // Duplicate filter: for example, two DISCONNECTED broadcasts for the same name in
                // a row give one event, because the first records the state and posts, and the
                // second matches the record and breaks out.
                if (networkInfo.getDetailedState() == refreshLimit.getCurrentWifiStatus()
                        && wifiName.equals(refreshLimit.getCurrentWifiName())) {
                    break;
                }else if(isClosed){
                    // The record is written before posting, so a subscriber that reads
                    // AppRefreshLimit already sees the disconnect.
                    refreshLimit.setCurrentWifiName(wifiName);
                    refreshLimit.setCurrentWifiStatus(NetworkInfo.DetailedState.DISCONNECTED);
                    RxBusHelper.get().post(new PrintConnectController.RxConnectEvent("WIFI_EVENT_DISCONNECTED", null));
                } else {
                    // The connect is recorded too, so a later disconnect is not taken for a repeat.
                    refreshLimit.setCurrentWifiName(wifiName);
                    refreshLimit.setCurrentWifiStatus(NetworkInfo.DetailedState.CONNECTED);
                }

                // Reached only for a broadcast that was not filtered out as a repeat.
                AppLog.d("WifiManager.NETWORK_STATE_CHANGED_ACTION  isOpened:" + isOpened + " ,isClosed:" + isClosed);

                break;

            case "com.example.dudian.dudian.master_bluetooth":
                break;

            case "com.example.dudian.dudian.master_wifi":
                break;
        }
    }
}
