/*
 * Tests three ad pieces on Robolectric views and timing. ImpressionTracker is checked against a
 * 100 px ad view placed above a 3000 px spacer in a ScrollView, so scrolling to 1000 takes the ad
 * off screen. idle advances the main looper's clock, so the tracker's delayed checks run.
 * VideoStateTracker is driven only through its event methods and its flags are checked after each
 * step. FullScreenVideoController plays media registered with ShadowMediaPlayer, 4000 ms long and
 * taking 200 ms to prepare. The tests collect every MediaPlayer the controller creates and read
 * back the broadcasts it sends, filtered by action, each of which must carry the test's object id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * ImpressionTracker on real views, VideoStateTracker's flags, FullScreenVideoController
 * playing registered media.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpressionVideoTest {

    private Activity activity;
    private ScrollView scroll;
    private View adView;

    /** Needs half of its view on screen for one second. */
    static class Ad implements ImpressionTrackable {
        /**
         * The tracker reads this through isImpressionRecorded; recordImpression sets it, which is
         * what stops a second impression.
         */
        boolean recorded;
        boolean disabled;
        /**
         * Counts calls, so the tests can tell one impression from several.
         */
        int count;

        public int getMinVisiblePercent() { return 50; }
        public void recordImpression(View view) { recorded = true; count++; }
        public int getMinVisibleDurationMs() { return 1000; }
        public boolean isImpressionRecorded() { return recorded; }
        public boolean isTrackingDisabled() { return disabled; }
        public boolean isPaused() { return false; }
        public boolean isDestroyed() { return false; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        scroll = new ScrollView(activity);
        final LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        adView = new View(activity);
        // The ad is 100 px tall, so at least 50 px must be on screen.
        column.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, 100);
        column.addView(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, 3000);
        scroll.addView(column);
        activity.setContentView(scroll);
        // Lets layout and the first draw finish before any test starts tracking.
        idle(100);
    }

    private static void idle(final long ms) {
        // idleFor moves the looper's clock forward and runs every runnable that falls due within
        // that time, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Robolectric draws again on a layout request, not on the bare invalidate of a scroll. */
    private void scrollTo(final int y) {
        scroll.scrollTo(0, y);
        scroll.requestLayout();
    }

    @Test
    public void visibleViewGetsOneImpressionAfterMinTime() {
        final Ad ad = new Ad();
        new ImpressionTracker(activity).trackView(adView, ad);
        // After 900 ms the ad is still short of its 1000 ms minimum; by 1500 ms it has one
        // impression, and another 3000 ms adds none.
        idle(900);
        assertEquals(0, ad.count);
        idle(600);
        assertEquals(1, ad.count);
        idle(3000);
        assertEquals(1, ad.count);
    }

    @Test
    public void viewScrolledOffOrDetachedGetsNone() {
        final ImpressionTracker tracker = new ImpressionTracker(activity);
        final Ad ad = new Ad();
        tracker.trackView(adView, ad);
        idle(500);
        // Time spent scrolled off screen must not count toward the impression.
        scrollTo(1000);
        idle(3000);
        assertEquals(0, ad.count);
        scrollTo(0);
        // Back on screen, 1500 ms is longer than the 1000 ms minimum, so exactly one impression
        // arrives.
        idle(1500);
        assertEquals(1, ad.count);

        final Ad second = new Ad();
        final View other = new View(activity);
        ((ViewGroup) adView.getParent()).addView(other, 0, new LinearLayout.LayoutParams(100, 100));
        idle(100);
        tracker.trackView(other, second);
        idle(500);
        ((ViewGroup) other.getParent()).removeView(other);
        idle(3000);
        assertEquals(0, second.count);
    }

    @Test
    public void recordedDisabledOrStoppedGetNone() {
        final Ad recorded = new Ad();
        recorded.recorded = true;
        final Ad disabled = new Ad();
        disabled.disabled = true;
        new ImpressionTracker(activity).trackView(adView, recorded);
        // Each Ad gets its own tracker: the first reports an impression as already recorded, the
        // second reports tracking as disabled.
        new ImpressionTracker(activity).trackView(adView, disabled);
        idle(3000);
        assertEquals(0, recorded.count + disabled.count);

        // Way 0 untracks the view, way 1 clears all views and way 2 destroys the tracker. Each
        // happens halfway through the one-second wait and must cancel the impression.
        for (int way = 0; way < 3; way++) {
            final ImpressionTracker tracker = new ImpressionTracker(activity);
            final Ad ad = new Ad();
            tracker.trackView(adView, ad);
            idle(500);
            if (way == 0) {
                tracker.untrackView(adView);
            } else if (way == 1) {
                tracker.clearAll();
            } else {
                tracker.destroy();
            }
            idle(3000);
            assertEquals("way " + way, 0, ad.count);
        }
    }

    @Test
    public void videoStateFlagsFollowEvents() {
        // The anonymous subclass supplies onPlaybackStopped; it is left empty because only the
        // flags are checked.
        final VideoStateTracker state = new VideoStateTracker() {
            public void onPlaybackStopped() {
            }
        };
        state.onVideoStart();
        assertTrue(state.isStarted() && state.isPlaying());
        state.onVideoPlay();
        // Play right after start does not count as a resume; only play after a pause does, as the
        // next steps check.
        assertFalse(state.wasResumed());
        state.onVideoPause();
        assertFalse(state.isPlaying());
        state.onVideoPlay();
        assertTrue(state.isPlaying() && state.wasResumed());
        state.onVideoCompleted();
        // Completion clears the playing and resumed flags.
        assertTrue(state.isCompleted() && !state.isPlaying() && !state.wasResumed());
        state.onPlaybackError();
        assertTrue(state.isFailed());
        // An error sets failed and clears started, playing and completed.
        assertFalse(state.isStarted() || state.isPlaying() || state.isCompleted());
    }

    // --- FullScreenVideoController: 4 s of media that takes 200 ms to prepare ---

    private static final String MEDIA = "https://media.example/ad.mp4";
    /**
     * Held in an array so the anonymous callback in startVideo can set it.
     */
    private final boolean[] closed = {false};
    /**
     * sent() checks that every matching broadcast carries this id.
     */
    private long id;
    private final List<MediaPlayer> players = new ArrayList<>();

    private FullScreenVideoController startVideo(final long objectId) {
        id = objectId;
        // MediaInfo takes the duration, 4000 ms, and the preparation delay, 200 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA), new ShadowMediaPlayer.MediaInfo(4000, 200));
        // Captures every player the controller creates, including ones created after a pause and
        // resume, so tests read the last one.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        final Bundle args = new Bundle();
        args.putLong("ARG_OBJECT_ID", id);
        args.putString("ARG_DATA", MEDIA);
        args.putString("ARG_CALL_TO_ACTION_TEXT", "Install");
        // The callback's onSetContentView puts the controller's view into the activity, so click()
        // can find the buttons; its a() marks the controller as closed.
        final FullScreenVideoController controller = new FullScreenVideoController(activity, args, new Bundle(), new gu.a() {
            public void onSetContentView(View view) {
                activity.setContentView(view);
            }

            public void a() {
                closed[0] = true;
            }
        });
        // Calls b, then c, then reports a 100x100 surface with a null texture, in that order;
        // idling 1000 ms covers the 200 ms preparation and the first playback reports.
        controller.b();
        controller.c();
        controller.onSurfaceTextureAvailable(null, 100, 100);
        idle(1000);
        return controller;
    }

    private List<Integer> sent(final String action) {
        final List<Integer> positions = new ArrayList<>();
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            // Only broadcasts with this prefixed action are counted; the position extra defaults
            // to -1 when it is missing.
            if (intent.getAction().equals("com.adclient.android.sdk." + action)) {
                assertEquals(id, intent.getLongExtra("ARG_OBJECT_ID", 0));
                positions.add(intent.getIntExtra("ARG_POSITION", -1));
            }
        }
        return positions;
    }

    private void click(final String text) {
        final ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the given string, without regard
        // to case.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match; if no view shows the text, get(0) throws and the test fails.
        found.get(0).performClick();
    }

    @Test
    public void fullScreenVideoPlaysPausesEndsClicksAndCloses() {
        startVideo(7);
        // started at 700 ms, reported at 950 ms: 250 of 4000 ms
        assertEquals("[7]", sent("ACTION_ON_VIDEO_START").toString());

        final AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Losing audio focus through the listener from the last focus request must pause playback
        // and report a position past the start's 7.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle(1000);
        assertEquals(1, sent("ACTION_ON_VIDEO_PAUSE").size());
        assertTrue(sent("ACTION_ON_VIDEO_PAUSE").get(0) > 7);

        click("Play");
        // 5000 ms covers the whole 4000 ms of media, so the end is reported at 100.
        idle(5000);
        assertEquals(2, sent("ACTION_ON_VIDEO_START").size());
        assertEquals("[100]", sent("ACTION_ON_VIDEO_END").toString());
        idle(5000);
        // Five more seconds after the end bring no second end report.
        assertEquals(1, sent("ACTION_ON_VIDEO_END").size());

        click("Play");
        idle(1000);
        click("Install");
        // The call-to-action button shows the "Install" text from the arguments, and one click
        // sends one click broadcast.
        assertEquals(1, sent("ACTION_PERFORM_CLICK").size());
        click("Close");
        idle(100);
        assertTrue(closed[0]);
        // After Close, the newest player must have reached END, that is, it has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }

    @Test
    public void screenPauseSendsPauseResumePlaysOnBackCloses() {
        final FullScreenVideoController controller = startVideo(8);
        // After d, a pause broadcast and a stopped first player are expected.
        controller.d();
        assertEquals(1, sent("ACTION_ON_VIDEO_PAUSE").size());
        assertFalse(players.get(0).isPlaying());
        // Calling c again and reporting a new surface brings a second start broadcast and a
        // playing newest player.
        controller.c();
        controller.onSurfaceTextureAvailable(null, 100, 100);
        idle(1000);
        assertEquals(2, sent("ACTION_ON_VIDEO_START").size());
        assertTrue(players.get(players.size() - 1).isPlaying());
        // After f and a short idle, the close callback must have run.
        controller.f();
        idle(100);
        assertTrue(closed[0]);
    }
}
