package com.clj.blesample;

import com.jalvavan.proxy.HelloProxy;

/**
 * The ECG part's shared state: the analysis proxy and which signal the ECG screens draw
 * (filterFlag 0 raw samples, 1 A-filtered, 2 B-filtered).
 */
public class ECGApp {

    public static HelloProxy helloProxy;
    public static int filterFlag = 0;

    /** Made once at program start. */
    public static void initHelloProxy() {
        if (helloProxy == null)
            helloProxy = new HelloProxy();
    }
}
