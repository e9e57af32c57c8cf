package com.evdeno.lelife.main.vip.model;

import com.evdeno.lelife.netMoudle.requestBean.BaseRequestBean;

/** Bean body of a membership order; the code sets none of its fields yet. */
public class MemberRequestBean extends BaseRequestBean {
}
