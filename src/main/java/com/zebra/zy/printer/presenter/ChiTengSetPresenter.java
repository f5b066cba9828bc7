/*
 * Holds a connected label printer's settings in three integer-keyed maps (print, paper, device)
 * and fills each null entry by asking the printer for it, one request at a time. The caller passes
 * in the maps through the setters and then calls initParam. initParam merges in the row stored for
 * the device's MAC address and the print-mode preference. startInit sends the request for the
 * first null entry that has a matching request. Each firmware reply comes through
 * onParamReadResponse, which stores the value and calls tryToCompleted. tryToCompleted either
 * calls startInit again or marks init complete and notifies the listener.
 */
package com.zebra.zy.printer.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zebra.dlabellib.greeddao.ChiTengSetParameter;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.printer.ChiTengCmdHelper;
import com.zebra.zy.printer.PrintConnectController;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签打印机-池腾
 */
public class ChiTengSetPresenter extends PrinterSetPresenter {

    /**
     * Used to read string-array resources and the "isSmallPrint" preference.
     */
    private Context mContext;
    /**
     * Keyed by setting code. A null value means the setting has not been read yet, and startInit
     * asks the printer for it. The maps come from the setters, so they must be set before
     * initParam, which reads them without a null check.
     */
    private HashMap<Integer, Integer> printMap, paperMap, deviceMap;
    /**
     * Set by initParam from the connecting device name. It stays null if that name is empty.
     */
    private String mConnectedName;
    /**
     * Row persisted per MAC address. Every updateDao call writes this object.
     */
    private ChiTengSetParameter mParameter;
    /**
     * Until this is true, getPrintParam, getPrintDevice and getPrintPaper return null.
     */
    boolean isInitCompleted = false;
    private onInitCompletedListener listener;
    /**
     * Cleared only through abortNoRespHandleTimer.
     */
    private Disposable noResponseHandleTimer;
    /**
     * Counts every reply except type 1048. tryToCompleted compares it with the total key count to
     * stop endless re-reading.
     */
    int retryTimes = 0;

    public ChiTengSetPresenter(Context context, onInitCompletedListener listener) {
        this.mContext = context;
        this.listener = listener;
        retryTimes = 0;
    }

    /**
     * Keeps the caller's map by reference, so later puts by this presenter are visible to the
     * caller.
     */
    public void setPrintMap(HashMap<Integer, Integer> printMap) {
        this.printMap = printMap;
    }

    public void setPaperMap(HashMap<Integer, Integer> paperMap) {
        this.paperMap = paperMap;
    }

    public void setDeviceMap(HashMap<Integer, Integer> deviceMap) {
        this.deviceMap = deviceMap;
    }

    @Override
    public void initParam() {

        String printerName = PrintConnectController.getInstance().getConnectingDeviceName();
        if (!TextUtils.isEmpty(printerName)) {
            // Keeps the text before the first "-": "ABC-01" gives "ABC". A name with no dash is
            // kept whole.
            mConnectedName = printerName.split("-")[0];
        }
        String mac = PrintConnectController.getInstance().getConnectingDeviceMacAddr();
        // Looks up the saved row for this MAC. It returns null the first time a device is seen.
        mParameter = GreenDaoManager.getInstance().getChiTengSetParameter(mac);
        if (null == mParameter) {
            mParameter = new ChiTengSetParameter();
            mParameter.setMac(mac);
            // Copies whatever the maps hold at keys 2 and 1. Before the printer has answered,
            // these may still be null.
            mParameter.setPrintDensity(printMap.get(2));
            mParameter.setPrintPaperType(paperMap.get(1));
            mParameter.setPrintDirection(0);
            mParameter.setHorizontalOffSet(0);
            mParameter.setVerticalOffSet(0);
            GreenDaoManager.getInstance().chiTengInsert(mParameter);
        } else {
            // For a known device, density and paper type are taken from the maps and saved.
            // Direction and offsets keep their stored values.
            mParameter.setPrintDensity(printMap.get(2));
            mParameter.setPrintPaperType(paperMap.get(1));
            updateDao();
        }
        // Direction and both offsets come only from the stored row. They are filled here so they
        // are never null and are never requested from the printer.
        printMap.put(16, mParameter.getPrintDirection());
        paperMap.put(8, mParameter.getVerticalOffSet());
        paperMap.put(16, mParameter.getHorizontalOffSet());
        //这个是呼吸打印，不能保存数据库
        boolean isSmallPrint = PreferenceUtils.getBoolean(mContext, "isSmallPrint", false);
        // A stored true maps to mode 0 and false to mode 1, the same mapping setPrintMode writes
        // back.
        printMap.put(8, isSmallPrint ? 0 : 1);
    }

