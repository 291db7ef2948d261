/*
 * Robolectric tests that drive the plug-in the way a Unity game does. Each test starts from reset
 * statics and usually brings the app up through UnityGameExample.startGame, then calls the
 * plug-in's ad, analytics, referrer, crash and video entry points. Every callback appends to the
 * shared calls list, and analytics events are read back from FirebaseAnalytics, so each assertion
 * compares ordered strings. Work posted to the main looper, such as ad loads and retries, runs
 * only when a test idles the looper. Retry delays are checked by reading the time of the looper's
 * last scheduled task.
 */
package com.privotra;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.android.vending.PlayStore;
import com.applovin.mediation.MaxAd;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    /**
     * Every listener in these tests appends here, so one ordered list shows which callbacks ran
     * and in what order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The main looper, where ad loads and retries are posted; tests idle it to run due tasks and
     * read its last scheduled time to measure delays.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final IRewardJniListener rewardListener = new IRewardJniListener() {
        public void onUserRewarded() { calls.add("onUserRewarded"); }
        public void onAdFailed() { calls.add("onAdFailed"); }
    };

    /** Each test is a new process: the plug-in's statics start empty. */
    @Before
    public void newProcess() throws Exception {
        // Static fields outlive a single test, so these two are set back to null and no test sees
        // the activity or analytics instance of an earlier one. A renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        for (Field field : new Field[] { ApplovinFullHp.class.getDeclaredField("_unityActivity"),
                FirebaseFullHp.class.getDeclaredField("_firebaseAnalytics") }) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The events that analytics recorded, each as its name and its parameters in key order. */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        // Each test gets a new Application, so getInstance here gives that test's own instance,
        // the one the plug-in logged to, with no events from earlier tests.
        for (Map.Entry<String, Bundle> event : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events) {
            // A TreeMap sorts the keys, so the string, for example "level_start {level=1}", does
            // not depend on the Bundle's key order.
            Map<String, Object> params = new TreeMap<>();
            for (String key : event.getValue().keySet())
                params.put(key, event.getValue().get(key));
            events.add(event.getKey() + " " + params);
        }
        return events;
    }

    @Test
    public void startUpKeepsOnlyTheGameActivity() throws Exception {
        Activity game = UnityGameExample.startGame();
        // A second activity, built after the game's the way an ad's full-screen one would be, must
        // not replace the kept one.
        Robolectric.buildActivity(Activity.class).setup();
        assertSame(game, ApplovinFullHp.GetUnityActivity());
    }

    @Test
    public void analyticsDropsEventsSentBeforeSetUp() throws Exception {
        // Sent while the analytics field is still null after newProcess; the expected list proves
        // this event is dropped, not queued until set-up.
        FirebaseFullHp.SendEvent("too_early", new Bundle());
        UnityGameExample.startGame();
        Bundle params = new Bundle();
        params.putString("level", "1");
        FirebaseFullHp.SendEvent("level_start", params);
        assertEquals(asList("level_start {level=1}"), events());
    }

    @Test
    public void interstitialShowsALoadedAdReportsItsImpressionAndReloads() throws Exception {
        UnityGameExample.startGame();
        InterstitialAd ad = new InterstitialAd();
        // Completes the load that the constructor posted, so the ad is ready when showAd runs.
        looper.idle();
        ad.showAd(() -> calls.add("onAdShowSuccess"));
        // Runs the reload that the show started, which is why the ad is ready again at the end.
        looper.idle();
        assertEquals(asList("onAdShowSuccess"), calls);
        // ad_source and value are MaxAd's network name and revenue, and ad_unit_name is the unit
        // id the plug-in created the ad with.
        assertEquals(asList("ad_impression {ad_format=INTERSTITIAL, ad_platform=Applovin, ad_source=Stand-in, "
                + "ad_unit_name=YOUR_INTERSTITIAL_AD_UNIT_ID, currency=USD, value=0.0}"), events());
        assertTrue(ad.interstitialAd.isReady());
    }

    @Test
    public void interstitialSucceedsAtOnceWithoutActivityOrReadyAdOrOnDisplayFailureAndLoads() throws Exception {
        // No activity is set after newProcess, so showAd must report success at once, before any
        // looper turn.
        new InterstitialAd().showAd(() -> calls.add("onAdShowSuccess"));
        assertEquals(asList("onAdShowSuccess"), calls);
        calls.clear();

        UnityGameExample.startGame();
        // Records each completed load into calls before the plug-in's own handling runs.
        InterstitialAd ad = new InterstitialAd() {
            @Override
            public void onAdLoaded(MaxAd loaded) { calls.add("loaded"); super.onAdLoaded(loaded); }
        };
        ad.showAd(() -> calls.add("onAdShowSuccess"));
        looper.idle();
        ad.onAdDisplayFailed(null, null);
        looper.idle();
        // Trace: showAd on the ad that is not yet loaded succeeds at once and starts a load beside
        // the constructor's, so idling gives two "loaded". The display failure then reports
        // success and loads once more.
        assertEquals(asList("onAdShowSuccess", "loaded", "loaded", "onAdShowSuccess", "loaded"), calls);
    }

    @Test
    public void interstitialRetriesAFailedLoadAfterADelayThatDoublesUpTo64sAndALoadResets() {
        InterstitialAd ad = new InterstitialAd();
        // Lets the constructor's first load complete, so the failures below start from a fresh
        // retry count.
        looper.idle();
        // Delays are measured from this uptime, and the clock stays put across the loop because
        // nothing idles the looper.
        long start = SystemClock.uptimeMillis();
        // The nth failure in a row schedules a retry 2^n seconds ahead, capped at 64: 2, 4, 8, 16,
        // 32, then 64 for the sixth and seventh.
        for (long seconds : new long[] { 2, 4, 8, 16, 32, 64, 64 }) {
            ad.onAdLoadFailed("YOUR_INTERSTITIAL_AD_UNIT_ID", null);
            assertEquals(seconds * 1000, looper.getLastScheduledTaskTime().toMillis() - start);
        }
        // Running the retries lets their loads succeed, which must reset the count, so the next
        // failure waits 2 s again.
        looper.runToEndOfTasks();
        // Read again because running the tasks moved the looper clock forward.
        start = SystemClock.uptimeMillis();
        ad.onAdLoadFailed("YOUR_INTERSTITIAL_AD_UNIT_ID", null);
        assertEquals(2000, looper.getLastScheduledTaskTime().toMillis() - start);
    }

    @Test
    public void rewardedRewardsALoadedAdThenReportsItsImpressionAndReloads() throws Exception {
        UnityGameExample.startGame();
        RewardedAd ad = new RewardedAd();
        // Completes the constructor's load so the show below finds a ready ad.
        looper.idle();
        ad.showAd(rewardListener);
        looper.idle();
        assertEquals(asList("onUserRewarded"), calls);
        // The same fields as for interstitials, with format REWARDED and the rewarded unit id.
        assertEquals(asList("ad_impression {ad_format=REWARDED, ad_platform=Applovin, ad_source=Stand-in, "
                + "ad_unit_name=YOUR_REWARDED_AD_UNIT_ID, currency=USD, value=0.0}"), events());
        assertTrue(ad.rewardedAd.isReady());
    }

    @Test
    public void rewardedFailsWithoutActivityOrWhenNotReadyOrALoadFails() throws Exception {
        // No activity after newProcess, so the show fails at once with onAdFailed.
        new RewardedAd().showAd(rewardListener);
        assertEquals(asList("onAdFailed"), calls);
        calls.clear();

        UnityGameExample.startGame();
        RewardedAd ad = new RewardedAd() {
            @Override
            public void onAdLoaded(MaxAd loaded) { calls.add("loaded"); super.onAdLoaded(loaded); }
        };
        ad.showAd(rewardListener);
        long start = SystemClock.uptimeMillis();
        ad.onAdLoadFailed("YOUR_REWARDED_AD_UNIT_ID", null);
        assertEquals(2000, looper.getLastScheduledTaskTime().toMillis() - start);
        looper.runToEndOfTasks();
        // Trace: one failure from the ad without an activity and one from the show of the unloaded
        // ad, then three completed loads, the retry scheduled 2 s after the load failure among
        // them.
        assertEquals(asList("onAdFailed", "onAdFailed", "loaded", "loaded", "loaded"), calls);
    }

    @Test
    public void referrerReportsEachWayTheConnectionEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IReferrerClient callback = new IReferrerClient() {
            public void onConnection(String message) { calls.add("onConnection(" + message + ")"); }
            public void onServiceUnavailable(String message) { calls.add("onServiceUnavailable"); }
            public void onNotSupported(String message) { calls.add("onNotSupported"); }
        };
        // Only logs; the last assertion reads its message from the log.
        new ReferrerClient().HelloAndroid();
        // No Play Store service is installed yet, so this connection ends with onNotSupported.
        new ReferrerClient().InitReferrerClient(app, callback);
        PlayStore.install(app, "utm_source=test");
        new ReferrerClient().InitReferrerClient(app, callback);
        // The bind and the referrer answer arrive through the main looper, so idling delivers
        // onConnection with the installed referrer string.
        looper.idle();
        // The service now exists but cannot be bound, which must end as onServiceUnavailable.
        shadowOf(app).declareComponentUnbindable(PlayStore.SERVICE);
        new ReferrerClient().InitReferrerClient(app, callback);
        looper.idle();
        assertEquals(asList("onNotSupported", "onConnection(utm_source=test)", "onServiceUnavailable"), calls);
        // The first log line under that tag is HelloAndroid's, since it ran before every other
        // call here.
        assertEquals("Hello Android", ShadowLog.getLogsForTag("ZalbeTia").get(0).msg);
    }

    @Test
    public void errorCatchingHandsUncaughtExceptionsToTheHandlerBeforeIt() throws Exception {
        // The default handler is JVM-wide, so it is restored in finally to keep this test's
        // handlers out of later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // Installed before ErrorCatching is created, so it is the handler in place when
            // ErrorCatching takes over.
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> calls.add(thread.getName() + ": " + error.getMessage()));
            Thread.setDefaultUncaughtExceptionHandler(new ErrorCatching());
            Thread game = new Thread(() -> { throw new IllegalStateException("crash"); }, "game");
            game.start();
            // An uncaught exception's handler runs on the dying thread before it ends, so join
            // returns only after the call has been recorded.
            game.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(asList("game: crash"), calls);
    }

    @Test
    public void everyClickOnThePlayViewReachesTheVideoView() {
        MBridgeVideoView videoView = new MBridgeVideoView();
        View playView = new View(RuntimeEnvironment.getApplication());
        // Its constructor sets the play view's click listener; each of the two clicks in a row
        // must add one "video_play_click" to the video view.
        new MBridgeVideoView$12(videoView, playView);
        playView.performClick();
        playView.performClick();
        assertEquals(asList("video_play_click", "video_play_click"), videoView.events);
    }
}
