/*
 * A plain holder for the access token and openid, with a getter and setter for each; both are null
 * until set.
 */
package com.evdeno.lelife.netMoudle.wechat;

/** WeChat's OAuth token reply (access_token, openid). */
public class WeChatAuthResult {
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
