package unnamed;

import android.view.View;

/**
 * Interface for tracking impressions for an ad view.
 */
public interface ImpressionTrackable {

    /**
     * Returns the percentage of the ad view that should be visible before
     * an impression is tracked.
     */
    int getMinVisiblePercent();

    /**
     * Records the impression.
     */
    void recordImpression(View view);

    /**
     * Returns the amount of time the view needs to spend on-screen and
     * visible before an impression should be recorded.
     */
    int getMinVisibleDurationMs();

    /**
     * Returns {@code true} if impression has been recorded.
     *
     * @return queried flag.
     */
    boolean isImpressionRecorded();

    /**
     * Returns <code>true</code> if impression tracking has been disabled.
     *
     * @return queried flag.
     */
    boolean isTrackingDisabled();

    /**
     * Returns <code>true</code> if tracker that track this object has been paused.
     *
     * @return queried flag.
     */
    boolean isPaused();

    /**
     * Returns {@code true} if object has been destroyed.
     *
     * @return boolean value.
     */
    boolean isDestroyed();
}
