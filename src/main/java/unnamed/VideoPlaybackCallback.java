/*
 * Extends ClientMediaControllerCallback with playback-stopped and playback-error notifications.
 */
package unnamed;

import com.adclient.android.sdk.nativeads.ClientMediaControllerCallback;

public interface VideoPlaybackCallback extends ClientMediaControllerCallback {

    void onPlaybackStopped();

    void onPlaybackError();
}
