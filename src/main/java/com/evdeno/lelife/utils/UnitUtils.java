/*
 * Converts a Celsius reading to Fahrenheit when isCN is false (C×9/5+32, so 36.5 becomes 97.7),
 * returning either a one-decimal string or the raw float.
 */
package com.evdeno.lelife.utils;

import java.util.Locale;

public class UnitUtils {
    public static String getTemp_1Bit(float tempC, boolean isCN) {
        float tempValue = tempC;
        if (!isCN) {
            tempValue = tempC * 9 / 5 + 32;
        }
        return String.format(Locale.US, "%.1f", tempValue);
    }

    public static float getTemp_1BitFloat(float tempC, boolean isCN) {
        float tempValue = tempC;
        if (!isCN) {
            tempValue = tempC * 9 / 5 + 32;
        }
        return tempValue;
    }
}
