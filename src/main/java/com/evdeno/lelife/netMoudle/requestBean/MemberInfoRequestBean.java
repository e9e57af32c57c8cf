package com.evdeno.lelife.netMoudle.requestBean;

/** Bean body of a back-end call; the code sets none of its fields yet. */
public class MemberInfoRequestBean extends BaseRequestBean {
}
