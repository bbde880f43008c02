// Stand-in for the AdClient SDK's AdClientNativeFullScreenVideoView: the fullscreen video screen of
// a native ad (video surface, last frame, loading spinner, play, close, progress and call to action).
package com.adclient.android.sdk.nativeads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Fullscreen video view of a native ad: a TextureView for the video, an image for a cached frame,
 * a spinner while loading, a play button, a close button, and a bar with progress and the call to
 * action.
 */
public class AdClientNativeFullScreenVideoView extends FrameLayout {

    /**
     * What the view shows.
     */
    public enum b {
        LOADING, PLAYING, PAUSED, FINISHED
    }

    private final TextureView textureView;
    private final ImageView frameView;
    private final ProgressBar loadingView;
    private final Button playControl;
    private final Button closeControl;
    private final LinearLayout bottomBar;
    private final ProgressBar progressBar;
    private final Button ctaButton;

    public AdClientNativeFullScreenVideoView(final Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frameView.setVisibility(GONE);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playControl = new Button(context);
        playControl.setText("Play");
        playControl.setVisibility(GONE);
        addView(playControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeControl = new Button(context);
        closeControl.setText("Close");
        addView(closeControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomBar.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        ctaButton = new Button(context);
        bottomBar.addView(ctaButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOrientation(context.getResources().getConfiguration().orientation);
    }

    public TextureView b() {
        return textureView;
    }

    /**
     * Spinner while loading; play button when paused or finished; the cached frame is dropped
     * once the video plays.
     */
    public void setMode(final b mode) {
        loadingView.setVisibility(mode == b.LOADING ? VISIBLE : GONE);
        playControl.setVisibility(mode == b.PAUSED || mode == b.FINISHED ? VISIBLE : GONE);
        if (mode == b.PLAYING) {
            frameView.setVisibility(GONE);
        }
    }

    public void setPlayControlClickListener(final OnClickListener listener) {
        playControl.setOnClickListener(listener);
    }

    /**
     * Hides the play button.
     */
    public void a() {
        playControl.setVisibility(GONE);
    }

    public void setCloseControlListener(final OnClickListener listener) {
        closeControl.setOnClickListener(listener);
    }

    public void setCtaText(final String text) {
        ctaButton.setText(text);
    }

    public void setCtaClickListener(final OnClickListener listener) {
        ctaButton.setOnClickListener(listener);
    }

    /**
     * Shows the frame over the video surface; null hides it.
     */
    public void setCachedVideoFrame(final Bitmap frame) {
        frameView.setImageBitmap(frame);
        frameView.setVisibility(frame != null ? VISIBLE : GONE);
    }

    public void setSurfaceTextureListener(final TextureView.SurfaceTextureListener listener) {
        textureView.setSurfaceTextureListener(listener);
    }

    /**
     * In landscape the progress and the call to action sit side by side, in portrait one above the
     * other.
     */
    public void setOrientation(final int orientation) {
        bottomBar.setOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    /**
     * Shows the playback progress.
     */
    public void a(final long position, final long duration) {
        progressBar.setMax((int) duration);
        progressBar.setProgress((int) position);
    }
}
