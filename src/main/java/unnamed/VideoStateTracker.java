/*
 * Keeps the most recent playback callback as a set of boolean flags that callers can query. Each
 * state callback rewrites the whole set, so only the latest event counts. onPlayFrom and onPauseAt
 * ignore their position and delegate to onVideoPlay and onVideoPause. The fullscreen callbacks
 * touch only their own flag, and reset() clears everything. onPlaybackStopped is not implemented
 * here, so concrete subclasses supply it.
 */
package unnamed;

public abstract class VideoStateTracker implements VideoPlaybackCallback {

    private boolean started;
    private boolean playing;
    private boolean paused;
    private boolean resumed;
    private boolean completed;
    private boolean failed;
    private boolean fullscreen;

    protected VideoStateTracker() {

    }

    public void reset() {
        started = false;
        playing = false;
        paused = false;
        resumed = false;
        completed = false;
        failed = false;
        fullscreen = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPlaying() {
        // playing and completed count only together with started, so after onPlaybackError, which
        // clears started, both read false.
        return started && playing;
    }

    /**
     * resumed is set only when a play follows a pause; start and completion clear it, but a pause
     * keeps it, so pause, play, pause still reports true.
     */
    public boolean wasResumed() {
        return resumed;
    }

    public boolean isCompleted() {
        return started && completed;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public void onVideoStart() {
        started = true;
        playing = true;
        paused = false;
        resumed = false;
        completed = false;
        failed = false;
    }

    @Override
    public void onVideoPlay() {
        // The check has to come before paused is cleared below, or a resume after a pause would
        // never be detected.
        if (paused) {
            resumed = true;
        }
        started = true;
        playing = true;
        paused = false;
        completed = false;
        failed = false;
    }

    public void onPlayFrom(final int position) {
        onVideoPlay();
    }

    @Override
    public void onVideoPause() {
        started = true;
        playing = false;
        paused = true;
        completed = false;
        failed = false;
    }

    public void onPauseAt(final int position) {
        onVideoPause();
    }

    @Override
    public void onVideoCompleted() {
        started = true;
        playing = false;
        paused = false;
        resumed = false;
        completed = true;
        failed = false;
    }

    @Override
    public void onEnterFullscreen() {
        fullscreen = true;
    }

    @Override
    public void onExitFullscreen() {
        fullscreen = false;
    }

    @Override
    public void onPlaybackError() {
        started = false;
        playing = false;
        paused = false;
        resumed = false;
        completed = false;
        failed = true;
    }
}
