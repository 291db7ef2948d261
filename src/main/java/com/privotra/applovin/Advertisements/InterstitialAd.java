/*
 * Creates an interstitial ad for the activity held by ApplovinFullHp, starts loading it in the
 * constructor, and shows it on request once it is ready. The constructor reads that activity only
 * once, so it has to run after ApplovinFullHp has received it.
 */
package com.privotra.applovin.Advertisements;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.privotra.applovin.AdListeners.InterstitialAdListener;
import com.privotra.applovin.ApplovinFullHp;
import com.privotra.applovin.interfaceJNI.IInterstitialJniListener;

public class InterstitialAd extends InterstitialAdListener {

    private Activity _appActivity;

    public InterstitialAd() {
        this._appActivity = ApplovinFullHp.GetUnityActivity();
        createInterstitialAd();
    }

    void createInterstitialAd() {
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", _appActivity );
        interstitialAd.setListener(this);

        interstitialAd.loadAd();
    }



    /**
     * The listener is stored first so the inherited display callbacks can reach it. With no
     * activity or no ad, success is reported at once and nothing is shown.
     */
    public void showAd(final IInterstitialJniListener listener) {
        interstitialJniListener = listener;
        if(_appActivity == null || interstitialAd == null) {
            if(listener != null)
                listener.onAdShowSuccess();
            return;
        }

        if(interstitialAd.isReady()) {
            interstitialAd.showAd(_appActivity);
        }else {
            // Nothing can be shown yet: a load is requested and, as above, success is reported at
            // once so the caller does not wait.
            interstitialAd.loadAd();
            if(listener != null)
                listener.onAdShowSuccess();
        }
    }
}
