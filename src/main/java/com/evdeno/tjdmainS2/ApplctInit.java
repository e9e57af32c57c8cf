package com.evdeno.tjdmainS2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Attaches {@link Applct} to the application's context when the process starts (providers are
 * created before any activity), so the older screens find it whatever screen the host opens first,
 * and runs the older version's application set-up ({@link com.evdeno.tjdmainS2.fix.InitUtils#initBaseCfg},
 * and once its privacy dialog was agreed to, the sync listening and third-party set-up).
 * It serves no data.
 */
public class ApplctInit extends ContentProvider {
    @Override
    public boolean onCreate() {
        Applct.attach(getContext());
        android.app.Application app = (android.app.Application) getContext().getApplicationContext();
        com.evdeno.tjdmainS2.fix.InitUtils.initBaseCfg(app);
        // on later starts, what the start's privacy dialog sets going once it is agreed to
        if (new com.evdeno.tjdmainS2.utils.SharedPreferenceUtil(app).getPrivacyEnable()) {
            com.evdeno.tjdmainS2.fix.ble.SyncBleDataHelper.getInstance().startListen(app);
            com.evdeno.tjdmainS2.fix.InitUtils.initThirdPartyCfg(app);
            Applct.getInstance().listenActivity();
        }
        return true;
    }

    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
