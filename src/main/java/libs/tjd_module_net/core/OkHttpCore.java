package libs.tjd_module_net.core;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The one OkHttp client of the net module. Every call is sent asynchronously; the callback runs on
 * OkHttp's worker thread.
 */
public class OkHttpCore {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getClient() {
        return client;
    }

    public static void getRequest(String url, Callback callback) {
        send(new Request.Builder().url(url).get(), null, callback);
    }

    public static void postRequest(String url, Callback callback, RequestBody body) {
        send(new Request.Builder().url(url).post(body), null, callback);
    }

    /** Adds each header (value by its toString) and enqueues the request. */
    public static void send(Request.Builder builder, Map<String, Object> headers, Callback callback) {
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    builder.header(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        client.newCall(builder.build()).enqueue(callback);
    }
}
