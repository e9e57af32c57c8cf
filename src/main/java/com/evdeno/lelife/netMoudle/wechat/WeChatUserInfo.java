/*
 * A plain holder for the user's nickname and openid, with a getter and setter for each; both are
 * null until set.
 */
package com.evdeno.lelife.netMoudle.wechat;

/** WeChat's user info reply (nickname, openid). */
public class WeChatUserInfo {
    private String nickname;
    private String openid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
