package com.jalvavan.proxy.cb;

import com.jalvavan.ndk.EcgInfo;

/**
 * Results of the ECG analysis, one call per sample for the sample and its two filtered forms.
 */
public interface EcgCallBackInterface {
    void receiveEcgInfo(EcgInfo ecgInfo);

    void receiveEcgGain(int ecgGain);

    void receiveAFilterData(double aFilterData);

    void receiveBFilterData(double bFilterData);
}
