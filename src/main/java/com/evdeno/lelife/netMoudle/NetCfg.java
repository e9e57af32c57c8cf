package com.evdeno.lelife.netMoudle;

/**
 * Addresses and app credentials of the back end. The domain is the system property
 * "lelife.net.domain" when it is set (the tests and the start command point it at the local
 * server), else the placeholder host.
 */
public class NetCfg {

    public static final String DOMAIN_PROPERTY = "lelife.net.domain";
    public static final String DEFAULT_DOMAIN = "https://app.example";

    private static final String APP_ID = "YOUR_USER_APP_ID";
    private static final String APP_KEY = "YOUR_USER_KEY";

    /** Page that the share QR code points at, for downloading the app. */
    public static final String DOWNLOAD_H5_URL = DEFAULT_DOMAIN + "/h5/download.html";

    public static String getDomainUrl() {
        String domain = System.getProperty(DOMAIN_PROPERTY);
        if (domain == null || domain.isEmpty()) {
            return DEFAULT_DOMAIN;
        }
        return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getAppKey() {
        return APP_KEY;
    }
}
