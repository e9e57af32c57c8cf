package com.evdeno.tjdmainS2.utils;

import android.app.Application;

import com.evdeno.tjdmainS2.Applct;

/** Watches the application's screens from start-up, so the older screens know whether the app is in front. */
public class AppActivitysLifecycleCallback {

    public static void init(Application app) {
        Applct.attach(app).listenActivity();
    }
}
