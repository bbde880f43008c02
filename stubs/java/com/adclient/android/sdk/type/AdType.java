// Stand-in for the AdClient SDK's AdType (an ad service, not rebuilt here): the ad kinds the
// project asks for.
package com.adclient.android.sdk.type;

public enum AdType {
    NATIVE_AD, INTERSTITIAL
}
