/*
 * Shows the images saved in the app folder on external storage as a grid and opens a tapped one in
 * a full-screen dialog. onCreate clears the static path list, refills it by scanning the folder,
 * and only then sets the adapter on the grid. Both the on-screen back arrow and the system back
 * key start MainActivity in a cleared task and finish this screen. An interstitial ad is loaded at
 * creation and loaded again after each close.
 */
package selvirix.hindipictureshayari.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import selvirix.hindipictureshayari.R;

import unnamed.CreationAdapter;
import unnamed.AppState;

public class MyCreation extends AppCompatActivity {

    /**
     * Grid position of the last image tapped, set just before the full-screen dialog is built.
     */
    public static int selectedPosition;
    /**
     * Static, so its contents last while the process is alive; onCreate clears it before scanning
     * so paths aren't listed twice.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    private GridView gridView;
    private ImageView backView;
    private CreationAdapter adapter;
    private InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        gridView = findViewById(R.id.gridview);
        backView = findViewById(R.id.fback);
        adapter = new CreationAdapter(MyCreation.this, imagePaths);



        // Clearing and filling happen before setAdapter, so the grid is first drawn with the
        // scanned list.
        imagePaths.clear();
        loadImages(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppState.folderName + "/"));


        gridView.setAdapter(adapter);


        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, leaving the new
                // MainActivity as the only one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // A translucent, untitled, full-screen dialog that closes on a touch outside its
                // content.
                Dialog fullScreenImageDialog = new Dialog(MyCreation.this, android.R.style.Theme_Translucent);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                fullScreenImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fullScreenImageDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullScreenImageDialog.setContentView(R.layout.activity_full_screen_view);
                // The dialog fills the full screen width and height.
                fullScreenImageDialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
                fullScreenImageDialog.setCanceledOnTouchOutside(true);
                ((ImageView) fullScreenImageDialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(imagePaths.get(selectedPosition)));
                fullScreenImageDialog.show();
            }
        });
    }


    /**
     * Adds the paths of image files in the folder to imagePaths, walking the array returned by
     * listFiles from last to first.
     */
    private void loadImages(File folder) {
        File[] listFiles = folder.listFiles();
        // listFiles returns null when the folder doesn't exist or can't be read; the grid then
        // stays empty.
        if (listFiles == null) {
            System.out.println("Empty Folder");
            return;
        }
        int length = listFiles.length;
        for (int i = length - 1; i >= 0; i--) {
            File file = listFiles[i];
            String path = file.toString();
            Log.d(file.length() + "", file.length() + "");
            // Files of 1024 bytes or less are logged and skipped. A 2000-byte "x.jpeg" is added,
            // while an 800-byte one is not.
            if (file.length() > 1024) {
                // The check is a substring test on the whole path, so any path containing ".jpg",
                // ".png" or ".jpeg" anywhere passes.
                if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    imagePaths.add(path);
                }
            } else {
                Log.e("Invalid Image", "Delete Image");
            }
            System.out.println(path);
        }
    }

    /**
     * Does the same as the back arrow instead of going back to the previous screen.
     */
    @Override
    public void onBackPressed() {


        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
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
                MyCreation.this.loadInterstitialAd();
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
}