    /**
     * Sends at most one request per call. It scans the print map, then the paper map, then the
     * device map, each in HashMap iteration order. The next request is sent only when
     * tryToCompleted runs after a reply.
     */
    public void startInit() {
        if (printMap == null && paperMap == null && deviceMap == null) {
            // When all three maps are null, this returns without completing or notifying.
            return;
        }
        boolean hasCmd = false;
        if (printMap != null && printMap.keySet().size() > 0) {
            for (Map.Entry<Integer, Integer> data : printMap.entrySet()) {
                if (data.getValue() == null) {
                    switch (data.getKey()) {
                        case 1:
                            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.getChitengSpeedType());
                            AppLog.d("请求 PrinterSetParam.SETTING_PRINT_SPEED");
                            break;
                        case 2:
                            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.getChitengDensity());
                            AppLog.d("请求 PrinterSetParam.SETTING_PRINT_DENSITY");
                            break;
                        default:
                            // A null key with no request here (such as print keys 8 or 16) is
                            // skipped, and the scan goes on.
                            continue;
                    }
                    hasCmd = true;
                    // Stops after the first request so only one query is outstanding.
                    break;
                }
            }
        }
        if (!hasCmd && paperMap != null && paperMap.keySet().size() > 0) {
            for (Map.Entry<Integer, Integer> data : paperMap.entrySet()) {
                if (data.getValue() == null) {
                    switch (data.getKey()) {
                        case 1:
                            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.getChitengPaperType());
                            AppLog.d("请求 PrinterSetParam.SETTING_PAPER_MODE");
                            break;
                        default:
                            continue;
                    }
                    hasCmd = true;
                    break;
                }
            }
        }
        if (!hasCmd && deviceMap != null && deviceMap.keySet().size() > 0) {
            for (Map.Entry<Integer, Integer> data : deviceMap.entrySet()) {
                if (data.getValue() == null) {
                    switch (data.getKey()) {
                        case 2:
                            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.getChitengSleepTime());
                            AppLog.d("请求 PrinterSetParam.SETTING_DEVICE_AUTO_SHUTDOWN");
                            break;
                        case 4:
                            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.getChitengRecordPrint());
                            AppLog.d("请求 PrinterSetParam.SETTING_DEVICE_SAVE_CACHE");
                            break;
                        case 1:
                            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.getChitengCommand());
                            AppLog.d("请求 PrinterSetParam.SETTING_DEVICE_CMD_CHANGE");
                            break;
                        default:
                            continue;
                    }
                    hasCmd = true;
                    break;
                }
            }
        }
        // Completion happens when no null entry has a request case. That includes null entries
        // whose keys have no case.
        if (!hasCmd) {
            isInitCompleted = true;
            if (listener != null)
                listener.onInitCompleted();
        }
    }

    public boolean isInitCompleted() {
        return isInitCompleted;
    }

    @Override
    public String[] fetchSpeedParamWithSDK() {
        // Each fetch method returns the option labels the settings screen offers for this printer
        // model.
        return mContext.getResources().getStringArray(R.array.printer_speeds_chiteng);
    }

    @Override
    public String[] fetchDensityParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_densitys_chiteng);
    }

    @Override
    public String[] fetchModeParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_modes);
    }

    @Override
    public String[] fetchCutModeParamWithSDK() {
        // An empty array means there are no cut-mode options for this printer.
        return new String[0];
    }

    @Override
    public String[] fetchCutNumParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchDirectionParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_direction);
    }

    @Override
    public String[] fetchPaperModeParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_paper_mode_chiteng);
    }

    @Override
    public String[] fetchPaperMarginParamWithSDK(int mode) {
        // Returns null rather than an empty array, so callers must handle null.
        return null;
    }

    @Override
    public String[] fetchPaperHorizontalOffsetParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_paper_horizontal_offset_chiteng);
    }

    @Override
    public String[] fetchPaperVerticalOffsetParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_paper_vertical_offset_chiteng);
    }

    @Override
    public String[] fetchPaperOffsetParamWithSDK() {
        return null;
    }

    @Override
    public String[] fetchDeviceCommandParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_device_cmd_chiteng);
    }

    @Override
    public String[] fetchDeviceShutdownParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_device_shutdown);
    }

    @Override
    public String[] fetchDeviceCacheParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_device_cache_chiteng);
    }

    @Override
    public String[] fetchCropParamWithSDK() {
        return null;
    }

    @Override
    public String[] fetchWidthParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchOperateParamWithSDK() {
        return null;
    }

    @Override
    public Integer getPrintParam(Integer param) {
        // Returns null before init even if the map already has a value. After init, it returns
        // null for a key the map lacks.
        if (!isInitCompleted)
            return null;
        return printMap.get(param);
    }

    @Override
    public Integer getPrintDevice(Integer param) {
        if (!isInitCompleted)
            return null;
        return deviceMap.get(param);
    }

    @Override
    public Integer getPrintPaper(Integer param) {
        if (!isInitCompleted)
            return null;
        return paperMap.get(param);
    }

    @Override
    public void setPrintSpeed(int speed) {
        // Does nothing while disconnected. When connected, it sends the command first, then
        // updates the row, the map and the database.
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengSpeedType(speed));
            mParameter.setPrintSpeed(speed);
            printMap.put(1, speed);
            updateDao();
        }
    }

    @Override
    public void setPrintDensity(int density) {
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengDensity(density));
            mParameter.setPrintDensity(density);
            printMap.put(2, density);
            updateDao();
        }
    }

    @Override
    public void setPrintMode(int mode) {
        // The mode is kept only in the map and in preferences, not in the database row. Mode 0
        // stores isSmallPrint true.
        printMap.put(8, mode);
        if (mode == 0) {
            PreferenceUtils.setBoolean(mContext, "isSmallPrint", true);
        } else {
            PreferenceUtils.setBoolean(mContext, "isSmallPrint", false);
        }
    }

    @Override
    public void setPrintCutMode(int cutMode) {

    }

    @Override
    public void setPrintCutInterval(int interval) {

    }

    @Override
    public void setPrintDirection(int direction) {
        // Direction is stored locally only. No command is sent, and there is no connection check.
        mParameter.setPrintDirection(direction);
        printMap.put(16, direction);
        updateDao();
    }

    @Override
    public void setPrintPaperType(int paperType) {
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengPaperType(paperType));
            mParameter.setPrintPaperType(paperType);
            paperMap.put(1, paperType);
            updateDao();
        }
    }

    @Override
    public void setPaperMargin(int margin) {

    }

    @Override
    public void setHorizontalOffSet(int offSet) {
        // The horizontal offset is stored in the row, in paper key 16 and in the database, with no
        // printer command.
        mParameter.setHorizontalOffSet(offSet);
        paperMap.put(16, offSet);
        updateDao();
    }

    @Override
    public void setPaperOffSet(int offSet) {

    }

    @Override
    public void setVerticalOffSet(int offSet) {
        // The vertical offset goes to paper key 8 and the database, again without a printer
        // command.
        mParameter.setVerticalOffSet(offSet);
        paperMap.put(8, offSet);
        updateDao();
    }

    @Override
    public void setPrintCmd(int cmdType) {
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            // Device settings go only into the device map and the printer, not into mParameter or
            // the database.
            deviceMap.put(1, cmdType);
            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengCommand(cmdType));
        }
    }

    @Override
    public void setDeviceUpgrade() {

    }

    @Override
    public void setAutoShutdown(int time) {
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            // Auto-shutdown is device key 2, the same key startInit requests with
            // getChitengSleepTime.
            deviceMap.put(2, time);
            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengSleepTime(time));
        }
    }

    @Override
    public void setSaveCache(int time) {
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            // The cache setting is device key 4, matching the key onParamReadResponse fills from
            // the auto-cache reply.
            deviceMap.put(4, time);
            PrintConnectController.getInstance().sendData(ChiTengCmdHelper.setChitengRecordPrint(time));
        }
    }

    @Override
    public void setPrintWidth(int width) {

    }

    @Override
    public void setPrintOperate(int operateType) {

    }

    @Override
    public void updateDao() {
        // Writes the whole current row, so every setter that calls this saves all stored fields at
        // once.
        GreenDaoManager.getInstance().chiTengUpdate(mParameter);
    }

    private void abortNoRespHandleTimer() {
        // Does nothing if no timer exists or it is already disposed.
        if (noResponseHandleTimer != null && !noResponseHandleTimer.isDisposed()) {
            noResponseHandleTimer.dispose();
            noResponseHandleTimer = null;
        }
    }

    /**
     * 固件相应回来后自动请求下一个参数
     */
    public void onParamReadResponse(EventMessage event) {
        // Each case casts the event data to Number, so data of another type throws
        // ClassCastException. Event types not listed change no map but still count toward
        // retryTimes below.
        switch (event.getType()) {
            case EventMessage.printer_setting_print_speed:
                int speedRes = ((Number) event.getData()).intValue();
                printMap.put(1, speedRes);
                AppLog.d("响应 PrinterSetParam.SETTING_PRINT_SPEED");
                break;
            case EventMessage.printer_setting_print_density:
                int densityRes = ((Number) event.getData()).intValue();
                printMap.put(2, densityRes);
                AppLog.d("响应 PrinterSetParam.SETTING_PRINT_DENSITY");
                break;
            case EventMessage.printer_setting_paper_type:
                int paperRes = ((Number) event.getData()).intValue();
                paperMap.put(1, paperRes);
                AppLog.d("响应 PrinterSetParam.SETTING_PAPER_MODE");
                break;
            case EventMessage.printer_setting_device_shutdown:
                int sleepRes = ((Number) event.getData()).intValue();
                deviceMap.put(2, sleepRes);
                AppLog.d("响应 PrinterSetParam.SETTING_DEVICE_AUTO_SHUTDOWN");
                break;
            case EventMessage.printer_setting_device_auto_cache:
                int saveCacheRes = ((Number) event.getData()).intValue();
                deviceMap.put(4, saveCacheRes);
                AppLog.d("响应 PrinterSetParam.SETTING_DEVICE_SAVE_CACHE");
                break;
            case EventMessage.printer_setting_device_command:
                int cmdRes = ((Number) event.getData()).intValue();
                deviceMap.put(1, cmdRes);
                AppLog.d("响应 PrinterSetParam.SETTING_DEVICE_CMD_CHANGE");
                break;
        }
        // 1048: no-response event, does not count as a reply
        if (event.getType() != 1048) {
            retryTimes += 1;
            // Runs after every counted event, even if it updated nothing, so a reply always
            // advances the read loop.
            tryToCompleted();
        }
    }

    private void tryToCompleted() {
        // Totals the keys across all three maps. It does not count the null values.
        int total = 0;
        if (printMap != null) {
            total += printMap.keySet().size();
        }
        if (paperMap != null) {
            total += paperMap.keySet().size();
        }
        if (deviceMap != null) {
            total += deviceMap.keySet().size();
        }
        //防止相应不完整导致无网而读不完
        if (retryTimes - total > 5) {
            return;
        }
        // While disconnected, a reply neither chains a request nor completes init.
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            // Without a listener, nothing is chained from here, and init stays incomplete.
            if (!isInitCompleted && null != listener) {
                //判断当前map中是否仍然存在null值
                boolean hasEmpty = false, hasPaper = false, hasDevice = false;
                for (Map.Entry<Integer, Integer> entry : printMap.entrySet()) {
                    if (null == entry.getValue()) {
                        hasEmpty = true;
                        break;
                    }
                }
                for (Map.Entry<Integer, Integer> entry : paperMap.entrySet()) {
                    if (null == entry.getValue()) {
                        hasPaper = true;
                        break;
                    }
                }
                for (Map.Entry<Integer, Integer> entry : deviceMap.entrySet()) {
                    if (null == entry.getValue()) {
                        hasDevice = true;
                        break;
                    }
                }
                AppLog.d(this.getClass().getSimpleName() + "::tryToCompleted" + " printHasNull = " + hasEmpty + " ,paperHasNull = " + hasPaper + " ,deviceHasNull = " + hasDevice);
                if (hasEmpty || hasPaper || hasDevice) {
                    // Requests the next null entry. startInit may complete at once if the
                    // remaining nulls have no request case.
                    startInit();
                } else {
                    // Marks init complete before notifying, so the listener can already read
                    // values through the getters.
                    isInitCompleted = true;
                    listener.onInitCompleted();
                    AppLog.d(this.getClass().getSimpleName() + "::onInitCompleted");
                }
            }
        }
    }

    public interface onInitCompletedListener {
        void onInitCompleted();
    }

    /**
     * Returns null if initParam has not run or the device name was empty.
     */
    public String getmConnectedName() {
        return mConnectedName;
    }
}
