package com.zebra.zy;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.Constants;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.helper.PrintService;
import com.zebra.zy.model.AppRefreshLimit;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.receiver.DeviceConnectReceiver;
import com.zebra.zy.utils.Config;

/**
 * The application: opens the greenDAO database, initialises Config, asks for the OCR access token
 * (its success sets the preference LabelEditorFragment checks) and registers DeviceConnectReceiver
 * for the broadcasts that are no longer delivered to manifest receivers. It also holds the bound
 * print service and the share signal cache for the screens.
 */
public class ZebraApp extends Application {
    private static ZebraApp sInstance;
    private PrintService mPrintService;
    private String mShareSignalCache;

    public static ZebraApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        GreenDaoManager.getInstance().setDataBase(this);
        Config.init(this);
        initOcrToken();
        registerDeviceConnectReceiver();
    }

    private void initOcrToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                PreferenceUtils.setBoolean(ZebraApp.this, Constants.HAS_GOT_OCR_TOKEN, true);
            }

            @Override
            public void onError(OCRError error) {
                AppLog.wtf(error);
            }
        }, this);
    }

    /**
     * Since Android 8 these implicit broadcasts (including the app's own USB permission answer)
     * reach only receivers registered at run time; the manifest entry keeps the exempt ones.
     */
    private void registerDeviceConnectReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(PrintConnectController.USB_PERMISSION_BORAD_CAST);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(new DeviceConnectReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(new DeviceConnectReceiver(), filter);
        }
    }

    public void setPrintServer(PrintService printService) {
        mPrintService = printService;
    }

    /** The print service bound by HomeActivity or PrintFragment; null while none is bound. */
    public PrintService getPrint() {
        return mPrintService;
    }

    public AppRefreshLimit getRefreshLimit() {
        return AppRefreshLimit.getInstance();
    }

    public String getShareSignalCache() {
        return mShareSignalCache;
    }

    public void setShareSignalCache(String shareSignalCache) {
        mShareSignalCache = shareSignalCache;
    }
}
