/*
 * Computes the label text for the previous or next copy in a series. last and next start from the
 * view's second text entry and content type, then either keep it, take a row from the view's list,
 * or step the last integer in the text by the view's step value while keeping its digit width.
 * next2 does the same from explicit arguments on an all-digit string, clamped to 0..999999999. The
 * remaining methods are the numeric checks and the digit extraction these steps rely on.
 */
package com.zebra.zy.utils;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.widget.editview.BaseView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SerializeUtil {
    /**
     * Returns the text for the copy before the current one. getTextlist must hold at least two
     * entries, since element 1 is the starting text. Content types other than 1 and 2, including
     * the date code 3, return that text unchanged.
     */
    public static String last(BaseView baseView, int index) {
        String result = baseView.getTextlist().get(1);
        int type = baseView.getContentType();
        switch (type) {
            case 0:
                break;
            case 1:
                int step = index;
                try {
                    ArrayList<String> list = baseView.getExcellist();
                    // An index past the end yields a single space rather than throwing. Any
                    // exception here, such as a null list, is swallowed and the original text is
                    // kept.
                    if (step < list.size()) {
                        result = list.get(step);
                    } else {
                        result = " ";
                    }
                } catch (Exception e) {

                }
                break;
            case 2:
                String regEx = "([+-]?\\d+)"; //正则表达式
                Pattern pat = Pattern.compile(regEx);
                Matcher mat = pat.matcher(result);
                String number = null;
                // Keeps only the last signed-integer run, so in "B12-7" the number stepped is
                // "-7". With no digits, number stays null and the check below skips stepping. A
                // match that starts with "+" also fails that check.
                while (mat.find()) {
                    number = mat.group();
                    AppLog.d("matches text =" + number);
                }
                if (isNumericIncludeNegativeNumber(number) && fitsLong(number)) {
                    long variable = (long) baseView.getVariable();//步长
                    Long length = Long.valueOf(number.length());
                    long current = Long.parseLong(number);
                    // The width to pad to is the match length minus one when the original had a
                    // minus sign, so the sign is not counted as a digit.
                    boolean isNegative = current < 0 ? true : false;
                    current -= variable;
                    boolean lastNegative = current < 0 ? true : false;
                    // Results are floored at -999999; there is no upper bound.
                    if (current < 0 - 999999) {//负数
                        current = 0 - 999999;
                    }
                    String result2 = null;
                    // Worked example: "A007" with step 1 gives 7-1=6, formatted with "%03d" as
                    // "006", so the text becomes "A006". "-05" with step 1 gives -6, which is
                    // padded to width 2 after the sign as "-06".
                    if (lastNegative) {
                        long tmp = Math.abs(current);//实际绝对值
                        String format = "%0" + (isNegative ? length - 1 : length) + "d";
                        result2 = "-" + String.format(format, tmp);
                    } else {
                        result2 = String.format("%0" + (isNegative ? length - 1 : length) + "d", current);
                    }

                    // 拼凑本次内容
                    result = result.substring(0, result.lastIndexOf(number)) +
                            result2 + result.substring(result.lastIndexOf(number) + number.length());
                }
                break;
            case 3:
                break;

        }
        return result;
    }

    /**
     * Mirror of last, with identical branches, except that the step value is added instead of
     * subtracted.
     */
    public static String next(BaseView baseView, int index) {
        String result = baseView.getTextlist().get(1);
        int type = baseView.getContentType();
        switch (type) {
            case 0:
                break;
            case 1:
                int step = index;
                try {
                    ArrayList<String> list = baseView.getExcellist();
                    if (step < list.size()) {
                        result = list.get(step);
                    } else {
                        result = " ";
                    }
                } catch (Exception e) {

                }
                break;
            case 2:
                String regEx = "([+-]?\\d+)"; //正则表达式
                Pattern pat = Pattern.compile(regEx);
                Matcher mat = pat.matcher(result);
                String number = null;
                while (mat.find()) {
                    number = mat.group();
                }
                if (isNumericIncludeNegativeNumber(number) && fitsLong(number)) {
                    long variable = (long) baseView.getVariable();//步长
                    Long length = Long.valueOf(number.length());
                    long current = Long.valueOf(number);
                    boolean isNegative = current < 0 ? true : false;
                    // Example: "-1" with step 2 becomes 1. The width is 2-1=1, so the result is
                    // "1" and the sign disappears.
                    current += variable;
                    boolean lastNegative = current < 0 ? true : false;
                    if (current < 0 - 999999) {//负数
                        current = 0 - 999999;
                    }
                    String result2 = null;
                    if (lastNegative) {
                        long tmp = Math.abs(current);//实际绝对值
                        String format = "%0" + (isNegative ? length - 1 : length) + "d";
                        result2 = "-" + String.format(format, tmp);
                    } else {
                        result2 = String.format("%0" + (isNegative ? length - 1 : length) + "d", current);
                    }

                    // 拼凑本次内容
                    result = result.substring(0, result.lastIndexOf(number)) +
                            result2 + result.substring(result.lastIndexOf(number) + number.length());
                }
                break;
            case 3:
                break;

        }
        return result;
    }


    /**
     * 系列 数字步进
     * @param type DDL_CONTENT_TYPE_REGULAR = 0,
     * 		DDL_CONTENT_TYPE_EXCEL = 1, //利用列表中值替换
     * 		DDL_CONTENT_TYPE_SERIAL = 2,
     * 		DDL_CONTENT_TYPE_DATE = 3;
     * @param oldtext 原内容
     * @param step 步长（列表类型时为列表下标）
     * @param contentlist 内容列表
     * @return 步进后的内容
     */
    public static String next2(int type, String oldtext,int step,ArrayList<String> contentlist){

        // Type 0, type 3 and any other code return oldtext as given.
        String tmp = oldtext;
        switch(type) {
            case 0:
                tmp = oldtext;
                break;
            case 1:
                if (contentlist != null) {
                    // step is used as the list index here. An index out of range throws from
                    // ArrayList.get, unlike the guarded lookup in last and next.
                    tmp = contentlist.get(step);
                }
                break;
            case  2:  //系列数字步进
                // Only all-digit text is stepped. The empty check matters because isNumeric
                // returns true for an empty string.
                if (!oldtext.isEmpty() && isNumeric(oldtext) && fitsLong(oldtext)) {
                    int len = oldtext.length();
                    long newnum = Long.parseLong(oldtext) + step;
                    if (newnum < 0) {
                        newnum = 0;
                    } else if (newnum > 999999999) {
                        newnum = 999999999;
                    }
                    // Pads back to the original length, so "0099" plus 1 gives "0100". A value
                    // that needs more digits simply grows, so "99" plus 1 gives "100".
                    tmp = String.format("%0" + len + "d", newnum);
                }
                break;
        }
        return tmp;
    }

    /**
     * Returns the first run of digits, ignoring signs, or an empty string when there is none; for
     * example, "ab12c34" yields "12".
     */
    public static String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * Walks backwards from the last character and returns true once the index passes 0 with every
     * character a digit, so an empty string returns true.
     */
    public static boolean isNumeric(String str){
        int i = str.length();

        do
        {
            if (--i < 0)
                return true;
        }
        while (Character.isDigit(str.charAt(i)));

        return false;
    }

    /**
     * Accepts an optional leading minus, digits and an optional fractional part; null returns
     * false. A decimal such as "1.5" passes here but is rejected by fitsLong.
     */
    public static boolean isNumericIncludeNegativeNumber(String numberStr) {
        if (numberStr == null) {
            return false;
        }
        String REGEX = "-?[0-9]+(\\.[0-9]+)?";
        Pattern p = Pattern.compile(REGEX);
        Matcher m = p.matcher(numberStr);
        boolean isMatch = m.matches();
        if (!isMatch) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when the text is not an integer or lies outside the long range, which keeps
     * the later Long.parseLong calls in last and next from throwing.
     */
    private static boolean fitsLong(String numberStr) {
        try {
            Long.parseLong(numberStr);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
