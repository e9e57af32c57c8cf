/*
 * Listens for broadcasts, logs each action, and reacts to two of them. On boot-completed it only
 * logs. On the "com.evdeno.tjdmain.exit" action it starts AutoBTLinkService, and all other actions
 * are just logged.
 */
package com.evdeno.tjdmain.icentre;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdeno.tjdmain.devices.btv2.AutoBTLinkService;

import vendor.logging.core.output.TagLogger;

public class AutoLauch_Reciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TagLogger.log("AutoLauch_Reciever", " ---------action=" + intent.getAction());
        // The constant is compared first, so a null action matches neither branch instead of
        // throwing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            TagLogger.log("AutoLauch_Reciever", " ---------AutoLauch_Reciever");                    // 接收开机广播
        } else if ("com.evdeno.tjdmain.exit".equals(intent.getAction()))
        {
            TagLogger.log("AutoLauch_Reciever", " ---------AutoLauch_Reciever");                    // 接收主动退出广播,调用后台服务
            // This is the only branch that starts a service.
            context.startService(new Intent(context, AutoBTLinkService.class));
        }
    }
}
