/*
 * Runs as a foreground service that binds to AutoLauch_2Watch_MService and, whenever that binding
 * drops, starts the peer and binds to it again. AutoLauch_2Watch_MService does the same toward
 * this class, so each service revives the other. The single serviceConnection field is reused for
 * the first bind and for every rebind.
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

public class AutoLauch_2Watch_GuardService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returns a Binder with no methods; it only lets the peer's bind succeed so that the peer
        // receives connect and disconnect callbacks.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Notification notification = BackgroundService.createNotification(this);
        startForeground(1, notification);
        Intent innerIntent = new Intent(this, AutoLauch_2Watch_MService.class);
        // The flags lack BIND_AUTO_CREATE, so this bind attaches only once the peer is already
        // running; a failed attach is retried only through a later start command.
        bindService(innerIntent, serviceConnection, BIND_IMPORTANT);
        // START_STICKY has the system recreate this service after it is killed, which runs
        // onStartCommand again and redoes the bind.
        return START_STICKY;
    }

    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.d("test", "GuardService:建立链接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // The peer is started before rebinding because the non-auto-creating bind on the next
            // line needs a running service to attach to.
            AutoLauch_2Watch_GuardService.this.startService(new Intent(AutoLauch_2Watch_GuardService.this, AutoLauch_2Watch_MService.class));
            AutoLauch_2Watch_GuardService.this.bindService(new Intent(AutoLauch_2Watch_GuardService.this, AutoLauch_2Watch_MService.class), serviceConnection, BIND_IMPORTANT);
        }
    };
}
