package com.melroRen.tjdmain;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdeno.tjdmainS2.Applct;

/**
 * What the connected watch is, as its base-information answer tells (asked on every connection):
 * feature bytes, type (model) code, hardware and software versions, vendor code. Kept across
 * restarts for the last watch.
 */
public class Dev {

    private static final String PREFS = "L4M_Dev";

    private static SharedPreferences prefs() {
        return Applct.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The body of the base-information answer: 4 feature bytes, 4 model chars, hw major/minor, sw major/minor, 4 vendor chars. */
    public static void SetInfo(int[] b) {
        prefs().edit()
                .putString("type", Chars(b, 4))
                .putString("hw", "V" + b[8] + "." + b[9])
                .putString("sw", "V" + b[10] + "." + b[11])
                .putString("vendor", Chars(b, 12))
                .putInt("features", (b[0] << 24) | (b[1] << 16) | (b[2] << 8) | b[3])
                .apply();
    }

    private static String Chars(int[] b, int at) {
        StringBuilder s = new StringBuilder();
        for (int i = at; i < at + 4; i++) if (b[i] != 0) s.append((char) b[i]);
        return s.toString();
    }

    public static String get_TypeCode() { return prefs().getString("type", ""); }
    public static String get_VendorCode() { return prefs().getString("vendor", ""); }
    public static String get_HWVerCode() { return prefs().getString("hw", ""); }
    public static String get_SWVerCode() { return prefs().getString("sw", ""); }
}
