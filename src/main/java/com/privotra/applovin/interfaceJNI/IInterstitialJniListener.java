/*
 * Gets called when an interstitial show request ends, including when no ad was displayed.
 */
package com.privotra.applovin.interfaceJNI;

public interface IInterstitialJniListener {
    void onAdShowSuccess();
}
