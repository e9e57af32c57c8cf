package com.evdeno.tjdmainS2.ctrl;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evdeno.tjdmainS2.server.IMainService;

/**
 * Holds the older version's main service: the application is saved at start-up, the main screen
 * binds the service, and the screens reach it through {@link #mIMainService} (null until bound).
 */
public class IMain_Ctr {

    private static IMain_Ctr me_Ins;

    private Application mApp;
    public IMainService mIMainService;

    private IMain_Ctr() {
    }

    public static synchronized IMain_Ctr getMe() {
        if (me_Ins == null) me_Ins = new IMain_Ctr();
        return me_Ins;
    }

    public void SetApplication(Application iApp) {
        mApp = iApp;
    }

    /** Binds (and so starts) the main service; the application must have been set first. */
    public void IMainService_Init() {
        Intent bindIntent = new Intent(mApp, IMainService.class);
        mApp.bindService(bindIntent, Connection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection Connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIMainService = ((IMainService.MyServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIMainService = null;
        }
    };
}
