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
    /** True when the linked device is a TFit device, whose tracks carry no watch address (not this watch). */
    public static boolean isTFitDev;

    /** Gives the older version its application (before any of its screens opens). */
    public static void initAppContext(android.app.Application app) {
        com.evdeno.tjdmainS2.Applct.attach(app);
    }
}
