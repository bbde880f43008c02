// Stand-in for the AdClient SDK's AdClientInterstitial (an ad service, not rebuilt here): it
// answers like an ad network with no ad to fill. A load ends on the main looper with
// onFailedToReceiveAd, isAdLoaded() stays false and nothing is shown.
package com.adclient.android.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.ParamsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdClientInterstitial extends AbstractAdClientView {

    private final List<ClientAdListener> listeners = new ArrayList<>();
    private boolean destroyed;

    public AdClientInterstitial(Context context) {
    }

    public void setConfiguration(HashMap<ParamsType, Object> configuration) {
    }

    public void addClientAdListener(ClientAdListener listener) {
        listeners.add(listener);
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                for (ClientAdListener listener : listeners) {
                    listener.onFailedToReceiveAd(AdClientInterstitial.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
    }
}
