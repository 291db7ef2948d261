/*
 * Brings up the plug-in the way Android and the game do and then drives it for a run that prints
 * each callback. startGame attaches every provider in the plug-in's manifest, launches the game's
 * activity and waits for the threads that set-up starts. play then calls the referrer,
 * interstitial, rewarded, analytics and video-view entry points in turn. Each call that posts work
 * to the main looper is followed by idle, because nothing else runs posted tasks. PluginTest
 * reuses startGame so its tests start the plug-in the same way.
 */
package com.privotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.android.vending.PlayStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.module.MBridgeVideoView$12;
import com.privotra.applovin.Advertisements.InterstitialAd;
import com.privotra.applovin.Advertisements.RewardedAd;
import com.privotra.applovin.ApplovinFullHp;
import com.privotra.applovin.interfaceJNI.IRewardJniListener;
import com.privotra.firebase.ErrorCatching;
import com.privotra.firebase.FirebaseFullHp;
import com.zalbetia.android.IReferrerClient;
import com.zalbetia.android.ReferrerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;

/**
 * Plays the Unity game's part: Android's app start, the game's activity, and the calls that the
 * game's C# scripts make through JNI. Run it with: mvn test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    /** Android's app start: each provider that the plug-in's manifest declares, attached to the Application. */
    public static void startProviders() throws Exception {
        // Robolectric's Application, whose package info lists the providers declared in the
        // manifest.
        Application app = RuntimeEnvironment.getApplication();
        // Each provider is built through its no-argument constructor and attached; attachInfo
        // calls the provider's onCreate, as Android does before any activity exists. A class name
        // that cannot be found throws ClassNotFoundException.
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(app, info);
    }

    /** Starts the providers, launches the game's activity and waits until the plug-in's set-up threads have run. */
    public static Activity startGame() throws Exception {
        // Snapshot of the threads already alive, so the threads that providers or the activity
        // start can be told apart afterwards.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        startProviders();
        // setup runs create, start and resume, and this is the first activity created after the
        // providers ran.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Waits up to 10 s for each new non-daemon thread. Daemon threads and threads that were
        // already running are not waited for, and a thread still running after 10 s is left to
        // run.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!thread.isDaemon() && !running.contains(thread))
                thread.join(10000);
        return activity;
    }

    /**
     * Runs every main-looper task due by now, such as posted ad loads, without moving the clock to
     * later ones.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws Exception {
        Activity activity = startGame();
        System.out.println("GetUnityActivity: " + ApplovinFullHp.GetUnityActivity());

        Thread.setDefaultUncaughtExceptionHandler(new ErrorCatching());

        ReferrerClient referrerClient = new ReferrerClient();
        referrerClient.HelloAndroid();
        // The service must be installed before InitReferrerClient, or the connection ends with
        // onNotSupported, as PluginTest shows.
        PlayStore.install(activity.getApplication(), "utm_source=example&utm_medium=banner");
        referrerClient.InitReferrerClient(activity, new IReferrerClient() {
            public void onConnection(String message) { System.out.println("onConnection(" + message + ")"); }
            public void onServiceUnavailable(String message) { System.out.println("onServiceUnavailable(" + message + ")"); }
            public void onNotSupported(String message) { System.out.println("onNotSupported(" + message + ")"); }
        });
        // Delivers the referrer callback, which arrives through the main looper.
        idle();

        InterstitialAd interstitialAd = new InterstitialAd();
        // The idle after each show lets the reload finish, so the second show also finds a ready
        // ad.
        for (int show = 1; show <= 2; show++) {
            System.out.println("interstitial showAd " + show);
            interstitialAd.showAd(() -> System.out.println("onAdShowSuccess()"));
            idle();
        }

        RewardedAd rewardedAd = new RewardedAd();
        // As with interstitials, each idle lets the reload finish before the next show.
        for (int show = 1; show <= 2; show++) {
            System.out.println("rewarded showAd " + show);
            rewardedAd.showAd(new IRewardJniListener() {
                public void onUserRewarded() { System.out.println("onUserRewarded()"); }
                public void onAdFailed() { System.out.println("onAdFailed()"); }
            });
            idle();
        }

        Bundle params = new Bundle();
        params.putString("level", "1");
        FirebaseFullHp.SendEvent("level_start", params);
        // Prints the ad impressions the shows logged and then this level_start, in the order they
        // were sent.
        for (Map.Entry<String, Bundle> event : FirebaseAnalytics.getInstance(activity).events)
            System.out.println("analytics event " + event.getKey() + " " + event.getValue());

        MBridgeVideoView videoView = new MBridgeVideoView();
        View playView = new View(activity);
        new MBridgeVideoView$12(videoView, playView);
        // Two clicks, so the printed list shows whether every click reaches the video view.
        playView.performClick();
        playView.performClick();
        System.out.println("video view events " + videoView.events);
    }
}
