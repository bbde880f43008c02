/*
 * Drives a fullscreen native video ad by building an AdClientNativeFullScreenVideoView, wiring its
 * play, close and call-to-action controls, and mirroring into the view the playback state reported
 * by the ha instance obtained from ha.a(objectId). Player callbacks to a(gy), audio focus changes,
 * surface availability and the hooks c() and d() (logged as onResume and onPause) all lead into
 * updateDisplay(). updateDisplay() picks a DisplayState and either calls requestLoad() to start
 * playback or stopPlayback() to detach from the player. setDisplayState() applies each change
 * once, on the main thread, and broadcasts start, pause and end intents that carry a progress
 * percentage. Closing takes two steps: closeRequested is set first, and h().a() runs only once the
 * player reports a stopped state or when no listeners were attached.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.adclient.android.sdk.nativeads.AdClientNativeFullScreenVideoView;
import com.adclient.android.sdk.util.AdClientLog;
import com.adclient.android.sdk.util.UserAgentUtil;

/**
 * Controller for the fullscreen view of a native video ad.
 */
public class FullScreenVideoController extends gu implements AudioManager.OnAudioFocusChangeListener, TextureView.SurfaceTextureListener, ha.b, hc {
    /**
     * State of fullscreen view of native video ad.
     */
    enum DisplayState {
        /**
         * Client controller waits for startup.
         */
        NONE,
        /**
         * Client controller is starting, or starts video playback.
         */
        LOADING,
        /**
         * Client controller is in buffering state: wait...
         */
        BUFFERING,
        /**
         * Playback paused.
         */
        PAUSED,
        /**
         * Playback started.
         */
        PLAYING,
        /**
         * Playback ended.
         */
        ENDED,
        /**
         * Error occurred.
         */
        FAILED_LOAD
    }

    /**
     * Controlled native ad video view.
     */
    @NonNull
    private final AdClientNativeFullScreenVideoView videoView;

    /**
     * Computed once in the constructor and passed to controller.a(i(), data, userAgent) whenever
     * requestLoad() takes its first branch.
     */
    private final String userAgent;
    /**
     * Read from the ARG_OBJECT_ID argument; it selects the controller and is put into every
     * broadcast intent under the same key.
     */
    private final long objectId;
    private final String data;
    private final String ctaText;
    /**
     * Registered with this object as its hc in the constructor and unregistered in e() before the
     * superclass teardown.
     */
    @NonNull
    private final ha controller;

    /**
     * Set to {@code true} when video should be started from fullscreen window.
     */
    private boolean loadPending = true;
    /**
     * Set to {@code true} when audio focus has been lost.
     */
    private boolean muted = false;
    /**
     * Indicates that close is pending.
     */
    private boolean closeRequested = false;
    /**
     * State of the media player.
     */
    private gy playerState = gy.IDLE;
    /**
     * State used in display flow.
     */
    private DisplayState displayState = DisplayState.NONE;
    /**
     * Set when fullscreen becomes paused.
     */
    private boolean paused;
    /**
     * Set when video becomes started (and loaded) first time.
     */
    private boolean videoStarted;
    /**
     * Captured from the view's texture when the call-to-action is clicked; c() checks only whether
     * it is non-null and then shows controller.n() as the cached frame.
     */
    @Nullable
    private Bitmap currentFrame;
    /**
     * Set if listeners attached to client player controller.
     */
    private boolean listenersAttached;
    /**
     * Set if video surface texture is available.
     */
    private boolean surfaceAvailable;

    /**
     * Reads the ad id, data string and call-to-action text from arguments, then looks up the
     * controller by that id and registers this object on it. The public constructor supplies the
     * view.
     */
    private FullScreenVideoController(@NonNull final Context context,
                                      @NonNull final Bundle arguments, @NonNull final Bundle bundle,
                                      @NonNull final gu.a callback, @NonNull final AdClientNativeFullScreenVideoView videoView) {
        super(context, null, callback);

        this.videoView = videoView;

        userAgent = UserAgentUtil.getUserAgent(context, true);

        objectId = arguments.getLong("ARG_OBJECT_ID");
        data = arguments.getString("ARG_DATA");
        ctaText = arguments.getString("ARG_CALL_TO_ACTION_TEXT");
        controller = ha.a(objectId);
        controller.a((hc) this);
    }

    public FullScreenVideoController(@NonNull final Context context,
                                     @NonNull final Bundle arguments, @NonNull final Bundle bundle,
                                     @NonNull final gu.a callback) {

        this(context, arguments, bundle, callback, new AdClientNativeFullScreenVideoView(context));
    }

    @Override
    protected TextureView a() {
        return null;
    }

    @Override
    protected void a(@NonNull Bundle bundle) {

    }

