package com.evdeno.tjdmain.icentre;

/**
 * Names of the older version's in-app broadcasts: what the watch layer hands to the screens and
 * services ("to UI") and the extra that carries the message.
 */
public class ICC_Contents {

    /** Action of a message from the watch layer to the screens and services. */
    public static final String ToUi = "tjdsmart.ToUi";
    /** The message text of a {@link #ToUi} broadcast (e.g. "FindPhone_Ring"). */
    public static final String ToUi_D1 = "ToUi_d1";
    /** Action of a state of the older link ("start_Connect", "BLE_Gatt_OnOk", "Disconn", "close"...). */
    public static final String ACT_MSG = "tjdsmart.ACT_MSG";
    /** The state text of an {@link #ACT_MSG} broadcast. */
    public static final String Act_MsgSeg0 = "Act_MsgSeg0";
    /** Action of a frame the watch sent on the older link, as hex text. */
    public static final String BT_InDATA = "tjdsmart.BT_InDATA";
    /** The frame's hex text of a {@link #BT_InDATA} broadcast. */
    public static final String BT_InDATA_D0 = "BT_InDATA_D0";
    /** Action of frames for the watch, sent by the older link's device. */
    public static final String BT_SendDATA = "tjdsmart.BT_SendDATA";
    /** The frames of a {@link #BT_SendDATA} broadcast (a String[]). */
    public static final String BT_SendDATA_D0 = "BT_SendDATA_D0";
    /** Signature permission a {@link #BT_SendDATA} receiver asks of senders below Android 13. */
    public static final String BT_SendDATA_PERMISSION = "com.evdeno.lelife.permission.BT_SendDATA";

    /** Attaches the older screens' application object to the running application. */
    public static void initAppContext(android.app.Application app) {
        com.evdeno.tjdmainS2.Applct.attach(app);
    }

    /** True when the linked device is a TFit device, whose tracks carry no watch address (not this watch). */
    public static boolean isTFitDev;
}
