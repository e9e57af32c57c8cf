package com.evdeno.tjdmain.devices.btv1;

/** The first older link's manager ({@link DevBt_Service}): whether the user dropped the link himself. */
public class DevBt_Mgr {

    private static final DevBt_Mgr me = new DevBt_Mgr();
    private boolean manualDisconn;

    public static DevBt_Mgr getMe() {
        return me;
    }

    public void ManualDisconn_Set(boolean manual) {
        manualDisconn = manual;
    }

    public boolean ManualDisconn_Get() {
        return manualDisconn;
    }
}
