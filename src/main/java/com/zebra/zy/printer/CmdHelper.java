/*
 * Turns Android bitmaps into raw printer bytes and builds small fixed command fragments for the
 * TSC and ESC command sets. Both bitmap converters reduce each pixel to one bit by comparing its
 * weighted gray value (0.299 R + 0.587 G + 0.114 B) with a threshold, and pack eight pixels into
 * one byte, leftmost pixel in the high bit. The two sets use opposite bit senses: TSC writes light
 * pixels as 1, while ESC writes dark pixels as 1. The TSC output is raw row data that must follow
 * a separately sent BITMAP header, while the ESC output carries its own per-row framing bytes.
 */
package com.zebra.zy.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlableprinter.PrinterConstants;

/**
 * 描述: 编码辅助类
 */

public class CmdHelper {
    /**
     * Log tag shared by the ESC converter's debug and error logging.
     */
    private static final String TAG = "CMD";

    /**
     * 描述：tsc 指令集
     */
    public static class TSC {
        /**
         * 位图转换为 BITMAP 指令数据  需要头部数据才能使用
         *
         * @param mBitmap
         * @param threshold
         * @return
         */
        public static byte[] convertSatur(Bitmap mBitmap, int threshold) {
            // Only 1..254 are accepted, so zero, 255 and any negative value all fall back to the
            // midpoint 128.
            if (threshold <= 0 || threshold >= 255) {
                threshold = 128;
            }

            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();

            // 每行字节数，不足 8 个像素的部分舍去
            width = width / 8;

            // One byte per eight pixels per row, rows stored top to bottom with no padding. For
            // example, a 203×100 bitmap gives 25 bytes per row and 2500 bytes in all; columns 200
            // to 202 are never read.
            byte[] codecontent = new byte[width * height];
            int bitIndex = 0;
            int xPixe = 8;
            int mPixel;
            int res;
            int[] temp = new int[xPixe];

            for (int yPixel = 0; yPixel < height; yPixel++) {
                // 循环每字节 每八个像素组合成一字节
                for (int i = 0; i < width; i++) {
                    for (int k = 0; k < xPixe; k++) {
                        mPixel = mBitmap.getPixel(i * xPixe + k, yPixel);
                        // Pure red (255,0,0) gives gray 76, which is at or below 128 and so
                        // becomes a 0 bit; white gives 254 and becomes a 1 bit.
                        int grayValue = (int) ((mPixel >> 16 & 0xFF) * 0.299 + (mPixel >> 8 & 0xFF) * 0.587 + (mPixel & 0xFF) * 0.114);
                        if (grayValue <= threshold) {
                            // 黑色
                            temp[k] = 0;
                        } else {
                            temp[k] = 1;
                        }
                    }
                    // 八个像素组合成一字节
                    res = (temp[0] << 7) + (temp[1] << 6) + (temp[2] << 5) + (temp[3] << 4) + (temp[4] << 3) + (temp[5] << 2) + (temp[6] << 1) + temp[7];
                    // bitIndex is never reset between rows, so each row's bytes follow the
                    // previous row's bytes directly.
                    codecontent[bitIndex++] = (byte) res;
                }

            }
            return codecontent;
        }

        /**
         * 获取换行符指令数据
         *
         * @return 返回数据
         */
        public static byte[] nextLine() {
            // CR LF, sent after the raw bitmap bytes to end the BITMAP command line.
            return new byte[]{0x0D, 0x0A};
        }

        /**
         * 打印指令 数据
         *
         * @param nums 纸张数量
         * @param cpys 张数
         * @return
         */
        public static byte[] print(int nums, int cpys) {
            // nums and cpys become the two comma-separated PRINT arguments; the string is encoded
            // with the platform default charset.
            String mString = "PRINT " + nums + "," + cpys + "\r\n";
            return mString.getBytes();
        }
    }

    /**
     * 描述：ESC 指令集
     */
    public static class ESC {

