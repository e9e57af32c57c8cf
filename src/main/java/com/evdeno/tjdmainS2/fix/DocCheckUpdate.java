/*
 * Asks a server whether the privacy policy document has a newer version. updateCheckPolicy reads
 * the stored user id and policy version from preferences and posts them as form parameters
 * asynchronously. A response other than "Not Found" goes to parseJsonRegPolicy. When status is OK,
 * that method builds a DocCheckResult, stores any non-empty document URL and passes the result to
 * the callback. Network errors, a "Not Found" body, a non-OK status and parse failures are only
 * logged or printed, and the callback is not called for any of them.
 */
package com.evdeno.tjdmainS2.fix;

import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.melroRen.tjdmain.Constants;
import com.utils.okhttp.OkHttpClientManager;

import libs.tjd_module_base.log.core.TJDLog;

import org.json.JSONObject;

/**
 * 检测隐私政策文档的更新
 */
public class DocCheckUpdate {
    /**
     * The fields mirror the keys of the nested result object; because opt* reads are used, a
     * missing key leaves ints at 0 and strings empty.
     */
    public static class DocCheckResult {
        public int HaveNew;
        public String NewVer;
        public String OpName;
        public int MdfType;
        public String URL;
    }

    /**
     * Called only after a response with status OK parses, so no call means no update information,
     * not necessarily that nothing is new.
     */
    public interface PolicyCheckCallback {
        public void onCheckResult(DocCheckResult r);
    }

    //检测最近的隐私数据的更新情况
    public static void updateCheckPolicy(final PolicyCheckCallback callback) {
        final String URL = Constants.docUpdateCheck;


        SharedPreferenceUtil prf = new SharedPreferenceUtil(Applct.getInstance());
        String mAppUserId = prf.getAppUserID(); //取得AppUserID
        TJDLog.log("mAppUserId:" + mAppUserId);
        String DocVer = prf.getPolicyDocVersion(); //取得隐私政策的版本
        // A null or empty stored version is sent as 1.0.0, so a first check compares the server's
        // version against that baseline.
        if (TextUtils.isEmpty(DocVer)) {
            DocVer = "1.0.0";
        }
        TJDLog.log("隐私政策文档版本号:" + DocVer);

        // The post is asynchronous: this method returns at once and the callback fires later from
        // onResponse.
        OkHttpClientManager.postAsyn(URL,
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures are only logged and the caller's callback is never invoked
                        // here, so callers must not block waiting for it.
                        TJDLog.log("文档检测更新失败---->" + request);
                    }

                    @Override
                    public void onResponse(String response) {
                        TJDLog.log("文档检测更新响应---->" + response);
                        // A body of exactly "Not Found" is skipped; any other body, even non-JSON,
                        // is handed to the parser.
                        if (!response.equals("Not Found")) {
                            parseJsonRegPolicy(response, callback);
                        }
                    }

                },
                new OkHttpClientManager.Param("OpName", "newPolicy"),    //OpName
                new OkHttpClientManager.Param("RQType", "https"),    //RQType
                new OkHttpClientManager.Param("Key", "YOUR_API_KEY"),    //key
                new OkHttpClientManager.Param("AppUserID", mAppUserId),    //AppUserID
                new OkHttpClientManager.Param("APPId", "YOUR_APP_ID"),    //APPId
                new OkHttpClientManager.Param("myLanguage", ""),                            //myLanguage
                new OkHttpClientManager.Param("myDocVer", DocVer)               //myDocVer
        );


    }

    /**
     * Expects an object with status and result, where result holds its own JSON text with NewVer,
     * OpName, HaveNew, MdfType and URL.
     */
    public static void parseJsonRegPolicy(String jsonstr, final PolicyCheckCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(jsonstr);
            String Status = jsonObj.optString("status");
            // A missing status yields an empty string from optString, so it falls through like any
            // non-OK value.
            if (Status.equals("OK")) {
                SharedPreferenceUtil prf = new SharedPreferenceUtil(Applct.getInstance());
                // getString throws when result is absent, which jumps to the catch and skips the
                // callback.
                String result = jsonObj.getString("result");

                JSONObject udpcheck = new JSONObject(result);
                DocCheckResult checkResult = new DocCheckResult();
                checkResult.NewVer = udpcheck.optString("NewVer");//取得新版本号
                checkResult.OpName = udpcheck.optString("OpName");
                checkResult.HaveNew = udpcheck.optInt("HaveNew");
                checkResult.MdfType = udpcheck.optInt("MdfType");
                checkResult.URL = udpcheck.optString("URL");//取得文档URL地址
                // Only a non-empty URL overwrites the stored one, so an earlier saved URL survives
                // a response without it.
                if (!TextUtils.isEmpty(checkResult.URL)) {
                    prf.setPolicyDocURL(checkResult.URL); //保存文档URL地址
                }
                // A null callback is allowed; the URL is still saved.
                if (callback != null) {
                    callback.onCheckResult(checkResult);
                }

            }
        } catch (Exception e) {
            // JSON errors are swallowed after printing, so the caller gets no callback.
            e.printStackTrace();
        }
    }


}
