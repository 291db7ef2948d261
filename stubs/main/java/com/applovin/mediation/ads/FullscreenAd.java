// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): a load completes later on the
// main looper; showing plays the ad to a viewer who watches it to the end and closes it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

abstract class FullscreenAd<L extends MaxAdListener> {

    final MaxAd ad;
    L listener;
    private boolean ready;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        ad = new MaxAd(adUnitId, format);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always succeeds on the next looper turn; the SDK loads over the network and may fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        listener.onAdDisplayed(ad);
        watchedToTheEnd();
        listener.onAdHidden(ad);
    }

    void watchedToTheEnd() {
    }
}