        /**
         * 将图片转化为 ESC 位图打印数据
         *
         * @param mBitmapSrc
         * @param align
         * @param offset
         * @param threshold
         * @return
         */
        public static byte[] originalBmpToPrintByte(Bitmap mBitmapSrc, PrinterConstants.PAlign align, int offset, int threshold) {
            // Each output row is laid out as 22, the row length in bytes, offset/8 zero bytes, the
            // packed image bytes, then 0x15 0x01. For a 20-pixel-wide image with offset 16: 3
            // image bytes, 2 blank bytes, row length 5 and 9 bytes per row in total.
            AppLog.d(TAG, "dev at Utils.java originalBmpToPrintByte() ----begin");
            // Accepts 0..254; any negative value or 255 resets the threshold to 0x80.
            if (threshold < 0 | threshold > 0xFF | threshold == 0xFF) {
                // 默认阈值为 0x80
                threshold = 0x80;
            }
            // Pixels per packed byte.
            final int mMiddle = 8;
            // First framing byte written at the start of every row.
            final int mTop = 22;

            // 图片数据每点行有多少个字节
            int mByteLen;
            // 图片宽度
            int mWidthSourceBmp = mBitmapSrc.getWidth();
            int mHeightSourceBmp = mBitmapSrc.getHeight();
            // 偏移量按 8 个像素向下取整
            switch (align) {
                case START:
                    offset = 0;
                    break;
                case CENTER:
                    // For example, if the paper were 384 dots wide and the image 200, offset would
                    // be 92, then floored to 88 so blank space stays whole bytes.
                    offset = (PrinterConstants.paperWidth - mWidthSourceBmp) / 2;
                    if (offset % mMiddle != 0) {
                        offset = offset / mMiddle * mMiddle;
                    }
                    break;
                case END:
                    offset = PrinterConstants.paperWidth - mWidthSourceBmp;
                    if (offset % mMiddle != 0) {
                        offset = offset / mMiddle * mMiddle;
                    }
                    break;
                case NONE:
                    // For NONE and any other alignment the caller's offset is kept but truncated
                    // to a multiple of 8; integer division truncates toward zero, so -13 becomes
                    // -8 before the clamp below.
                    if (offset % 8 != 0) {
                        offset = offset / 8 * 8;
                    }
                    break;
                default:
                    if (offset % 8 != 0) {
                        offset = offset / 8 * 8;
                    }
                    break;
            }
            // A negative offset, such as an image wider than the paper, is clamped so no blank
            // bytes are written.
            if (offset < 0) {
                offset = 0;
            }
            // 计算每行单个点 由八个像素单位数目组合成数据字节 字节大小 如果是8的倍数则 除 8 ，否则 加1
            if (mWidthSourceBmp % mMiddle != 0) {
                // Rounds up: a 20-pixel row needs 3 bytes, and the last byte holds 4 real pixels
                // with its 4 low bits left at 0.
                mByteLen = (mWidthSourceBmp / mMiddle + 1);
            } else {
                mByteLen = mWidthSourceBmp / mMiddle;
            }
            AppLog.d(TAG, "dev at Utils.java originalBmpToPrintByte() 图片数据每点行有多少个字节：" + mByteLen);

            // 每行数据长度：偏移字节 + 图片字节
            int mWidthModel, mHeightModel;
            // Offset is already a non-negative multiple of 8 at this point, so this is the number
            // of blank leading bytes.
            if (offset % mMiddle == 0) {
                mWidthModel = offset / mMiddle;
            } else {
                mWidthModel = offset / mMiddle + 1;
            }
            // Two framing bytes at the start of each row plus two at the end.
            mHeightModel = 4; // 每行多加四个字节的指令数据

            int mLineLen = mWidthModel + mByteLen;
            // The buffer is sized so every row fills exactly mLineLen + 4 bytes, which the write
            // sequence below relies on.
            byte[] total = new byte[(mLineLen + mHeightModel) * mHeightSourceBmp];

            // Reused scratch array holding one byte's eight bits before packing.
            int[] mPixel = new int[mMiddle];

            int position = 0;
            for (int j = 0; j < mHeightSourceBmp; j++) {
                // 打印连续点的字节信息 8 个像素为 1 个字节数据
                byte[] mByte = new byte[mByteLen];
                int a = 0;
                int val = 0;
                try {
                    // Full 8-pixel groups; a partial last group is handled separately.
                    int cirNum = (mWidthSourceBmp) / mMiddle;
                    int remain = mWidthSourceBmp % mMiddle;
                    while (a < cirNum) {
                        // 灰度值小于阈值的点记为 1
                        for (int k = 0; k < mMiddle; k++) {
                            int pixel = mBitmapSrc.getPixel(a * mMiddle + k, j);
                            mPixel[k] = (int) (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114) < threshold ? 1 : 0;
                        }
                        val = (mPixel[0] << 7) + (mPixel[1] << 6) + (mPixel[2] << 5) + (mPixel[3] << 4) + (mPixel[4] << 3) + (mPixel[5] << 2) + (mPixel[6] << 1) + mPixel[7];
                        mByte[a] = (byte) val;
                        a++;
                    }

                    if (remain > 0) {
                        final int pos = mWidthSourceBmp - remain;
                        // The scratch array is cleared so bits past the image's right edge pad
                        // with 0 (not printed).
                        Arrays.fill(mPixel, 0);
                        for (int i = 0; i < remain; i++) {
                            int pixel = mBitmapSrc.getPixel(pos + i, j);
                            mPixel[i] = (int) (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114) < threshold ? 1 : 0;
                        }
                        mByte[mByteLen - 1] = (byte) ((mPixel[0] << 7) + (mPixel[1] << 6) + (mPixel[2] << 5) + (mPixel[3] << 4) + (mPixel[4] << 3) + (mPixel[5] << 2) + (mPixel[6] << 1) + mPixel[7]);
                    }
                    // position points at the last byte written, so every row after the first steps
                    // forward once before writing its first byte.
                    if (j != 0) {
                        position++;
                        total[position] = (byte) mTop; // 22
                    } else {
                        total[position] = (byte) mTop; // 22
                    }
                    // The row length is cast to a single byte.
                    total[++position] = (byte) mLineLen;
                    int i = 0;
                    while (i < offset / 8) {
                        // Blank bytes that shift the image right by offset pixels.
                        total[++position] = 0x00; // 空字节数据
                        i++;
                    }
                    for (int n = 0; n < mByteLen; n++) {
                        total[++position] = mByte[n];
                    }
                    total[++position] = (byte) 0x15;
                    total[++position] = (byte) 0x01;
                } catch (Exception e) {
                    // On any failure the rest of the rows are skipped; their slots stay zero in
                    // the returned array.
                    AppLog.wtf(e);
                    break;
                }
            }
            AppLog.d(TAG, "dev at Utils.java originalBmpToPrintByte() length =" + total.length + " ----end");
            return total;
        }

