package com.evdeno.common.utils;

import com.evdeno.common.base.BaseApplication;

/**
 * The app's texts by resource id.
 */
public class StringUtils {

    public String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }
}
