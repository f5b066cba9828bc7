/*
 * Zebra implementation of the settings presenter. On construction it loads the settings row stored
 * for the connecting printer's MAC address; if none exists, it creates one with defaults and
 * inserts it. It copies the row's values into three integer-keyed maps, which the get methods
 * read. Each setter for a persisted value updates the entity and its map entry, then calls
 * updateDao, so the maps and the database move together. Print mode is kept in preferences
 * instead. Command mode is sent to the connected printer and announced on the event bus.
 */
package com.zebra.zy.printer.presenter;

import android.content.Context;

import com.zebra.dlabellib.greeddao.PrinterItem;
import com.zebra.dlabellib.greeddao.SprtSetParameter;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.event.ZebraBluetoothRespEvent;
import com.zebra.zy.printer.PrintConnectController;
import com.zebra.zy.printer.ZebraCmdHelper;
import com.zebra.zy.utils.RxBusHelper;

import java.util.HashMap;

/**
 * 斑马
 */
public class ZebraSetPresenter extends PrinterSetPresenter {
    /**
     * Settings row for the current printer; set in initParam, changed by each persisting setter,
     * and saved whole by updateDao.
     */
    private SprtSetParameter mParameter;
    /**
     * Command language name; "ESC" fixes print mode to 1 in initParam and forces isSmallPrint to
     * false in setPrintMode.
     */
    private String mCommand = "";
    private Context mContext;
    protected ChiTengSetPresenter.onInitCompletedListener listener;

    public void setInitListener(ChiTengSetPresenter.onInitCompletedListener listener){
        this.listener=listener;
    }


    /**
     * Context and command must be assigned before initParam, because it reads preferences through
     * mContext and branches on mCommand. The map fields are initialized before this body runs, so
     * initParam can fill them.
     */
    public ZebraSetPresenter(Context context, String command) {
        mContext = context;
        mCommand = command;
        initParam();
    }

    /**
     * printMap keys are 1 speed, 2 density, 8 mode, 16 direction and 32 width; paperMap keys are 1
     * paper type, 2 margin, 8 vertical offset and 16 horizontal offset.
     */
    HashMap<Integer,Integer> printMap=new HashMap<>();
    HashMap<Integer,Integer> paperMap=new HashMap<>();
    /**
     * Key 1 holds the command mode index; setDeviceMap can replace the whole map.
     */
    private HashMap<Integer,Integer> deviceMap=new HashMap<>();


    @Override
    public void initParam() {
        // The MAC address selects which printer's stored settings row is loaded or created.
        String macAddr = PrintConnectController.getInstance().getConnectingDeviceMacAddr();
        mParameter = GreenDaoManager.getInstance().getSprtSetParameter(macAddr);
        int paperType= PreferenceUtils.getInt(mContext,"SETTING_PAPER_TYPE",0);
        // When no row is saved, defaults are speed 3, margin 1 and 0 for the rest, with paper type
        // taken from the SETTING_PAPER_TYPE preference. The row is inserted so that it exists for
        // this MAC.
        if (mParameter == null) {
            mParameter = new SprtSetParameter();
            mParameter.setMac(macAddr);
            mParameter.setPrintSpeed(3);
            mParameter.setPrintDensity(0);
            mParameter.setPrintDirection(0);
            mParameter.setPaperMargin(1);
            mParameter.setHorizontalOffSet(0);
            mParameter.setVerticalOffSet(0);
            mParameter.setPrintWidth(0);
            mParameter.setPrintPaperType(paperType);
            GreenDaoManager.getInstance().sprtInsert(mParameter);
        }
        printMap.put(1,mParameter.getPrintSpeed());
        printMap.put(2,mParameter.getPrintDensity());
        printMap.put(16,mParameter.getPrintDirection());
        printMap.put(32,mParameter.getPrintWidth());
        paperMap.put(2,mParameter.getPaperMargin());
        paperMap.put(8,mParameter.getVerticalOffSet());
        paperMap.put(16,mParameter.getHorizontalOffSet());
        paperMap.put(1,mParameter.getPrintPaperType());

        // ESC always maps to mode 1. Otherwise isSmallPrint true gives 0 and false gives 1, which
        // mirrors setPrintMode storing true only for mode 0.
        if ("ESC".equals(mCommand)) {
            printMap.put(8,1);
        } else {
            boolean isSmallPrint=PreferenceUtils.getBoolean(mContext,"isSmallPrint",false);
            printMap.put(8,isSmallPrint?0:1);
        }

        //默认指令模式
        PrinterItem item= GreenDaoManager.getInstance().getPrinterItem(macAddr);
        // Instruction type "CPCL" maps to 0 and any other value, null included, maps to 1; with no
        // printer record the index is 0.
        if(item!=null){
            String instuctionType=item.getInstructionsType();
            deviceMap.put(1,"CPCL".equals(instuctionType)?0:1);
        }else {
            deviceMap.put(1,0);
        }
    }

