package com.evdeno.lelife.netMoudle.dial;

/** A dial offered for the watch; the local ones are built in and shown by their image. */
public class DialBean {
    public int localResId;

    public static DialBean createLocalDianBean(int resId) {
        DialBean bean = new DialBean();
        bean.localResId = resId;
        return bean;
    }
}
