package com.evdeno.tjdmainS2.ctrl;

import android.content.Context;

import libs.tjd_module_base.util.ctrl.MediaControlUtils;

/**
 * The older screens' music control: the phone's media player and volume that the watch's music
 * keys drive (through {@link MediaControlUtils}), set up once for the application.
 */
public class ImusicContr {

    private static ImusicContr instance;

    private ImusicContr(Context context) {
        MediaControlUtils.init(context);
    }

    public static synchronized ImusicContr getInstance(Context context) {
        if (instance == null) instance = new ImusicContr(context.getApplicationContext());
        return instance;
    }
}
