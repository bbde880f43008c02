// Stand-in for the AdClient SDK's AdClientNativeAd (an ad service, not rebuilt here): it answers
// like an ad network with no ad to fill. load() is in progress until the main looper runs, then
// ends without an ad: isAdLoaded() stays false and the listener gets onFailedToReceiveAd.
package com.adclient.android.sdk.nativeads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.adclient.android.sdk.type.ParamsType;

import java.util.HashMap;

public class AdClientNativeAd {

    private AdClientNativeAdRenderer renderer;
    private ClientNativeAdListener listener;
    private boolean loading;
    private boolean destroyed;

    public AdClientNativeAd(Context context) {
    }

    public void setConfiguration(Context context, HashMap<ParamsType, Object> configuration) {
    }

    public void setRenderer(AdClientNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void setClientNativeAdListener(ClientNativeAdListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loading = false;
                if (listener != null) {
                    listener.onFailedToReceiveAd(AdClientNativeAd.this, "No ad to fill", false);
                }
            }
        });
    }

    public boolean isLoadingInProgress() {
        return loading;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        loading = false;
    }

    /**
     * The renderer's layout, empty: there is never an ad to fill it with.
     */
    public View getView(Context context) {
        return LayoutInflater.from(context).inflate(renderer.binder.layoutId, null);
    }

    public void renderView(View view) {
    }

    public void prepareView(View view) {
    }

    public void resume(Context context) {
    }

    public void pause() {
    }

    /**
     * The stand-in fetches no ad images, so the image view is left as it is.
     */
    public static void displayImage(ImageView imageView, String url, ClientNativeAdImageListener listener) {
    }

    public static void executeOnUiThread(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
