package com.evdeno.lelife.netMoudle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evdeno.lelife.netMoudle.update.AppUpdatePack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import libs.tjd_module_net.log.TJDNetLog;

/**
 * Reads the reply of the version check ("newver"):
 * {"status":"OK","result":{"NewVer":"3.60","HaveNew":1,"URL":"..."}}, and opens the download page.
 */
public class AppUpdateUtils {

    /** Never null: a reply that is not OK, has no newer version or can't be read gives an empty URL. */
    public static AppUpdatePack getAppUpdatePack(String json) {
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            if (!"OK".equals(str(root, "status"))) {
                return new AppUpdatePack();
            }
            JsonElement resultEl = root.get("result");
            JsonObject result = resultEl.isJsonObject() ? resultEl.getAsJsonObject()
                    : JsonParser.parseString(resultEl.getAsString()).getAsJsonObject();
            int haveNew = result.has("HaveNew") ? result.get("HaveNew").getAsInt() : 0;
            if (haveNew != 1) {
                return new AppUpdatePack(str(result, "NewVer"), "");
            }
            return new AppUpdatePack(str(result, "NewVer"), str(result, "URL"));
        } catch (RuntimeException e) {
            TJDNetLog.log("version reply not readable: " + e);
            return new AppUpdatePack();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Opens the download address in the browser. */
    public static void jumpToUpdate(Activity activity, String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
