package com.evdeno.lelife.netMoudle.dial;

/**
 * A dial offered for the watch: the built-in ones are shown by their image, the back end's by
 * their preview (imgPath) and installed from their file (binPath), both relative to the domain.
 */
public class DialBean {
    public int localResId;
    public String dialName;
    public String imgPath;
    public String binPath;

    public static DialBean createLocalDianBean(int resId) {
        DialBean bean = new DialBean();
        bean.localResId = resId;
        return bean;
    }
}
