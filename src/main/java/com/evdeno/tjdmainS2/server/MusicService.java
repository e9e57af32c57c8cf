package com.evdeno.tjdmainS2.server;

import com.evdeno.lelife.service.BackgroundService;
import com.evdeno.tjdmainS2.ctrl.ImusicContr;

/**
 * The older version's resident service (started in the foreground at start-up): keeps the app,
 * and with it the watch's music control, running in the background, with the program's ongoing
 * notification.
 */
public class MusicService extends BackgroundService {

    @Override
    public void onCreate() {
        super.onCreate();
        ImusicContr.getInstance(this);
    }
}
