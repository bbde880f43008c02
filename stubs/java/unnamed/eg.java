// Stand-in for the AdClient SDK's positioning-source interface (obfuscated name eg): the contract
// PositioningRequester implements.
package unnamed;

import com.adclient.android.sdk.nativeads.AdClientNativeAdPositioning;
import com.adclient.android.sdk.type.ParamsType;

import java.util.HashMap;

/**
 * A source of native ad positioning: asked with the ad parameters, it answers the listener.
 */
public interface eg {

    void a(HashMap<ParamsType, Object> params, eg.a listener);

    /**
     * Gets the positioning a source answers with.
     */
    interface a {
        void a(AdClientNativeAdPositioning.ClientPositioning positioning);
    }
}
