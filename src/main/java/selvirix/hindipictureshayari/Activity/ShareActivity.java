package selvirix.hindipictureshayari.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.adclient.android.sdk.view.AdClientInterstitial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import selvirix.hindipictureshayari.R;

import unnamed.AppState;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView whatsAppButton, hikeButton,
            instagramButton, facebookButton, shareMoreButton;

    private LinearLayout creationLayout;

    private TextView imagePathView;

    private ImageView finalImageView;

    /**
     * Copied once in onCreate and later parsed as a URI by showFullScreenImage.
     */
    private String imagePath;

    //AdMob Interstitial Ad
    private InterstitialAd interstitialAd;

    //AdClient Interstitial Ad
    private AdClientInterstitial adClientInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        //AdClient Fullscreen Ad call
        setupAdClient();
        // setupAdClient has to run first, because it creates the object that load is called on.
        adClientInterstitial.load();

        //Adding AdMob Interstitial AD for full screen
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        // AppState.finalImagePath must be set before this activity starts, since toString is
        // called on it here.
        imagePath = AppState.finalImagePath.toString();

        initViews();
    }


    private void initViews() {
        creationLayout = findViewById(R.id.llForMyCreation);
        creationLayout.setOnClickListener(this);
        // The creation panel plays the zoominout animation as soon as the screen is built.
        Animation zoomInOut = AnimationUtils.loadAnimation(this, R.anim.zoominout);
        creationLayout.startAnimation(zoomInOut);

        imagePathView = findViewById(R.id.tvFinalImagePath);
        imagePathView.setText(AppState.finalImagePath);

        finalImageView = findViewById(R.id.ivFinalImage);
        finalImageView.setImageBitmap(AppState.finalBitmap);
        finalImageView.setOnClickListener(this);

        whatsAppButton = findViewById(R.id.ivWhatsApp);
        whatsAppButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.ivFacebook);
        facebookButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.ivInstagram);
        instagramButton.setOnClickListener(this);
        hikeButton = findViewById(R.id.ivHike);
        hikeButton.setOnClickListener(this);
        shareMoreButton = findViewById(R.id.ivShareMore);
        shareMoreButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // The authority string must match a provider declared in the app manifest, and the file
        // must lie under that provider's configured paths, or getUriForFile throws. This runs
        // before the switch, so the preview and creation-panel taps also resolve the file.
        Uri uri = FileProvider.getUriForFile(this, "selvirix.hindipictureshayari.provider", new File
                (String.valueOf(AppState.finalImagePath)));

        //share function
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // For example, sharedText "Hi" and authorName "Me" give the caption "Hi Created By : Me".
        share.putExtra(Intent.EXTRA_TEXT, EditShayriActivity.sharedText + " " + "Created By : "+AppState.authorName);
        share.putExtra(Intent.EXTRA_STREAM, uri);

        switch (view.getId()) {
            case R.id.ivWhatsApp:
                try {
                    // setPackage limits the intent to one app. If that app is missing,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast.
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ivHike:
                try {
                    share.setPackage("com.bsb.hike");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivInstagram:
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivFacebook:
                try {
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivShareMore:
                Intent shareMore = new Intent(Intent.ACTION_SEND);
                shareMore.setType("image/*");
                shareMore.putExtra(Intent.EXTRA_TEXT, EditShayriActivity.sharedText + " " + "Create By : " + AppState.authorName);
                shareMore.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareMore, "Share Image using"));
                break;
            case R.id.llForMyCreation:
                // MyCreation starts first. The AdClient interstitial is then shown only if it has
                // finished loading; otherwise no ad appears.
                Intent myCreation = new Intent(ShareActivity.this, MyCreation.class);
                startActivity(myCreation);

                //Show AdClient Ad
                if (adClientInterstitial != null && adClientInterstitial.isAdLoaded()) {
                    adClientInterstitial.show();
                }

                break;
            case R.id.ivFinalImage:
                showFullScreenImage();
                break;
        }
    }


    private void showFullScreenImage() {

        // Theme_Translucent lets the screen behind show through any part of the dialog the image
        // does not cover.
        final Dialog imageDialog = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The real display size in pixels, used below to make the dialog window fill the screen.
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imageDialog.setContentView(R.layout.activity_full_screen_view);
        // Set after setContentView, because the window's layout size has to be applied once
        // content is attached.
        imageDialog.getWindow().setLayout(screenWidth, screenHeight);

        // A touch outside the content closes the preview, which is the only way out apart from
        // back.
        imageDialog.setCanceledOnTouchOutside(true);
        ImageView ivPreview = imageDialog.findViewById(R.id.iv_image);

        // imagePath is a plain file path with no scheme, and ImageView loads such a URI by reading
        // from that path.
        ivPreview.setImageURI(Uri.parse(imagePath));
        imageDialog.show();
    }


    /*------------------------------------Interstitial AD for full screen---------------------------------------------------*/
    //Interstitial AD for full screen
    public InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    public void loadInterstitialAd() {
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a configuration map of placement key, ad type, server, background colour, text
     * alignment, refresh interval and a nested map of custom parameters. It applies the map and
     * then attaches a listener that only writes log lines. It must run before any other call on
     * adClientInterstitial.
     */
    public void setupAdClient() {
        adClientInterstitial = new AdClientInterstitial(this);
        HashMap<ParamsType, Object> configParams = new HashMap<>();
        configParams.put(ParamsType.AD_PLACEMENT_KEY, getResources().getString(R.string.adclint_interstitial));
        configParams.put(ParamsType.ADTYPE, AdType.INTERSTITIAL.toString());
        configParams.put(ParamsType.AD_SERVER_URL, "http://appservestar.com/");
        configParams.put(ParamsType.VIEW_BACKGROUND, Color.parseColor("blue"));
        configParams.put(ParamsType.TEXT_ALIGN, "center");
        configParams.put(ParamsType.REFRESH_INTERVAL, 30);

        //Custom param example
        Map<String, Object> customParameters = new HashMap<>();
        customParameters.put("param", "1234");
        // The custom parameters go in as a nested map under the single CUSTOM key.
        configParams.put(ParamsType.CUSTOM, customParameters);

        adClientInterstitial.setConfiguration(configParams);
        // end configure parameters

        // Adding client listener to your view
        adClientInterstitial.addClientAdListener(new ClientAdListener() {
            @Override
            public void onReceivedAd(AbstractAdClientView view) {
                Log.d("TestApp", "--> Ad received callback (interstitial).");
            }

            @Override
            public void onFailedToReceiveAd(AbstractAdClientView view) {
                Log.d("TestApp", "--> Ad failed to be received callback (interstitial).");
            }

            @Override
            public void onClickedAd(AbstractAdClientView view) {
                Log.d("TestApp", "--> Ad show ad screen callback (interstitial).");
            }

            @Override
            public void onLoadingAd(AbstractAdClientView view, String url) {
                // The callback reports loading, but the log line depends on whether isAdLoaded is
                // already true at that moment.
                if (adClientInterstitial.isAdLoaded()) {
                    Log.d("TestApp", "--> Ad loaded (interstitial).");
                } else {
                    Log.d("TestApp", "--> Ad not loaded (interstitial).");
                }
            }

            @Override
            public void onClosedAd(AbstractAdClientView view) {
                Log.d("TestApp", "--> Ad closed callback (interstitial).");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the case where setupAdClient did not finish in onCreate.
        if (adClientInterstitial != null) {
            adClientInterstitial.resume();
        }
    }

    @Override
    public void onPause() {
        if (adClientInterstitial != null) {
            // The ad is paused before the superclass pause, so it stops while the activity is
            // still in a known state.
            adClientInterstitial.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adClientInterstitial != null) {
            // Released before super.onDestroy; after this, adClientInterstitial must not be shown
            // or loaded again.
            adClientInterstitial.destroy();
        }

        super.onDestroy();
    }


}
