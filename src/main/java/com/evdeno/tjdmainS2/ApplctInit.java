package com.evdeno.tjdmainS2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Attaches {@link Applct} to the application's context when the process starts (providers are
 * created before any activity), so the older screens find it whatever screen the host opens first.
 * It serves no data.
 */
public class ApplctInit extends ContentProvider {
    @Override
    public boolean onCreate() {
        Applct.attach(getContext());
        return true;
    }

    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