    @Override
    protected void b() {
        // The view starts in LOADING mode before any player state arrives; setDisplayState()
        // changes it from then on.
        videoView.setMode(AdClientNativeFullScreenVideoView.b.LOADING);
        videoView.setPlayControlClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Setting loadPending makes requestLoad() skip its early return, so a tap restarts
                // playback even after the controller reports an ended or failed video; clearing
                // muted keeps updateDisplay() from pausing again straight away.
                muted = false;
                videoView.a();
                loadPending = true;
                requestLoad();
            }
        });
        videoView.setCloseControlListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Repeated taps are ignored while a close is pending. h().a() then follows either
                // from a(gy) once the player stops, or at once from stopPlayback() when nothing
                // was attached.
                if (!closeRequested) {
                    closeRequested = true;
                    stopPlayback(true);
                }
            }
        });

        videoView.setCtaText(ctaText);
        videoView.setCtaClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The frame is saved before the click broadcast goes out, so c() finds
                // currentFrame set when the window resumes.
                currentFrame = videoView.b().getBitmap();
                final Intent intent = new Intent("com.adclient.android.sdk.ACTION_PERFORM_CLICK");
                intent.putExtra("ARG_OBJECT_ID", objectId);
                i().sendBroadcast(intent);
            }
        });

        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(params);

        h().onSetContentView(videoView);
    }

    @Override
    protected void c() {
        AdClientLog.d("AdClientSDK", "{AdClientNativeFullScreenVideoViewController} [onResume] ", null);
        // Resuming cancels any close that was pending. The surface listener is installed again
        // because stopPlayback() removes it while paused, and a new surface is what triggers
        // updateDisplay() again.
        closeRequested = false;
        paused = false;
        if (currentFrame != null) {
            videoView.setCachedVideoFrame(controller.n());
        }
        videoView.setSurfaceTextureListener(this);
    }

    @Override
    protected void d() {
        AdClientLog.d("AdClientSDK", "{AdClientNativeFullScreenVideoViewController} [onPause] ", null);
        // paused must be set before updateDisplay() so that it takes the PAUSED branch, unless
        // loadPending or controller.b() or controller.c() come first.
        paused = true;
        updateDisplay();
    }

    @Override
    protected void e() {
        controller.b(this);
        super.e();
    }

    @Override
    public void a(final gy playbackState) {
        // While paused, player updates are dropped, so playerState keeps its last value until
        // resume.
        if (paused) {
            return;
        }
        // A pending close finishes only once the player reports PAUSED, IDLE, ENDED or ERROR. Any
        // other state during a close is stored and displayed as usual.
        if (closeRequested && (playbackState == gy.PAUSED || playbackState == gy.IDLE || playbackState == gy.ENDED || playbackState == gy.ERROR)) {
            closeRequested = false;
            h().a();
        } else {
            this.playerState = playbackState;
            updateDisplay();
        }
    }

    /**
     * Starts video playback in the fullscreen window, preparing
     * {@link ha} first when needed.
     */
    private synchronized void requestLoad() {
        // With no load pending, the controller flags that updateDisplay() treats as failed (b())
        // or ended (c()) stop automatic reloads. A tap on the play control sets loadPending to get
        // past this check.
        if (!loadPending && (controller.c() || controller.b())) {
            return;
        }
        loadPending = false;
        // When controller.a(data) holds, the data is handed over with the context and user agent.
        // Otherwise, if d() holds, the listeners and the view's texture are attached once, and
        // then either c(h()) or e() is called, depending on g().
        if (controller.a(data)) {
            controller.a(i(), data, userAgent);
        } else if (controller.d()) {
            if (!listenersAttached) {
                // The guard keeps listeners from being registered twice; stopPlayback() clears it
                // so the next load attaches them again.
                listenersAttached = true;
                controller.a((AudioManager.OnAudioFocusChangeListener) this);
                controller.a((ha.b) this);
                controller.a(videoView.b());
            }
            if (controller.g()) {
                controller.c(controller.h());
            } else {
                controller.e();
            }
        }
    }

    /**
     * Stops video playback and detaches the listeners.
     *
     * @param destroy selects how the player is stopped.
     */
    private synchronized void stopPlayback(final boolean destroy) {
        if (listenersAttached) {
            // Clearing surfaceAvailable lets the next onSurfaceTextureAvailable() schedule
            // updateDisplay() again instead of being ignored.
            surfaceAvailable = false;
            listenersAttached = false;
            controller.a((ha.b) null);
            controller.a(false);
            controller.b(false);
            controller.a((AudioManager.OnAudioFocusChangeListener) null);
            controller.j();
            // The surface listener is removed only while paused; c() installs it again on resume.
            if (paused) {
                videoView.setSurfaceTextureListener(null);
            }
            // destroy picks controller.f(), used by close, back and surface loss during a close,
            // over controller.i(), used for ended, failed and plain pauses.
            if (destroy) {
                controller.f();
            } else {
                controller.i();
            }
        } else if (closeRequested) {
            // With nothing attached, the player will not call a(gy) with a stopped state, so the
            // close has to finish here.
            closeRequested = false;
            h().a();
        }
    }

    @Override
    protected void a(final Configuration newConfig) {
        videoView.setOrientation(newConfig.orientation);
    }

    @Override
    protected void f() {
        AdClientLog.d("AdClientSDK", "{AdClientNativeFullScreenVideoViewController} [onBackPressed] ", null);
        if (!closeRequested) {
            closeRequested = true;
            stopPlayback(true);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        // Duplicate availability callbacks, and any surface that arrives while closing, are
        // ignored.
        if (surfaceAvailable || closeRequested) {
            return;
        }
        surfaceAvailable = true;
        AdClientLog.d("AdClientSDK", "{AdClientNativeFullScreenVideoViewController} [onSurfaceTextureAvailable] ", null);
        // The display is refreshed 500 ms later on the view's thread, not inside this callback.
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDisplay();
            }
        }, 500);
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        AdClientLog.d("AdClientSDK", "{AdClientNativeFullScreenVideoViewController} [onSurfaceTextureDestroyed] ", null);
        // The surface is released here and true is returned, which tells TextureView that nothing
        // more is drawn to it. Playback is torn down fully only when a close is pending.
        surfaceAvailable = false;
        surface.release();
        stopPlayback(closeRequested);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {

    }

    @Override
    public void a(final long currentPosition, final long totalDuration) {
        // The player's position and duration go straight to the view, with no state change.
        videoView.a(currentPosition, totalDuration);
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        AdClientLog.d("AdClientSDK", "{AdClientNativeFullScreenVideoViewController} [onAudioFocusChange] ", null);
        // A loss or a transient loss only sets muted; updateDisplay() then shows PAUSED and stops
        // playback when the player is PREPARED or STARTED. Focus changes not listed here, such as
        // transient gains, are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // lost focus: pause playback
            muted = true;
            updateDisplay();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // lost focus for a short time, but it's ok to keep playing
            // at an attenuated level
            muted = false;
            // Ducking passes 0.3f to controller.a(float); AUDIOFOCUS_GAIN passes 1.0f back.
            controller.a(0.3f);
            updateDisplay();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // gained focus: reconfigure player state
            // return to playback
            muted = false;
            controller.a(1.0f);
            updateDisplay();
        }
    }

    /**
     * Updates fullscreen video state according {@link #controller} flags.
     */
    private synchronized void updateDisplay() {
        // Checks run in a fixed order: a pending load, then the controller's failed and ended
        // flags, then the fullscreen pause, and only then the player state. For example, after the
        // video ends, each refresh lands on ENDED again, and setDisplayState() ignores the repeat.
        if (loadPending) {
            setDisplayState(DisplayState.LOADING);
            requestLoad();
        } else if (controller.b()) {
            setDisplayState(DisplayState.FAILED_LOAD);
            stopPlayback(false);
        } else if (controller.c()) {
            setDisplayState(DisplayState.ENDED);
            stopPlayback(false);
        } else if (paused) {
            setDisplayState(DisplayState.PAUSED);
            stopPlayback(closeRequested);
        } else {
            // On this path paused is false, so the PAUSED case below starts a reload instead of
            // pausing.
            switch (playerState) {
                case IDLE:
                case PREPARING:
                    setDisplayState(DisplayState.LOADING);
                    requestLoad();
                    break;
                case BUFFERING:
                    setDisplayState(DisplayState.BUFFERING);
                    break;
                case PREPARED:
                    if (muted) {
                        setDisplayState(DisplayState.PAUSED);
                        stopPlayback(false);
                    } else {
                        setDisplayState(DisplayState.LOADING);
                        requestLoad();
                    }
                    break;
                case STARTING:
                case PAUSING:
                    setDisplayState(DisplayState.LOADING);
                    // The same !muted flag goes to both controller.a(boolean) and
                    // controller.b(boolean); stopPlayback() passes false to both.
                    controller.a(!muted);
                    controller.b(!muted);
                    break;
                case STARTED:
                    if (muted) {
                        setDisplayState(DisplayState.PAUSED);
                        stopPlayback(closeRequested);
                    } else {
                        setDisplayState(DisplayState.PLAYING);
                        muted = false;
                        controller.a(!muted);
                        controller.b(!muted);
                    }
                    break;
                case PAUSED:
                    if (!paused) {
                        setDisplayState(DisplayState.LOADING);
                        requestLoad();
                    } else {
                        setDisplayState(DisplayState.PAUSED);
                        stopPlayback(closeRequested);
                    }
                    break;
                case ENDED:
                    setDisplayState(DisplayState.ENDED);
                    stopPlayback(false);
                    break;
                case ERROR:
                    setDisplayState(DisplayState.FAILED_LOAD);
                    stopPlayback(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set video state according to representation mode of video view.
     *
     * @param state given state.
     */
    private synchronized void setDisplayState(@NonNull final DisplayState state) {
        // Only real changes go through, so each broadcast fires once per transition. displayState
        // is updated at once, but the view changes may run later on the main thread.
        if (displayState != state) {
            displayState = state;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case LOADING:
                        case BUFFERING:
                            videoView.setMode(AdClientNativeFullScreenVideoView.b.LOADING);
                            break;
                        case PLAYING: {
                            videoView.setMode(AdClientNativeFullScreenVideoView.b.PLAYING);
                            // Position and duration are read when the runnable runs, which can be
                            // after a post to the view.
                            final long currentPosition = controller.l();
                            final long totalDuration = controller.k();
                            notifyVideoStart(currentPosition, totalDuration);
                            break;
                        }
                        case PAUSED:
                            videoView.setMode(AdClientNativeFullScreenVideoView.b.PAUSED);
                            // A cached frame is shown only when controller.m() holds.
                            if (controller.m()) {
                                videoView.setCachedVideoFrame(controller.n());
                            }
                            // No pause broadcast is sent during a close.
                            if (!closeRequested) {
                                final long currentPosition = controller.l();
                                final long totalDuration = controller.k();
                                notifyVideoPause(currentPosition, totalDuration);
                            }
                            break;
                        case ENDED:
                            videoView.setMode(AdClientNativeFullScreenVideoView.b.FINISHED);
                            if (controller.m()) {
                                videoView.setCachedVideoFrame(controller.n());
                            }
                            notifyVideoEnd();
                            break;
                        case FAILED_LOAD:
                            // A failed load detaches the surface listener and leaves the view in
                            // LOADING mode.
                            videoView.setSurfaceTextureListener(null);
                            videoView.setMode(AdClientNativeFullScreenVideoView.b.LOADING);
                            break;
                    }
                }
            });
        }
    }

    public synchronized void runOnMainThread(final Runnable runnable) {
        // isCurrentThread() exists only on API 23 and later, so older versions compare against the
        // main looper's thread. Off the main thread, the runnable is posted to the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Looper.getMainLooper().isCurrentThread() : Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            videoView.post(runnable);
        }
    }

    /**
     * Broadcasts message about video playback start.
     */
    private void notifyVideoStart(final long currentPosition, final long totalDuration) {
        // Nothing is sent until both values are positive; setting videoStarted is what lets
        // notifyVideoEnd() broadcast later.
        if (currentPosition > 0 && totalDuration > 0) {
            videoStarted = true;
            final Intent intent = new Intent("com.adclient.android.sdk.ACTION_ON_VIDEO_START");
            intent.putExtra("ARG_OBJECT_ID", objectId);
            intent.putExtra("ARG_POSITION", (totalDuration > 0) ? computeProgressPercent(currentPosition, totalDuration) : 0);
            i().sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts message about video playback pause.
     */
    private void notifyVideoPause(final long currentPosition, final long totalDuration) {
        if (currentPosition > 0 && totalDuration > 0) {
            final Intent intent = new Intent("com.adclient.android.sdk.ACTION_ON_VIDEO_PAUSE");
            intent.putExtra("ARG_OBJECT_ID", objectId);
            intent.putExtra("ARG_POSITION", (totalDuration > 0) ? computeProgressPercent(currentPosition, totalDuration) : 0);
            i().sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts message about video playback completion.
     */
    private void notifyVideoEnd() {
        // The end broadcast needs an earlier start broadcast. videoStarted is cleared even when
        // the values are not positive, so each start yields at most one end.
        if (videoStarted) {
            final long currentPosition = controller.l();
            final long totalDuration = controller.k();
            if (currentPosition > 0 && totalDuration > 0) {
                final Intent intent = new Intent("com.adclient.android.sdk.ACTION_ON_VIDEO_END");
                intent.putExtra("ARG_OBJECT_ID", objectId);
                intent.putExtra("ARG_POSITION", (totalDuration > 0) ? computeProgressPercent(currentPosition, totalDuration) : 0);
                i().sendBroadcast(intent);
            }
            videoStarted = false;
        }
    }

    /**
     * Converts video playback durations in percents.
     */
    private int computeProgressPercent(final long currentPosition, final long totalDuration) {
        // Rounds up to a whole percent: 1500 of 6000 gives 25, and 1 of 3 gives 33.33, which
        // becomes 34. The result is above 100 only if the position exceeds the duration.
        return (int) Math.ceil((((float) currentPosition) / totalDuration) * 100.0f);
    }
}
