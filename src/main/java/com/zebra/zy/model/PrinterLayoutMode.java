/*
 * Holds one int per print, paper and device setting plus three section-level ints, each read and
 * written through a getter and setter with no range checks. The fields are package-private, so
 * classes in this package can also read and assign them directly, bypassing the accessors. What
 * each int value means is not defined in this class.
 */
package com.zebra.zy.model;

public class PrinterLayoutMode {
    //  		打印设置布局+纸张设置布局+设备设置布局
    int DEVICE_SET;		//设备设置布局
    /**
     * The three section ints sit beside the per-item ints, but nothing here ties a section value
     * to the values of its items.
     */
    int PAPER_SET;		//纸张设置布局
    int PRINT_SET;		//打印设置布局
    /**
     * Every field defaults to 0 until set.
     */
    int print_transmit;	//传输速度
    int print_speed;	//打印速度
    int print_density;	//打印浓度
    int print_after;	//打印后
    int print_method;	//打印方法
    int print_direct;	//打印方向
    //  		打印纸设置布局
    int paper_type;					//打印纸类型
    /**
     * Paper values are plain ints with no sign or range limits, so negative offsets pass through
     * unchanged.
     */
    int paper_interval;				//纸张间隙
    int paper_offset;				//打缝偏移
    int paper_horizontal_offset;	//水平偏移
    int paper_vertical_offset;		//垂直偏移
    // 			设备设置布局
    int device_operate;		//操作
    int device_shutdown;	//关机
    int device_mic;			//麦克风
    int device_tsc;			//触摸屏
    int device_update;		//更新
    int device_history;     //打印历史

    /**
     * Device accessors come first in the class, but the order has no effect; each pair touches
     * only its own field.
     */
    public int getDevice_update() {
        return device_update;
    }

    public void setDevice_update(int device_update) {
        this.device_update = device_update;
    }

    public int getDevice_tsc() {
        return device_tsc;
    }

    public void setDevice_tsc(int device_tsc) {
        this.device_tsc = device_tsc;
    }

    public int getDevice_mic() {
        return device_mic;
    }

    public void setDevice_mic(int device_mic) {
        this.device_mic = device_mic;
    }

    public int getDevice_shutdown() {
        return device_shutdown;
    }

    public void setDevice_shutdown(int device_shutdown) {
        this.device_shutdown = device_shutdown;
    }

    public int getDevice_operate() {
        return device_operate;
    }

    public void setDevice_operate(int device_operate) {
        this.device_operate = device_operate;
    }

    public int getDevice_history() {
        return device_history;
    }

    public void setDevice_history(int device_history) {
        this.device_history = device_history;
    }

    /**
     * Paper accessors store and return the value unchanged.
     */
    public int getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(int paper_type) {
        this.paper_type = paper_type;
    }

    public int getPaper_interval() {
        return paper_interval;
    }

    public void setPaper_interval(int paper_interval) {
        this.paper_interval = paper_interval;
    }

    public int getPaper_offset() {
        return paper_offset;
    }

    public void setPaper_offset(int paper_offset) {
        this.paper_offset = paper_offset;
    }

    public int getPaper_horizontal_offset() {
        return paper_horizontal_offset;
    }

    public void setPaper_horizontal_offset(int paper_horizontal_offset) {
        this.paper_horizontal_offset = paper_horizontal_offset;
    }

    public int getPaper_vertical_offset() {
        return paper_vertical_offset;
    }

    public void setPaper_vertical_offset(int paper_vertical_offset) {
        this.paper_vertical_offset = paper_vertical_offset;
    }

    /**
     * The upper-case section names carry into the accessor names, so section getters read as
     * getPRINT_SET and similar.
     */
    public int getPRINT_SET() {
        return PRINT_SET;
    }

    public void setPRINT_SET(int PRINT_SET) {
        this.PRINT_SET = PRINT_SET;
    }

    public int getPAPER_SET() {
        return PAPER_SET;
    }

    public void setPAPER_SET(int PAPER_SET) {
        this.PAPER_SET = PAPER_SET;
    }

    public int getDEVICE_SET() {
        return DEVICE_SET;
    }

    public void setDEVICE_SET(int DEVICE_SET) {
        this.DEVICE_SET = DEVICE_SET;
    }

    /**
     * Print accessors store and return the value unchanged.
     */
    public int getPrint_transmit() {
        return print_transmit;
    }

    public void setPrint_transmit(int print_transmit) {
        this.print_transmit = print_transmit;
    }

    public int getPrint_speed() {
        return print_speed;
    }

    public void setPrint_speed(int print_speed) {
        this.print_speed = print_speed;
    }

    public int getPrint_density() {
        return print_density;
    }

    public void setPrint_density(int print_density) {
        this.print_density = print_density;
    }

    public int getPrint_after() {
        return print_after;
    }

    public void setPrint_after(int print_after) {
        this.print_after = print_after;
    }

    public int getPrint_method() {
        return print_method;
    }

    public void setPrint_method(int print_method) {
        this.print_method = print_method;
    }

    public int getPrint_direct() {
        return print_direct;
    }

    public void setPrint_direct(int print_direct) {
        this.print_direct = print_direct;
    }
}
