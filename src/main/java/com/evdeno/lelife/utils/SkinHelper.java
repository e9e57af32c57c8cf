package com.evdeno.lelife.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Skin (theme) set-up of the app: the screens' delegates come from SkinAppCompatDelegateImpl; the
 * app ships the light skin only.
 */
public class SkinHelper {

    public static void initSkinConfig(Context context) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
