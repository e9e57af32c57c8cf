/*
 * Fetches ad configuration from the network in two ways. The bulk load stores one ADData per
 * recognized app page in Preferences. The per-type load resolves an ad id from AppSdkCfg, requests
 * that ad's info, and reports the result to an ADCfgCallback. On that per-type path, every outcome
 * of a sent request (null data, a status other than "1", a request error, a server error, an empty
 * affiliate type) ends in either onLoadAD or onError. It reaches these through handADType and
 * handError. The singleton itself holds no state.
 */
package com.evdeno.lelife.ad;

import android.text.TextUtils;

import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.netMoudle.entity.ad.ADData;
import com.evdeno.lelife.netMoudle.requestBean.ADCfgRequestBean;
import com.evdeno.lelife.netMoudle.requestBean.BaseRequestBean;
import com.evdeno.lelife.utils.GsonUtils;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.data.TJDRespListData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

import privinex.sdk.AppSdkCfg;

public class ADManager {

    /**
     * Type codes for loadAdCfg(int, ...). Only TYPE_Splash and TYPE_DialMarket map to an ad id
     * there, so TYPE_Mine (3) or TYPE_DialInstall (4) leave the id empty and end the call early.
     */
    public static final int TYPE_Splash=1;
    public static final int TYPE_DialMarket=2;
    public static final int TYPE_Mine=3;
    public static final int TYPE_DialInstall=4;


    private static ADManager manager = new ADManager();
    public static ADManager getInstance() {
        return manager;
    }

    private ADManager() {

    }

    /**
     * Each entry whose app page is "main", "dail_list" or "user" is written under its own
     * Preferences key, and a later entry for the same page overwrites an earlier one. Other page
     * values, and a null or empty response, write nothing, so previously stored entries stay as
     * they were.
     */
    public void loadAdCfg() {
        NetManager.getNetManager().getADConfig(new BaseRequestBean(), new TJDResponseListener<TJDRespListData<ADData>>() {
            @Override
            public void onSuccess(TJDRespListData<ADData> adDataTJDRespListData) {
                TJDLog.log("返回的广告配置 = "+GsonUtils.getGson().toJson(adDataTJDRespListData));
                if(adDataTJDRespListData!=null&&adDataTJDRespListData.getData()!=null){
                    if(adDataTJDRespListData.getData().size()>0){
                        for(ADData adData:adDataTJDRespListData.getData()){
                            if("main".equals(adData.getAppPage())){
                                Preferences.putObj("TJD_AD_MAIN",adData);
                            }else  if("dail_list".equals(adData.getAppPage())){
                                Preferences.putObj("TJD_AD_DIAL_LIST",adData);
                            }else if("user".equals(adData.getAppPage())){
                                Preferences.putObj("TJD_AD_USER",adData);
                            }
                        }

                    }
                }
            }

            // Failures only reach the base listener; nothing stored in Preferences is changed or
            // cleared.
            @Override
            public void onRequestError(String msg) {
                super.onRequestError(msg);
            }

            @Override
            public void onError(int code, String msg, String traceId) {
                super.onError(code, msg, traceId);
            }
        });
    }

    /**
     * Example: TYPE_Splash takes its id from getADSplash(). TYPE_Mine matches no case, so appId
     * stays "" and the method returns at the emptiness check.
     */
    public void loadAdCfg(int type,ADCfgCallback callback) {

        String appId = "";
        switch (type){
            case TYPE_Splash:
                appId=AppSdkCfg.getADSplash();
                break;
            case TYPE_DialMarket:
                appId=AppSdkCfg.getADDialMarket();
                break;
        }
        // With no id, no request is sent and the callback is never called.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        NetManager.getNetManager().getADInfo(new ADCfgRequestBean(appId), new TJDResponseListener<TJDRespData<ADData>>() {
            @Override
            public void onSuccess(TJDRespData<ADData> adDataTJDRespData) {
                if (adDataTJDRespData == null || adDataTJDRespData.getData() == null) {
                    handError(callback);
                    return;
                }
                // A null status also fails this comparison and goes to the error branch.
                if ("1".equals(adDataTJDRespData.getData().getStatus())) {
                    // 有效
                    handADType(adDataTJDRespData.getData(), callback);
                } else {
                    handError(callback);
                }
            }

            // Both the request-failure and the server-error path call the base handling first,
            // then report onError to the caller.
            @Override
            public void onRequestError(String msg) {
                super.onRequestError(msg);
                handError(callback);
            }

            @Override
            public void onError(int code, String msg, String traceId) {
                super.onError(code, msg, traceId);
                handError(callback);
            }

        });
    }

    /**
     * A null callback is allowed; errors are then dropped.
     */
    private void handError(ADCfgCallback callback){
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * A null or empty affiliate type counts as a failure; otherwise that string is passed to
     * onLoadAD as beanType.
     */
    private void handADType(ADData adData, ADCfgCallback callback) {

        String adType = adData.getAdvertAffiliateType();
        if (TextUtils.isEmpty(adType)) {
            handError(callback);
        } else {
            if (callback != null) {
                callback.onLoadAD(adType);
            }
        }
    }

    public interface ADCfgCallback {
        void onLoadAD(String beanType);

        void onError();
    }
}
