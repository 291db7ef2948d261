// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): an ad, with its ad unit id,
// its format and the network that served it. A stand-in ad earns nothing.
package com.applovin.mediation;

public class MaxAd {

    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "Stand-in";
    }

    public double getRevenue() {
        return 0;
    }
}
