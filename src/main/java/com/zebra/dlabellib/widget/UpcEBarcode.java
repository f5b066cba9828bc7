package com.zebra.dlabellib.widget;

import com.google.zxing.oned.UPCEReader;
import com.google.zxing.oned.UPCEWriter;

import java.util.List;

/**
 * UPC-E: number system digit (0 or 1), 6 digits and a check digit. The check digit is the one
 * of the UPC-A code the 7 digits expand to, so "0123456" (UPC-A 01234500006) gets 5.
 */
public class UpcEBarcode {

    /**
     * The 7 digits of code followed by their check digit, 8 entries. Input that is not exactly 7
     * digits throws IllegalArgumentException.
     */
    public static int[] InitializeBarCode(String code) {
        int[] barCode = UpcEanCode.digits(code, 7);
        barCode[7] = UpcEanCode.checkDigit(UPCEReader.convertUPCEtoUPCA(code));
        return barCode;
    }

    /**
     * The check digit InitializeBarCode put in the last slot.
     */
    public static int getCheckCode(int[] barCode) {
        return barCode[barCode.length - 1];
    }

    /**
     * code with the check digit from InitializeBarCode appended: "0123456" gives "01234565".
     */
    public static String getFullCodeString(String code, int[] barCode) {
        return UpcEanCode.fullCode(code, barCode);
    }

    /**
     * The 51 modules of the symbol, guard bars included. zxing rejects a number system other
     * than 0 or 1 with IllegalArgumentException.
     */
    public static List<Integer> CalculateUPCE(int[] barCode) {
        return UpcEanCode.modules(new UPCEWriter(), barCode);
    }
}
