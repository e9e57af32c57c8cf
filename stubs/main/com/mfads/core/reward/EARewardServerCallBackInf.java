/* Stand-in for the MFAds ad SDK (not served): there is no ad here, so every load answers "no ad" through its error callback. */
package com.mfads.core.reward;

public class EARewardServerCallBackInf {
}
