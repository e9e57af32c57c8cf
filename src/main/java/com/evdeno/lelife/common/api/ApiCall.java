package com.evdeno.lelife.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import libs.tjd_module_net.core.OkHttpCore;
import libs.tjd_module_net.core.ycimpl.data.TJDResp;
import libs.tjd_module_net.log.TJDNetLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One prepared RequestClient call; subscribe sends it and reports to the observer on the main
 * thread. A reply is an error when its HTTP status is not 2xx, when it can't be read as the
 * expected type, or when it carries a "code" other than 200 (the app back end's envelope).
 */
public class ApiCall<T> {

    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Request request;
    private final Type type;

    ApiCall(Request request, Type type) {
        this.request = request;
        this.type = type;
    }

    public void subscribe(ProgressObserver<T> observer) {
        TJDNetLog.log(request.method() + " " + request.url());
        OkHttpCore.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> observer.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                TJDNetLog.log("reply " + response.code() + " " + request.url() + " -> " + body);
                if (!response.isSuccessful()) {
                    mainHandler.post(() -> observer.onError(new IOException("HTTP " + response.code())));
                    return;
                }
                T value;
                try {
                    TJDResp head = body.trim().startsWith("{") ? gson.fromJson(body, TJDResp.class) : null;
                    if (head != null && head.getCode() != 0 && head.getCode() != TJDResp.CODE_SUCCESS) {
                        throw new IOException(head.getCode() + " " + head.getMsg());
                    }
                    value = gson.fromJson(body, type);
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> observer.onError(e));
                    return;
                }
                mainHandler.post(() -> observer.onNext(value));
            }
        });
    }
}
