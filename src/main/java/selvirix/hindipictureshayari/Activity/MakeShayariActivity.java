/*
 * Shows shayari categories in a grid and opens QuoteListViewActivity for the one tapped. Each cell
 * takes its picture and title from the same index of two static parallel lists, and that index is
 * sent on as the "Quote_name" extra. An interstitial ad is loaded at creation, shown after a tap
 * if one is ready, and loaded again each time one is closed.
 */
package selvirix.hindipictureshayari.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import selvirix.hindipictureshayari.R;

import unnamed.CategoryAdapter;

public class MakeShayariActivity extends AppCompatActivity {

    /**
     * Parallel to titles: the entry at each index holds the drawable for the title at that index.
     */
    public static ArrayList<Integer> imageIds;
    public static ArrayList<String> titles;
    private GridView gridView;
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_shayari);
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        populateLists();
        setupGrid();
    }

    /**
     * Replaces both static lists on every onCreate. The fourteen images and fourteen titles must
     * stay in the same order; index 7, for example, pairs R.drawable.love with "Love".
     */
    private void populateLists() {

        imageIds = new ArrayList<>();
        imageIds.add(R.drawable.atti);
        imageIds.add(R.drawable.encorage);
        imageIds.add(R.drawable.motiv);
        imageIds.add(R.drawable.thought);
        imageIds.add(R.drawable.birthday);
        imageIds.add(R.drawable.wellwisher);
        imageIds.add(R.drawable.realfect);
        imageIds.add(R.drawable.love);
        imageIds.add(R.drawable.friendship);
        imageIds.add(R.drawable.sad);
        imageIds.add(R.drawable.miss);
        imageIds.add(R.drawable.sorry);
        imageIds.add(R.drawable.funny);
        imageIds.add(R.drawable.status);



        titles = new ArrayList<>();
        titles.add("Attitude");
        titles.add("Encouraging");
        titles.add("Motivation");
        titles.add("Thoughts");
        titles.add("Birthday");
        titles.add("Well Wisher");
        titles.add("Real Facts Of Life");
        titles.add("Love");
        titles.add("Friendship");
        titles.add("Sad");
        titles.add("Miss");
        titles.add("Sorry");
        titles.add("Funny");
        titles.add("Status");
    }

    private void setupGrid() {
        gridView = findViewById(R.id.Category_Shayari);
        CategoryAdapter adapter = new CategoryAdapter(this, titles, imageIds);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MakeShayariActivity.this, QuoteListViewActivity.class);
                // The position goes as a string, so tapping "Love" sends "7"; reordering the lists
                // changes which quotes each category opens.
                intent.putExtra("Quote_name", String.valueOf(position));
                startActivity(intent);
                showInterstitialAd();
            }

        });
    }

    public InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                MakeShayariActivity.this.loadInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
            }
        });
        return interstitialAd;
    }

    public void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * If no ad has finished loading yet, nothing is shown and nothing is retried here; the next
     * tap checks again.
     */
    private void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
