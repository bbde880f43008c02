// Stand-in for the AdClient SDK's ClientMediaControllerCallback: the video events of a native ad.
package com.adclient.android.sdk.nativeads;

/**
 * Video playback events of a native ad.
 */
public interface ClientMediaControllerCallback {

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompleted();

    void onEnterFullscreen();

    void onExitFullscreen();
}
