/*
 * Gives request classes a logged GET and a JSON POST. Both go through OkHttpCore.send, so headers
 * are added the same way and calls run asynchronously.
 */
package libs.tjd_module_net.core.abs;

import java.util.HashMap;

import libs.tjd_module_net.core.OkHttpCore;
import libs.tjd_module_net.log.TJDNetLog;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of a request front: a GET and a JSON POST, each with optional headers (null sends none).
 */
public abstract class IRequest {

    /**
     * Content type of each POST body: JSON in UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    protected void get(String vUrl, Callback vCallback, HashMap<String, Object> vHeads) {
        TJDNetLog.log("GET " + vUrl);
        // A null header map sends no extra headers.
        OkHttpCore.send(new Request.Builder().url(vUrl).get(), vHeads, vCallback);
    }

    protected void postByJson(String vUrl, Callback vCallback, String vJson, HashMap<String, Object> vHeads) {
        TJDNetLog.log("POST " + vUrl);
        // A null body is sent as "{}", so the POST always carries a JSON object.
        OkHttpCore.send(new Request.Builder().url(vUrl).post(RequestBody.create(JSON_TYPE, vJson == null ? "{}" : vJson)),
                vHeads, vCallback);
    }
}
