package com.evdeno.tjdmainS2.utils;

import com.evdeno.tjdmainS2.BaseContents;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/** Number and unit conversions of the older screens' imperial display. */
public class ConvertUtils {

    /** The value rounded half-up to so many decimals. */
    public static double decimalTo2(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Kilometres as miles. */
    public static double getUnit_km(double km) {
        return km * BaseContents.KM_TO_Mile;
    }

    /** Metres as feet. */
    public static double getUnit_mile(double metres) {
        return metres * BaseContents.MI_TO_FT;
    }

    /** Whether the app speaks Chinese (the maps of the Chinese edition). */
    public static boolean isCNLangNew() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** The wearer's height in centimetres, as kept. */
    public static int GetHeight() {
        return (int) Math.round(Double.parseDouble(com.melroRen.tjdmain.L4M.GetUser_Height()));
    }

    /** The wearer's weight in kilograms, as kept. */
    public static int GetWeight() {
        return (int) Math.round(Double.parseDouble(com.melroRen.tjdmain.L4M.GetUser_Weight()));
    }
}
