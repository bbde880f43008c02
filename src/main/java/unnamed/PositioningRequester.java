/*
 * Answers every request with the same client positioning: the constructor keeps a clone of the
 * given positioning, and a(...) ignores its params and posts the listener callback through the
 * handler, so the listener is called after a(...) returns.
 */
package unnamed;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.adclient.android.sdk.nativeads.AdClientNativeAdPositioning;
import com.adclient.android.sdk.type.ParamsType;

import java.util.HashMap;

public class PositioningRequester implements eg {

    /**
     * new Handler() binds to the looper of the constructing thread, which is where listener
     * callbacks run.
     */
    @NonNull
    private final Handler handler = new Handler();
    @NonNull
    private final AdClientNativeAdPositioning.ClientPositioning positioning;

    public PositioningRequester(@NonNull final AdClientNativeAdPositioning.ClientPositioning positioning) {
        this.positioning = AdClientNativeAdPositioning.clone(positioning);
    }

    @Override
    public void a(@NonNull final HashMap<ParamsType, Object> params, @NonNull final eg.a listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(positioning);
            }
        });
    }
}
