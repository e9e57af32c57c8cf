package com.evdeno.tjdmain.devices.btv1;

/** The first older link's manager ({@link DevBt_Service}): whether the user dropped the link himself (nothing in the program drops it so). */
public class DevBt_Mgr {

    private static final DevBt_Mgr me = new DevBt_Mgr();
    private boolean manualDisconn;

    public static DevBt_Mgr getMe() {
        return me;
    }

    public boolean ManualDisconn_Get() {
        return manualDisconn;
    }
}
