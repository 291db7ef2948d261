/*
 * Callbacks that report a granted reward, or a failure to show or load a rewarded ad.
 */
package com.privotra.applovin.interfaceJNI;

public interface IRewardJniListener {
    void onUserRewarded();
    void onAdFailed();
}
