// Stand-in for the AdClient SDK's AdClientNativeAdRenderer (an ad service, not rebuilt here): it
// holds the binder whose layout a native ad's view is made from.
package com.adclient.android.sdk.nativeads;

public class AdClientNativeAdRenderer {

    final AdClientNativeAdBinder binder;

    public AdClientNativeAdRenderer(AdClientNativeAdBinder binder) {
        this.binder = binder;
    }

    /**
     * No ad image is ever shown, so the listener is never called.
     */
    public void setClientNativeAdImageListener(ClientNativeAdImageListener imageListener) {
    }
}
