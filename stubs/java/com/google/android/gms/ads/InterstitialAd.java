// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service, not rebuilt here): it
// answers like an ad network with no ad to fill, so a load never ends loaded and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No ad ever loads, opens or closes, so the listener is never called.
     */
    public void setAdListener(AdListener adListener) {
    }

    /**
     * No ad to fill: the request ends without an ad, and the project's listener has no failure
     * callback to tell.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
