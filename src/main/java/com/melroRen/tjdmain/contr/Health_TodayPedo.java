package com.melroRen.tjdmain.contr;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdeno.tjdmainS2.Applct;
import com.melroRen.tjdmain.L4M;

/**
 * Today's steps page data of the older screens: the daily step target, kept per watch, and its
 * sending to the watch.
 */
public class Health_TodayPedo {

    private static final String PREFS = "L4M_Pedo";

    private static SharedPreferences prefs() {
        return Applct.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The step target stored for this watch ("" when none is). */
    public static String DevInfoDoTarget(String mac) {
        return prefs().getString("target_" + mac, "");
    }

    /** Stores the step target for the connected watch. */
    public static void TargetSett1(String target) {
        prefs().edit().putString("target_" + L4M.GetConnectedMAC(), target).apply();
    }

    /** Sends the step target to the watch; its answer comes as ("RETGoal", "OK"). */
    public static String TargetMsgs(String target) {
        return L4Command.StepTargetSet(Integer.parseInt(target));
    }
}
