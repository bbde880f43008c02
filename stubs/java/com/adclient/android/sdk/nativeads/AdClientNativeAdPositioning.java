// Stand-in for the AdClient SDK's AdClientNativeAdPositioning (an ad service, not rebuilt here):
// only the positioning type and its copy, which PositioningRequester uses.
package com.adclient.android.sdk.nativeads;

/**
 * Native ad positioning: where ads go in a stream, and a copy of it.
 */
public class AdClientNativeAdPositioning {

    /**
     * Gives a copy equal to the given positioning.
     */
    public static ClientPositioning clone(ClientPositioning positioning) {
        return new ClientPositioning();
    }

    /**
     * A positioning. It holds no state here, so any two are equal.
     */
    public static class ClientPositioning {

        @Override
        public boolean equals(Object other) {
            return other instanceof ClientPositioning;
        }

        @Override
        public int hashCode() {
            return ClientPositioning.class.hashCode();
        }
    }
}
