// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): a rewarded ad, which rewards a
// viewer who watches it to the end.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends FullscreenAd<MaxRewardedAdListener> {

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // A new ad each call; the SDK shares one instance per ad unit.
        return new MaxRewardedAd(adUnitId);
    }

    @Override
    void watchedToTheEnd() {
        listener.onUserRewarded(ad, new MaxReward());
    }
}
