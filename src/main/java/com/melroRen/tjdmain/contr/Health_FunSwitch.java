package com.melroRen.tjdmain.contr;

import android.content.Context;

import com.evdeno.tjdmainS2.Applct;

/**
 * The function switches the watch last reported or accepted, kept per watch. In the switch word
 * bit 0 is the do-not-disturb manage switch, bit 1 sedentary, bit 2 drink, bit 3 camera, bit 4
 * anti-lost.
 */
public class Health_FunSwitch {

    private static final String PREFS = "L4M_FunSwitch";

    public static class FunSwitchData {
        public boolean mSW_manage;
        public boolean mSW_sed;
        public boolean mSW_drink;
        public boolean mSW_camera;
        public boolean mSW_antilost;
    }

    static int Mask(BractletFuncSet.FuncSetData d) {
        return (d.mSW_manage ? 1 : 0) | (d.mSW_sed ? 2 : 0) | (d.mSW_drink ? 4 : 0)
                | (d.mSW_camera ? 8 : 0) | (d.mSW_antilost ? 16 : 0);
    }

    static FunSwitchData Data(int mask) {
        FunSwitchData d = new FunSwitchData();
        d.mSW_manage = (mask & 1) != 0;
        d.mSW_sed = (mask & 2) != 0;
        d.mSW_drink = (mask & 4) != 0;
        d.mSW_camera = (mask & 8) != 0;
        d.mSW_antilost = (mask & 16) != 0;
        return d;
    }

    static void Save(String mac, int mask) {
        Applct.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(mac, mask).apply();
    }

    /** The switches last known for this watch (all off when none). */
    public static FunSwitchData GetSwitchData(Context context, String mac) {
        return Data(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(mac == null ? "" : mac, 0));
    }
}
