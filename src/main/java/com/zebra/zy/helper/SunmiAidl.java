/*
 * Wraps an Android AIDL print service found by package and action. connectAidl binds and starts
 * it, and the inner ServiceConnection sets or clears the shared printService reference and posts
 * connected or disconnected events on an Rx bus. Every print method does nothing while
 * printService is null, so calls only take effect after onServiceConnected has run. printBitmap
 * stores the image it prints so that printBitmaps can reprint it, and RemoteExceptions are logged
 * rather than thrown.
 */
package com.zebra.zy.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.utils.RxBusHelper;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunmiAidl {

    /**
     * Set and cleared only by the connection callbacks and disconnect. Its null state is what
     * isConnected reports and what gates each print call.
     */
    private IWoyouService printService;
    private SunmiServiceConnection connService;
    private static final String SERVICE＿PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE＿ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
    /**
     * Only printBitmap sets this, so printBitmaps has nothing meaningful to reprint before a
     * printBitmap call.
     */
    private Bitmap mLastBitmap;

    public void connectAidl() {
        Intent intent = new Intent();
        intent.setPackage(SERVICE＿PACKAGE).setAction(SERVICE＿ACTION);
        // One connection instance is kept so disconnect can unbind the same object later.
        if (connService == null) {
            connService = new SunmiServiceConnection();
        }
        ZebraApp.getInstance().bindService(intent, connService, Context.BIND_AUTO_CREATE);
        // Starting as well as binding lets the service keep running after this binding is
        // released.
        ZebraApp.getInstance().startService(intent);
    }

    public void disconnect() {
        // Unbinds while a connection is registered. An explicit unbind does not call
        // onServiceDisconnected, so no disconnected event is posted from here.
        if (connService != null) {
            //unbindService
            ZebraApp.getInstance().unbindService(connService);
            connService = null;
            printService = null;
        }
    }

    public boolean isConnected() {
        return printService != null;
    }

    /**
     * 打印图片
     *
     * @param bitmap
     */
    public void printBitmap(Bitmap bitmap, int printMode) {
        // Any printMode other than 0 skips printing entirely, and mLastBitmap is then left
        // unchanged.
        if (printService != null && printMode == 0) {
            try {
                mLastBitmap = bitmap;
                // Each label is printed as locate, alignment 0, the bitmap, then one line wrap.
                // printBitmaps repeats this same sequence.
                printService.labelLocate();
                printService.setAlignment(0, null);
                printService.printBitmapCustom(bitmap, 1, null);
                printService.lineWrap(1, null);
            } catch (RemoteException e) {
                AppLog.wtf(e);
            }
        }
    }

    /**
     * A count of 0 or less prints nothing. The first RemoteException stops the loop, so a failure
     * on copy 2 of 5 leaves 3 unprinted.
     */
    public void printBitmaps(int count, int printMode) {
        if (printService != null && printMode == 0) {
            for (int i = 0; i < count; i++) {
                try {
                    printService.labelLocate();
                    printService.setAlignment(0, null);
                    printService.printBitmapCustom(mLastBitmap, 1, null);
                    printService.lineWrap(1, null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }


    public void labelOutput() {
        if (printService == null) return;
        try {
            printService.labelOutput();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void selfTest() {
        if (printService == null) return;
        try {
            // The callback only logs. selfTest returns before any result arrives, so callers never
            // see the outcome.
            printService.printerSelfChecking(new ICallback.Stub() {
                @Override
                public void onRunResult(boolean isSuccess) {
                    AppLog.d("selfTest onRunResult =" + isSuccess);
                }

                @Override
                public void onReturnString(String result) {
                    AppLog.d("selfTest onReturnString =" + result);
                }

                @Override
                public void onRaiseException(int code, String msg) {
                    AppLog.d("selfTest onRaiseException code =" + code + ", msg =" + msg);
                }

                @Override
                public void onPrintResult(int code, String msg) {
                    AppLog.d("selfTest onPrintResult code =" + code + ", msg =" + msg);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private class SunmiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the service goes away unexpectedly. Clearing the
            // reference makes isConnected false again.
            printService = null;
            RxBusHelper.get().post(new PrintConnectController.RxConnectEvent("BLUETOOTH_EVENT_SUNMI_DISCONNECTED", false));
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // printService is set before the event is posted, so listeners that react to it
            // already see isConnected return true.
            printService = IWoyouService.Stub.asInterface(service);
            RxBusHelper.get().post(new PrintConnectController.RxConnectEvent("BLUETOOTH_EVENT_SUNMI_CONNECTED", true));
        }
    }

}
