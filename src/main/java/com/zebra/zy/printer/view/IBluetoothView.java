/*
 * Callbacks a presenter uses to report Bluetooth state to the screen: adapter on or off, device
 * search progress, connection results and pairing progress. openBluetooth carries an occurrence
 * type code and updateConnSuc the connected device's MAC address; the other callbacks carry no
 * data.
 */
package com.zebra.zy.printer.view;

import com.zebra.dlablemvp.view.BaseMvpView;

public interface IBluetoothView extends BaseMvpView {

    void showTips();

    /**
     * 蓝牙是否已经打开
     */
    public void openBluetooth(int occurType);

    /**
     * 蓝牙未打开
     */
    public void closeBluetooth();

    /**
     * 蓝牙设备不可用
     */
    public void updateDisable();

    /**
     * 开始搜索蓝牙
     */
    public void updateBtSearch();

    /**
     * 搜索到蓝牙设备中
     */
    public void updateBtSearching();

    /**
     * 搜索到蓝牙设备结束
     */
    public void updateBtSearched();

    /**
     * 连接中
     */
    public void updateConnecting();

    /**
     * 连接成功
     */
    public void updateConnSuc(String macAddr);

    /**
     * 连接断开
     */
    public void updateConnDis();

    /**
     * 连接设备不可用
     */
    public void updateConnInvalid();

    /**
     * 未配对
     */
    public void updateBtUnBind();

    /**
     * 配对中
     */
    public void updateBinding();

    /**
     * 配对成功
     */
    public void updateBindSuc();

}
