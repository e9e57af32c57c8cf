package com.evdeno.tjdmain.devices;

import com.melroRen.tjdmain.L4M;

/** What the older screens keep of the linked watch: its address (the watch layer remembers it). */
public class DevicePara {

    public static String GetConnectedAddr() {
        return L4M.GetConnectedMAC();
    }
}
