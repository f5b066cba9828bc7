/*
 * Builds the plain-text "! U1 getvar/setvar" commands for a printer and tracks, through shared
 * static state, which request is waiting for a reply. Each accepted request stores its code in
 * currentOrder, calls clearAllBlock, sets its own flag and returns the command bytes. Each request
 * first checks a set of flags that differs by method; if one of them is set it returns an empty
 * array and changes nothing. Flags are reset only by clearAllBlock, so callers read
 * getCurrentOrder or isZebraBlock to match a reply, then clear the flags. A firmware-stream reader
 * and a hex-to-text decoder are also included.
 */
package com.zebra.zy.printer;

import android.text.TextUtils;

import com.zebra.dlabellib.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ZebraCmdHelper {

    public static final String PRINTER_ZR138 = "ZR138";
    public static final String PRINTER_ZR118 = "ZR118";

    /**
     * Request codes stored in currentOrder so a reply can be matched to what was asked;
     * COMMAND_TYPE_SWITCH_CMD shares the value 1 with COMMAND_TYPE_ESC.
     */
    public static final int COMMAND_TYPE_PRINTER_NAME = 0x2000;
    public static final int COMMAND_TYPE_PRINTER_STATUS = 0x1000;
    public static final int COMMAND_TYPE_LIB_STATUS = 0x1001;
    public static final int COMMAND_TYPE_PAPER_STATUS = 0x1010;
    public static final int COMMAND_TYPE_BATTERY_STATUS = 0x1100;
    public static final int COMMAND_MEDIA_TYPE = 0x3000;//介质类型
    public static final int COMMAND_MEDIA_SENSE_MODE = 0x3001;//介质感应类型
    public static final int COMMAND_SET_MEDIA_TYPE = 0x4000;//设置介质
    public static final int COMMAND_TYPE_CPCL = 0;
    public static final int COMMAND_TYPE_ESC = 1;
    public static final int COMMAND_TYPE_GET_LANGUAGE = 0x10;
    public static final int COMMAND_TYPE_SWITCH_CMD = 1;
    public static final String CMD_NAME_CPCL = "CPCL";
    public static final String CMD_NAME_ESC = "ESC";
    public static final String CMD_LANGUAGE_CPCL = "line_print";
    public static final String PRINTER_STATUS_READY = "ready";
    public static final String PRINTER_STATUS_BUSY = "busy";
    public static final String LIB_STATUS_OK = "ok";
    public static final String LIB_STATUS_OPEN = "open";
    public static final String MEDIA_TYPE_JOURNAL = "journal";
    public static final String MEDIA_TYPE_LABEL = "label";
    public static final String SENSE_MODE_GAP = "gap";
    public static final String SENSE_MODE_BAR = "bar";
    public static final String PAPER_STATUS_OK = "ok";
    public static final String PAPER_STATUS_OUT = "out";

    private static ZebraCmdHelper zebraCmdHelper;
    /**
     * Static and shared by every caller; set by setZebraCommand to the language last requested,
     * and starts as CPCL.
     */
    public static String settingCommand = CMD_NAME_CPCL;

    /**
     * Stays -1 until the first request is accepted, and is not reset by clearAllBlock.
     */
    public static int currentOrder = -1;

    /**
     * At most one of these is true at a time, because every accepted request clears all of them
     * before setting its own.
     */
    public static boolean isCommandBlock;
    public static boolean isLanguageBlock;
    public static boolean isPrintStatusBlock;
    public static boolean isLibBlock;
    public static boolean isPaperBlock;
    public static boolean isBatteryBlock;
    public static boolean isPrinterNameBlock;
    public static boolean isMediaTypeBlock;
    public static boolean isSenseModeBlock;
    public static boolean isSetMediaTypeBlock;


    private ZebraCmdHelper() {

    }

    /**
     * Lazily creates the single instance, locking only while the field is still null.
     */
    public static ZebraCmdHelper get() {
        if (zebraCmdHelper == null) {
            synchronized (ZebraCmdHelper.class) {
                if (zebraCmdHelper == null) {
                    zebraCmdHelper = new ZebraCmdHelper();
                }

            }
        }
        return zebraCmdHelper;
    }


    /**
     * Source-retention markers with no members, used only to annotate parameters; nothing reads
     * them at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface commandType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
    }

    /**
     * 获取斑马设备当前打印语言
     */
    public byte[] getZebraCommand() {
        // Refuses only while a latch, paper or battery request is pending; any other pending
        // request is dropped by clearAllBlock below.
        if (isLibBlock || isPaperBlock || isBatteryBlock) return new byte[0];
        currentOrder = COMMAND_TYPE_GET_LANGUAGE;
        clearAllBlock();
        isLanguageBlock = true;
        return "! U1 getvar \"device.languages\"\r\n".getBytes();
    }

    /**
     * 设置斑马设备打印语言
     *
     * @param type 支持CPCL和ESC
     */
    public byte[] setZebraCommand(@commandType int type) {
        String command = "";
        // No pending-request check here, so a language switch always takes over from whatever was
        // waiting.
        currentOrder = COMMAND_TYPE_SWITCH_CMD;
        clearAllBlock();
        isCommandBlock = true;
        // Any value other than COMMAND_TYPE_ESC, including unknown ones, selects CPCL; for example
        // type 0 sends "line_print" and sets settingCommand to "CPCL".
        if (type == COMMAND_TYPE_ESC) {
            settingCommand = "ESC";
            command = "! U1 setvar \"device.languages\" \"esc_pos\"\r\n";
        } else {
            settingCommand = "CPCL";
            command = "! U1 setvar \"device.languages\" \"line_print\"\r\n";
        }

        return command.getBytes();

    }

    /**
     * 获取斑马设备当前打印状态
     */
    public byte[] getPrinterStatus() {
        //判断是否处于其他操作中
        if (isPrinterNameBlock || isLanguageBlock || isCommandBlock || isLibBlock || isPaperBlock || isBatteryBlock)
            return new byte[0];

        // Same accept pattern as the other getters: code, clear, own flag, then bytes.
        currentOrder = COMMAND_TYPE_PRINTER_STATUS;
        clearAllBlock();
        isPrintStatusBlock = true;
        return "! U1 getvar \"device.status\"\r\n".getBytes();
    }

    /**
     * 获取斑马设备当前盖上状态
     */
    public byte[] getLibStatus() {
        // 判断是否处于其他操作中
        if (isPrinterNameBlock || isPrintStatusBlock || isLanguageBlock || isCommandBlock || isPaperBlock || isBatteryBlock)
            return new byte[0];

        // Not guarded against itself, so repeated calls while a latch request is pending are still
        // accepted.
        currentOrder = COMMAND_TYPE_LIB_STATUS;
        clearAllBlock();
        isLibBlock = true;
        return "! U1 getvar \"head.latch\"\r\n".getBytes();

    }

    /**
     * 获取斑马设备当前纸张状态
     */
    public byte[] getPaperStatus() {
        //判断是否有其他操作正在执行

        if (isPrinterNameBlock || isPrintStatusBlock || isLanguageBlock || isCommandBlock || isLibBlock || isBatteryBlock)
            return new byte[0];

        currentOrder = COMMAND_TYPE_PAPER_STATUS;
        clearAllBlock();
        isPaperBlock = true;
        return "! U1 getvar \"media.status\"\r\n".getBytes();

    }

    /**
     * 获取斑马设备当前电量
     */
    public byte[] getBatteryStatus() {
        //是否有其他操作正在执行
        if (isPrinterNameBlock || isPrintStatusBlock || isLanguageBlock || isCommandBlock || isLibBlock || isPaperBlock)
            return new byte[0];
        currentOrder = COMMAND_TYPE_BATTERY_STATUS;
        clearAllBlock();
        isBatteryBlock = true;
        return "! U1 getvar \"power.percent_full\"\r\n".getBytes();

    }

    /**
     * 获取斑马设备产品名称
     */
    public byte[] getProductName() {

        //是否有其他命令正在执行？
        if (isBatteryBlock || isPrintStatusBlock || isLanguageBlock || isCommandBlock || isLibBlock || isPaperBlock)
            return new byte[0];

        currentOrder = COMMAND_TYPE_PRINTER_NAME;
        clearAllBlock();
        isPrinterNameBlock = true;
        return "! U1 getvar \"device.product_name\"\r\n".getBytes();
    }

    /**
     * 获取当前介质类型
     */
    public byte[] getMediaType() {
        //是否有其他命令正在执行？
        if (isPrinterNameBlock || isBatteryBlock || isPrintStatusBlock || isLanguageBlock || isCommandBlock || isLibBlock || isPaperBlock)
            return new byte[0];
        // The guard omits the three media flags, so a pending media request is replaced rather
        // than waited on.
        currentOrder = COMMAND_MEDIA_TYPE;
        clearAllBlock();
        isMediaTypeBlock = true;
        return "! U1 getvar \"media.type\"\r\n".getBytes();
    }

    /**
     * 获取当前介质感应类型
     */
    public byte[] getSenseMode() {
        //是否有其他命令正在执行？
        if (isPrinterNameBlock || isBatteryBlock || isPrintStatusBlock || isLanguageBlock || isCommandBlock || isLibBlock || isPaperBlock)
            return new byte[0];
        currentOrder = COMMAND_MEDIA_SENSE_MODE;
        clearAllBlock();
        isSenseModeBlock = true;
        return "! U1 getvar \"media.sense_mode\"\r\n".getBytes();
    }

    /**
     * 设置当前介质类型
     */
    public byte[] setMediaType(@MediaType String mediaType) {
        //是否有其他命令正在执行？
        if (isBatteryBlock || isPrintStatusBlock || isLanguageBlock || isCommandBlock || isLibBlock || isPaperBlock)
            return new byte[0];

        String command = "";

        // Each accepted value sends two setvar lines in one payload: "journal" gives journal with
        // bar sensing, "gap" gives label with gap sensing, "bar" gives label with bar sensing;
        // "label" matches none of these.
        if (MEDIA_TYPE_JOURNAL.equals(mediaType)) {
            command = "! U1 setvar \"media.type\" \"journal\"\r\n! U1 setvar \"media.sense_mode\" \"bar\"\r\n";
        } else if (SENSE_MODE_GAP.equals(mediaType)) {
            command = "! U1 setvar \"media.type\" \"label\"\r\n! U1 setvar \"media.sense_mode\" \"gap\"\r\n";
        } else if (SENSE_MODE_BAR.equals(mediaType)) {
            command = "! U1 setvar \"media.type\" \"label\"\r\n! U1 setvar \"media.sense_mode\" \"bar\"\r\n";
        }

        // An unmatched value returns before currentOrder or the flags change, so any pending
        // request stays as it was.
        if (TextUtils.isEmpty(command)) {
            return new byte[0];
        }

        currentOrder = COMMAND_SET_MEDIA_TYPE;

        clearAllBlock();
        isSetMediaTypeBlock = true;
        return command.getBytes();

    }

    /**
     * 获取斑马固件更新指令
     *
     * @param inputStream 输入流
     * @return 字节数组
     */
    public byte[] updateZebraFirmware(InputStream inputStream) {
        try {
            // Returns the whole stream as bytes; on IOException the trace is printed and an empty
            // array is returned instead.
            return Util.inputsteambybyte(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }


    public static String getSettingCommand() {
        return settingCommand;
    }

    public static void setSettingCommand(String settingCommand) {
        ZebraCmdHelper.settingCommand = settingCommand;
    }

    /**
     * Read together with the block flags to decide which request a reply belongs to.
     */
    public int getCurrentOrder() {
        return currentOrder;
    }

    /**
     * 是否处于斑马操作的命令
     *
     * @return 有命令正在执行时为true
     */
    public boolean isZebraBlock() {
        // Unlike the request guards, this covers all ten flags, including the three media flags.
        return isPrinterNameBlock || isPrintStatusBlock || isLanguageBlock || isCommandBlock || isBatteryBlock || isPaperBlock || isLibBlock || isMediaTypeBlock || isSenseModeBlock || isSetMediaTypeBlock;

    }

    /**
     * 清空所有的阻塞状态
     */

    public void clearAllBlock() {
        // The only place flags are set false, whether from a caller or from the start of an
        // accepted request.
        isPrintStatusBlock = false;
        isLanguageBlock = false;
        isCommandBlock = false;
        isLibBlock = false;
        isPaperBlock = false;
        isBatteryBlock = false;
        isPrinterNameBlock = false;
        isMediaTypeBlock = false;
        isSenseModeBlock = false;
        isSetMediaTypeBlock = false;
    }

    /**
     * 十六进制转字符串
     */
    public static String hexStringToString(String hexString) {
        // Null or empty input gives null rather than an empty string.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Spaces are stripped first, so "41 42" becomes "4142", sizing a 2-byte array; with an odd
        // length the last digit is ignored.
        hexString = hexString.replace(" ", "");
        byte[] baKeyword = new byte[hexString.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                // A pair that fails to parse prints a trace and leaves that byte as 0, and the
                // loop carries on.
                baKeyword[i] = (byte) (0xff & Integer
                        .parseInt(hexString.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Bytes are decoded as UTF-8, so "4142" gives "AB"; if decoding throws, the
            // space-stripped hex string is returned instead.
            hexString = new String(baKeyword, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hexString;
    }


}
