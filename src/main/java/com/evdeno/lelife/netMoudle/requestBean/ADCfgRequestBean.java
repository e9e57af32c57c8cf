package com.evdeno.lelife.netMoudle.requestBean;

/** Asks for the settings of one ad slot, named by its ad app id. */
public class ADCfgRequestBean extends BaseRequestBean {
    public String advertAppId;

    public ADCfgRequestBean(String advertAppId) {
        this.advertAppId = advertAppId;
    }
}
