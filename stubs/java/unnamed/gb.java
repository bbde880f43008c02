// Stand-in for the AdClient SDK's beacon synchronizer base (obfuscated name gb), an ad service:
// starting a synchronization only logs it through android.util.Log.
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Starts a beacon synchronization; here that is a log line naming it.
 */
public class gb {

    public static void a(Context context, String configurationGuid, gc data, gf type) {
        Log.i("BeaconSync", "Starting " + type + " for " + configurationGuid + " with " + data);
    }
}
