/*
 * Shows a grid of other apps read from a cached JSON list and, on back press, a confirmation
 * dialog with a native ad. onCreate calls refreshExitData. That method either fills the grid from
 * the JSON kept in AppPreferences or, when the copy is six or more hours old and a network exists,
 * calls fetchExitData on a background thread. A successful response stores the JSON and a
 * timestamp and calls refreshExitData again, which now finds a fresh copy. The native ad lives in
 * SampleApplication, so this activity requests it, adds it when it is ready and forwards lifecycle
 * events to it.
 */
package selvirix.hindipictureshayari.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;
import com.adclient.android.sdk.nativeads.AdClientNativeAdBinder;
import com.adclient.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.adclient.android.sdk.nativeads.ClientNativeAdImageListener;
import com.adclient.android.sdk.nativeads.ClientNativeAdListener;
import com.adclient.android.sdk.nativeads.ImageDisplayError;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import selvirix.hindipictureshayari.R;
import selvirix.hindipictureshayari.SampleApplication;

import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.MoreAppsAdapter;

public class BackActivity extends AppCompatActivity implements ClientNativeAdListener {
    GridView gridView;
    Dialog exitDialog;
    /**
     * Parallel lists: entry i of imageUrls, appNames and appLinks describes the same app, so they
     * are only cleared and filled together. Being static, they keep the last list for later
     * instances of this activity.
     */
    public static ArrayList<String> imageUrls=new ArrayList<>();
    public static ArrayList<String> appNames=new ArrayList<>();
    public static ArrayList<String> appLinks=new ArrayList<>();

    private AppPreferences prefs;
    /**
     * Whole hours since the cached list was saved, truncated toward zero; set and read only in
     * refreshExitData.
     */
    private int hoursSinceExit;

    private LinearLayout exitLayout;
    private LinearLayout nativeAdContainer;
    /**
     * Set when a fetch succeeds. It stops populateAppGrid from fetching again when the stored
     * response has an empty data array, which would otherwise repeat fetch, store, refresh and
     * fetch.
     */
    private boolean responseReceived = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs= AppPreferences.getInstance(this);
        gridView = findViewById(R.id.grid_More_Apps);

