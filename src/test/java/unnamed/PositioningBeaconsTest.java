/*
 * Tests PositioningRequester's delivery of its positioning and BeaconSynchronizer's four static
 * start methods on Robolectric. The requester is checked by counting what reaches a listener
 * before and after the main looper runs. The synchronizer's starts are seen only through the log:
 * starts() collects log lines that name a constant of gf as a whole word, then clears the log, so
 * each check sees only the calls since the last one. clearLog empties the log before every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.adclient.android.sdk.nativeads.AdClientNativeAdPositioning.ClientPositioning;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * PositioningRequester's posted answer and BeaconSynchronizer's four starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PositioningBeaconsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearLog() {
        ShadowLog.reset();
    }

    @Test
    public void requesterPostsACopyOfItsPositioningWhateverTheParams() {
        ClientPositioning original = new ClientPositioning();
        PositioningRequester requester = new PositioningRequester(original);
        final List<ClientPositioning> received = new ArrayList<ClientPositioning>();
        eg.a listener = new eg.a() {
            @Override
            public void a(ClientPositioning positioning) {
                received.add(positioning);
            }
        };
        HashMap<ParamsType, Object> params = new HashMap<ParamsType, Object>();
        params.put(ParamsType.AD_PLACEMENT_KEY, "placement");
        params.put(ParamsType.ADTYPE, AdType.NATIVE_AD);

        // One call passes empty params and one passes a placement key and ad type, and both must
        // get the same kind of answer.
        requester.a(new HashMap<ParamsType, Object>(), listener);
        requester.a(params, listener);
        // Nothing is delivered during the call itself; the answer is posted to the main looper.
        assertTrue(received.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        for (ClientPositioning positioning : received) {
            assertEquals(original, positioning);
            // Each answer must equal the original and be a different object, so listeners cannot
            // change the requester's positioning.
            assertNotSame(original, positioning);
        }
    }

    @Test
    public void eachCallStartsItsOwnSynchronizationWithTheData() {
        gc data = new gc();
        BeaconSynchronizer.syncImpressionBeacons(context, "guid-1", data);
        // Each start must leave exactly one log line that names its type and holds the guid and
        // the data's text.
        assertStarted(gf.IMPRESSION_BEACONS_SYNCHRONIZATION, "guid-1", data);
        BeaconSynchronizer.syncClickBeacons(context, "guid-2", data);
        assertStarted(gf.CLICK_BEACONS_SYNCHRONIZATION, "guid-2", data);
        BeaconSynchronizer.syncNoImpressionBeacons(context, "guid-3", data);
        assertStarted(gf.NO_IMPRESSION_BEACONS_SYNCHRONIZATION, "guid-3", data);
        BeaconSynchronizer.syncAdOpportunityBeacons(context, "guid-4", data);
        assertStarted(gf.AD_OPPORTUNITY_BEACONS_SYNCHRONIZATION, "guid-4", data);
    }

    @Test
    public void nullContextOrDataStartsNothing() {
        BeaconSynchronizer.syncImpressionBeacons(null, "guid", new gc());
        BeaconSynchronizer.syncClickBeacons(context, "guid", null);
        BeaconSynchronizer.syncAdOpportunityBeacons(null, "guid", null);
        // A null context or null data must stop each call before it logs any start.
        assertTrue(starts().isEmpty());
    }

    @Test
    public void aFailureInsideIsLoggedAndNotThrown() {
        final RuntimeException failure = new RuntimeException("unreadable data");
        gc data = new gc() {
            @Override
            public String toString() {
                // Throws from inside the synchronizer wherever it turns the data into text, so the
                // failure comes from within the call.
                throw failure;
            }
        };
        BeaconSynchronizer.syncClickBeacons(context, "guid", data);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The call must return normally and leave an ERROR entry holding this same exception
            // object.
            logged |= item.type == Log.ERROR && item.throwable == failure;
        }
        assertTrue(logged);
    }

    private static void assertStarted(gf type, String guid, gc data) {
        List<String> starts = starts();
        assertEquals(starts.toString(), 1, starts.size());
        // starts() prefixes each line with the type it found, so this checks which type was named.
        assertTrue(starts.get(0), starts.get(0).startsWith(type + ":"));
        assertTrue(starts.get(0), starts.get(0).contains(guid));
        // String.valueOf matches the text the synchronizer would log for the data.
        assertTrue(starts.get(0), starts.get(0).contains(String.valueOf(data)));
    }

    /** Log lines naming a synchronization type, as "TYPE:message"; clears the log. */
    private static List<String> starts() {
        List<String> starts = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (gf type : gf.values()) {
                // The word boundaries stop a type from matching inside a longer name: in
                // NO_IMPRESSION_BEACONS_SYNCHRONIZATION the underscore before IMPRESSION is a word
                // character, so IMPRESSION_BEACONS_SYNCHRONIZATION does not match there.
                if (Pattern.compile("\\b" + type + "\\b").matcher(item.msg).find()) {
                    starts.add(type + ":" + item.msg);
                }
            }
        }
        // Clearing here means the next assertStarted sees only the next call's lines.
        ShadowLog.reset();
        return starts;
    }
}
