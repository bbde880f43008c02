/*
 * Shows a splash layout for six seconds while an interstitial ad loads. It then opens
 * MainActivity, shows the ad only if it finished loading in time, and finishes itself. Closing the
 * ad starts loading a fresh one.
 */
package selvirix.hindipictureshayari;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import selvirix.hindipictureshayari.Activity.MainActivity;

public class SplashScreen extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field so onDestroy can remove the delayed start that onCreate posts through it.
     */
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        // The 6000 ms is the whole splash time. An ad that has not loaded by then is not shown,
        // and the app still moves on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(SplashScreen.this,MainActivity.class);
                startActivity(intent);
                showInterstitialAd();
                finish();
            }
        },6000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early, for example with back, cancels the pending start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Reloads after the ad is dismissed, so the same object can hold another ad.
                loadInterstitialAd();
            }

            @Override
            public void onAdOpened() {

            }
        });

        return interstitialAd;
    }
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    private void showInterstitialAd() {
        // Checking isLoaded avoids showing an ad that is missing or still loading; nothing happens
        // in that case.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
