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
                .putInt("features", b[0] | (b[1] << 8) | (b[2] << 16))
                .putInt("functions", b[3])
                .putBoolean("syn", true)
                .apply();
    }

    private static String Chars(int[] b, int at) {
        StringBuilder s = new StringBuilder();
        for (int i = at; i < at + 4; i++) if (b[i] != 0) s.append((char) b[i]);
        return s.toString();
    }

    /** Whether the watch's base information has come (and was not reset since). */
    public static boolean IsSynInfo() { return prefs().getBoolean("syn", false); }

    /** Forgets that the base information came (the watch changes, e.g. after a firmware update). */
    public static void ResetSyn() { prefs().edit().putBoolean("syn", false).apply(); }

    /** A feature flag of {@link BaseContents} (bytes 3-5 of the base information). */
    public static boolean IsSupportFunc(int flag) { return (prefs().getInt("features", 0) & flag) != 0; }

    /** Function idx (1..8) of byte 6, on when its bit (idx - 1) is clear: 1 SpO2, 2 weather, 4 wallpaper, 5 P70 image spot, 8 camera from the watch. */
    public static boolean IsFunction(int idx) {
        return idx >= 1 && idx <= 8 && IsSynInfo() && (prefs().getInt("functions", 0xFF) & (1 << (idx - 1))) == 0;
    }

    /** Function bit idx of byte 5 (on when set): 0 Alipay, 1 blood sugar, 2 temperature. */
    public static boolean IsFunction_Branch(int idx) {
        return idx >= 0 && idx <= 7 && ((prefs().getInt("features", 0) >> 16) & (1 << idx)) != 0;
    }

    public static String get_TypeCode() { return prefs().getString("type", ""); }
    public static String get_VendorCode() { return prefs().getString("vendor", ""); }
    public static String get_HWVerCode() { return prefs().getString("hw", ""); }
    public static String get_SWVerCode() { return prefs().getString("sw", ""); }
}
