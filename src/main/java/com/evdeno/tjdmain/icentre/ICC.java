package com.evdeno.tjdmain.icentre;

import com.evdeno.tjdmainS2.Applct;

/**
 * The older screens' information centre: hands out their application object (attached when the
 * process starts, see {@link com.evdeno.tjdmainS2.ApplctInit}).
 */
public class ICC {

    public static Applct getApplct() {
        return Applct.getInstance();
    }
}
