// Replacement for outside code that no registry serves (com.utils.okhttp): an async HTTP helper over OkHttp 3.
package com.utils.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The calls the older screens make: GET, form POST and JSON POST that hand back the body text,
 * and downloads into a folder that hand back the saved file's path. Callbacks run on the main
 * thread; onError gets the request (as the old OkHttp 2 type the callers name) and the cause.
 */
public class OkHttpClientManager {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Every public method here takes a ResultCallback<String>, so T is only ever the body text or
     * the saved file's path; nothing is parsed into another type.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onError(com.squareup.okhttp.Request request, Exception e);

        public abstract void onResponse(T response);
    }

    public static void getAsyn(String url, ResultCallback<String> callback) {
        text(new Request.Builder().url(url).get().build(), callback);
    }

    public static void postAsyn(String url, ResultCallback<String> callback, Param... params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Param p : params) {
                form.add(p.key, p.value == null ? "" : p.value);
            }
        }
        text(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    public static void postAsynJSONObj(String url, ResultCallback<String> callback, String json) {
        text(new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build(), callback);
    }

    public static void downloadAsyn(String url, String destDir, String fileName, ResultCallback<String> callback) {
        download(url, destDir, fileName, callback);
    }

    public static void downloadAsynBin(String url, String destDir, String fileName, ResultCallback<String> callback) {
        download(url, destDir, fileName, callback);
    }

    /** Same as downloadAsynBin; redirects (302) are followed. */
    public static void downloadAsynBin302(String url, String destDir, String fileName, ResultCallback<String> callback) {
        download(url, destDir, fileName, callback);
    }

    public static void downloadAsynJieLiWatchFile(String url, String destDir, String fileName, ResultCallback<String> callback) {
        download(url, destDir, fileName, callback);
    }

    private static void text(Request request, ResultCallback<String> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String text = body == null ? "" : body.string();
                    mainHandler.post(() -> callback.onResponse(text));
                } catch (IOException e) {
                    fail(request, e, callback);
                }
            }
        });
    }

    private static void download(String url, String destDir, String fileName, ResultCallback<String> callback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(destDir);
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    File file = new File(dir, fileName);
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    String path = file.getAbsolutePath();
                    mainHandler.post(() -> callback.onResponse(path));
                } catch (IOException e) {
                    fail(request, e, callback);
                }
            }
        });
    }

    private static void fail(Request request, Exception e, ResultCallback<String> callback) {
        // The OkHttp 2 request given to onError is rebuilt from the URL alone. It carries no
        // method, headers or body, so a failed POST shows up as a plain request to the same URL,
        // not the request that was actually sent.
        com.squareup.okhttp.Request old = new com.squareup.okhttp.Request.Builder().url(request.url().toString()).build();
        mainHandler.post(() -> callback.onError(old, e));
    }
}
