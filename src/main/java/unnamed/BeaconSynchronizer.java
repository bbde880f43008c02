/*
 * Four public entry points pass the same context, configuration GUID and data to one shared
 * helper, and differ only in the gf constant they supply as the synchronization type. The helper
 * skips the request when context or data is null and forwards everything to the static a(...)
 * inherited from gb. Any exception from that call is caught and logged, not thrown. Every method
 * is static synchronized, so concurrent calls run one at a time on the class lock.
 */
package unnamed;

import android.content.Context;

import com.adclient.android.sdk.util.AdClientLog;

public class BeaconSynchronizer extends gb {

    public static synchronized void syncImpressionBeacons(Context context, String configurationGuid, gc data) {
        startBeaconSync(context, configurationGuid, data, gf.IMPRESSION_BEACONS_SYNCHRONIZATION);
    }

    public static synchronized void syncClickBeacons(Context context, String configurationGuid, gc data) {
        startBeaconSync(context, configurationGuid, data, gf.CLICK_BEACONS_SYNCHRONIZATION);
    }

    public static synchronized void syncNoImpressionBeacons(Context context, String configurationGuid, gc data) {
        startBeaconSync(context, configurationGuid, data, gf.NO_IMPRESSION_BEACONS_SYNCHRONIZATION);
    }

    public static synchronized void syncAdOpportunityBeacons(Context context, String configurationGuid, gc data) {
        startBeaconSync(context, configurationGuid, data, gf.AD_OPPORTUNITY_BEACONS_SYNCHRONIZATION);
    }

    private static synchronized void startBeaconSync(Context context, String configurationGuid, gc data, gf type) {
        if (context == null) {
            return;
        }

        if (data != null) {
            try {
                // The two "started" log lines run only after a(...) returns, so they are not
                // written when it throws.
                a(context, configurationGuid, data, type);
                AdClientLog.d("AdClientSDK", "Synchronization started...", null);
                AdClientLog.d("AdClientSDK", "Synchronization data : " + data);
            } catch (Exception e) {
                AdClientLog.e("AdClientSDK", "Error while requesting impression beacons synchronization.", e);
            }
        }
    }
}
