/* Stand-in for the MFAds ad SDK's init callback (not served). */
package com.mfutils.callback;

import com.mfads.model.EasyAdError;

public interface InitCallBack {
    void onInitSuccess();

    void onInitFail(EasyAdError error);
}
