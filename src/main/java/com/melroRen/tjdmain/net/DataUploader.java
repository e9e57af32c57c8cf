package com.melroRen.tjdmain.net;

import android.content.Context;

import com.melroRen.tjdmain.Constants;
import com.squareup.okhttp.Request;
import com.utils.okhttp.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the older upload service's health records to the back end, one kind a call, as JSON
 * ({"key", "DevId", "data": [...]}) to the same addresses as the older device sync's day uploads
 * (BtDataLoad). The back end answers {"st": "ok"} when it has them;
 * {@link #uploadListener}, read when the answer comes, hears of it on the main thread.
 */
public class DataUploader {

    public interface UploadListener {
        void onStepUploaded();

        void onSleepUploaded();

        void onHeartRateUploaded();

        void onBloodPressureUploaded();

        void onUploadFailed();
    }

    public static UploadListener uploadListener;

    private interface Uploaded {
        void tell(UploadListener listener);
    }

    public static void uploadStep(JSONObject payload, Context context) {
        post("up.pedo.ddat", payload, UploadListener::onStepUploaded);
    }

    public static void uploadSleep(JSONObject payload, Context context) {
        post("up.Slp.ddat", payload, UploadListener::onSleepUploaded);
    }

    public static void uploadHeartRate(JSONObject payload, Context context) {
        post("up.Hrt.dat", payload, UploadListener::onHeartRateUploaded);
    }

    public static void uploadBloodPressure(JSONObject payload, Context context) {
        post("up.BldPrs.dat", payload, UploadListener::onBloodPressureUploaded);
    }

    private static void post(String path, JSONObject payload, Uploaded uploaded) {
        OkHttpClientManager.postAsynJSONObj(Constants.EXTRANET + "api/app/0.1/brlt/" + path,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        UploadListener l = uploadListener;
                        if (l != null) l.onUploadFailed();
                    }

                    @Override
                    public void onResponse(String response) {
                        UploadListener l = uploadListener;
                        if (l == null) return;
                        String st;
                        try {
                            st = new JSONObject(response).optString("st");
                        } catch (JSONException e) {
                            st = "";
                        }
                        if ("ok".equals(st)) uploaded.tell(l);
                        else l.onUploadFailed();
                    }
                }, payload.toString());
    }
}
