package com.evdeno.lelife.netMoudle.entity.ad;

/**
 * Settings of one ad slot: the app page it belongs to ("main", "dail_list", "user"), whether it is
 * on ("1") and which ad network serves it.
 */
public class ADData {
    private String appPage;
    private String status;
    private String advertAffiliateType;

    public String getAppPage() {
        return appPage;
    }

    public String getStatus() {
        return status;
    }

    public String getAdvertAffiliateType() {
        return advertAffiliateType;
    }
}
