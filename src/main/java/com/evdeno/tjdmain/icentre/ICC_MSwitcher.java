package com.evdeno.tjdmain.icentre;

import android.content.Context;
import android.content.Intent;

/**
 * Hands messages of the older link (its states: "Connecting", "BT_BLE_Connected", "Disconn",
 * "close"...) to the older screens and services as {@link ICC_Contents#ToUi} broadcasts.
 */
public class ICC_MSwitcher {

    public static void broadcastToUi(String value) {
        broadcastToUi(ICC_Contents.ToUi, value);
    }

    /** A broadcast of this action with the message in {@link ICC_Contents#ToUi_D1}, inside the app. */
    public static void broadcastToUi(String action, String value) {
        Context context = ICC.getApplct();
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(ICC_Contents.ToUi_D1, value);
        context.sendBroadcast(intent);
    }
}
