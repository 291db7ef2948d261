/*
 * Handles AppLovin MAX callbacks for one interstitial ad, which a subclass creates and stores in
 * interstitialAd. Failed loads are retried after a growing delay. Hiding the ad, or failing to
 * display it, starts the next load. A hide also sends an ad_impression event through
 * FirebaseFullHp. The interstitialJniListener set by the caller gets onAdShowSuccess when the ad
 * displays or fails to display.
 */
package com.privotra.applovin.AdListeners;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.privotra.applovin.interfaceJNI.IInterstitialJniListener;
import com.privotra.firebase.FirebaseFullHp;

import java.util.concurrent.TimeUnit;

public abstract class InterstitialAdListener implements MaxAdListener {

    public MaxInterstitialAd interstitialAd;

    /**
     * Counts failed loads in a row since the last success. It sets the backoff delay and goes back
     * to zero in onAdLoaded.
     */
    private int retryAttempt;

    /**
     * Holds the listener from the last show request. It stays set afterwards, so later display
     * callbacks also reach that caller.
     */
    public IInterstitialJniListener interstitialJniListener;

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // The delay is 2 to the power of the attempt count, with the exponent capped at 6, in
        // seconds. Attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6 and every later one
        // wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // A Handler built with no arguments posts to the Looper of the calling thread, so the
        // retry runs on the thread that delivered this callback.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );

        Log.d("InterstitialAdListener", "onAdLoadFailed");
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Interstitial ad failed to display. Load the next ad
        interstitialAd.loadAd();
        if(interstitialJniListener != null)
            interstitialJniListener.onAdShowSuccess();
        Log.d("InterstitialAdListener", "onAdDisplayFailed");
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        if(interstitialJniListener != null)
            interstitialJniListener.onAdShowSuccess();
        Log.d("InterstitialAdListener", "onAdDisplayed");
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
        Log.d("InterstitialAdListener", "onAdHidden");

        try {
            // The ad's network, unit, format and revenue are tagged with currency USD and sent as
            // ad_impression. Any exception while filling or sending the event is only logged, so
            // the callback still returns normally.
            Bundle params = new Bundle();
            params.putString("ad_platform", "Applovin");
            params.putString("ad_source", ad.getNetworkName());
            params.putString("ad_unit_name", ad.getAdUnitId());
            params.putString("ad_format", ad.getFormat().toString());
            params.putDouble("value", ad.getRevenue());
            params.putString("currency", "USD");

            FirebaseFullHp.SendEvent("ad_impression", params);
        }catch (Exception ex) { Log.d("initApplovin", ex.toString()); }
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        Log.d("InterstitialAdListener", "onAdClicked");
    }
}
