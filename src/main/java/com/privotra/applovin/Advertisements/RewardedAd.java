/*
 * Creates a rewarded ad for the activity held by ApplovinFullHp and shows it when it is ready. If
 * the activity is missing at construction, no ad is created, and every later show request reports
 * failure to its listener.
 */
package com.privotra.applovin.Advertisements;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.privotra.applovin.AdListeners.RewardedAdListener;
import com.privotra.applovin.ApplovinFullHp;
import com.privotra.applovin.interfaceJNI.IRewardJniListener;

public class RewardedAd extends RewardedAdListener {

    private Activity _appActivity;

    public RewardedAd() {
        Log.d("RewardedAd", "RewardedAd");
        this._appActivity = ApplovinFullHp.GetUnityActivity();
        createRewardedAd();
    }

    private void createRewardedAd() {
        if(_appActivity == null) {
            Log.d("RewardedAd", "_appActivity == null");
            return;
        }

        Log.d("RewardedAd", "createRewardedAd");

        // This object is set as the listener before the first load, so load results reach the
        // inherited retry logic.
        rewardedAd = MaxRewardedAd.getInstance( "YOUR_REWARDED_AD_UNIT_ID", _appActivity );
        rewardedAd.setListener(this);

        rewardedAd.loadAd();
    }

    public void showAd(final IRewardJniListener listener) {
        rewardJniListener = listener;
        Log.d("RewardedAd", "showAd");
        if(_appActivity == null || rewardedAd == null) {
            Log.d("RewardedAd", "rewardedAd == null");
            // Nothing can be shown, so the caller learns of the failure, as in the not-ready branch
            // below.
            if(listener != null)
                listener.onAdFailed();
            return;
        }

        if(rewardedAd.isReady()) {
            rewardedAd.showAd(_appActivity);
        }else {
            // Failure is reported before the next load is requested, so the caller is not kept
            // waiting while the ad loads.
            if(listener != null)
                listener.onAdFailed();
            rewardedAd.loadAd();
        }
    }
}
