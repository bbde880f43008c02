/*
 * Lists the quotes of one category and hands the tapped quote to the editor. onCreate takes an
 * integer index from the "Quote_name" string extra, looks up the category name in
 * MakeShayariActivity.titles, stores it in the static categoryName and shows it as the title.
 * populateQuoteList maps that name to an id, maps the id to a StringTable array and puts the array
 * in the list through an ArrayAdapter. A tap writes the quote and the image-edit mode into static
 * fields before it starts EditShayriActivity. An AdMob interstitial is created and loaded up
 * front, and it loads again each time it is closed.
 */
package selvirix.hindipictureshayari.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import selvirix.hindipictureshayari.R;

import unnamed.AppState;
import unnamed.StringTable;

/**
 * Shows the quotes of one category as a list. Tapping a quote opens the editor in image-edit mode
 * with that text.
 */
public class QuoteListViewActivity extends AppCompatActivity {

    TextView titleView;
    ImageButton cancelButton;
    ListView quoteListView;
    /**
     * Static, so it is shared by every instance of this activity; onCreate sets it and
     * populateQuoteList reads it.
     */
    public static String categoryName;


    /**
     * Assigned in onCreate before loadInterstitialAd runs, because loadInterstitialAd uses this
     * field and not a parameter.
     */
    private InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quote_listview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Adding AdMob Interstitial AD for full screen
        interstitialAd = createInterstitialAd();
        // Must follow the assignment above; called earlier, loadInterstitialAd would use a field
        // that is still null.
        loadInterstitialAd();

        titleView = findViewById(R.id.textview_title);
        quoteListView = findViewById(R.id.listview_quote);
        cancelButton = findViewById(R.id.btn_cancel);

        // The extra holds a number as a string, e.g. "3" selects titles.get(3); parseInt throws on
        // text that is not a number. With no extras, categoryName keeps whatever an earlier launch
        // set.
        if (getIntent().getExtras() != null) {
            categoryName = MakeShayariActivity.titles.get(Integer.parseInt(getIntent().getStringExtra("Quote_name")));
        }

        Log.e("name of category", categoryName);
        // For example, the category "Love" shows the title "Love Quotes".
        titleView.setText(categoryName + " Quotes");
        Log.e("CategoryName_Qutes", String.valueOf(titleView));


        quoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter is built from a String[], so each item comes back as a String.
                String selectedItem = (String) quoteListView.getItemAtPosition(position);
                Intent gotoEditShayari = new Intent(getApplicationContext(), EditShayriActivity.class);
                // The quote and the mode go to the editor through static fields, not intent
                // extras, so both are set before startActivity.
                AppState.mode = AppState.MODE_IMAGE_EDIT;
                EditShayriActivity.sharedText = selectedItem;
                startActivity(gotoEditShayari);
            }
        });

        // Called after the click listener is set, though the order does not matter: taps are only
        // read from the adapter once it exists.
        populateQuoteList();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void populateQuoteList() {
        String category = categoryName;
        // Any name not matched below keeps the default of 1 and shows StringTable.encouraging.
        // Names must match exactly, including case and spaces. For example, "Well Wisher" gives 5,
        // which selects StringTable.wellWisher.
        int categoryId = 1;

        if (category.equals("Attitude")) {
            categoryId = 0;
        } else if (category.equals("Encouraging")) {
            categoryId = 1;
        } else if (category.equals("Motivation")) {
            categoryId = 2;
        } else if (category.equals("Thoughts")) {
            categoryId = 3;
        } else if (category.equals("Birthday")) {
            categoryId = 4;
        } else if (category.equals("Well Wisher")) {
            categoryId = 5;
        } else if (category.equals("Real Facts Of Life")) {
            categoryId = 6;
        } else if (category.equals("Love")) {
            categoryId = 7;
        } else if (category.equals("Friendship")) {
            categoryId = 8;
        } else if (category.equals("Sad")) {
            categoryId = 9;
        } else if (category.equals("Miss")) {
            categoryId = 10;
        } else if (category.equals("Sorry")) {
            categoryId = 11;
        } else if (category.equals("Funny")) {
            categoryId = 12;
        } else if (category.equals("Status")) {
            categoryId = 13;
        }

        String[] quotes = null;

        // categoryId is always 0 to 13 once the chain above has run, so one of the numbered cases
        // always assigns quotes and the default case does nothing.
        switch (categoryId) {
            case 0:
                quotes = StringTable.attitude;
                break;
            case 1:
                quotes = StringTable.encouraging;
                break;
            case 2:
                quotes = StringTable.motivation;
                break;
            case 3:
                quotes = StringTable.thoughts;
                break;
            case 4:
                quotes = StringTable.birthday;
                break;
            case 5:
                quotes = StringTable.wellWisher;
                break;
            case 6:
                quotes = StringTable.realFactsOfLife;
                break;
            case 7:
                quotes = StringTable.love;
                break;
            case 8:
                quotes = StringTable.friendship;
                break;
            case 9:
                quotes = StringTable.sad;
                break;
            case 10:
                quotes = StringTable.miss;
                break;
            case 11:
                quotes = StringTable.sorry;
                break;
            case 12:
                quotes = StringTable.funny;
                break;
            case 13:
                quotes = StringTable.status;
                break;
            default:
                break;
        }

        // Each string becomes one row using the listview_category_row layout, with its text placed
        // in the textview_item view.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listview_category_row, R.id.textview_item, quotes);
        quoteListView.setAdapter(adapter);
    }


    /*------------------------------------Interstitial AD for full screen---------------------------------------------------*/
    //Interstitial AD for full screen
    public InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Closing the ad starts a new load, so a fresh ad is ready for the next show.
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

    /*---------------------------------------------------------------------------------------------------------------*/

    @Override
    public void onResume() {
        // Only calls the superclass; nothing is refreshed on resume.
        super.onResume();
    }
}
