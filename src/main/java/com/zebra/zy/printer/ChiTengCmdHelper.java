/*
 * Builds binary command frames for a label printer, each method returning a byte array for the
 * caller to send; the only input it reads is the firmware stream passed to the upgrade methods.
 * Most frames are laid out as follows: a 0x10 header byte, a command byte, then 0x00 for a query
 * or 0x01 for a set, then a two-byte payload length with the low byte first, then the payload,
 * then a trailing checksum from CRC8Util.calcCrc8 over every byte before it. The 0x04-prefixed
 * upgrade frames use the same layout, while the record-print and beep frames are short and carry
 * no checksum.
 */
package com.zebra.zy.printer;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.Util;
import com.zebra.dlableprinter.util.CRC8Util;

import java.io.IOException;
import java.io.InputStream;

/**赤腾打印机通信协议
 */

public class ChiTengCmdHelper {
    private static final String TAG = "APP_DELABEL_CMD";
    //初始化打印机
    public static byte[] initChitengPrinter(){
        // The set flag is 0x01 here, but the length bytes are 0x00 0x00, so no payload byte
        // follows.
        byte[] cmd = new byte[]{0x10,(byte) 0xA0,0x01,0x00,0x00,0x00};
        // The result is one byte longer than the frame so the checksum can take the last index,
        // and the loop copies the frame into every position before it.
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        // The checksum is computed over cmd, not cmdResult, so its own empty slot is never part of
        // the sum.
        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        AppLog.d(TAG,"crcCode:"+crcCode+":"+(byte)0xB1+":"+0xB1);
        return cmdResult;
    }

    //获取当前打印机语言
    public static byte[] getChitengLanguage(){
        byte[] cmd = new byte[]{0x10,(byte) 0xA1,0x00,0x00,0x00,0x00};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;

        return cmdResult;
    }

    //设置当前打印机语言
    public static byte[] setChitengLanguage(int index){
        // Set frames declare a one-byte payload with length bytes 0x01 0x00 and then append index.
        // Only the low eight bits of index survive the cast, so 258 is sent as 2.
        byte[] cmd = new byte[]{0x10,(byte) 0xA1,0x01,0x00,0x01,0x00,(byte) index};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }
        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;

