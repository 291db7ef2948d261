// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): what initialising hands back.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
