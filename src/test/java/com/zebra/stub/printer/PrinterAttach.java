package com.zebra.stub.printer;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Puts Bluetooth devices in range of the app under Robolectric and joins a ZebraPrinterStub to the
 * RFCOMM sockets the app opens to them. The test class registers the two shadows:
 * <pre>
 * &#64;Config(shadows = {PrinterAttach.ShadowPrinterDevice.class, PrinterAttach.ShadowPrinterAdapter.class})
 * </pre>
 * then, before the app scans:
 * <pre>
 * ZebraPrinterStub printer = PrinterAttach.printer("00:11:22:AA:BB:01", "ZR138", true);
 * BluetoothDevice other = PrinterAttach.device("00:11:22:AA:BB:02", "Speaker", true);
 * </pre>
 * The app's BluetoothDeviceManager.startScan then finds them (ACTION_DISCOVERY_STARTED and one
 * ACTION_FOUND each), an unbonded one bonds when the app calls createBond (ACTION_BOND_STATE_CHANGED),
 * and PrintConnectController's insecure RFCOMM socket to the printer's address is served by the stub;
 * a socket to a plain device connects but nothing ever answers. Broadcasts arrive when the main
 * looper runs. Print jobs are read with printer.getJobs(); call reset() after each
 * test.
 */
public class PrinterAttach {

    private static final Map<String, ZebraPrinterStub> PRINTERS = new ConcurrentHashMap<>();
    private static final Set<BluetoothDevice> IN_RANGE = new LinkedHashSet<>();
    private static final Set<BluetoothDevice> BONDED = new LinkedHashSet<>();

    /**
     * Turns Bluetooth on and puts a named device of major class IMAGING in range, bonded or not.
     */
    public static BluetoothDevice device(String mac, String name, boolean bonded) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.IMAGING));
        shadowDevice.setCreatedBond(true);
        shadowDevice.setBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        IN_RANGE.add(device);
        if (bonded) {
            bond(device);
        }
        return device;
    }

    /**
     * A device as above with a Zebra printer behind it.
     */
    public static ZebraPrinterStub printer(String mac, String name, boolean bonded) {
        device(mac, name, bonded);
        ZebraPrinterStub printer = new ZebraPrinterStub();
        PRINTERS.put(mac, printer);
        return printer;
    }

    /**
     * Drops every printer connection and forgets all devices.
     */
    public static void reset() {
        for (ZebraPrinterStub printer : PRINTERS.values()) {
            printer.detach();
        }
        PRINTERS.clear();
        IN_RANGE.clear();
        BONDED.clear();
    }

    private static void bond(BluetoothDevice device) {
        BONDED.add(device);
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        shadowAdapter.setBondedDevices(new LinkedHashSet<>(BONDED));
    }

    /**
     * Device shadow: serves the app's RFCOMM socket with the stub registered for the address, and
     * reports a finished bond as the system does.
     */
    @Implements(BluetoothDevice.class)
    public static class ShadowPrinterDevice extends ShadowBluetoothDevice {
        @RealObject
        BluetoothDevice realDevice;

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket = reflector(DeviceReflector.class, realDevice).createInsecureRfcommSocketToServiceRecord(uuid);
            ZebraPrinterStub printer = PRINTERS.get(realDevice.getAddress());
            if (printer != null) {
                ShadowBluetoothSocket link = Shadow.extract(socket);
                printer.attach(link.getOutputStreamSink(), link.getInputStreamFeeder());
            }
            return socket;
        }

        @Override
        @Implementation
        protected boolean createBond() {
            boolean started = super.createBond();
            if (started) {
                bond(realDevice);
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, realDevice)
                        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                        .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE));
            }
            return started;
        }
    }

    /**
     * Adapter shadow: a discovery finds every device put in range.
     */
    @Implements(BluetoothAdapter.class)
    public static class ShadowPrinterAdapter extends ShadowBluetoothAdapter {
        @Override
        @Implementation
        protected boolean startDiscovery() {
            super.startDiscovery();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
            for (BluetoothDevice device : IN_RANGE) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                        .putExtra(BluetoothDevice.EXTRA_CLASS, device.getBluetoothClass())
                        .putExtra(BluetoothDevice.EXTRA_NAME, device.getName()));
            }
            return true;
        }
    }

    @ForType(BluetoothDevice.class)
    interface DeviceReflector {
        @Direct
        BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException;
    }
}
