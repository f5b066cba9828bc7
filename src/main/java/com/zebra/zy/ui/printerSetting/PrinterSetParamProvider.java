/*
 * Chooses the default PrinterSetParam for a printer from a brand/SDK string and a command
 * language. A caller gets a Builder through with(context) and supplies either a serial model or
 * the deprecated SDK and command strings, plus a display brand name, then calls build. build
 * decides which source supplies the two strings and matches the pair against a fixed chain of
 * cases. It then delegates to one factory method, which returns a PrinterSetParam with fixed
 * numbers, SDK and command labels, and the brand name. A null result means there was no usable
 * input or no matching pair.
 */
package com.zebra.zy.ui.printerSetting;

import android.content.Context;
import android.text.TextUtils;

import com.zebra.dlabellib.greeddao.PrinterSetParam;
import com.zebra.dlableprinter.util.ChiTeng220Helper;
import com.zebra.zy.printer.PrintConnectController;

public class PrinterSetParamProvider {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context mContext;
        /**
         * Legacy inputs, read only when the serial model is missing or incomplete.
         */
        private String mSdk;
        private String mCmd;
        private String mBrandName;
        /**
         * Preferred input; when both its local brand name and its command description are
         * non-empty, it overrides mSdk and mCmd.
         */
        private BrandListResp.BrandSerialModel mSerial;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * @Deprecated 建议使用 {@link #setSerialModel(BrandListResp.BrandSerialModel)}
         */
        @Deprecated
        public Builder setSDK(String sdk) {
            this.mSdk = sdk;
            return this;
        }

        /**
         * @Deprecated 建议使用 {@link #setSerialModel(BrandListResp.BrandSerialModel)}
         */
        @Deprecated
        public Builder setCMD(String cmd) {
            this.mCmd = cmd;
            return this;
        }

        public Builder setSerialModel(BrandListResp.BrandSerialModel serial) {
            this.mSerial = serial;
            return this;
        }

        /**
         * Passed through unchanged to whichever PrinterSetParam is created; it never affects which
         * case build picks.
         */
        public Builder setBrandName(String brandName) {
            this.mBrandName = brandName;

            return this;
        }

        public PrinterSetParam build() {
            // validate1 is true when neither legacy string was set; validate2 is true when the
            // serial model cannot be used.
            boolean validate1 = mSdk == null && mCmd == null;
            boolean validate2 = mSerial == null || TextUtils.isEmpty(mSerial.getLocalBrandName()) || TextUtils.isEmpty(mSerial.getCommandDesc());

            // Null here means neither source gives anything to match against.
            if (validate1 && validate2) {
                return null;
            }

            PrinterSetParam param = null;
            // Example: a serial model with command description "tspl" yields cmd "TSPL" whatever
            // the setters held. With no serial model and only setCMD("ESC") called, sdk is null
            // and cmd is "ESC", which matches no case, so build returns null.
            String sdk = validate2 ? (validate1 ? null : mSdk) : mSerial.getLocalBrandName();
            // Only the serial model's command is upper-cased; a legacy mCmd is compared as given,
            // so "tspl" passed through setCMD matches no case.
            String cmd = validate2 ? (validate1 ? null : mCmd) : mSerial.getCommandDesc().toUpperCase();


            // Literals sit on the left so a null sdk or cmd simply fails to match; cases are tried
            // in order and the first match wins.
            if ("佳博".equals(sdk) && "TSPL".equals(cmd)) {
                param = createSettingJarbo(mBrandName);
            } else if ("佳博".equals(sdk) && "ESC".equals(cmd)) {
                param = createSettingJarboEsc(mBrandName);
            } else if ("驰腾".equals(sdk) && "TSPL".equals(cmd)) {
                // For this brand with TSPL, the choice depends on the device currently connecting,
                // read from the PrintConnectController singleton: an RFID-capable model gets the
                // 220Z values, any other gets the standard ones.
                if (ChiTeng220Helper.isSupportRFID(PrintConnectController.getInstance().getConnectingDeviceName(), PrintConnectController.getInstance().getConnectingDeviceSDK()))
                    param = createSettingChiTeng220Z(mBrandName);
                else
                    param = createSettingChiTeng(mBrandName);
            } else if ("斑马".equals(sdk) && "TSPL".equals(cmd)) {
                param = createSettingSprtTSPL(mBrandName);
            } else if ("斑马".equals(sdk) && "CPCL".equals(cmd)) {
                param = createSettingZebraCPCL(mBrandName);
            } else if ("斑马".equals(sdk) && "ESC".equals(cmd)) {
                param = createSettingSprtESC(mBrandName);
            } else if ("商米".equals(sdk) && "ESC".equals(cmd)) {
                param = createSettingSummi(mBrandName);
            } else if ("通用".equals(sdk) && "TSPL".equals(cmd)) {
                param = createSettingNormalTSPL(mBrandName);
            } else if ("通用".equals(sdk) && "CPCL".equals(cmd)) {
                param = createSettingNormalCPCL(mBrandName);
            }else if("博思得".equals(sdk)){
                param = createPostekPPLE(mBrandName);
            } else if ("TEST".equals(sdk)) {
                param = createTEST(mBrandName);
            }

            return param;
        }

        /**
         * 佳博参数
         */
        public final PrinterSetParam createSettingJarbo(String mBrandName) {
            // Arguments are four fixed numbers, the SDK label, the command label, then the
            // caller's brand name; here the labels equal the pair that selected this method.
            return new PrinterSetParam(3584, 95, 31, 17, "佳博", "TSPL", mBrandName);
        }

        /**
         * 佳博Esc 参数
         */
        public final PrinterSetParam createSettingJarboEsc(String mBrandName) {
            return new PrinterSetParam(2560, 32, 0, 17, "佳博", "ESC", mBrandName);
        }

        /**
         * 驰腾参数
         */
        public final PrinterSetParam createSettingChiTeng(String mBrandName) {
            return new PrinterSetParam(3584, 26, 25, 31, "驰腾", "TSPL", mBrandName);
        }

        /**
         * 驰腾220Z RFID 参数
         */
        public final PrinterSetParam createSettingChiTeng220Z(String mBrandName) {
            // Same first number and labels as the standard set for this brand; only the three
            // middle numbers differ.
            return new PrinterSetParam(3584, 27, 24, 20, "驰腾", "TSPL", mBrandName);
        }

        /**
         * 思普瑞特TSPL 参数
         */
        public final PrinterSetParam createSettingSprtTSPL(String mBrandName) {
            // Returns the same four numbers as the generic TSPL case, but labelled with the brand
            // that selected it.
            return new PrinterSetParam(3584, 27, 27, 16, "斑马", "TSPL", mBrandName);
        }

        /**
         * 斑马 cpcl 参数
         */
        public final PrinterSetParam createSettingZebraCPCL(String mBrandName) {
            return new PrinterSetParam(3584, 10, 25, 1, "斑马", "CPCL", mBrandName);
        }

        /**
         * 斑马esc 参数
         */
        public final PrinterSetParam createSettingSprtESC(String mBrandName) {
            return new PrinterSetParam(512, 0,
                    0, 1, "斑马", "ESC", mBrandName);
        }

        /**
         * ESC平台参数
         */
        public final PrinterSetParam createSettingNormalESC(String mBrandName) {
            return new PrinterSetParam(512, 32,
                    0, 16, "通用", "ESC", mBrandName);
        }

        /**
         * ESC 商米打印机
         */
        private PrinterSetParam createSettingSummi(String mBrandName) {
            return new PrinterSetParam(512, 0,
                    0, 16, "商米", "ESC", mBrandName);
        }

        /**
         * CPCL平台参数
         */
        private PrinterSetParam createSettingNormalCPCL(String brand_name) {
            // brand_name plays the same role as mBrandName in the other factory methods.
            return new PrinterSetParam(3584, 24,
                    24, 16, "通用", "CPCL", brand_name);
        }

        /**
         * TSPL平台参数
         */
        private PrinterSetParam createSettingNormalTSPL(String mBrandName) {
            return new PrinterSetParam(3584, 27,
                    27, 16, "通用", "TSPL", mBrandName);
        }

        /**
         * 博思得打印机参数设置
         */
        private PrinterSetParam createPostekPPLE(String mBrandName) {
            return new PrinterSetParam(3584, 23,
                    31, 16, "博思得", "PPLE", mBrandName);
        }

        /**
         * 测试参数设置
         */
        private PrinterSetParam createTEST(String mBrandName) {
            return new PrinterSetParam(3584, 31,
                    31, 31, "通用", "TSPL", mBrandName);
        }
    }
}
