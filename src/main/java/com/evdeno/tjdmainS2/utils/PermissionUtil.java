package com.evdeno.tjdmainS2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** The system switches the older screens need: location (for scanning) and notification access. */
public class PermissionUtil {

    private static final Map<Activity, Boolean> askedNoti = Collections.synchronizedMap(new WeakHashMap<>());

    /** Whether location is on (GPS or network), which BLE scanning needs. */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Opens the system's location settings. */
    public static void OPenGps(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean notiEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Opens the notification access settings when this app has no access yet. */
    public static void DirectOpen_BTNotiPermission(Activity activity) {
        if (notiEnabled(activity)) return;
        askedNoti.put(activity, true);
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /** On returning to the screen: asks for notification access once more if this screen has not asked yet. */
    public static void onResume_Ask_BTNotiPermission(Activity activity) {
        if (askedNoti.containsKey(activity)) return;
        DirectOpen_BTNotiPermission(activity);
    }

    /** Once this app has notification access: asks the system to bind the notification listener again, so forwarding resumes. */
    public static void SetOn_NotiLisenner(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 24 && notiEnabled(context)) {
            android.service.notification.NotificationListenerService.requestRebind(
                    new android.content.ComponentName(context, com.evdeno.lelife.service.NotifyService.class));
        }
    }

    /** Opens the app's notification settings when its notifications are switched off. */
    public static void Notification(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) return;
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
