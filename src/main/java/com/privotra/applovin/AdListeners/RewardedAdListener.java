/*
 * Handles AppLovin MAX callbacks for one rewarded ad, which a subclass creates and stores in
 * rewardedAd. A failed load schedules a retry after a growing delay. Both a failed load and a
 * failed display report onAdFailed to the stored rewardJniListener. Hiding the ad, or failing to
 * display it, starts the next load. A granted reward is passed on through onUserRewarded and also
 * sent as an ad_impression event via FirebaseFullHp.
 */
package com.privotra.applovin.AdListeners;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.privotra.applovin.interfaceJNI.IRewardJniListener;
import com.privotra.firebase.FirebaseFullHp;

import java.util.concurrent.TimeUnit;

public abstract class RewardedAdListener implements MaxRewardedAdListener  {

    public MaxRewardedAd rewardedAd;

    /**
     * Counts failed loads in a row since the last success. It goes back to zero in onAdLoaded.
     */
    private int _retryAttempt;

    public IRewardJniListener rewardJniListener;

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("RewardedAdListener", "onAdLoaded");
        _retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError errorCode){
        Log.d("RewardedAdListener", "onAdLoadFailed");
        _retryAttempt++;
        // The wait is 2^min(6, attempts) seconds: 2 s after the first failure, 16 s after the
        // fourth, and 64 s from the sixth on.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow( 2, Math.min( 6, _retryAttempt ) ));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // rewardedAd stays null when the subclass had no activity to create it with, so
                // the delayed retry checks it before loading.
                if (rewardedAd == null) return;
                rewardedAd.loadAd();
            }
        }, delayMillis);

        // The stored listener comes from the last show request, so a load failure in the
        // background also reaches that caller.
        if(rewardJniListener != null)
            rewardJniListener.onAdFailed();

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError errorCode) {
        Log.d("RewardedAdListener", "onAdDisplayFailed");
        if(rewardedAd != null)
            rewardedAd.loadAd();
        if(rewardJniListener != null)
            rewardJniListener.onAdFailed();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("RewardedAdListener", "onAdDisplayed");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("RewardedAdListener", "onAdClicked");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("RewardedAdListener", "onAdHidden");
        // Starts loading the next ad so that one is ready for a later show request.
        rewardedAd.loadAd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        Log.d("initApplovin", "onUserRewarded");

        if(rewardJniListener != null)
            rewardJniListener.onUserRewarded();

        // Impression data is sent here, when the reward is granted. Exceptions are only logged, so
        // the reward callback still completes.
        try {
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
}
