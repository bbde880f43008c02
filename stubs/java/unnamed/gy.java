// Stand-in for the ad SDK's video player states (gy).
package unnamed;

/**
 * States a {@link ha} player goes through.
 */
public enum gy {
    IDLE, PREPARING, BUFFERING, PREPARED, STARTING, PAUSING, STARTED, PAUSED, ENDED, ERROR
}
