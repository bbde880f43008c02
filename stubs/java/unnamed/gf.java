// Stand-in for the AdClient SDK's synchronization types (obfuscated name gf).
package unnamed;

/**
 * The four kinds of beacon synchronization.
 */
public enum gf {
    IMPRESSION_BEACONS_SYNCHRONIZATION,
    CLICK_BEACONS_SYNCHRONIZATION,
    NO_IMPRESSION_BEACONS_SYNCHRONIZATION,
    AD_OPPORTUNITY_BEACONS_SYNCHRONIZATION
}
