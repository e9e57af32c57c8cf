package com.evdeno.lelife.netMoudle.wechat;

/** Reply data of a back-end call; the code reads none of its fields yet. */
public class WeChatUserInfo {
}