        /**
         * ESC 字节 设置打印机状态
         *
         * @param type 类型
         * @param num  数字
         * @return 返回指令数据
         */
        public static byte[] setPrinter(int type, int num) {
            // Three bytes: ESC (0x1B), a command byte chosen by type, then num as the argument.
            byte[] byteReturn = new byte[3];
            switch (type) {
                // Type 0 gives ESC J n, type 1 ESC d n, type 11 ESC SP n, type 4 ESC V n and type
                // 13 ESC a n; any other type leaves the first two bytes at 0.
                case 0:
                    byteReturn[0] = 0x1B;
                    byteReturn[1] = 0x4A;
                    break;
                case 1:
                    byteReturn[0] = 0x1B;
                    byteReturn[1] = 0x64;
                    break;
                case 11:
                    byteReturn[0] = 0x1B;
                    byteReturn[1] = 0x20;
                    break;
                case 4:
                    byteReturn[0] = 0x1B;
                    byteReturn[1] = 0x56;
                    break;
                case 13:
                    byteReturn[0] = 0x1B;
                    byteReturn[1] = 0x61;
                    // ESC a takes 0, 1 or 2, so anything outside that range is forced to 0.
                    if (num > 2 | num < 0) {
                        num = 0;
                    }
                    break;
                default:
                    break;
            }
            // num is cast to a byte, so only its low 8 bits are sent.
            byteReturn[2] = (byte) num;
            return byteReturn;
        }
    }

    /**
     * 描述：CPCL 指令集
     */
    public static class CPCL {
    }


}
