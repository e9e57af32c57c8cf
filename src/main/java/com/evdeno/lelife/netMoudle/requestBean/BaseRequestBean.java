package com.evdeno.lelife.netMoudle.requestBean;

import com.evdeno.lelife.netMoudle.NetCfg;

/** A bean body with the app's id and key. */
public class BaseRequestBean extends BaseRequest {
    public String appId = NetCfg.getAppId();
    public String appKey = NetCfg.getAppKey();
    public String appos = "Android";
}
