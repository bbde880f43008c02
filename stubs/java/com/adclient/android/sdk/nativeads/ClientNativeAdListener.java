// Stand-in for the AdClient SDK's ClientNativeAdListener (an ad service, not rebuilt here): the
// callbacks of a native ad.
package com.adclient.android.sdk.nativeads;

public interface ClientNativeAdListener {

    void onImpressionAd(AdClientNativeAd ad, boolean fromCarousel);

    void onFailedToReceiveAd(AdClientNativeAd ad, String message, boolean fromCarousel);

    void onClickedAd(AdClientNativeAd ad, boolean fromCarousel);

    void onLoadingAd(AdClientNativeAd ad, String message, boolean fromCarousel);

    void onRefreshedAd(AdClientNativeAd ad, String message, boolean fromCarousel);
}
