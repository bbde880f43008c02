/*
 * Pairs views with ImpressionTrackable objects and calls recordImpression once a view has stayed
 * visible long enough. trackView registers the view with a VisibilityTracker at the trackable's
 * minimum visible percent. The tracker's callback adds visible views to pendingViews as ep entries
 * whose a field holds the trackable, drops views that became invisible, and schedules a poll.
 * PollingRunnable runs 250 ms later on the main-looper handler. It records impressions for pending
 * views that pass visibilityChecker.a(ep.b, minimum duration), untracks views that were recorded
 * or destroyed, and schedules itself again while any view is still pending.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.adclient.android.sdk.nativeads.VisibilityTracker;
import com.adclient.android.sdk.util.AdClientLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Utility class for tracking the impressions for multiple native ad views.
 */
public class ImpressionTracker {

    /**
     * The public constructor uses WeakHashMaps for both maps, so an entry disappears once its view
     * is garbage collected.
     */
    @NonNull
    final private Map<View, ImpressionTrackable> trackedViews;
    /**
     * Holds only views the visibility tracker last reported visible; each ep is what the poll
     * hands to visibilityChecker.a.
     */
    @NonNull
    final private Map<View, ep<ImpressionTrackable>> pendingViews;
    @NonNull
    final private VisibilityTracker.b visibilityChecker;
    @NonNull
    final private VisibilityTracker visibilityTracker;
    @NonNull
    final private Handler handler;
    @NonNull
    final private PollingRunnable pollingRunnable;
    @Nullable
    private VisibilityTracker.d trackerListener;

    public ImpressionTracker(@NonNull final Context context) {
        this(new WeakHashMap<View, ImpressionTrackable>(), new WeakHashMap<View, ep<ImpressionTrackable>>(), new VisibilityTracker.b(),
                new VisibilityTracker(context), new Handler(Looper.getMainLooper()));
    }

    ImpressionTracker(@NonNull final Map<View, ImpressionTrackable> trackedViews, @NonNull final Map<View, ep<ImpressionTrackable>> pendingViews,
                      @NonNull final VisibilityTracker.b visibilityChecker, @NonNull final VisibilityTracker visibilityTracker,
                      @NonNull final Handler handler) {
        this.trackedViews = trackedViews;
        this.pendingViews = pendingViews;
        this.visibilityChecker = visibilityChecker;
        this.visibilityTracker = visibilityTracker;
        this.trackerListener = new VisibilityTracker.d() {
            @Override
            public void a(@NonNull final List<View> visibleViews, @NonNull final List<View> invisibleViews) {
                for (final View view : visibleViews) {
                    final ImpressionTrackable trackedView = ImpressionTracker.this.trackedViews.get(view);
                    if (trackedView == null) {
                        // A view reported visible without a trackable is untracked so the tracker
                        // stops reporting it.
                        untrackView(view);
                        continue;
                    }
                    final ep<ImpressionTrackable> pendingView = ImpressionTracker.this.pendingViews.get(view);
                    // An existing entry for the same trackable is kept, so repeated visible
                    // callbacks do not replace its ep; only a new or changed trackable gets a
                    // fresh one.
                    if (pendingView == null || !trackedView.equals(pendingView.a)) {
                        ImpressionTracker.this.pendingViews.put(view, new ep<>(trackedView));
                    }
                }

                for (final View view : invisibleViews) {
                    ImpressionTracker.this.pendingViews.remove(view);
                }

                schedulePoll();
            }
        };
        this.visibilityTracker.a(trackerListener);
        this.handler = handler;
        this.pollingRunnable = new PollingRunnable();
    }

    public void trackView(final View view, @NonNull final ImpressionTrackable trackable) {
        // Tracking the same view with the same trackable again does nothing. Any other pairing
        // drops the old one first, and trackables that are already recorded or disabled are not
        // added.
        if (trackedViews.get(view) == trackable) {
            return;
        }

        untrackView(view);
        if (trackable.isImpressionRecorded() || trackable.isTrackingDisabled()) {
            return;
        }
        trackedViews.put(view, trackable);
        visibilityTracker.a(view, trackable.getMinVisiblePercent());
    }

    public void untrackView(final View view) {
        trackedViews.remove(view);
        removePendingView(view);
        visibilityTracker.a(view);
    }

    /**
     * Cleans up any pending or currently tracked impressions trackables.
     */
    public void clearAll() {
        trackedViews.clear();
        pendingViews.clear();
        visibilityTracker.a();
        // Runnables posted through a Handler carry message code 0, so this cancels a scheduled
        // poll; schedulePoll() checks the same code.
        handler.removeMessages(0);
    }

    public void destroy() {
        clearAll();
        visibilityTracker.b();
        // After this the instance is not meant for further tracking: the visibility tracker has
        // been told b() and the listener reference is gone.
        trackerListener = null;
    }

    private void schedulePoll() {
        // At most one poll is queued at a time, however many visibility callbacks arrive.
        if (handler.hasMessages(0)) {
            return;
        }
        handler.postDelayed(pollingRunnable, 250);
    }

    private void removePendingView(final View view) {
        pendingViews.remove(view);
    }

    class PollingRunnable implements Runnable {
        @NonNull
        final private ArrayList<View> removedViews = new ArrayList<>();

        @Override
        public void run() {
            for (final Map.Entry<View, ep<ImpressionTrackable>> entry : pendingViews.entrySet()) {
                final View view = entry.getKey();
                final ep<ImpressionTrackable> pendingView = entry.getValue();
                AdClientLog.d("AdClientSDK", "ImpressionTracker.PollingRunnable " +
                        " destroyed: " + pendingView.a.isDestroyed() +
                        ", paused:" + pendingView.a.isPaused() + ", attached: " +
                        ViewCompat.isAttachedToWindow(view) + ", hasParent: " + (view.getParent() != null));
                // Destroyed trackables are dropped without recording an impression.
                if (pendingView.a.isDestroyed()) {
                    removedViews.add(view);
                    continue;
                }
                // An impression needs the trackable unpaused, the view attached with a parent, and
                // visibilityChecker.a to accept the ep's b value against the minimum visible
                // duration.
                if (!pendingView.a.isPaused() && ViewCompat.isAttachedToWindow(view) && view.getParent() != null && visibilityChecker.a(pendingView.b, pendingView.a.getMinVisibleDurationMs())) {
                    pendingView.a.recordImpression(view);
                    removedViews.add(view);
                }
            }

            // Views are untracked only after the loop, because untrackView() removes from
            // pendingViews, which is being iterated above.
            for (final View view : removedViews) {
                untrackView(view);
            }
            removedViews.clear();

            // Polling stops by itself once nothing is pending and starts again with the next
            // visibility callback.
            if (!pendingViews.isEmpty()) {
                schedulePoll();
            }
        }
    }
}
