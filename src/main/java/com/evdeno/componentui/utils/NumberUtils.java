package com.evdeno.componentui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting of the values shown and stored.
 */
public class NumberUtils {

    /** The value rounded half up to this many decimals. */
    public static float formatNumber(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
    }
}
