package com.evdeno.lelife.common.api;

import android.content.Context;
import android.widget.Toast;

import com.evdeno.lelife.R;

import libs.tjd_module_net.log.TJDNetLog;

/**
 * Receives the result of a RequestClient call on the main thread: onNext with the parsed reply,
 * or onError, which shows the network-error toast when the observer was made with showToast.
 */
public abstract class ProgressObserver<T> {

    private final Context context;
    private final boolean showToast;

    public ProgressObserver(Context context, boolean showToast) {
        this.context = context;
        this.showToast = showToast;
    }

    public abstract void onNext(T t);

    public void onError(Throwable e) {
        TJDNetLog.log("request failed: " + e);
        if (showToast && context != null) {
            Toast.makeText(context, R.string.network_exception, Toast.LENGTH_SHORT).show();
        }
    }
}
