package com.evdeno.tjdmainS2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/** The user's avatar, as the mine page stores it after cropping (Base64 PNG in "Head_portrait"). */
public class AvatarUtils {

    /** The stored avatar, or null when none is stored or it cannot be read. */
    public static Bitmap getImage(Context context) {
        String s = context.getSharedPreferences("Head_portrait", Context.MODE_PRIVATE).getString("image", "");
        if (TextUtils.isEmpty(s)) return null;
        try {
            byte[] bytes = Base64.decode(s, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException bad) {
            return null;
        }
    }
}
