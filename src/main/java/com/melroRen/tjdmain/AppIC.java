package com.melroRen.tjdmain;

import com.evdeno.tjdmain.icentre.ICC_APPData;

/**
 * The watch layer's application data: the shared "config" store of the older screens and the tab
 * that a running sport locks the main screen to.
 */
public class AppIC {

    /** The "config" preferences store (one instance). */
    public static ICC_APPData SData() {
        return ICC_APPData.GetInstance();
    }

    /** The tab a running sport locked the main screen to ({@link L4M#BTSetLockPage}), or null. */
    public static String GetLockPage() {
        return L4M.GetLockPage();
    }
}
