package com.zebra.dlabellib.widget;

import com.google.zxing.oned.UPCEANWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules shared by Ean13Barcode, Ean8Barcode, UpcABarcode and UpcEBarcode. A code is held as the
 * int[] of its data digits with the check digit in the last slot; the bar modules come from
 * zxing's writers, which encode without quiet zones (95 modules for EAN-13 and UPC-A, 67 for
 * EAN-8, 51 for UPC-E).
 */
final class UpcEanCode {

    /**
     * The digits of code plus one free slot at the end for the check digit. Anything other than
     * exactly length decimal digits throws IllegalArgumentException.
     */
    static int[] digits(String code, int length) {
        if (code == null || code.length() != length) {
            throw new IllegalArgumentException("Expected " + length + " digits, got \"" + code + "\"");
        }
        int[] digits = new int[length + 1];
        for (int i = 0; i < length; i++) {
            digits[i] = Character.digit(code.charAt(i), 10);
            if (digits[i] < 0) {
                throw new IllegalArgumentException("Not a digit in \"" + code + "\"");
            }
        }
        return digits;
    }

    /**
     * GS1 mod-10 check digit: from the rightmost digit leftwards the weights are 3, 1, 3, 1 …;
     * the check digit brings the sum up to a multiple of ten. "690123456789" gives 2.
     */
    static int checkDigit(String digits) {
        int sum = 0;
        int weight = 3;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = 4 - weight;
        }
        return (10 - sum % 10) % 10;
    }

    /**
     * The data digits of code followed by the check digit held in barCode.
     */
    static String fullCode(String code, int[] barCode) {
        return code + barCode[barCode.length - 1];
    }

    /**
     * One entry per module, 1 for a bar and 0 for a space.
     */
    static List<Integer> modules(UPCEANWriter writer, int[] digits) {
        StringBuilder contents = new StringBuilder();
        for (int digit : digits) {
            contents.append(digit);
        }
        List<Integer> modules = new ArrayList<>();
        for (boolean bar : writer.encode(contents.toString())) {
            modules.add(bar ? 1 : 0);
        }
        return modules;
    }
}
