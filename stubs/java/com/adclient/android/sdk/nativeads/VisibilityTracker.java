// Stand-in for the AdClient SDK's VisibilityTracker: measures on each draw pass what share of each
// tracked view is on screen and reports the views that reach their minimum share and those that do not.
package com.adclient.android.sdk.nativeads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks views and tells its listener, after each draw pass of their window, which of them show
 * at least their minimum percentage on screen.
 */
public class VisibilityTracker {

    /**
     * Told which tracked views are visible and which are not.
     */
    public interface d {
        void a(List<View> visibleViews, List<View> invisibleViews);
    }

    /**
     * Checks whether a minimum time has passed.
     */
    public static class b {
        /**
         * True when at least {@code minMs} have passed on the uptime clock since {@code since}.
         */
        public boolean a(final long since, final int minMs) {
            return SystemClock.uptimeMillis() - since >= minMs;
        }
    }

    private static final long CHECK_DELAY_MS = 100;

    private final Map<View, Integer> trackedViews = new WeakHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect rect = new Rect();
    private WeakReference<ViewTreeObserver> observer = new WeakReference<>(null);
    private d listener;
    private boolean checkScheduled;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkScheduled = false;
            final List<View> visible = new ArrayList<>();
            final List<View> invisible = new ArrayList<>();
            for (final Map.Entry<View, Integer> entry : trackedViews.entrySet()) {
                (isVisible(entry.getKey(), entry.getValue()) ? visible : invisible).add(entry.getKey());
            }
            if (listener != null) {
                listener.a(visible, invisible);
            }
        }
    };

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            scheduleCheck();
            return true;
        }
    };

    public VisibilityTracker(final Context context) {
    }

    public void a(final d listener) {
        this.listener = listener;
    }

    /**
     * Tracks the view; it counts as visible when at least {@code minPercent} of it is on screen.
     */
    public void a(final View view, final int minPercent) {
        final ViewTreeObserver treeObserver = view.getRootView().getViewTreeObserver();
        if (observer.get() != treeObserver && treeObserver.isAlive()) {
            removeObserver();
            observer = new WeakReference<>(treeObserver);
            treeObserver.addOnPreDrawListener(preDrawListener);
        }
        trackedViews.put(view, minPercent);
        scheduleCheck();
    }

    /**
     * Stops tracking the view.
     */
    public void a(final View view) {
        trackedViews.remove(view);
    }

    /**
     * Stops tracking every view.
     */
    public void a() {
        trackedViews.clear();
        handler.removeCallbacks(check);
        checkScheduled = false;
    }

    /**
     * Stops tracking and lets go of the window and the listener.
     */
    public void b() {
        a();
        removeObserver();
        listener = null;
    }

    private void removeObserver() {
        final ViewTreeObserver treeObserver = observer.get();
        if (treeObserver != null && treeObserver.isAlive()) {
            treeObserver.removeOnPreDrawListener(preDrawListener);
        }
        observer.clear();
    }

    private void scheduleCheck() {
        if (!checkScheduled) {
            checkScheduled = true;
            handler.postDelayed(check, CHECK_DELAY_MS);
        }
    }

    private boolean isVisible(final View view, final int minPercent) {
        if (view == null || !view.isShown() || view.getParent() == null || view.getWindowToken() == null
                || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        final long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && 100L * rect.width() * rect.height() >= minPercent * area;
    }
}
