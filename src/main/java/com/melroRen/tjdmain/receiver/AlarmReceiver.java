package com.melroRen.tjdmain.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melroRen.tjdmain.services.DataLService;

/**
 * The older upload service's one-minute alarm: it starts the service again, which checks whether
 * the day's upload is due and sets the next alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DataLService.class));
    }
}
