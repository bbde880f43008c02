// Stand-in for the Google Mobile Ads SDK's AdListener (an ad service, not rebuilt here): the
// callbacks the project overrides, called by nothing since the stand-in has no ad to fill.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
