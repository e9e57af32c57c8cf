/*
 * Checks whether this app holds notification-listener access and, if so, forces the system to
 * rebind NotifyService by disabling and then re-enabling its component. enableNLService joins the
 * check and the toggle, so nothing is toggled when access is missing.
 */
package com.evdeno.lelife.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;

import com.evdeno.lelife.service.NotifyService;

import java.util.Set;

public class NLServiceUtil {

    /**
     * 启动或重连NLService
     *
     * @param context
     */
    public static void enableNLService(Context context) {
        if (isNLServiceEnabled(context)) {
            //如果NLService被授权了直接在toggleNotificationListenerService()中启动或重连服务
            toggleNotificationListenerService(context);
        }
    }

    /**
     * 判断NLService是否被授权
     *
     * @param context
     * @return true:被授权  false:没有被授权
     */
    public static boolean isNLServiceEnabled(Context context) {
        // getEnabledListenerPackages lists the packages the user has granted listener access, and
        // the test is whether this app's package name is among them.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (packageNames.contains(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 切换NLService的状态，手动启动或重连
     *
     * @param ctx
     */
    public static void toggleNotificationListenerService(Context ctx) {
        // Disabling must come before enabling, because the state change is what prompts the system
        // to unbind and rebind the listener. DONT_KILL_APP keeps the app's process alive across
        // both calls.
        PackageManager pm = ctx.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(ctx.getApplicationContext(),
                        NotifyService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(ctx.getApplicationContext(),
                        NotifyService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
