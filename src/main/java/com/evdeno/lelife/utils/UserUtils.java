/*
 * Reports whether a user is logged in by checking that a saved token exists and is not empty.
 */
package com.evdeno.lelife.utils;

import android.text.TextUtils;

import com.evdeno.lelife.common.utils.SpHelper;

public final class UserUtils {

    public static boolean isLogin() {
        String token = SpHelper.getToken();
        return  token != null && !TextUtils.isEmpty(token);
    }
}