    /**
     * Queries battery status from the printer; it is skipped only when setDeviceMap has set the
     * map to null.
     */
    public void startInit(){
        if(deviceMap==null){
            return;
        }

        PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().getBatteryStatus());
    }

    public void setDeviceMap(HashMap<Integer,Integer> map){
        this.deviceMap=map;
    }

    @Override
    public String[] fetchSpeedParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.zebra_printer_speeds);
    }

    @Override
    public String[] fetchDensityParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.zebra_printer_densitys);
    }

    @Override
    public String[] fetchModeParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_modes);
    }

    @Override
    public String[] fetchDirectionParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_direction);
    }

    @Override
    public String[] fetchWidthParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_width);
    }

    @Override
    public String[] fetchPaperModeParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_paper_mode);
    }

    @Override
    public String[] fetchPaperMarginParamWithSDK(int printKind) {
        if(printKind==0){
            return mContext.getResources().getStringArray(R.array.printer_paper_margin);
        }else {
            return mContext.getResources().getStringArray(R.array.printer_paper_margin_zero);
        }
    }

    /**
     * No options are supplied for this setting; the cut mode, cut count, shutdown, cache, operate
     * and crop fetchers below also return empty arrays.
     */
    @Override
    public String[] fetchPaperOffsetParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchPaperHorizontalOffsetParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_paper_horizontal_offset);
    }

    @Override
    public String[] fetchPaperVerticalOffsetParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_paper_vertical_offset);
    }

    @Override
    public String[] fetchDeviceCommandParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_cmd_change);
    }

    @Override
    public String[] fetchCutModeParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchCutNumParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchDeviceShutdownParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchDeviceCacheParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchOperateParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchCropParamWithSDK() {
        return new String[0];
    }

    @Override
    public Integer getPrintParam(Integer param) {
        // A missing key reads as 0, and any stored value above 4 is reported as 0. For example, a
        // stored width of 5 comes back as 0, while 3 stays 3.
        if(printMap!=null){
            int value=0;
            if(printMap.get(param)==null){
                value=0;
            }else {
                value=printMap.get(param);
            }

            AppLog.d("value:"+value);
            return value>4?0:value;
        }else {
         return 0;
        }

    }

    @Override
    public Integer getPrintDevice(Integer param) {
        // Always reads key 1, the command mode index, whatever key is passed.
        return deviceMap.get(1);
    }

    @Override
    public Integer getPrintPaper(Integer param) {
        // Unlike getPrintParam there is no clamp, and an unknown key returns null from the
        // HashMap.
        if(paperMap!=null){
            return paperMap.get(param);
        }else {
            return 0;
        }

    }

    /**
     * Every persisting setter follows the same order: update the entity, mirror the value into its
     * map key so getters see it without reloading, then save with updateDao.
     */
    @Override
    public void setPrintSpeed(int printSpeed) {
        mParameter.setPrintSpeed(printSpeed);
        printMap.put(1,printSpeed);
        updateDao();
    }

    @Override
    public void setPrintDensity(int printDensity) {
        mParameter.setPrintDensity(printDensity);
        printMap.put(2,printDensity);
        updateDao();
    }

    /**
     * Mode is not stored in the settings row. Outside ESC, mode 0 saves isSmallPrint true and any
     * other mode saves false, which initParam later turns back into 0 or 1. The raw mode is still
     * put under key 8.
     */
    @Override
    public void setPrintMode(int printMode) {
       if(!"ESC".equals(mCommand)) {
            boolean isPrint=false;
           if(printMode==0){
                isPrint=true;
            }
            PreferenceUtils.setBoolean(mContext,"isSmallPrint",isPrint);
        } else {
            PreferenceUtils.setBoolean(mContext,"isSmallPrint",false);
        }
        printMap.put(8,printMode);
    }

    @Override
    public void setPrintDirection(int printDirection) {
        mParameter.setPrintDirection(printDirection);
        printMap.put(16,printDirection);
        updateDao();
    }

    @Override
    public void setPrintWidth(int printWidth) {
        mParameter.setPrintWidth(printWidth);
        printMap.put(32,printWidth);
        updateDao();
    }

    @Override
    public void setPrintPaperType(int printPaperType) {
        mParameter.setPrintPaperType(printPaperType);
        paperMap.put(1,printPaperType);
        updateDao();
    }

    @Override
    public void setPaperOffSet(int offSet) {

    }

    @Override
    public void setHorizontalOffSet(int offSet) {
        mParameter.setHorizontalOffSet(offSet);
        paperMap.put(16,offSet);
        updateDao();
    }

    @Override
    public void setVerticalOffSet(int offSet) {
        mParameter.setVerticalOffSet(offSet);
        paperMap.put(8,offSet);
        updateDao();
    }

    @Override
    public void setPaperMargin(int papperMargin) {
        mParameter.setPaperMargin(papperMargin);
        paperMap.put(2,papperMargin);
        updateDao();
    }

    /**
     * Works only while a printer is connected: it stores the new mode under key 1, sends the
     * switch command, then posts an event with command flag 1. When disconnected, neither the map
     * nor the printer changes.
     */
    @Override
    public void setPrintCmd(int printCmd) {
        if (PrintConnectController.getInstance().isPrinterConnected()) {
            deviceMap.put(1,printCmd);
            PrintConnectController.getInstance().sendData(ZebraCmdHelper.get().setZebraCommand(printCmd));
            ZebraBluetoothRespEvent event = new ZebraBluetoothRespEvent();
            event.setZebraCommand(1);
            RxBusHelper.get().post(event);
        }
    }

    @Override
    public void setAutoShutdown(int index) {

    }

    @Override
    public void setSaveCache(int index) {

    }

    @Override
    public void setPrintOperate(int index) {

    }

    @Override
    public void setPrintCutMode(int cutMode) {

    }

    @Override
    public void setPrintCutInterval(int cutInterval) {

    }

    @Override
    public void setDeviceUpgrade() {

    }

    /**
     * Saves the whole mParameter entity through GreenDaoManager.
     */
    @Override
    public void updateDao() {
        GreenDaoManager.getInstance().sprtUpdate(mParameter);
    }
}
