/*
 * Holds one native ad for the whole app, so an activity can start loading it and later check or
 * display it. loadNativeAd leaves an ad that is still loading alone and otherwise replaces the old
 * one. Activities query the ad through isAdReady and getNativeAd.
 */
package selvirix.hindipictureshayari;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.adclient.android.sdk.nativeads.ClientNativeAdListener;
import com.adclient.android.sdk.type.ParamsType;

import java.util.HashMap;

public class SampleApplication extends MultiDexApplication {
    private AdClientNativeAd nativeAd;

    public void loadNativeAd(Context context, HashMap<ParamsType, Object> configuration, AdClientNativeAdRenderer adRenderer, ClientNativeAdListener clientNativeAdListener) {
        if (nativeAd != null) {
            if (nativeAd.isLoadingInProgress()) {
                // While a load is running, the new configuration, renderer and listener are
                // ignored, so callbacks go to the listener of the load already running.
                return;
            } else {
                nativeAd.destroy();
            }
        }

        nativeAd = new AdClientNativeAd(context);
        nativeAd.setConfiguration(context, configuration);
        nativeAd.setRenderer(adRenderer);
        nativeAd.setClientNativeAdListener(clientNativeAdListener);
        nativeAd.load(context);
    }

    public AdClientNativeAd getNativeAd() {
        return nativeAd;
    }

    public boolean isAdReady() {
        // Every condition must hold: the ad exists, is not destroyed, is not loading and has
        // finished loading.
        return !(nativeAd == null || nativeAd.isDestroyed() || nativeAd.isLoadingInProgress()) && nativeAd.isAdLoaded();
    }
}
