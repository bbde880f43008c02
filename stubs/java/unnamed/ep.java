// Stand-in for the ad SDK's timestamped holder (ep): an object paired with the uptime it was seen.
package unnamed;

import android.os.SystemClock;

/**
 * An object and the {@link SystemClock#uptimeMillis()} at which this holder was made.
 */
public class ep<T> {

    public final T a;
    public final long b;

    public ep(final T object) {
        a = object;
        b = SystemClock.uptimeMillis();
    }
}
