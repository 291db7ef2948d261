/*
 * Stores the activity that AppActivityLifecycle passes to the consumer and uses it to start the
 * AppLovin SDK on a background thread. onCreate registers the lifecycle callbacks on the
 * Application context. When the consumer gets an activity, it puts it in a static field that the
 * ad classes read through GetUnityActivity, then starts SDK initialization.
 */
package com.privotra.applovin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.privotra.firebase.Core.AppActivityLifecycle;
import com.privotra.firebase.Core.LibraryInitializationContentProvider;

import java.util.function.Consumer;

public class ApplovinFullHp extends LibraryInitializationContentProvider {

    /**
     * It is static so ad objects can read it without holding this instance. It stays null until
     * the consumer has run.
     */
    private static Activity _unityActivity;
    public static Activity GetUnityActivity() { return _unityActivity; }
    private Consumer<Activity> onUnityActivityInitialization = (Activity activity) -> {
        _unityActivity = activity;
        initApplovin(activity);
    };

    private void initApplovin(Activity callerActivity) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Log.d("ApplovinFullHp", "Init is ture 1");
                    // The builder takes the SDK key and the context and selects max as the
                    // mediation provider. Errors from building or initializing are caught and
                    // logged.
                    AppLovinSdkInitializationConfiguration initconfig  = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", callerActivity).setMediationProvider("max").build();
                    Log.d("ApplovinFullHp", "Init is ture 2");
                    AppLovinSdk.getInstance(callerActivity).initialize(initconfig, new AppLovinSdk.SdkInitializationListener() {
                        @Override
                        public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                            Log.d("ApplovinFullHp", "Init is ture 3");
                        }
                    });
                    Log.d("ApplovinFullHp", "Init is ture 4");
                }catch (Exception ex) {
                    Log.d("ApplovinFullHp", ex.toString());
                }
            }
        }).start();
    }

    @Override
    public boolean onCreate() {

        Context appContext = getContext();

        // getContext can return null, and only an Application can register activity lifecycle
        // callbacks. In any other case nothing is registered, so no activity is stored and the SDK
        // is not started here.
        if (appContext != null && appContext instanceof Application)
            ((Application) appContext).registerActivityLifecycleCallbacks(new AppActivityLifecycle(onUnityActivityInitialization));

        return false;

    }

}
