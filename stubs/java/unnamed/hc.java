// Stand-in for the ad SDK's video player state listener (hc).
package unnamed;

/**
 * Told each state a {@link ha} player reports.
 */
public interface hc {

    void a(gy state);
}
