package com.evdeno.tjdmainS2.ctrl;

import com.squareup.okhttp.Request;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.utils.VersionUtil;
import com.melroRen.tjdmain.Constants;
import com.utils.okhttp.OkHttpClientManager;

import libs.tjd_module_base.log.core.TJDLog;

/** What the user does, told to the back end. */
public class IUserAction {

    /** Records that this user opened the app (the app's form post "OperatRecord"); the answer is only logged. */
    public static void OperatRecord(String appUserId) {
        OkHttpClientManager.postAsyn(Constants.USER_FIRST_OPEN_APP, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("open record failed: " + e);
            }

            @Override
            public void onResponse(String response) {
                TJDLog.log("open record: " + response);
            }
        }, new OkHttpClientManager.Param("OpName", "OperatRecord"),
                new OkHttpClientManager.Param("Key", "YOUR_API_KEY"),
                new OkHttpClientManager.Param("APPId", "YOUR_APP_ID"),
                new OkHttpClientManager.Param("AppUserID", appUserId),
                new OkHttpClientManager.Param("APPVer", VersionUtil.getVerName(Applct.getInstance())));
    }
}
