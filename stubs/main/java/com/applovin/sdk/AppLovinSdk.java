// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): the members that the plug-in
// calls. Initialising answers at once.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        // A new object per call; the SDK returns one shared instance.
        return new AppLovinSdk();
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        Log.d("AppLovinSdk", "initialized, mediation provider " + configuration.mediationProvider);
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
