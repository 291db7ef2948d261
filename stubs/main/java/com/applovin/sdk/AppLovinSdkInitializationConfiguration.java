// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): the set-up that initialising takes.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkInitializationConfiguration {

    String mediationProvider;

    public static Builder builder(String sdkKey, Context context) {
        // Ignores the SDK key and context, which the SDK's configuration keeps.
        return new Builder();
    }

    public static class Builder {
        private final AppLovinSdkInitializationConfiguration configuration = new AppLovinSdkInitializationConfiguration();

        public Builder setMediationProvider(String mediationProvider) {
            configuration.mediationProvider = mediationProvider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return configuration;
        }
    }
}
