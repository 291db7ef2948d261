// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): an ad's format.
package com.applovin.mediation;

public enum MaxAdFormat {
    /**
     * Only two formats; the SDK has more.
     */
    INTERSTITIAL, REWARDED
}