        return cmdResult;
    }

    //查询当前默认指令集
    public static byte[] getChitengCommand(){
        byte[] cmd = new byte[]{0x10,(byte) 0xA2,0x00,0x00,0x00,0x00};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        return cmdResult;
    }

    //设置默认指令集
    public static byte[] setChitengCommand(int index){
        byte[] cmd = new byte[]{0x10,(byte) 0xA2,0x01,0x00,0x01,0x00,(byte) index};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }
        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;

        return cmdResult;
    }

    //查询当前纸张类型
    public static byte[] getChitengPaperType(){
        byte[] cmd = new byte[]{0x10,(byte) 0xA3,0x00,0x00,0x00,0x00};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        return cmdResult;
    }

    //设置纸张类型
    public static byte[] setChitengPaperType(int index){
        byte[] cmd = new byte[]{0x10,(byte) 0xA3,0x01,0x00,0x01,0x00,(byte) index};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }
        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;

        return cmdResult;
    }

    //查询当前打印速度
    public static byte[] getChitengSpeedType(){
        byte[] cmd = new byte[]{0x10,(byte) 0xA4,0x00,0x00,0x00,0x00};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        return cmdResult;
    }

    //设置打印速度
    public static byte[] setChitengSpeedType(int index){
        byte[] cmd = new byte[]{0x10,(byte) 0xA4,0x01,0x00,0x01,0x00,(byte) index};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }
        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;

        return cmdResult;
    }

    //查询打印浓度
    public static byte[] getChitengDensity(){
        byte[] cmd = new byte[]{0x10,(byte) 0xA5,0x00,0x00,0x00,0x00};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        return cmdResult;
    }

    //设置打印浓度
    public static byte[] setChitengDensity(int index){
        // Maps the caller's choice to the printer's density level: 0 becomes 1, 1 becomes 2, 2
        // becomes 3, and any other value, negatives included, falls back to 1.
        index = index==0?1:index==1?2:index==2?3:1;
        byte[] cmd = new byte[]{0x10,(byte) 0xA5,0x01,0x00,0x01,0x00,(byte) index};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }
        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;

        return cmdResult;
    }

    //设置字符集
    public static byte[] setChitengCharacterSet(int index){
        byte[] cmd = new byte[]{0x10,(byte) 0xA6,0x01,0x00,0x01,0x00,(byte) index};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }
        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;

        return cmdResult;
    }

    //查询当前字符集
    public static byte[] getChitengCharacterSet(){
        byte[] cmd = new byte[]{0x10,(byte) 0xA6,0x00,0x00,0x00,0x00};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        return cmdResult;
    }

    //查询打印机信息
    public static byte[] getChitengPrinterInfo(){
        byte[] cmd = new byte[]{0x10,(byte) 0xAA,0x00,0x00,0x00,0x00};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        return cmdResult;
    }

    //查询休眠时间
    public static byte[] getChitengSleepTime(){
        byte[] cmd = new byte[]{0x10,(byte) 0xAB,0x00,0x00,0x00,0x00};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        return cmdResult;
    }

    //设置休眠时间
    public static byte[] setChitengSleepTime(int index){
        // The cast keeps only the low eight bits of index, so a sleep value above 255 wraps and is
        // not clamped, e.g. 300 is sent as 44.
        byte[] cmd = new byte[]{0x10,(byte) 0xAB,0x01,0x00,0x01,0x00,(byte) index};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }
        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;

        return cmdResult;
    }
    //查询纸张间隙
    public static byte[] getChitengPaperGap(){
        byte[] cmd = new byte[]{0x10,(byte) 0xB0,0x00,0x00,0x00,0x00};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }

        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        return cmdResult;
    }
    //设置纸张间隙
    public static byte[] setChitengPaperGap(int index){
        byte[] cmd = new byte[]{0x10,(byte) 0xB0,0x01,0x00,0x01,0x00,(byte) index};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }
        byte crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;

        return cmdResult;
    }

    //点击计次打印：
    public static byte[] getChitengRecordPrint(){
        // Unlike the frames above, this one and the next two have no length field and no checksum
        // byte.
        return new byte[]{0x10,0x11,0x00};
    }

    //计次打印设置
    public static byte[] setChitengRecordPrint(int index){
        // The count is cut to one byte, so it wraps above 255.
        return new byte[]{0x10,0x11,0x01,(byte) index};
    }

    //蜂鸣时间设置
    public static byte[] setChitengBeep(int time){
        // The time follows a single 0x00 byte and is cut to its low eight bits.
        return new byte[]{0x10,0x12,0x01,0x00,(byte) time};
    }

    //清除设置
    public static byte[] clearSetting(int time){
        // Splits a non-negative time into four bytes, low byte first. For example, 74565 gives
        // heightLow 9029 and heightHigh 1, and these are sent as 69, 35, 1, 0.
        int heightLow = time % (256*256);
        int heightHigh = time / (256*256);
        int widthLow = heightLow % 256;
        int widthHigh = heightLow / 256;
        int areaLow = heightHigh % 256;
        int areaHigh = heightHigh / 256;
        // Length bytes 0x04 0x00 match the four value bytes appended after them.
        byte[] cmd = new byte[]{0x04,(byte) 0xF0,0x01,0x00,0x04,0x00,(byte) widthLow,(byte) widthHigh,(byte) areaLow,(byte) areaHigh};
        byte[] cmdResult = new byte[cmd.length+1];
        for (int i=0;i<cmd.length;i++){
            cmdResult[i] = cmd[i];
        }
        // The 0x00 starting value is replaced at once by the computed checksum.
        byte crcCode = 0x00;
        crcCode = CRC8Util.calcCrc8(cmd);
        cmdResult[cmd.length] = crcCode;
        return cmdResult;
    }

    //下载Bin文件
    public static byte[] downloadChitengBin(InputStream binIs,int index){
        // index picks a 1024-byte window, so index 0 covers bytes 0 to 1023 and index 1 covers
        // bytes 1024 to 2047.
        int start = index*1024;
        int end = start+1024;
        try {
            // available() is read before the stream is consumed, so the clamp relies on it
            // reporting the full remaining size. start must stay below that size, or the chunk
            // array below gets a negative size and throws.
            if(end>binIs.available())
            {
                end=binIs.available();
            }
            // From the array returned here, only bytes start through end - 1 are copied into the
            // frame.
            byte[] bins = Util.inputsteambybyte(binIs);
            AppLog.d(TAG,"download start = "+start+"end "+end);
            byte[] binss = new byte[end-start];
            for (int i=0;i<binss.length;i++){
                binss[i] = bins[start+i];
            }
            // Example: with a 2500-byte file and index 2, start is 2048 and end is clamped from
            // 3072 to 2500. That leaves 452 data bytes, so the length bytes are 196 and 1.
            byte[] headByte = new byte[]{0x04,(byte) 0xF1,0x01,0x00,(byte)(binss.length%256),(byte)(binss.length/256)};
            byte[] cmd = Util.concat(headByte,binss);
            byte[] cmdResult = new byte[cmd.length+1];
            for (int i=0;i<cmd.length;i++){
                cmdResult[i] = cmd[i];
            }

            byte crcCode = CRC8Util.calcCrc8(cmd);
            cmdResult[cmd.length] = crcCode;
            return cmdResult;
        } catch (IOException e) {
            AppLog.wtf(e);
            return new byte[]{};
        }
    }

    //升级过程校验
    public static byte[] checkUpgradeBin(InputStream binIs){
        try {
            byte[] bins = Util.inputsteambybyte(binIs);
            // The value from Util.addCheck is packed into four bytes, low byte first, in the same
            // way clearSetting packs its argument. It is then sent as the payload of an 0xF2
            // frame.
            int sum = Util.addCheck(bins);
            int heightLow = sum % (256*256);
            int heightHigh = sum / (256*256);
            int widthLow = heightLow % 256;
            int widthHigh = heightLow / 256;
            int areaLow = heightHigh % 256;
            int areaHigh = heightHigh / 256;
            byte[] cmd = new byte[]{0x04,(byte) 0xF2,0x01,0x00,0x04,0x00,(byte) widthLow,(byte) widthHigh,(byte) areaLow,(byte) areaHigh};
            byte[] cmdResult = new byte[cmd.length+1];
            for (int i=0;i<cmd.length;i++){
                cmdResult[i] = cmd[i];
            }
            byte crcCode = 0x00;
            crcCode = CRC8Util.calcCrc8(cmd);
            cmdResult[cmd.length] = crcCode;

            return cmdResult;
        } catch (IOException e) {
            AppLog.wtf(e);
            return new byte[]{};
        }
    }

}
