package com.evdeno.lelife.netMoudle.requestBean;

/** Base of the beans that are sent as a whole JSON body. */
public class BaseRequest {
}
