// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): why a load or a display failed.
package com.applovin.mediation;

/**
 * Empty here; the SDK's error carries a code and message.
 */
public interface MaxError {
}
