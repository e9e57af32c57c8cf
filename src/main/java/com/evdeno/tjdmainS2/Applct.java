package com.evdeno.tjdmainS2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' application object. The manifest's application is another class, so this one
 * is not made by the system: it wraps the running application's context, attached by
 * {@link ApplctInit} when the process starts (or by the first screen that hands one over), and
 * keeps the older screens' list of open activities and whether one of them is in front.
 */
public class Applct extends Application {

    private static volatile Applct instance;

    /** UI state shared by the older screens. */
    public static class UiManager {
        /** 0 until the health page first set itself up. */
        public int UiInitFlg = 0;
    }

    public final UiManager UiMgr = new UiManager();
    private final List<Activity> activities = new ArrayList<>();
    private boolean show;
    private int started;
    private boolean listening;

    /** Makes the instance from any context of this process (once). */
    public static Applct attach(Context context) {
        if (instance == null && context != null) {
            synchronized (Applct.class) {
                if (instance == null) {
                    Applct a = new Applct();
                    a.attachBaseContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                    instance = a;
                }
            }
        }
        return instance;
    }

    public static Applct getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Applct is not attached yet");
        }
        return instance;
    }

    public static Applct getMe() {
        return getInstance();
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every open older screen. */
    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /** Whether one of the app's screens is started (watched since listenActivity), else the last setShow. */
    public boolean isRunForeground() {
        return listening ? started > 0 : show;
    }

    /** Starts counting the started activities of the application. */
    public void listenActivity() {
        if (listening) return;
        Context app = getBaseContext();
        if (!(app instanceof Application)) return;
        listening = true;
        ((Application) app).registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { started++; }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { if (started > 0) started--; }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }
}
