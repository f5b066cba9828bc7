/*
 * Maps a printer brand name and a command protocol string to a DLabelPrint implementation. The
 * factory compares both strings against fixed pairs in order and returns the first match, or null
 * when no pair matches. A separate check tells whether a connected printer object is a SunmiEsc.
 */
package com.zebra.zy.helper;

import android.content.Context;

import com.zebra.dlableprinter.PrinterBase;
import com.zebra.dlableprinter.esc.SunmiEsc;
import com.zebra.zy.printer.CmdDudian;
import com.zebra.zy.printer.CmdJarbo;
import com.zebra.zy.printer.CmdPostek;
import com.zebra.zy.printer.CmdZebra;
import com.zebra.zy.printer.DLabelPrint;

/**
 * 按品牌和指令集创建对应的打印实现
 */
public class CmdSet {

    protected static final String TAG = CmdSet.class.getSimpleName();

    /**
     * The aidl argument is not used. Brand and protocol must match exactly, case included. A brand
     * with "TSPL" can map to CmdDudian while the same brand with "ESC" maps to CmdJarbo. A null
     * argument simply matches nothing, because equals is called on the literals.
     */
    public static DLabelPrint newInstance(Context context, SunmiAidl aidl, String brand, String protocol) {
        DLabelPrint ret = null;
        if ("佳博".equals(brand) && "TSPL".equals(protocol))
            ret = new CmdDudian(context);
        else if ("佳博".equals(brand) && "ESC".equals(protocol))
            ret = new CmdJarbo(context);
        else if ("佳博".equals(brand) && "CPCL".equals(protocol))
            ret = new CmdJarbo(context);
        else if ("驰腾".equals(brand) && "TSPL".equals(protocol))
            ret = new CmdDudian(context);
        else if ("驰腾".equals(brand) && "CPCL".equals(protocol))
            ret = new CmdDudian(context);
        else if ("斑马".equals(brand) && "TSPL".equals(protocol))
            ret = new CmdZebra(context);
        else if ("斑马".equals(brand) && "CPCL".equals(protocol))
            ret = new CmdZebra(context);
        else if ("斑马".equals(brand) && "ESC".equals(protocol))
            ret = new CmdZebra(context);
        else if ("通用".equals(brand) && "TSPL".equals(protocol))
            ret = new CmdDudian(context);
        else if ("通用".equals(brand) && "CPCL".equals(protocol))
            ret = new CmdDudian(context);
        else if ("博思得".equals(brand) && "PPLE".equals(protocol))
            ret = new CmdPostek(context, null);
        // Callers must handle null, for example a brand paired with a protocol it has no entry
        // for.
        return ret;
    }

    /**
     * Returns false for null, since instanceof is false for null.
     */
    public static boolean isBluetoothDeviceSummi(PrinterBase bluetooth) {
        return (bluetooth instanceof SunmiEsc);
    }
}
