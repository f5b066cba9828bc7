/*
 * Builds PPLE label-printer commands as strings ending in CR LF, encodes them as GBK bytes, and
 * returns them for the caller to send. Builders that check their arguments return an empty array
 * when input is out of range, so callers can test for length zero before sending. Image printing
 * runs three steps on one stream in order: a GM header naming a stored file and its byte size, the
 * raw image bytes, then a GG command that places that stored file at a position.
 */
package com.zebra.dlableprinter.pple;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Postek pple标签命令区分说明:
 * 1.W命令用来启动打印；
 * 2.Q命令是标签长度+间隙；
 * */
public class PPLECmd {

    //在热敏标签纸的时候发送的状态命令
    public static final char STATE_THERMAL = 'D';
    //在碳带标签纸的时候发送的状态命令
    public static final char STATE_TRANSFER = 0x20;
    /**
     * Charset used to encode every command; a non-ASCII file name becomes GBK bytes, so its byte
     * length can differ from its character count.
     */
    private final String charsetName;

    public PPLECmd() {
        this.charsetName = "gbk";
    }

    /**
     * 清图命令
     */
    public byte[] clearCache() {
        String s = "N\r\n";
        return s.getBytes(Charset.forName(charsetName));
    }


    /**
     * 运动速度设置：0-10，或10-40之间5的整数倍，或40-100之间10的整数倍，否则返回空命令
     */
    public byte[] setSpeed(int speed) {
        // Returns empty only when all three ranges fail. For example, 25 passes as a multiple of 5
        // with 25/5 = 5; 45 fails because 45/5 = 9 is above 8 and 45 is not a multiple of 10; 50
        // passes as a multiple of 10.
        if ((speed < 0 || speed > 10) && ((speed % 5 != 0 || speed / 5 < 2 || speed / 5 > 8) && (speed % 10 != 0 || (speed / 10) < 4 || (speed / 10) > 10))) {
            return new byte[0];
        }
        String s = "S" + speed + "\r\n";
        return s.getBytes(Charset.forName(charsetName));
    }

    /**
     * Accepts only "B" or "T", giving "ZB" or "ZT"; any other string gives an empty array.
     */
    public byte[] setDirection(String str) {
        if (!str.equals("B") && !str.equals("T")) {
            return new byte[0];
        }
        String s = "Z" + str + "\r\n";
        return s.getBytes(Charset.forName(charsetName));
    }

    /**
     * 浓度设置，范围0-20，超出范围时使用10
     */
    public byte[] setDensity(int density) {
        // Clamps instead of rejecting: 25 or -1 both send "H10".
        return ("H" + (density < 0 || density > 20 ? 10 : density) + "\r\n").getBytes(Charset.forName(charsetName));
    }

    /**
     * 标签高度:1-65535 dot，标签间隙高度:0-240 dot，超出范围时返回空命令；
     *
     */
    public byte[] setLabelHeight(int labelHeight, int gapSize,int gapOffset,boolean isBackFed) {
        String qStr="";
        // An out-of-range height or gap returns the bytes of an empty string, which is a
        // zero-length array like the other rejections.
        if(labelHeight<1||labelHeight>65535||gapSize<0||gapSize>240){
            return qStr.getBytes(Charset.forName(charsetName));
        }

        if(isBackFed){
            // The sign of the offset comes from integer concatenation: height 400, gap 24 and
            // offset 8 give "Q400,B24+8", and offset -8 gives "Q400,B24-8". gapOffset is ignored
            // when the label is not back-fed.
            qStr = "Q" + labelHeight + ",B" + (gapOffset>=0? gapSize+ "+" + gapOffset:gapSize+ "" + gapOffset) + "\r\n";
        } else {
            qStr = "Q" + labelHeight + "," + gapSize + "\r\n";
        }

        return qStr.getBytes(Charset.forName(charsetName));
    }

    /**
     * 设置标签宽度
     */
    public byte[] setLabelWidth(int labelWidth) {
        return ("q" + labelWidth + "\r\n").getBytes(Charset.forName(charsetName));
    }

    /**
     * 打印份数
     */
    public byte[] print(int count, int labelSize) {
        String retStr;
        if (count < 1 || count > 65535) {
            return new byte[0];
        }
        // An invalid labelSize is replaced by 1, so print(2, 0) sends "W2,1" rather than being
        // rejected.
        if (labelSize < 1 || labelSize > 65535) {
            retStr = "W" + count + "," + 1 + "\r\n";
        } else {
            retStr = "W" + count + "," + labelSize + "\r\n";
        }
        return retStr.getBytes(Charset.forName(charsetName));
    }


    /**
     * 请求配置
     * **/
    public byte[] getConfig(){
        return ("U"+"\r\n").getBytes(Charset.forName(charsetName));
    }


