/*
 * Parses numbers with a caller-supplied fallback and formats numbers for display.
 */
package com.evdeno.lelife.utils;

import java.text.DecimalFormat;

public class NumUtils {
    /**
     * Always gives two decimal places, e.g. 3.456 becomes 3.46.
     */
    public static DecimalFormat decimalFomat = new DecimalFormat("0.00");

    /**
     * Any parse failure, including a null or non-numeric string, prints the stack trace and
     * returns defaultValue, e.g. str2Int("12a", 0) gives 0.
     */
    public static int str2Int(String numberStr, int defaultValue) {
        try {
            return Integer.parseInt(numberStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static float str2Float(String numberStr, float defaultValue) {
        try {
            return Float.parseFloat(numberStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String num2Str(double number) {
        return decimalFomat.format(number);
    }

    public static String int2StrAp0(int number){
        // Pads single digits to two characters: 7 gives 07, while 12 stays 12.
        if(number < 10){
            return "0"+ number;
        }else{
            return number + "";
        }
    }
}
