package com.evdeno.tjdmain.devices.btv2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melroRen.tjdmain.L4M;

/**
 * Background link to the watch, started when the app is left: connects the remembered watch again
 * (through the watch layer) and keeps running.
 */
public class AutoBTLinkService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L4M.Init(this);
        if (L4M.Get_Connect_flag() == 0) {
            L4M.Connection_Recovery();
        }
        return START_STICKY;
    }
}
