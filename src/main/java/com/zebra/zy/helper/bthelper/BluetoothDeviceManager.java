/*
 * Static helpers around an Android BluetoothAdapter and BluetoothDevice: starting and stopping
 * discovery, listing bonded devices, and starting or cancelling pairing. A null adapter or device
 * makes each method do nothing or return an empty, false or null result. Pairing progress arrives
 * through RxBusHelper as RxBluetoothBondEvent objects, which bondDevice forwards to a
 * BluetoothBondListener until the caller disposes the returned subscription.
 */
package com.zebra.zy.helper.bthelper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.utils.RxBusHelper;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

public class BluetoothDeviceManager {

    public static boolean isScaning(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled() && adapter.isDiscovering();
    }

    /**
     * A null or disabled adapter is skipped, and a scan that is already running is left alone
     * rather than started again.
     */
    public static void startScan(BluetoothAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (!adapter.isEnabled()) {
            return;
        }
        if (adapter.isDiscovering()) {
            return;
        }
        adapter.startDiscovery();
    }

    public static void stopScan(BluetoothAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (!adapter.isEnabled()) {
            return;
        }
        if (!adapter.isDiscovering()) {
            return;
        }
        adapter.cancelDiscovery();
    }

    public static HashMap<String,String> filBondedMap(BluetoothAdapter adapter) {
        // Keyed by MAC address, so each bonded device appears once; devices with a null name are
        // left out, and a null or disabled adapter gives an empty map.
        HashMap<String,String> map=new HashMap<>();
        if (adapter != null && adapter.isEnabled()) {
            //获取已经配对蓝牙设备
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            for (BluetoothDevice d:devices){
                if(d!=null&&d.getName()!=null){
                    map.put(d.getAddress(),d.getName());
                }
            }
        }
        return map;
    }

    public static boolean checkDeviceBonded(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public static Disposable bondDevice(BluetoothDevice device, BluetoothBondListener listener) {
        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE) {
            final String address = device.getAddress();
            // The bus subscription is made before createBond so that bond events raised during
            // pairing are not missed; every event reaches the listener with timeout false, the
            // address captured here and the event's own device, so the listener can compare the
            // two.
            Disposable disp = RxBusHelper.get().toObservable(PrintConnectController.RxBluetoothBondEvent.class).subscribe(
                s -> {
                    if (listener != null) {
                        listener.onBondStateChanged(false, address,s.getStateChangedDevice());
                    }
                }, e -> {
                    // An error ends the subscription, and the listener is told with timeout true
                    // and no device.
                    AppLog.wtf(e);
                    if (listener != null) {
                        listener.onBondStateChanged(true, address,null);
                    }
                });
            device.createBond();
            return disp;
        }
        // Null when the device is null or already bonding or bonded, so callers must check before
        // disposing.
        return null;
    }

    public static void cancelBondingDevice(BluetoothDevice device) {
        if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDING) {
            try {
                // removeBond is looked up by reflection, and any failure to find or call it is
                // only logged.
                Method m = BluetoothDevice.class.getMethod("removeBond");
                Boolean re = (Boolean) m.invoke(device);
            } catch (Exception e) {
                AppLog.wtf(e);
            }
        }
    }

    /**
     * 蓝牙配对状态改变
     */
    public interface BluetoothBondListener {
        void onBondStateChanged(boolean timeout, String address, BluetoothDevice device);
    }
}
