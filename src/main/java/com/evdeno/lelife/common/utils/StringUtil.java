/*
 * Provides string helpers: an emptiness check, two-decimal money formatting, conversion of an
 * amount to Chinese uppercase financial numerals, phone masking and time truncation. It also
 * copies text to the clipboard and looks up string resources through the application context.
 */
package com.evdeno.lelife.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.evdeno.lelife.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String str) {
        boolean isFlag = false;
        // Only null or "" count as empty; a string of spaces does not.
        if (str == null || "".equals(str)) {
            isFlag = true;
        }

        return isFlag;
    }

    /**
     * 格式化金额
     *
     * @param money String
     * @return String
     */

    public static String formatMoney(String money) {
        if (money == null || "".equals(money)) {
            return "0.00";
        }

        // Non-numeric text makes parseFloat throw NumberFormatException. "12.5" is formatted as
        // "12.50".
        float f = Float.parseFloat(money);
        if (f == 0) {
            return "0.00";
        }

        // US symbols keep '.' as the decimal separator whatever the device locale is.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("0.00", decimalFormatSymbols);
        return df.format(f);
    }

    public static String formatMoney(double money) {
        if (money == 0) {
            return "0.00";
        }

        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("0.00", decimalFormatSymbols);
        return df.format(money);
    }

    public static String digitUppercase(double n) {
        String fraction[] = {"角", "分"};
        String digit[] = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        String unit[][] = {
                {"元", "万", "亿"},
                {"", "拾", "佰", "仟"}
        };
        String head = n < 0 ? "负" : "";
        n = Math.abs(n);
        String s = "";
        for (int i = 0; i < fraction.length; i++) {
            // For fraction digit i this takes floor(n·10^(i+1)) mod 10, so 1.5 gives 5 for 角 and 0
            // for 分. A zero digit together with its unit is removed by the regex.
            s += (digit[(int) (Math.floor(n * 10 * Math.pow(10, i)) % 10)] + fraction[i]).replaceAll("(零.)+", "");
        }
        if (s.length() < 1) {
            // With no 角 or 分 digits the amount is marked as whole.
            s = "整";
        }
        int integerPart = (int) Math.floor(n);
        // Each outer pass handles one four-digit group with unit 元, 万 or 亿. The inner loop peels
        // up to four digits from the right and attaches 拾, 佰 or 仟.
        for (int i = 0; i < unit[0].length && integerPart > 0; i++) {
            String p = "";
            for (int j = 0; j < unit[1].length && n > 0; j++) {
                p = digit[integerPart % 10] + unit[1][j] + p;
                integerPart = integerPart / 10;
            }
            // Trailing zeros in a group are stripped, and a group that ends up empty becomes 零.
            s = p.replaceAll("(零.)*零$", "")
                    .replaceAll("^$", "零") + unit[0][i] + s;
        }
        // For 1.5 the first group builds "零仟零佰零拾壹", so s becomes "零仟零佰零拾壹元伍角". replaceFirst then
        // drops the leading zeros, giving "壹元伍角", and an input of 0 ends as "零元整".
        return head + s.replaceAll("(零.)*零元", "元")
                .replaceFirst("(零.)+", "")
                .replaceAll("(零.)+", "零")
                .replaceAll("^整$", "零元整");
    }

    public static String ctrlMobile(String mobile) {
        if (isEmpty(mobile)) {
            return "";
        }
        int len = mobile.length();
        // Keeps the first 3 and last 4 characters, so "12345678901" becomes "123 **** 8901". Input
        // needs at least 4 characters, otherwise substring throws.
        String mobile1 = mobile.substring(0, 3);
        String mobile2 = mobile.substring(len - 4, len);
        mobile = mobile1 + " **** " + mobile2;

        return mobile;
    }

    public static String ctrlTime(String time) {

        // Keeps the first 10 characters, so a "yyyy-MM-dd HH:mm:ss" string keeps its "yyyy-MM-dd"
        // part. time must not be null.
        if (time.length() > 10)
            time = time.substring(0, 10);

        return time;
    }

    public static void copyContentToClipboard(Context context, String content) {
        ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; the content is placed as plain text.
        c.setPrimaryClip(ClipData.newPlainText("Label", content));
    }

    public static String getStr(int resId) {
        // Uses the application context so it works without an Activity, provided
        // MyApplication.mContext has been set.
        return MyApplication.mContext.getString(resId);
    }
}