        refreshExitData();
    }
    /**
     * Returns true while a connection is still being set up, not only once it is connected. The
     * result decides between fetching and using the cached list, and whether the dialog's exit
     * layout is shown.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Runs the request on a new thread. On success it stores the body under exit_json, stamps the
     * time and calls refreshExitData. Failures do nothing, so the grid keeps whatever it already
     * shows.
     */
    private void fetchExitData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient.request("", "exit_11/" + AppState.appId, false, new ApiClient.ResponseListener() {
                    @Override
                    public void onSuccess(int code, String response) {
                        responseReceived = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        prefs.putString("exit_json", response);
                        // The timestamp must be saved before refreshExitData runs, or that method
                        // would still see the old time and fetch again.
                        saveExitTime();
                        refreshExitData();
                    }

                    @Override
                    public void onFailure(int code, String response) {
                    }
                });
            }
        }).start();
    }
    private void refreshExitData()
    {
        Calendar calendar = Calendar.getInstance();
        // Both dates are formatted and parsed with this pattern, which saveExitTime also uses, so
        // the stored string must keep exactly this shape.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = simpleDateFormat.format(calendar.getTime());
        String savedTime = prefs.getString("time_of_get_app_EXIT");
        try {
            Date currentDate = simpleDateFormat.parse(currentTime);
            Date savedDate = simpleDateFormat.parse(savedTime);
            long difference = currentDate.getTime() - savedDate.getTime();
            // Integer division truncates. Saved at 10:00 and read at 15:59 gives 5 hours, so the
            // cache is used; read at 16:00 it gives 6, and a refetch is due.
            hoursSinceExit = (int) (difference / (1000 * 60 * 60));
        }
        catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable saved time lands here and counts as 0 hours, that is, as
            // fresh; populateAppGrid still fetches if no JSON is stored.
            hoursSinceExit = 0;
        }

        // The cached list is reused for six hours before it is fetched again
        if (hoursSinceExit >= 0 && hoursSinceExit < 6) {
            populateAppGrid();
        }
        else {
            // Reached when the copy is six or more hours old, or when the count is negative, as
            // after the device clock moves back. Without a network, the old list is shown instead.
            if (isNetworkAvailable()) {
                fetchExitData();
            } else {
                populateAppGrid();
            }
        }
    }

    /**
     * Can run on the fetch thread, which is why attaching the adapter is posted to the UI thread.
     * An empty stored string triggers a fetch, and a non-empty data array replaces the lists. An
     * empty array fetches only if no response has arrived yet, and malformed JSON is logged while
     * the previous lists stay.
     */
    private void populateAppGrid() {
        String json = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject appInfo = new JSONObject(json);
                JSONArray jsonArray = appInfo.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    // Clearing happens only after a non-empty array is seen, so an empty response
                    // leaves the previous entries in place.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject app = jsonArray.getJSONObject(i);
                        String name = app.getString("application_name");
                        String link = app.getString("application_link");
                        String icon = app.getString("icon");
                        System.out.println("photo_name -" + name);
                        System.out.println("photo_link -" + link);
                        System.out.println("photo_icon -" + icon);
                        // Only the icon's file name comes from the server; it is appended to a
                        // fixed image base path.
                        imageUrls.add("http://moreapps.example/images/" + icon);
                        appNames.add(name);
                        appLinks.add(link);
                    }
                    // Built on the current thread but attached on the UI thread, since views may
                    // only be changed there.
                    final MoreAppsAdapter adapter = new MoreAppsAdapter(this, appLinks, imageUrls, appNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridView.setAdapter(adapter);
                        }
                    });
                }
                else {
                    if(!responseReceived) {
                        fetchExitData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            fetchExitData();
        }
        // Attached on every call. The tapped position indexes appLinks, which must line up with
        // the grid's entries.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
                Uri uri = Uri.parse(appLinks.get(position));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Called only after a successful fetch, so the six-hour window counts from the last response
     * received.
     */
    void saveExitTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String time = simpleDateFormat.format(calendar.getTime());
        prefs.putString("time_of_get_app_EXIT", time);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        // A new dialog is built on each back press. exitDialog must be set before showExitAd runs,
        // because that method looks up the ad container inside it.
        exitDialog = new Dialog(BackActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.custom_dialog);
        // Not cancelable, so back or an outside tap does not close it; only the two buttons do.
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitLayout = exitDialog.findViewById(R.id.exit);
        if(isNetworkAvailable()) {
            exitLayout.setVisibility(View.VISIBLE);
        }
        else {
            exitLayout.setVisibility(View.GONE);
        }
        // Starts a load in SampleApplication, then adds an ad at once if one is already ready.
        // Otherwise onLoadingAd calls showExitAd again once loading finishes.
        requestExitAd();
        showExitAd();

        Button btnNo = exitDialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity and closes the dialog without finishing this activity.
                Intent intent=new Intent(BackActivity.this,MainActivity.class);
                startActivity(intent);
                exitDialog.dismiss();
            }
        });
        Button btnYes = exitDialog.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.exit(0);
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    /**
     * Sets the placement, ad type and server, maps each SDK view role to a view in
     * native_ad_layout, and hands everything to SampleApplication. SampleApplication skips the
     * request if an ad is already loading.
     */
    private void requestExitAd() {
        HashMap<ParamsType, Object> configuration = new HashMap<ParamsType, Object>();
        configuration.put(ParamsType.AD_PLACEMENT_KEY, getResources().getString(R.string.adclint_native_ad));
        configuration.put(ParamsType.ADTYPE, AdType.NATIVE_AD.toString());

        configuration.put(ParamsType.AD_SERVER_URL, "http://appservestar.com/");

        AdClientNativeAdBinder adClientNativeAdViewBinder = new AdClientNativeAdBinder(R.layout.native_ad_layout);
        adClientNativeAdViewBinder.bindView(AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW, R.id.headlineView);
        adClientNativeAdViewBinder.bindView(AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW, R.id.descriptionView);
        adClientNativeAdViewBinder.bindView(AdClientNativeAdBinder.ViewType.ICON_IMAGE_VIEW, R.id.iconView);
        adClientNativeAdViewBinder.bindView(AdClientNativeAdBinder.ViewType.MAIN_IMAGE_VIEW, R.id.mainImageView);
        adClientNativeAdViewBinder.bindView(AdClientNativeAdBinder.ViewType.RATING_VIEW, R.id.ratingBar);
        adClientNativeAdViewBinder.bindView(AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW, R.id.callToActionButton);
        adClientNativeAdViewBinder.bindView(AdClientNativeAdBinder.ViewType.SPONSORED_TEXT_VIEW, R.id.advertiserText);
        adClientNativeAdViewBinder.bindView(AdClientNativeAdBinder.ViewType.PRIVACY_ICON_IMAGE_VIEW, R.id.sponsoredIcon);

        // Only the call-to-action button reacts to taps; the other bound views are for display
        // only.
        List<Integer> clickableViewIds = new ArrayList<Integer>();
        clickableViewIds.add(R.id.callToActionButton);
        adClientNativeAdViewBinder.setClickableItems(clickableViewIds);

        final AdClientNativeAdRenderer adRenderer = new AdClientNativeAdRenderer(adClientNativeAdViewBinder);
        // Whenever the SDK reports that an image needs showing or failed to show, it is displayed
        // again with this same listener; success needs no action.
        adRenderer.setClientNativeAdImageListener(new ClientNativeAdImageListener() {
            @Override
            public void onShowImageSuccess(ImageView imageView, String url) {
            }

            @Override
            public void onShowImageFailed(ImageView imageView, String url, ImageDisplayError error) {
                if (imageView != null) {
                    AdClientNativeAd.displayImage(imageView, url, this);
                }
            }

            @Override
            public void onNeedToShowImage(ImageView imageView, String url) {
                if (imageView != null) {
                    AdClientNativeAd.displayImage(imageView, url, this);
                }
            }
        });

        ((SampleApplication) getApplication()).loadNativeAd(this, configuration, adRenderer, this);
    }


    /**
     * Needs the dialog from onBackPressed. Adds the shared ad to the dialog's container only when
     * SampleApplication reports it loaded, not loading and not destroyed.
     */
    private void showExitAd() {
        nativeAdContainer = exitDialog.findViewById(R.id.nativeAdContainer);

        if(((SampleApplication) getApplication()).isAdReady()) {
            addAdView(((SampleApplication) getApplication()).getNativeAd());
        }
    }

    /**
     * Gets the view from the ad, fills it and prepares it for clicks before adding it; each call
     * adds another view to the same container.
     */
    private void addAdView(AdClientNativeAd nativeAd) {
        View adView = nativeAd.getView(this);
        nativeAd.renderView(adView);
        nativeAd.prepareView(adView);
        nativeAdContainer.addView(adView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared ad is null until the first back press requests one, hence the checks here and
        // in onPause and onDestroy.
        if(((SampleApplication) getApplication()).getNativeAd() != null) {
            ((SampleApplication) getApplication()).getNativeAd().resume(this);
        }
    }

    @Override
    public void onPause() {
        if(((SampleApplication) getApplication()).getNativeAd() != null) {
            ((SampleApplication) getApplication()).getNativeAd().pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad belongs to the application object, so it outlives this activity unless it is
        // destroyed here.
        if(((SampleApplication) getApplication()).getNativeAd() != null) {
            ((SampleApplication) getApplication()).getNativeAd().destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onImpressionAd(final AdClientNativeAd adClientNativeAd, boolean fromCarousel) {
        // Posted to the UI thread through the SDK helper; it only logs.
        AdClientNativeAd.executeOnUiThread(BackActivity.this, new Runnable() {
            @Override
            public void run() {
                Log.d("AdClientSdk", "onImpressionAd");
            }
        });
    }

    @Override
    public void onFailedToReceiveAd(final AdClientNativeAd adClientNativeAd, String message, boolean fromCarousel) {
        AdClientNativeAd.executeOnUiThread(BackActivity.this, new Runnable() {
            @Override
            public void run() {
                Log.d("AdClientSdk", "onFailedToReceiveAd");
            }
        });
    }

    @Override
    public void onClickedAd(final AdClientNativeAd adClientNativeAd, boolean fromCarousel) {
        Log.d("AdClientSdk", "onClickedAd");
    }

    @Override
    public void onLoadingAd(final AdClientNativeAd adClientNativeAd, String message, boolean fromCarousel) {
        AdClientNativeAd.executeOnUiThread(BackActivity.this, new Runnable() {
            @Override
            public void run() {
                // The view is added only once isAdLoaded is true, so a loading callback for an
                // incomplete ad adds nothing.
                if(adClientNativeAd.isAdLoaded()) {
                    showExitAd();

                }
            }
        });
    }

    @Override
    public void onRefreshedAd(AdClientNativeAd adClientNativeAd, String message, boolean fromCarousel) {
        Log.d("AdClientSdk", "onRefreshed");
    }
}