    /**
     * 设置打印机状态，传入【STATE_TRANSFER】时只发送O命令;
     */
    public byte[] setPrinterState(char state) {
        String ret = "O";
        // Transfer mode sends a bare "O"; any other char is appended, so STATE_THERMAL gives "OD".
        if (state == STATE_TRANSFER) {
            ret += "\r\n";
        } else {
            ret += state + "\r\n";
        }
        return ret.getBytes(Charset.forName(charsetName));
    }


    /**
     * 强制出纸
     */
    public byte[] feedMedia() {
        String ret = "FM\r\n";
        return ret.getBytes(Charset.forName(charsetName));
    }

    public byte[] setMediaDetect() {
        String ret = "MD\r\n";
        return ret.getBytes(Charset.forName(charsetName));
    }

    /**
     * 打印机复位
     * */
    public byte[] reset(){
        return "^@\r\n".getBytes(Charset.forName(charsetName));
    }

    /**
     * 获取打印机状态
     * */
    public byte[] getPrinterState(){
        return "^\r\n".getBytes(Charset.forName(charsetName));
    }

    public byte[] feedBack() {

        return "^ee\r\n".getBytes(Charset.forName(charsetName));
    }

    /**
     * 画线命令 LO
     */
    public byte[] PTK_DrawLineOr(int x, int y, int x2, int y2) {
        String ret = "LO" + x + "," + y + "," + x2 + "," + y2 + "\r\n";
        return ret.getBytes(Charset.forName(charsetName));
    }

    /**
     * //Clear All  all=*
     * //Delete a pcx in storage memory  filename="data.pcx"
     *
     * @param filename
     */
    public byte[] deleteStoragePcx(String filename) {
        String ret = "GK\"" + filename + "\"\r\n";

        // && binds tighter than ||, so this accepts a name of 1 to 16 characters, or "*" to clear
        // everything.
        if (filename.length() > 0 && filename.length() <= 16 || "*".equals(filename)) {
            return ret.getBytes(Charset.forName(charsetName));
        }
        return new byte[0];
    }

    /**
     * GM"filename"size
     *
     * @param filename
     * @param allPptData 图片数据
     */
    public byte[] downloadStroagePartHeader(String filename, byte[] allPptData) {
        int size = allPptData.length;
        String ret = "GM\"" + filename + "\"" + size + "\r\n";
        if (filename.length() > 0 && filename.length() <= 16) {
            return ret.getBytes(Charset.forName(charsetName));
        }
        return new byte[0];
    }

    /**
     * 数据较大时按1024字节分块发送，每块之间间隔60ms
     * */
    public void downloadStroagePartData(OutputStream outputStream, byte[] allPptData)throws Exception {
        final int PERDATA_BLOCKSIZE = 1024;
        final int PERDATA_CONTINUOUS = PERDATA_BLOCKSIZE * 10;

        int allSize = allPptData.length;
        // Data under 10240 bytes is written in one call; larger data goes in 1024-byte blocks with
        // a 60 ms pause after each.
        if (allSize / PERDATA_CONTINUOUS == 0) {
            outputStream.write(allPptData);
            outputStream.flush();
        } else {
            // For 10500 bytes, senddata is 10: passes 0 to 9 send full blocks, and pass 10 sends
            // the 260 bytes from offset 10240. On an exact multiple of 1024, the last pass writes
            // a zero-length array.
            int senddata = allSize / PERDATA_BLOCKSIZE;
            for (int i = 0; i <= senddata; i++) {
                byte[] senddataTemp;
                if (i < senddata) {
                    senddataTemp = Arrays.copyOfRange(allPptData, i * PERDATA_BLOCKSIZE, i * PERDATA_BLOCKSIZE + PERDATA_BLOCKSIZE);
                } else {
                    senddataTemp = Arrays.copyOfRange(allPptData, i * PERDATA_BLOCKSIZE, i * PERDATA_BLOCKSIZE + (allSize - i * PERDATA_BLOCKSIZE));
                }
                outputStream.write(senddataTemp);
                outputStream.flush();
                try {
                    Thread.sleep(60L);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * 将已存在于储存区的图片写到缓冲区==GG
     */
    public byte[] drawImage(int posX, int posY,String fileName) {
        String ret = "GG" + posX + "," + posY + ",\"" + fileName + "\"" + "\r\n";
        if (fileName.length() > 0 && fileName.length() <= 16) {
            return ret.getBytes(Charset.forName(charsetName));
        }
        return new byte[0];
    }


    /**
     * The GM header must precede the data so the printer stores it under the given name before GG
     * refers to that name. The data is written whether or not the header was sent.
     */
    public void printPcxImage(int posX, int posY, String filename, byte[] senddata, OutputStream outputStream) throws Exception {
        byte[] pptHeaderData = downloadStroagePartHeader(filename, senddata);
        if (pptHeaderData.length != 0) {
            outputStream.write(pptHeaderData);
            outputStream.flush();
        }
        downloadStroagePartData(outputStream, senddata);
        byte[] drawImageData = drawImage(posX, posY, filename);
        if (drawImageData.length != 0) {
            outputStream.write(drawImageData);
            outputStream.flush();
        }
    }


}
