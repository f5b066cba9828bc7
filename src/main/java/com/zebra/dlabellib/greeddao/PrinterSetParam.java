/*
 * Describes one printer's configurable settings as four int bitmasks plus SDK, command-language
 * and brand strings, all fixed by the constructor. settingParam says which setting groups exist,
 * tested with the group bits SETTING_PRINT, SETTING_PAPER and SETTING_DEVICE. settingPrint,
 * settingPaper and settingDevice each hold the feature bits of one group. Feature values repeat
 * across groups, so a flag only means something when passed to the query for its own group. No
 * setters exist, so an instance's answers never change after construction.
 */
package com.zebra.dlabellib.greeddao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  非系列化打印机配置参数 [依自身打印]
 *
 */
@SuppressWarnings("unused")
public class PrinterSetParam {

    /**
     * Group-presence mask, checked by hasSettingPrint, hasSettingPaper and hasSettingDevice
     * against the group bits declared below.
     */
    private int settingParam;
    private int settingPrint;
    private int settingPaper;
    private int settingDevice;

    private String sdk;
    private String cmd;
    private String brand;

    /**
     * Zero matches nothing: hasPrintFeature(SETTING_NULL) is false for any mask, because x & 0 is
     * always 0.
     */
    public static final int SETTING_NULL = 0;
    // setting flag for print feature
    public static final int SETTING_PRINT_SPEED = 1;
    /**
     * Each feature is a distinct single bit, so features can be ORed, e.g. SETTING_PRINT_SPEED |
     * SETTING_PRINT_DENSITY = 1 | 2 = 3.
     */
    public static final int SETTING_PRINT_DENSITY = 1 << 1;
    public static final int SETTING_PRINT_OPERATE = 1 << 2;
    public static final int SETTING_PRINT_MODE = 1 << 3;
    public static final int SETTING_PRINT_DIRECTION = 1 << 4;
    public static final int SETTING_PRINT_WIDTH = 1 << 5;
    public static final int SETTING_PRINT_CUT_MODE = 1 << 6;
    public static final int SETTING_PRINT_CUT_INTERVAL = 1 << 7;



    // setting flag for printer paper
    public static final int SETTING_PAPER_MODE = 1;
    /**
     * Paper flags reuse the print flag values (SETTING_PAPER_MARGIN == SETTING_PRINT_DENSITY ==
     * 2), so passing a paper flag to hasPrintFeature compiles and silently tests the wrong
     * feature.
     */
    public static final int SETTING_PAPER_MARGIN = 1 << 1;
    public static final int SETTING_PAPER_TRANSLATE = 1 << 2;
    public static final int SETTING_PAPER_OFFSET_VERTICAL = 1 << 3;
    public static final int SETTING_PAPER_OFFSET_HORIZONTAL = 1 << 4;

    // setting flag for printer device
    public static final int SETTING_DEVICE_CMD_CHANGE = 1;      //指令切换
    public static final int SETTING_DEVICE_AUTO_SHUTDOWN = 1 << 1;  //自动关机
    public static final int SETTING_DEVICE_SAVE_CACHE = 1 << 2;     //保存缓冲区状态
    public static final int SETTING_DEVICE_UPGRADE = 1 << 3;        //升级
    public static final int SETTING_DEVICE_DPI_CHANGE = 1 << 4;     //打印分辨率 DPI


    /**
     * Group bits 11, 10 and 9 (2048, 1024, 512) are tested only against settingParam, never
     * against the feature masks.
     */
    public static final int SETTING_PRINT = 1 <<11;
    public static final int SETTING_PAPER = 1 <<10;
    public static final int SETTING_DEVICE = 1 <<9;

    /**
     * Values for the sdk string; getSdk returns whatever the constructor received, and nothing
     * checks it against this list.
     */
    public static final String SETTING_SDK_TEST = "TEST";
    public static final String SETTING_SDK_NORMAL = "通用";
    public static final String SETTING_SDK_ZEBRA = "斑马";
    public static final String SETTING_SDK_JARBO = "佳博";
    public static final String SETTING_SDK_POSTEK = "博思得";
    public static final String SETTING_SDK_CHITENG = "驰腾";
    public static final String SETTING_SDK_SUNMI = "商米";


    /**
     * Values for the cmd string, returned unchanged by getCmd.
     */
    public static final String SETTING_COMMAND_TSPL = "TSPL";
    public static final String SETTING_COMMAND_CPCL = "CPCL";
    public static final String SETTING_COMMAND_ESC  = "ESC";
    public static final String SETTING_COMMAND_PPLE = "PPLE";


    /**
     * Masks and strings are stored as given, with no validation; a null string is returned as null
     * by its getter.
     */
    public PrinterSetParam(int settingParam, int settingPrint, int settingPaper, int settingDevice, String sdk, String cmd, String brand) {
        this.settingParam = settingParam;
        this.settingPrint = settingPrint;
        this.settingPaper = settingPaper;
        this.settingDevice = settingDevice;
        this.sdk = sdk;
        this.cmd = cmd;
        this.brand = brand;
    }


    /**
     * Example: settingParam = 2048 | 512 gives true here and in hasSettingDevice, but false in
     * hasSettingPaper.
     */
    public boolean hasSettingPrint(){
        return (settingParam & SETTING_PRINT) != 0;
    }

    public boolean hasSettingPaper(){
        return (settingParam & SETTING_PAPER) != 0;
    }

    public boolean hasSettingDevice(){
        return (settingParam & SETTING_DEVICE) != 0;
    }

    /**
     * A multi-bit argument is true when any of its bits is set, not all: FEATURE = 3 with
     * settingPrint = 2 returns true.
     */
    public boolean hasPrintFeature(int FEATURE){
        return (FEATURE & settingPrint) != 0;
    }

    public boolean hasPaperFeature(int FEATURE){
        return (FEATURE & settingPaper) != 0;
    }

    public boolean hasDeviceFeature(int FEATURE){
        return (FEATURE & settingDevice) != 0;
    }

    public String getCmd() {
        return cmd;
    }

    public String getSdk() {
        return sdk;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * SOURCE retention drops these marker annotations at compile time, so they carry no meaning at
     * runtime or through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingPrint { }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingPaper { }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingDevice { }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingSDK { }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingCommand { }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingConfig { }


}
