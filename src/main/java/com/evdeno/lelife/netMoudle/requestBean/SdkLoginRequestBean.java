package com.evdeno.lelife.netMoudle.requestBean;

/** One-key login: the tokens the operator's login SDK returned. */
public class SdkLoginRequestBean extends BaseRequestBean {
    public String opToken;
    public String operator;
    public long timestamp;
    public String token;
}
