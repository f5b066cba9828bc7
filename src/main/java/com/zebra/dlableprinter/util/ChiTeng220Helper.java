/*
 * Builds the byte command frames sent to a label printer and parses the status reports it sends
 * back. Every finished frame starts and ends with 0xdd, and the byte before the closing 0xdd is a
 * CRC-8 computed by CRC8Util.getCT220Crc8. downloadFirmware cuts firmware into numbered chunks of
 * up to 4096 bytes, each wrapped in a seven-byte inner header. sendBytes takes a received report
 * already split into hex strings, picks a branch from entries 2 and 3, and publishes the decoded
 * value on the EventBus under an integer message code. The remaining static helpers convert
 * between hex strings, bytes, bit strings and two-byte lengths.
 */
package com.zebra.dlableprinter.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlabellib.utils.Util;
import com.zebra.dlableprinter.EventMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * D220打印机辅助类
 */
public class ChiTeng220Helper {

    public static final String SPKEY_LID_OPEN = "";
    public static final String SPKEY_HAS_PAPER = "";

    /**
     * 版本信息标识
     */
    public static final byte BYTE_TEST = 0x00;
    /**
     * 打印标识
     */
    public static final byte BYTE_PRINTER = 0x01;
    /**
     * 升级标识
     */
    public static final byte BYTE_UPDATE = 0x02;
    /**
     * RFID标识
     */
    public static final byte BYTE_RFID = 0x03;
    /**
     * 出厂配置标识
     */
    public static final byte BYTE_FACTORY_CONFIG = 0x04;
    /**
     * 用户配置标识
     */
    public static final byte BYTE_USER_CONFIG = 0x05;
    /**
     * 检测配置标识
     */
    public static final byte BYTE_RESEARCH_CONFIG = 0x06;
    /**
     * 维修配置标识
     */
    public static final byte BYTE_REPAIR_CONFIG = 0x07;

    private static final byte MAX_BYTE = 0x00;

    //单例模式
    private ChiTeng220Helper() {
    }

