/*
 * Keeps print and paper settings for a non-label printer entirely on the phone. No printer
 * commands are sent. The constructor runs initParam, which loads or creates the GreenDao row for
 * the connecting MAC address and copies it into two integer-keyed maps. Each setter updates the
 * row, the map and the database together. The print mode is the exception: it lives in the map and
 * the "isSmallPrint" preference only. The getters read the maps straight away, with no init step
 * or null waiting as in the label-printer presenter.
 */
package com.zebra.zy.printer.presenter;

import android.content.Context;

import com.zebra.dlabellib.greeddao.NormalSetParamter;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrintConnectController;

import java.util.HashMap;

/**
 * 非标签机的presenter
 */
public class NormalSetPresenter extends PrinterSetPresenter {

    private Context mContext;
    private NormalSetParamter mParameter;
    private String mCommand;
    /**
     * Created at field initialisation, before the constructor body runs, so initParam can fill
     * them at once.
     */
    HashMap<Integer, Integer> printMap = new HashMap<>();
    HashMap<Integer, Integer> paperMap = new HashMap<>();

    public NormalSetPresenter(Context context, String command) {
        this.mContext = context;
        this.mCommand = command;
        // Called here so the getters return stored values right after construction.
        initParam();
    }

    @Override
    public void initParam() {
        String mac = PrintConnectController.getInstance().getConnectingDeviceMacAddr();
        // Looks up the saved row for this MAC. It returns null the first time a device is seen.
        mParameter = GreenDaoManager.getInstance().getNormalSetParameter(mac);
        if (null == mParameter) {
            mParameter = new NormalSetParamter();
            mParameter.setMac(mac);
            // Defaults for a first-seen device: speed 3, density 8, margin 1, and 0 for direction,
            // paper type and both offsets. The row is inserted straight away.
            mParameter.setPrintSpeed(3);
            mParameter.setPrintDensity(8);
            mParameter.setPrintDirection(0);
            mParameter.setPrintPaperType(0);
            mParameter.setPaperMargin(1);
            mParameter.setHorizontalOffSet(0);
            mParameter.setVerticalOffSet(0);
            GreenDaoManager.getInstance().normalInsert(mParameter);
        }
        // Uses the same key codes as the label-printer presenter: print 1 speed, 2 density, 16
        // direction; paper 1 type, 2 margin, 8 vertical, 16 horizontal offset.
        printMap.put(1, mParameter.getPrintSpeed());
        printMap.put(2, mParameter.getPrintDensity());
        printMap.put(16, mParameter.getPrintDirection());
        paperMap.put(1, mParameter.getPrintPaperType());
        paperMap.put(2, mParameter.getPaperMargin());
        paperMap.put(8, mParameter.getVerticalOffSet());
        paperMap.put(16, mParameter.getHorizontalOffSet());
        //这个是呼吸打印，不能保存数据库
        boolean isSmallPrint = PreferenceUtils.getBoolean(mContext, "isSmallPrint", false);
        // A stored true gives mode 0 and false gives 1. setPrintMode writes back the same mapping.
        printMap.put(8, isSmallPrint ? 0 : 1);
    }

    @Override
    public String[] fetchSpeedParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_speeds);
    }

    @Override
    public String[] fetchDensityParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_densitys);
    }

    @Override
    public String[] fetchModeParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_modes);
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
    public String[] fetchDirectionParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_direction);
    }

    @Override
    public String[] fetchPaperModeParamWithSDK() {
        return mContext.getResources().getStringArray(R.array.printer_paper_mode);
    }

    @Override
    public String[] fetchPaperMarginParamWithSDK(int mode) {
        // Mode 0 selects printer_paper_margin. Any other mode selects printer_paper_margin_zero.
        if (mode == 0) {
            return mContext.getResources().getStringArray(R.array.printer_paper_margin);
        } else {
            return mContext.getResources().getStringArray(R.array.printer_paper_margin_zero);
        }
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
    public String[] fetchPaperOffsetParamWithSDK() {
        // An empty array means there are no options for a setting this printer does not support.
        return new String[0];
    }

    @Override
    public String[] fetchDeviceCommandParamWithSDK() {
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
    public String[] fetchCropParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchWidthParamWithSDK() {
        return new String[0];
    }

    @Override
    public String[] fetchOperateParamWithSDK() {
        return new String[0];
    }

    @Override
    public Integer getPrintParam(Integer type) {
        // The map is never null here, so the 0 fallback is not reached. A key the map lacks gives
        // null.
        if (null != printMap) {
            return printMap.get(type);
        }
        return 0;
    }

    @Override
    public Integer getPrintDevice(Integer type) {
        // Always 0, since this presenter keeps no device settings.
        return 0;
    }

    @Override
    public Integer getPrintPaper(Integer type) {
        if (null != paperMap) {
            return paperMap.get(type);
        }
        return 0;
    }

    @Override
    public void setPrintSpeed(int speed) {
        // Updates the row, then the map, then the database, with no connection check.
        mParameter.setPrintSpeed(speed);
        printMap.put(1, speed);
        updateDao();
    }

    @Override
    public void setPrintDensity(int density) {
        mParameter.setPrintDensity(density);
        printMap.put(2, density);
        updateDao();
    }

    @Override
    public void setPrintMode(int mode) {
        // The mode is stored only in the map and preferences, never in the database row.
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
        mParameter.setPrintDirection(direction);
        printMap.put(16, direction);
        updateDao();
    }

    @Override
    public void setPrintPaperType(int paperType) {
        // Paper type is saved locally. The margin list offered depends on it through
        // fetchPaperMarginParamWithSDK.
        mParameter.setPrintPaperType(paperType);
        paperMap.put(1, paperType);
        updateDao();
    }

    @Override
    public void setPaperMargin(int margin) {
        // The margin is stored at paper key 2 and persisted.
        mParameter.setPaperMargin(margin);
        paperMap.put(2, margin);
        updateDao();
    }

    @Override
    public void setHorizontalOffSet(int offSet) {
        mParameter.setHorizontalOffSet(offSet);
        paperMap.put(16, offSet);
        updateDao();
    }

    @Override
    public void setPaperOffSet(int offSet) {

    }

    @Override
    public void setVerticalOffSet(int offSet) {
        mParameter.setVerticalOffSet(offSet);
        paperMap.put(8, offSet);
        updateDao();
    }

    @Override
    public void setPrintCmd(int cmdType) {

    }

    @Override
    public void setDeviceUpgrade() {

    }

    @Override
    public void setAutoShutdown(int time) {

    }

    @Override
    public void setSaveCache(int time) {

    }

    @Override
    public void setPrintWidth(int width) {

    }

    @Override
    public void setPrintOperate(int operateType) {

    }

    @Override
    public void updateDao() {
        // Writes the whole current row, so the fields each setter changes are saved at once.
        GreenDaoManager.getInstance().normalUpdate(mParameter);
    }


}
