// Stand-in for the ad SDK's video player of one ad (ha): plays the ad's media with
// android.media.MediaPlayer and reports each state change as a gy to its hc listeners.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video player of one ad, one per ad id. It hands playback on to a MediaPlayer; states are
 * reported to the {@link hc} listeners on the main thread, after the call that changed them, as
 * the state the player is in by then. A start is BUFFERING until the position moves, then STARTED.
 */
public class ha implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Told the playback position and duration while playing.
     */
    public interface b {
        void a(long position, long duration);
    }

    private static final long PROGRESS_MS = 250;
    private static final Map<Long, ha> PLAYERS = new HashMap<>();

    private final List<hc> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AudioManager audioManager;
    private Context context;
    private String userAgent;
    private gy state = gy.IDLE;
    private gy reported = gy.IDLE;
    private boolean reportPosted;
    private boolean prepared;
    private String data;
    private int resumePosition;
    private int startPosition;
    private float volume = 1.0f;
    private boolean soundOn = true;
    private b progressListener;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private TextureView textureView;
    private Bitmap lastFrame;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            reportPosted = false;
            if (state != reported) {
                reported = state;
                for (final hc listener : listeners) {
                    listener.a(reported);
                }
            }
        }
    };

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (state != gy.BUFFERING && state != gy.STARTED) {
                return;
            }
            final int position = player.getCurrentPosition();
            if (state == gy.BUFFERING && position != startPosition) {
                setState(gy.STARTED);
            }
            if (progressListener != null) {
                progressListener.a(position, player.getDuration());
            }
            handler.postDelayed(this, PROGRESS_MS);
        }
    };

    /**
     * The player of the ad with this id; the same one until it is released.
     */
    public static synchronized ha a(final long objectId) {
        ha player = PLAYERS.get(objectId);
        if (player == null) {
            player = new ha();
            PLAYERS.put(objectId, player);
        }
        return player;
    }

    public void a(final hc listener) {
        listeners.add(listener);
    }

    public void b(final hc listener) {
        listeners.remove(listener);
    }

    public void a(final b listener) {
        progressListener = listener;
    }

    /**
     * Asks for audio focus for this listener, or gives it up when null.
     */
    public void a(final AudioManager.OnAudioFocusChangeListener listener) {
        if (audioManager == null) {
            return;
        }
        if (focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        focusListener = listener;
        if (listener != null) {
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Shows the video on this view's surface.
     */
    public void a(final TextureView view) {
        textureView = view;
        final SurfaceTexture texture = view.getSurfaceTexture();
        if (player != null && texture != null) {
            player.setSurface(new Surface(texture));
        }
    }

    /**
     * Keeps the last frame and takes the video off the view.
     */
    public void j() {
        if (textureView != null) {
            final Bitmap frame = textureView.getBitmap();
            if (frame != null) {
                lastFrame = frame;
            }
            textureView = null;
        }
        if (player != null) {
            player.setSurface(null);
        }
    }

    /**
     * True while the player is not prepared or preparing with this data.
     */
    public boolean a(final String data) {
        return state == gy.IDLE || state == gy.ERROR || !data.equals(this.data);
    }

    /**
     * Starts preparing the media at {@code data} (a URI), sending the user agent with the request.
     */
    public void a(final Context context, final String data, final String userAgent) {
        releasePlayer();
        this.context = context;
        this.data = data;
        this.userAgent = userAgent;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(context, Uri.parse(data), Collections.singletonMap("User-Agent", userAgent));
            player.prepareAsync();
            setState(gy.PREPARING);
        } catch (IOException e) {
            setState(gy.ERROR);
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        prepared = true;
        applyVolume();
        setState(gy.PREPARED);
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        setState(gy.ENDED);
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        prepared = false;
        setState(gy.ERROR);
        return true;
    }

    public boolean d() {
        return prepared;
    }

    public boolean b() {
        return state == gy.ERROR;
    }

    public boolean c() {
        return state == gy.ENDED;
    }

    /**
     * True when a stop left a position to resume from.
     */
    public boolean g() {
        return resumePosition > 0;
    }

    public int h() {
        return resumePosition;
    }

    /**
     * Plays from this position.
     */
    public void c(final int position) {
        player.seekTo(position);
        resumePosition = 0;
        e();
    }

    /**
     * Plays from the current position (from the start after the end).
     */
    public void e() {
        if (!prepared) {
            return;
        }
        player.start();
        startPosition = player.getCurrentPosition();
        setState(gy.BUFFERING);
        handler.removeCallbacks(progress);
        handler.postDelayed(progress, PROGRESS_MS);
    }

    /**
     * Plays when true, pauses when false. Play on a stopped player prepares its media again; it
     * plays once its listener, told PREPARED, asks it to.
     */
    public void a(final boolean play) {
        final boolean playing = state == gy.BUFFERING || state == gy.STARTED;
        if (play && !playing && state == gy.IDLE && data != null) {
            a(context, data, userAgent);
        } else if (play && !playing) {
            e();
        } else if (!play && playing) {
            player.pause();
            setState(gy.PAUSED);
        }
    }

    /**
     * Sound on or off.
     */
    public void b(final boolean on) {
        soundOn = on;
        applyVolume();
    }

    public void a(final float volume) {
        this.volume = volume;
        applyVolume();
    }

    /**
     * Stops playback and keeps the position to resume from; the media must be prepared again. An
     * ended or failed player keeps its state.
     */
    public void i() {
        if (!prepared || state == gy.ENDED) {
            return;
        }
        resumePosition = player.getCurrentPosition();
        player.stop();
        prepared = false;
        setState(gy.IDLE);
    }

    /**
     * Releases the media player; the next a(id) gives a new player.
     */
    public void f() {
        releasePlayer();
        data = null;
        resumePosition = 0;
        a((AudioManager.OnAudioFocusChangeListener) null);
        synchronized (ha.class) {
            PLAYERS.values().remove(this);
        }
        setState(gy.IDLE);
    }

    public long l() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long k() {
        return prepared ? player.getDuration() : 0;
    }

    /**
     * True when a last frame was kept.
     */
    public boolean m() {
        return lastFrame != null;
    }

    public Bitmap n() {
        return lastFrame;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void applyVolume() {
        if (player != null && prepared) {
            final float level = soundOn ? volume : 0f;
            player.setVolume(level, level);
        }
    }

    private void setState(final gy newState) {
        state = newState;
        if (!reportPosted) {
            reportPosted = true;
            handler.post(report);
        }
    }
}
