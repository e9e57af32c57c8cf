package com.melroRen.tjdmain.contr;

import android.content.Context;

import com.evdeno.lelife.netMoudle.NetCfg;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.utils.okhttp.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the firmware server whether a newer firmware exists for the linked watch (its type code,
 * hardware and software versions and vendor code, the lookup the program's own device screen
 * makes) and tells the listener: (BaseContents.DEV_OtaNotNull, new version, download folder name,
 * description path, firmware path on the server) when there is one, else (DEV_OtaNull, ...).
 * A failed request tells nothing.
 */
public class OTAUpgrade {

    public interface VersionOta {
        void Data(String isupdate, String contentver, String BulidPath, String Des, String UpPath);
    }

    private static VersionOta versionOta;

    public static void setVersionOta(VersionOta listener) {
        versionOta = listener;
    }

    public static void GetInfomation(Context context) {
        String url = NetCfg.getDomainUrl() + "/api/ota/0.1/brlt/inf.new?devtype=" + Dev.get_TypeCode()
                + "&hver=" + Dev.get_HWVerCode() + "&sver=" + Dev.get_SWVerCode() + "&mid=" + Dev.get_VendorCode();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                answer(response);
            }
        });
    }

    private static void answer(String response) {
        VersionOta listener = versionOta;
        if (listener == null) return;
        String version = "", upPath = "";
        try {
            JSONObject obj = new JSONObject(response);
            version = obj.optString("version");
            upPath = obj.optString("upPath");
        } catch (JSONException e) {
            // "NULL": nothing newer
        }
        if (upPath.isEmpty()) {
            listener.Data(BaseContents.DEV_OtaNull, Dev.get_SWVerCode(), "", "", "");
            return;
        }
        String folder = "V" + version.replace(".", "_") + "-" + Dev.get_TypeCode();
        listener.Data(BaseContents.DEV_OtaNotNull, version, folder, "", upPath);
    }
}