    /**
     * The JVM initializes SingletonHolder only on the first call and runs that initialization
     * once, so every caller shares the one instance; only sendBytes needs it, and all other
     * members are static.
     */
    public static ChiTeng220Helper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ChiTeng220Helper INSTANCE = new ChiTeng220Helper();
    }

    public static byte[] testOrder() {
        return new byte[]{};
    }

    public static byte[] printerOrder() {
        byte[] bytes = null;
        try {
            bytes = new byte[]{};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 获取版本信息
     */
    public static byte[] getFirmwareVersion() {
        // The checksum is taken over an empty array, so it is the same on every call; the frame is
        // eight bytes: 0xdd, 0x00, 0x02, 0x01, 0x00, 0x00, checksum, 0xdd.
        byte packet_crc8 = CRC8Util.getCT220Crc8(new byte[]{});
        byte[] bytes = new byte[]{(byte) 0xdd, (byte) 0x00, (byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) 0x00, packet_crc8, (byte) 0xdd};
        String[] bs = Util.bytesToHex2(bytes);
        StringBuffer sb = new StringBuffer();
        for (String b : bs) {
            sb.append(b).append(" ");
        }
        return bytes;
    }

    /**
     * 发送升级请求
     */
    public static byte[] updateRequest() {
        byte packet_crc8 = CRC8Util.getCT220Crc8(new byte[]{});
        // Same eight-byte layout as getFirmwareVersion, with BYTE_UPDATE (0x02) in byte 3.
        byte[] bytes = new byte[]{(byte) 0xdd, (byte) 0x00, (byte) 0x02, BYTE_UPDATE, (byte) 0x00, (byte) 0x00, packet_crc8, (byte) 0xdd};
        String[] bs = Util.bytesToHex2(bytes);
        StringBuffer sb = new StringBuffer();
        for (String b : bs) {
            sb.append(b).append(" ");
        }
        return bytes;
    }

    /**
     * 收到升级请求，下发给打印机的升级包
     *
     * @param count    包序号
     * @param data_len 本次剩余需要发送的数据长度
     */
    public static byte[] downloadFirmware(Context context, InputStream inputStream, int count, int data_len) {
        // Chunk n starts at n*4096 and spans data_len bytes, capped at 4096; for example count=2,
        // data_len=5000 gives 8192..12288, and data_len=1000 gives 8192..9192.
        int MAX_FILE_LEN = 1024 * 4;
        int strat_address = count * MAX_FILE_LEN;
        //现在取出要发送的文件的部分内容（不超过 4k 的长度）
        int end_address = strat_address + data_len;
        if (data_len < MAX_FILE_LEN)

        {
            end_address = strat_address + data_len;

        } else
        {
            end_address = strat_address + MAX_FILE_LEN;
        }
        byte[] appUpdatebyte = null;
        byte[] file_part_byte = null;
        try {
            if (end_address > inputStream.available())
                end_address = inputStream.available();

            Log.e("", "" + inputStream.available() + "" + end_address + "" + strat_address);
            appUpdatebyte = Util.inputsteambybyte(inputStream);

            // The chunk is copied out of the array returned by Util.inputsteambybyte, indexed from
            // strat_address, so that array must hold at least end_address bytes.
            byte[] file_byte = new byte[end_address - strat_address];   //  0 <= len <= 1024*4
            for (int i = 0; i < file_byte.length; i++) {
                file_byte[i] = appUpdatebyte[i + strat_address];
            }
            byte[] head_byte = new byte[]{0x00, 0x00, BYTE_UPDATE};

            byte packet_crc8 = CRC8Util.getCT220Crc8(file_byte);
            // Inner header of seven bytes: 0x00, 0x00, BYTE_UPDATE, checksum of the chunk alone,
            // 0x00, the low eight bits of count, 0x00.
            byte[] data = Util.concat(head_byte, new byte[]{packet_crc8, 0x00, (byte) count, 0x00});

            byte[] payload = Util.concat(data, file_byte);

            byte[] lengh;
            // The length field is the data length plus the seven header bytes, sent big-endian;
            // data_len=1000 gives 1007 = {0x03, 0xEF}, while a full chunk uses the fixed {0x10,
            // 0x07} = 4103, the same value chaiFenDataIntTo2Byte would give.
            if (data_len < MAX_FILE_LEN)
            {
                lengh = chaiFenDataIntTo2Byte(data_len + data.length);

            } else {
                lengh = new byte[]{0x10, 0x07};   // 4096+7
            }
            byte[] lengh_byte = new byte[lengh.length];
            for (int i = 0; i < lengh.length; i++) {
                lengh_byte[i] = lengh[i];
            }

            // 校验不包含包头0xdd
            byte[] head = {(byte) count, BYTE_UPDATE, 0x03, lengh_byte[0], lengh_byte[1]};
            // The outer checksum covers count, BYTE_UPDATE, 0x03, both length bytes and the whole
            // payload, but neither 0xdd marker.
            packet_crc8 = CRC8Util.getCT220Crc8(Util.concat(head, payload));

            file_part_byte = new byte[]{(byte) 0xdd, (byte) count, BYTE_UPDATE, 0x03,
                    lengh_byte[0], lengh_byte[1], packet_crc8, (byte) 0xdd};

            // Growing the eight-byte frame by the payload length leaves room for the payload at
            // index 6; the copy overwrites the placeholder checksum and trailing marker, which the
            // next two lines restore at the new end. A 1007-byte payload yields 1015 bytes: 0xdd,
            // count, 0x02, 0x03, length high, length low, payload, checksum, 0xdd.
            file_part_byte = Arrays.copyOf(file_part_byte, file_part_byte.length + payload.length);

            System.arraycopy(payload, 0, file_part_byte, 6, payload.length);
            file_part_byte[file_part_byte.length - 2] = packet_crc8;
            file_part_byte[file_part_byte.length - 1] = (byte) 0xdd;
        } catch (IOException e) {
            // On an IOException the method returns null, so callers must check before sending.
            e.printStackTrace();
        }
        return file_part_byte;
    }


    /**
     * 升级固件
     *
     * @param inputStream
     * @param count       包序号
     */
    public static byte[] upgradeFirmware(InputStream inputStream, int count) {
        byte[] appUpdatebyte = null;
        try {
            appUpdatebyte = Util.inputsteambybyte(inputStream);
            byte[] head_byte = new byte[]{0x00, 0x00, BYTE_UPDATE};
            // Unlike downloadFirmware, this checksum covers the entire stream contents rather than
            // one chunk.
            byte packet_crc8 = CRC8Util.getCT220Crc8(appUpdatebyte);
            byte[] data = Util.concat(head_byte, new byte[]{packet_crc8, 0x00, (byte) count, 0x00});
            packet_crc8 = CRC8Util.getCT220Crc8(Util.concat(new byte[]{}, data));

            appUpdatebyte = new byte[]{};
            appUpdatebyte = Arrays.copyOf(appUpdatebyte, appUpdatebyte.length + data.length);

            System.arraycopy(data, 0, appUpdatebyte, 6, data.length);
            appUpdatebyte[appUpdatebyte.length - 2] = packet_crc8;
            appUpdatebyte[appUpdatebyte.length - 1] = (byte) 0xdd;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appUpdatebyte;
    }

    /**
     * 获取RFID指令
     */
    public static byte[] getRFIDOrder() {
        byte packet_crc8 = CRC8Util.getCT220Crc8(new byte[]{});
        // Same eight-byte layout as getFirmwareVersion, differing only in byte 2 (0x03 instead of
        // 0x02).
        byte[] bytes = new byte[]{(byte) 0xdd, (byte) 0x00, (byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0x00, packet_crc8, (byte) 0xdd};
        String[] bs = Util.bytesToHex2(bytes);
        StringBuffer sb = new StringBuffer();
        for (String b : bs) {
            sb.append(b).append(" ");
        }
        return bytes;
    }

    /**
     * 获取生产商名字
     */
    public static byte[] getManufacturerName() {
        return new byte[]{};
    }

    /**
     * 获取打印机型号
     */
    public static byte[] getPrinterModel() {
        return new byte[]{};
    }

    /**
     * 设置打印模式
     */
    public static byte[] setPrinterMode() {
        return new byte[]{};
    }

    /**
     * 获取打印模式
     */
    public static byte[] getPrinterMode() {
        return new byte[]{};
    }

    /**
     * 设置打印浓度
     */
    public static byte[] setPrinterConcentration(int con) {
        return new byte[]{};
    }

    /**
     * 获取打印浓度
     */
    public static byte[] getPrinterConcentration() {
        return new byte[]{};
    }

    /**
     * 设置打印速度
     *
     * @param speed
     */
    public static byte[] setPrinterSpeed(int speed) {

        byte packet_crc8 = CRC8Util.getCT220Crc8(new byte[]{});

        // Nine-byte frame: 0xdd, 0x00, 0x05, 0x08, 0x00, 0x01, speed, checksum, 0xdd. byteToHex
        // keeps only the low eight bits, so speed 300 is sent as 44, and the checksum does not
        // depend on speed.
        return new byte[]{(byte) 0xdd, (byte) 0x00, (byte) 0x05, (byte) byteToHex(0x08), (byte) 0x00, (byte) 0x01, (byte) byteToHex(speed), packet_crc8, (byte) 0xdd};
    }

    /**
     * 获取打印速度
     */
    public static byte[] getPrinterSpeed() {

        return new byte[]{};
    }

    /**
     * 设置记忆密度
     */
    public static byte[] setPrinterMemory(int memory) {

        byte packet_crc8 = CRC8Util.getCT220Crc8(new byte[]{});
        // Same nine-byte layout as setPrinterSpeed, with 0x07 in byte 3 and the low eight bits of
        // memory as the value byte.
        return new byte[]{(byte) 0xdd, (byte) 0x00, (byte) 0x05, (byte) byteToHex(0x07), (byte) 0x00, (byte) 0x01, (byte) byteToHex(memory), packet_crc8, (byte) 0xdd};
    }

    /**
     * 获取记忆密度
     */
    public static byte[] getPrinterMemory() {
        return new byte[]{};
    }


    public static byte[] getQuantityOfElectricity() {
        return new byte[]{};
    }

    /**
     * 发送byte数组来源于D220打印机主动上报的信息，
     * byte数组的值表示打印机的状态信息
     */
    public void sendBytes(String[] bytes, Context context) {
        if (bytes.length < 7)
            return;
        //打印机版本
        if (bytes[2].equals("") && bytes[3].equals("")) {
            //数据部分长度：去掉前6个和末尾2个
            int len = bytes.length - 2 - 6;
            byte[] bytes1 = new byte[len];
            for (int i = 0; i < bytes.length; i++) {
                if (i >= 6 && i < bytes.length - 2) {
                    for (int j = 0; j < bytes1.length; j++) {
                        bytes1[j] = (byte) Integer.parseInt(bytes[i], 16);
                    }
                }
            }
        }

        //标号识别数量
        if (bytes[2].equals("") && bytes[3].equals("")) {
            int i = Integer.parseInt(bytes[6], 16);

            // byteToBit gives the bits most significant first, and reversing the string puts bit 0
            // at index 0; entry "05" becomes "00000101" and then "10100000", the form isLidOpen
            // and isOutOfPaper read.
            String string = byteToBit((byte) i);
            String str = new StringBuffer(string).reverse().toString();
            // Posted sticky, so a subscriber that registers later still receives the most recent
            // status under code 460.
            EventBus.getDefault().postSticky(new EventMessage<>(460, str));
            return;
        }

        //打印机参数配置byte数组
        if (bytes[2].equals("") && bytes[3].equals("")) {
            //数据部分长度：去掉前6个和末尾2个
            int len = bytes.length - 2 - 6;
            byte[] bytes1 = new byte[len];
            for (int i = 0; i < bytes.length; i++) {
                if (i >= 6 && i < bytes.length - 2) {
                    for (int j = 0; j < bytes1.length; j++) {
                        bytes1[j] = (byte) Integer.parseInt(bytes[i], 16);
                    }
                }
            }
            return;
        }

        //所有配置参数
        if (bytes[2].equals("") && bytes[3].equals("")) {
            // Passes the raw hex-string array on sticky under code 464, leaving decoding to the
            // subscriber.
            EventBus.getDefault().postSticky(new EventMessage<>(464, bytes));
            return;
        }

        //打印机生产厂商名称
        if (bytes[2].equals("") && bytes[3].equals("")) {
            //判断是否是用户看型号
            byte b = (byte) Integer.parseInt(bytes[12], 16);
            if (b == 0x00) {
                EventBus.getDefault().postSticky(new EventMessage<>(465, bytes));
            }
            return;
        }

        //获取出厂型号
        if (bytes[2].equals("") && bytes[3].equals("")) {
            //判断是否是用户看型号
            byte b = (byte) Integer.parseInt(bytes[12], 16);
            if (b == 0x00) {
                EventBus.getDefault().postSticky(new EventMessage<>(466, bytes));
            }
            return;
        }

        if (bytes[2].equals("") && bytes[3].equals("")) {
            // Decodes each data entry (indices 6 to length-3) as character codes through hex2Str,
            // so entries "41" and "42" give "AB"; the result is posted non-sticky under code 461.
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < bytes.length; j++) {
                if (j > 5 && j < bytes.length - 2) {
                    if (!bytes[j].equals(""))
                        sb.append(hex2Str(bytes[j]));
                }
            }
            EventBus.getDefault().post(new EventMessage<>(461, sb.toString()));
            return;
        }

        if ((!bytes[2].equals("") || !bytes[3].equals("")) &&
                (!bytes[2].equals("") || !bytes[3].equals("")) &&
                (!bytes[2].equals("") || !bytes[3].equals(""))) {

            if (bytes[2].equals("") && bytes[3].equals("")) {
                // Entry 6 is parsed as an unsigned value from 0 to 255 and posted non-sticky,
                // under 467 here and 468 in the next branch.
                int value = Integer.parseInt(bytes[6], 16);
                EventBus.getDefault().post(new EventMessage<>(467, value));
                return;
            }

            if (bytes[2].equals("") && bytes[3].equals("")) {
                int value = Integer.parseInt(bytes[6], 16);
                EventBus.getDefault().post(new EventMessage<>(468, value));
                return;
            }

            if (bytes[2].equals("") && bytes[3].equals("")) {
                int value = Integer.parseInt(bytes[6], 16);
                // Codes 462 and 469 are posted sticky with no payload, so only the event code
                // reaches the subscriber.
                EventBus.getDefault().postSticky(new EventMessage<>(462));
                return;
            }

            if (bytes[2].equals("") && bytes[3].equals("")) {
                EventBus.getDefault().postSticky(new EventMessage<>(469));
                return;
            }
        }
    }

    /**
     * Reads the string two hex digits at a time, and each pair becomes one char with that code; a
     * trailing odd digit is ignored, so "414" gives "A".
     */
    public static String hex2Str(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length() - 1; i += 2) {
            sb.append((char) (Integer.parseInt(hex.substring(i, (i + 2)), 16)));
        }
        return sb.toString();
    }

    /**
     * 打印机盖是否打开
     */
    public static boolean isLidOpen(String str) {
        // Expects the reversed bit string that sendBytes posts under code 460, where index 0 is
        // bit 0; "10100000" returns true. An empty string throws StringIndexOutOfBoundsException.
        return str.charAt(0) == '1';
    }

    /**
     * 打印机是否缺纸
     */
    public static boolean isOutOfPaper(String str) {
        // Index 2 of the same string is bit 2, so the string needs at least three characters;
        // "10100000" returns true.
        return str.charAt(2) == '1';
    }

    /**
     * 判断该打印机是否支持RFID
     *
     * @param mac_address mac地址
     * @return 是否支持
     */
    public static boolean isSupportRFID(String mac_address, String head) {
        boolean isSupport = false;
        if ("".equals(head)) {
            if (!TextUtils.isEmpty(mac_address)) {
                if (mac_address.contains("")) {
                    mac_address = mac_address.split("")[0];
                }
            }
            if (("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address))) {
                isSupport = true;
            }
        }

        return isSupport;
    }

    /**
     * 判断该打印机是否支持RFID
     *
     * @param mac_address mac地址
     * @return 是否支持
     */
    public static boolean isSupportRFID(Context context, String mac_address) {
        boolean isSupport = false;
        String fac_model = PreferenceUtils.getString(context, "", "");
        if (fac_model.equals("")) {
            if (!TextUtils.isEmpty(mac_address)) {
                if (mac_address.contains("")) {
                    mac_address = mac_address.split("")[0];
                }
            }
            if (("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address)) || ("".equals(mac_address))
                    || ("".equals(mac_address))) {
                isSupport = true;
            }
            return isSupport;
        } else if (TextUtils.isEmpty(fac_model)) {
            //获取mac地址判断是否支持RFID
            if (!TextUtils.isEmpty(mac_address)) {
                if (mac_address.contains("")) {
                    mac_address = mac_address.split("")[0];
                }
            }

            return "".equals(mac_address);
        }
        return isSupport;
    }

    /**
     * 十六进制转 数组
     *
     * @param hxs
     */
    public static byte[] hexStringToBytes(String hxs) {
        // Null or empty input returns null rather than an empty array. Two characters make one
        // byte, so a trailing odd character is dropped: "0a1" gives {0x0A}.
        if (hxs == null || hxs.equals("")) {
            return null;
        }
        hxs = hxs.toUpperCase();
        int length = hxs.length() / 2;
        char[] hexChars = hxs.toCharArray();
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // A character outside 0-9A-F maps to -1, whose sign bits fill the shifted result; for
            // example "G0" gives 0xF0 and "0G" gives 0xFF.
            b[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return b;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String byteToBit(byte b) {
        // Masking each shifted value with 0x1 removes the sign extension, so negative bytes give
        // correct digits; 0x85 gives "10000101".
        return "" + ((b >> 7) & 0x1) + ((b >> 6) & 0x1) + ((b >> 5) & 0x1) + ((b >> 4) & 0x1) + ((b >> 3) & 0x1) + ((b >> 2) & 0x1) + ((b >> 1) & 0x1) + ((b >> 0) & 0x1);
    }

    public static byte[] byteToBitReverseArray(byte b) {
        byte[] bs = new byte[8];
        bs[0] = (byte) ((b >> 7) & 0x1);
        bs[1] = (byte) ((b >> 6) & 0x1);
        bs[2] = (byte) ((b >> 5) & 0x1);
        bs[3] = (byte) ((b >> 4) & 0x1);
        bs[4] = (byte) ((b >> 3) & 0x1);
        bs[5] = (byte) ((b >> 2) & 0x1);
        bs[6] = (byte) ((b >> 1) & 0x1);
        bs[7] = (byte) ((b >> 0) & 0x1);

        // Reversing the most-significant-first array puts bit i at index i; 0x05 becomes
        // {1,0,1,0,0,0,0,0}.
        for (int i = 0, j = bs.length - 1; i < j; i++, j--) {
            byte temp = bs[i];
            bs[i] = bs[j];
            bs[j] = temp;
        }
        return bs;
    }


    /**
     * byte转十进制（只取低8位）
     *
     * @param i
     */
    public static int byteToHex(int i) {
        // The round trip through a hex string returns i & 0xff as a decimal int, so 0x1FF gives
        // 255 and -1 gives 255.
        String str = Integer.toHexString(i & 0xff);
        if (str.length() < 2) {
            str = "" + str;
        }
        return Integer.parseInt(str, 16);
    }

    /**
     * 将数据int转换byte 两个字节，高位在前低位（第二个）在后
     *
     * @param dataInt
     */
    public static byte[] chaiFenDataIntTo2Byte(int dataInt) {
        byte[] bytes = new byte[2];
        // Only the low sixteen bits are kept, high byte first; 1007 gives {0x03, 0xEF}, and 4103
        // gives {0x10, 0x07}.
        bytes[0] = (byte) (dataInt >> 8);
        bytes[1] = (byte) dataInt;
        return bytes;
    }
}
