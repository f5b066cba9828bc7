package com.zebra.dlabellib.utils;

/**
 * <p>文件说明: ddl格式转换工具类</p>
 */
public class DDLFormatUtil {
    /**
     * 读int类型
     *
     * @param input
     * @param defaultvalue
     * @return
     */
    public static int readInt(String input, int defaultvalue) {
        if (input == null) {
            return defaultvalue;
        }
        // Only a run of ASCII digits is accepted. "-5", "+5", " 5" and "" all return the default.
        // A digit run beyond Integer.MAX_VALUE also returns the default.
        if (input.matches("^\\d+$")) {
            try {
                return Integer.parseInt(input);
            } catch (NumberFormatException e) {
                return defaultvalue;
            }
        } else {
            return defaultvalue;
        }
    }

    /**
     * 读Integer类型
     *
     * @param input
     * @param defaultvalue
     * @return
     */
    public static Integer readInteger(String input, Integer defaultvalue) {
        if (input == null) {
            return defaultvalue;
        }
        if (input.matches("^\\d+$")) {
            try {
                return Integer.valueOf(input);
            } catch (NumberFormatException e) {
                return defaultvalue;
            }
        } else {
            return defaultvalue;
        }
    }

    /**
     * 读long类型
     *
     * @param input
     * @param defaultvalue
     * @return
     */
    public static long readLong(String input, int defaultvalue) {
        // The default is an int widened to long. The same digits-only rule as readInt applies,
        // with the limit at Long.MAX_VALUE; a longer digit run also returns the default.
        if (input == null) {
            return defaultvalue;
        }

        if (input.matches("^\\d+$")) {
            try {
                return Long.parseLong(input);
            } catch (NumberFormatException e) {
                return defaultvalue;
            }
        } else {
            return defaultvalue;
        }
    }

    /**
     * 读float类型
     *
     * @param input
     * @param defaultvalue
     * @return
     */
    public static float readFloat(String input, float defaultvalue) {
        // Unlike the integer readers, this accepts signs, decimals, exponents and surrounding
        // whitespace. Unparsable input is logged and falls back to the default.
        if (input == null) {
            return defaultvalue;
        } else {
            try {
                return Float.parseFloat(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultvalue;
    }

    /**
     * 读double类型
     *
     * @param input
     * @param defaultvalue
     * @return
     */

    public static double readDouble(String input, double defaultvalue) {
        if (input == null) {
            return defaultvalue;
        } else {
            try {
                return Double.parseDouble(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultvalue;
    }

    /**
     * 读字符串
     *
     * @param input
     * @param defaultvalue
     * @return
     */
    public static String readString(String input, String defaultvalue) {
        // Whitespace-only input counts as missing. Non-blank input is returned untrimmed.
        if (isBlank(input)) {
            return defaultvalue;
        } else {
            return input;
        }
    }

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    /**
     * Dots are removed before parsing, e.g. "1.2.3" becomes 123. Any other non-digit gives 0, and
     * a null version throws NullPointerException.
     */
    public static int getVersionNum(String version) {
        return readInt(version.replace(".", ""), 0);
    }

}
