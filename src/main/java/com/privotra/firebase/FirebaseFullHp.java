/*
 * Sets up Firebase Analytics once an activity arrives through AppActivityLifecycle, and lets other
 * code log events with SendEvent. onCreate registers the lifecycle callbacks. The consumer starts
 * a background thread that fetches the analytics instance, and SendEvent uses that instance once
 * it is set.
 */
package com.privotra.firebase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.privotra.firebase.Core.AppActivityLifecycle;
import com.privotra.firebase.Core.LibraryInitializationContentProvider;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.function.Consumer;

public class FirebaseFullHp extends LibraryInitializationContentProvider {
    private Consumer<Activity> onUnityActivityInitialization = (Activity activity) -> {
        initFirebase(activity);
    };

    /**
     * Volatile because it is written on the init thread and read by SendEvent on other threads.
     * Events sent while it is still null are logged and dropped.
     */
    private static volatile FirebaseAnalytics _firebaseAnalytics;
    public static void SendEvent(String eventName, Bundle params) {
        if(_firebaseAnalytics == null) {
            Log.d("FirebaseFullHp", "Is not init");
            return;
        }

        _firebaseAnalytics.logEvent(eventName, params);
    }

    private void initFirebase(Activity callerActivity) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    _firebaseAnalytics = FirebaseAnalytics.getInstance(callerActivity);
                    Log.d("FirebaseFullHp", "Is init");
                }catch (Exception ex) {
                    Log.d("FirebaseFullHp", ex.toString());
                }
            }
        }).start();
    }

    @Override
    public boolean onCreate() {

        Context appContext = getContext();

        if (appContext != null && appContext instanceof Application)
            ((Application) appContext).registerActivityLifecycleCallbacks(new AppActivityLifecycle(onUnityActivityInitialization));

        return false;

    }
}
