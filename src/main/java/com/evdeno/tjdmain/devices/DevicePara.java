package com.evdeno.tjdmain.devices;

import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.melroRen.tjdmain.L4M;

/** What the older screens keep of the linked watch: its address and name (the watch layer remembers them), its code. */
public class DevicePara {

    public static String GetConnectedAddr() {
        return L4M.GetConnectedMAC();
    }

    public static String GetConnecteddName() {
        return L4M.GetConnecteddName();
    }

    /** The watch's device code (the back end's "D_DevCode"). */
    public static String GetConnecteddCode() {
        return ICC_APPData.GetInstance().getStringData("D_DevCode");
    }

    public static void SaveConnectedAddr(String addr) {
        L4M.SaveConnectedMAC(addr);
    }

    public static void SaveConnectedName(String name) {
        L4M.SaveConnecteddName(name);
    }

    public static void SaveConnectedCode(String code) {
        ICC_APPData.GetInstance().setStringData("D_DevCode", code);
    }
}
