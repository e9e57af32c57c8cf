/*
 * Mirror of AutoLauch_2Watch_GuardService: it goes to the foreground, binds to the guard service,
 * and restarts and rebinds the guard whenever that connection is lost. The two services watch each
 * other this way, sharing notification id 1 and the notification built by BackgroundService.
 */
package com.evdeno.tjdmain.icentre;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.evdeno.lelife.service.BackgroundService;

public class AutoLauch_2Watch_MService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returns an empty Binder; it exists only so that the guard's bind gets connection
        // callbacks.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = BackgroundService.createNotification(this);
        // Going to the foreground before binding keeps this process at a higher priority while it
        // waits for the guard.
        startForeground(1, notification);
        Intent innerIntent = new Intent(this, AutoLauch_2Watch_GuardService.class);
        // BIND_IMPORTANT alone does not create the guard; the bind attaches only if the guard is
        // already running or started later.
        bindService(innerIntent, serviceConnection, BIND_IMPORTANT);
        return START_STICKY;
    }

    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.d("test", "StepService:建立链接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // The guard is started first, then rebound with the same connection object, so a later
            // disconnect triggers this same recovery again.
            AutoLauch_2Watch_MService.this.startService(new Intent(AutoLauch_2Watch_MService.this, AutoLauch_2Watch_GuardService.class));
            AutoLauch_2Watch_MService.this.bindService(new Intent(AutoLauch_2Watch_MService.this, AutoLauch_2Watch_GuardService.class), serviceConnection, BIND_IMPORTANT);
        }
    };

}
