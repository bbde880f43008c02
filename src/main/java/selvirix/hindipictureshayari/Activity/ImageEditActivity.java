/*
 * Builds a shareable picture from a background bitmap and a shayari overlay bitmap, both kept in
 * static fields so other screens can read or replace them. onCreate decodes the starting
 * background, shows the overlay taken from EditShayriActivity, and routes every button through one
 * onClick switch. The background changes from the thumbnail strip, the gallery picker (request 2)
 * or a return from the editor (request 101), and each path writes currentBitmap and then puts it
 * on imageView. Done draws the frame, trims its transparent border, writes a JPEG into the app
 * folder on external storage and opens ShareActivity only when that write succeeds.
 */
package selvirix.hindipictureshayari.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import selvirix.hindipictureshayari.R;
import selvirix.hindipictureshayari.View.HorizontalListView;

import unnamed.BackgroundAdapter;
import unnamed.ImageTouchListener;
import unnamed.BackgroundItem;
import unnamed.AppState;

public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {


    public static boolean imageSet = false;


    /**
     * Overlay bitmap; initShayariImage copies it from EditShayriActivity.sharedBitmap, and a
     * return from request 101 puts it back on shayariImageView.
     */
    public static Bitmap shayariBitmap;


    /**
     * Current background. Every path that assigns it (onCreate, a thumbnail tap, a gallery pick)
     * also sets it on imageView, so the view and this field stay matched.
     */
    public static Bitmap currentBitmap;


    private ImageView galleryView;

    private ImageView shayariButton;
    private ImageView bgButton;
    private ImageView textEditButton;

    private ImageView imageView;

    private ImageView shayariImageView;
    private FrameLayout mainFrame;
    private ImageView bgBackView;
    private ImageView backCreationView;
    private ImageView doneView;

    private HorizontalListView bgGridView;

    private BackgroundAdapter bgAdapter;

    private LinearLayout footerLayout;

    private LinearLayout textEditLayout;

    ArrayList<Integer> positions = new ArrayList<>();

    /**
     * Rebuilt each time the background panel opens; a thumbnail's position indexes into this list.
     */
    private ArrayList<BackgroundItem> backgroundList;

    /**
     * URI of the last image chosen in the gallery picker.
     */
    private Uri imageUri;

    private InterstitialAd interstitialAd;

    private String screenName = "Edit Activity";

    private int selectedIndex = -1;

    private boolean active = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);


        // Must run before initViews, which puts currentBitmap into the image view. The default b1
        // is also the first entry of the background list. A background chosen in
        // BackGroundSelectActivity comes as an android.resource URI ending in its drawable id.
        String backgroundUri = getIntent().getStringExtra("BackgroundUri");
        currentBitmap = BitmapFactory.decodeResource(getResources(), backgroundUri == null ? R.drawable.b1 : Integer.parseInt(Uri.parse(backgroundUri).getLastPathSegment()));

        // The ad is created and loaded here; its listener loads a new one each time one is closed.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();


        // Reads a static bitmap, so EditShayriActivity.sharedBitmap has to be set before this
        // activity starts or the overlay stays empty.
        initShayariImage();

        initViews();
    }

    private void initViews() {
        mainFrame = findViewById(R.id.fl_main);
        imageView = findViewById(R.id.image_first);
        imageView.setImageBitmap(currentBitmap);

        bgButton = findViewById(R.id.btn_main_imgbg);
        bgButton.setOnClickListener(this);

        bgBackView = findViewById(R.id.bg_back);
        bgBackView.setOnClickListener(this);

        backCreationView = findViewById(R.id.Iv_back_creation);
        backCreationView.setOnClickListener(this);

        galleryView = findViewById(R.id.Gallary);
        galleryView.setOnClickListener(this);

        bgGridView = findViewById(R.id.grid_bg);

        footerLayout = findViewById(R.id.filter_ll_Footer);

        shayariButton = findViewById(R.id.btn_Shyari);
        shayariButton.setOnClickListener(this);


        textEditButton = findViewById(R.id.btn_text_edit);
        textEditButton.setOnClickListener(this);

        textEditLayout = findViewById(R.id.text_edit_shyari);

        doneView = findViewById(R.id.ic_done);
        doneView.setOnClickListener(this);


    }

    /**
     * Shows the editor's bitmap on the overlay view and hands touches on it to ImageTouchListener.
     */
    public void initShayariImage() {
        shayariImageView = findViewById(R.id.Set_Shayri);
        shayariBitmap = EditShayriActivity.sharedBitmap;
        shayariImageView.setImageBitmap(shayariBitmap);
        shayariImageView.setOnTouchListener(new ImageTouchListener());

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Gallary:
                // From Android M storage access is a runtime permission. The dialog opens only
                // when it is already granted; if not, the second check requests it with code 1 and
                // the user must tap again once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                        showImagePickDialog();

                    }
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    showImagePickDialog();
                }
                break;
            // Opens the background strip. The list and adapter are rebuilt on every tap, so the
            // earlier highlight is lost.
            case R.id.btn_main_imgbg:
                hideOptionPanels();
                footerLayout.setVisibility(View.VISIBLE);
                initBackgroundList();
                break;
            case R.id.bg_back:
                hideOptionPanels();
                break;

            case R.id.btn_text_edit:
                hideOptionPanels();
                // In shayari mode the editor's Next hands its bitmap back here and finishes.
                AppState.mode = AppState.MODE_SHAYARI_EDIT;
                // Request 101 is handled in onActivityResult, which redraws both images from the
                // static fields.
                startActivityForResult(new Intent(this, EditShayriActivity.class), 101);
                break;

            // Unlike btn_Shyari below, this branch leaves the option panels as they are.
            case R.id.Iv_back_creation:
                startActivity(new Intent(this, MakeShayariActivity.class));
                break;

            case R.id.ic_done:
                hideOptionPanels();
                saveAndShare();
                break;
            case R.id.btn_Shyari:
                hideOptionPanels();
                startActivity(new Intent(this, MakeShayariActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Fills backgroundList, binds a new adapter to the strip and sets the tap handler that swaps
     * in the full-size background.
     */
    private void initBackgroundList() {
        populateBackgrounds();
        bgAdapter = new BackgroundAdapter(this, backgroundList);
        bgGridView.setAdapter(bgAdapter);

        bgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter must be told about the new position and redraw before the highlight
                // moves to the tapped cell.
                bgAdapter.setSelectedPosition(position);
                bgAdapter.notifyDataSetChanged();

                // The position selects the full-size drawable paired with the tapped thumbnail. For
                // example, the third thumbnail (t_b3) loads b3.
                currentBitmap = BitmapFactory.decodeResource(ImageEditActivity.this.getResources(), backgroundList.get(position).getBackgroundId());
                imageView.setImageBitmap(currentBitmap);

            }
        });
    }

    /**
     * Each item pairs a thumbnail drawable with its full-size drawable, thirty in all, t_b1/b1
     * through t_b30/b30. The list order is the strip order.
     */
    private void populateBackgrounds() {
        backgroundList = new ArrayList<>();
        backgroundList.add(new BackgroundItem(R.drawable.t_b1, R.drawable.b1));
        backgroundList.add(new BackgroundItem(R.drawable.t_b2, R.drawable.b2));
        backgroundList.add(new BackgroundItem(R.drawable.t_b3, R.drawable.b3));
        backgroundList.add(new BackgroundItem(R.drawable.t_b4, R.drawable.b4));
        backgroundList.add(new BackgroundItem(R.drawable.t_b5, R.drawable.b5));
        backgroundList.add(new BackgroundItem(R.drawable.t_b6, R.drawable.b6));
        backgroundList.add(new BackgroundItem(R.drawable.t_b7, R.drawable.b7));
        backgroundList.add(new BackgroundItem(R.drawable.t_b8, R.drawable.b8));
        backgroundList.add(new BackgroundItem(R.drawable.t_b9, R.drawable.b9));
        backgroundList.add(new BackgroundItem(R.drawable.t_b10, R.drawable.b10));
        backgroundList.add(new BackgroundItem(R.drawable.t_b11, R.drawable.b11));
        backgroundList.add(new BackgroundItem(R.drawable.t_b12, R.drawable.b12));
        backgroundList.add(new BackgroundItem(R.drawable.t_b13, R.drawable.b13));
        backgroundList.add(new BackgroundItem(R.drawable.t_b14, R.drawable.b14));
        backgroundList.add(new BackgroundItem(R.drawable.t_b15, R.drawable.b15));
        backgroundList.add(new BackgroundItem(R.drawable.t_b16, R.drawable.b16));
        backgroundList.add(new BackgroundItem(R.drawable.t_b17, R.drawable.b17));
        backgroundList.add(new BackgroundItem(R.drawable.t_b18, R.drawable.b18));
        backgroundList.add(new BackgroundItem(R.drawable.t_b19, R.drawable.b19));
        backgroundList.add(new BackgroundItem(R.drawable.t_b20, R.drawable.b20));
        backgroundList.add(new BackgroundItem(R.drawable.t_b21, R.drawable.b21));
        backgroundList.add(new BackgroundItem(R.drawable.t_b22, R.drawable.b22));
        backgroundList.add(new BackgroundItem(R.drawable.t_b23, R.drawable.b23));
        backgroundList.add(new BackgroundItem(R.drawable.t_b24, R.drawable.b24));
        backgroundList.add(new BackgroundItem(R.drawable.t_b25, R.drawable.b25));
        backgroundList.add(new BackgroundItem(R.drawable.t_b26, R.drawable.b26));
        backgroundList.add(new BackgroundItem(R.drawable.t_b27, R.drawable.b27));
        backgroundList.add(new BackgroundItem(R.drawable.t_b28, R.drawable.b28));
        backgroundList.add(new BackgroundItem(R.drawable.t_b29, R.drawable.b29));
        backgroundList.add(new BackgroundItem(R.drawable.t_b30, R.drawable.b30));


    }


    /**
     * GONE removes both panels from layout, so they take no space until shown again.
     */
    private void hideOptionPanels() {
        textEditLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }


    /**
     * Asks for confirmation, then opens the system image picker with request code 2. NO only
     * closes the dialog.
     */
    private void showImagePickDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Conform To Set Image ...!!");
        builder.setMessage("Are you sure you want Set Image In This Letter ?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 2);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // The result code and intent aren't read here. Both views are reset from the static
            // fields, whatever the editor left in them.
            case 101:
                imageView.setImageBitmap(currentBitmap);
                shayariImageView.setImageBitmap(shayariBitmap);
                break;

            case 2:
                // picker was cancelled, nothing to load
                if (resultCode != RESULT_OK || intent == null) {
                    break;
                }
                imageUri = intent.getData();
                try {
                    // If decoding throws, currentBitmap keeps its previous value and the line
                    // below shows the old background again.
                    currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView.setImageBitmap(currentBitmap);
                break;
        }
    }


    private void saveAndShare() {


        // The captured bitmap is kept in AppState for the share screen before it is saved.
        AppState.finalBitmap = captureView(mainFrame);
        if (saveImageInCache(AppState.finalBitmap)) {
            startActivity(new Intent(ImageEditActivity.this, ShareActivity.class));
        }

    }

    // crops the bitmap to the bounds of its non-transparent pixels, or returns null if there are none
    Bitmap trimTransparent(Bitmap img) {
        int smallX = img.getWidth();
        int smallY = img.getHeight();
        int largeX = -1;
        int largeY = -1;

        for(int i=0;i<img.getHeight();i++)
        {
            for(int j=0;j<img.getWidth();j++)
            {
                // Pixels are ARGB ints, so shifting right by 24 and masking with 0xff gives the
                // alpha byte.
                if(((img.getPixel(j,i)>>24)&0xff)>0)
                {
                    if(j<smallX){smallX=j;}
                    if(j>largeX){largeX=j;}
                    if(i<smallY){smallY=i;}
                    if(i>largeY){largeY=i;}
                }
            }
        }

        // When no pixel is visible, largeX and largeY stay at -1 and the result is null.
        if(largeX>=smallX && largeY>=smallY) {
            return Bitmap.createBitmap(img,smallX,smallY,largeX-smallX+1,largeY-smallY+1);
        }
        return null;

    }

    /**
     * Draws the view and its children into a new ARGB_8888 bitmap of the view's current size, then
     * trims it. The view must already be laid out: createBitmap throws if the width or height is
     * zero.
     */
    private Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return trimTransparent(b);
    }


    private boolean saveImageInCache(Bitmap bitmap) {
        Log.v("TAG" ,"saveImageInCache is called");
        File sdCard = Environment.getExternalStorageDirectory();
        File customFolder = new File(sdCard.getAbsolutePath() + "/" + AppState.folderName);
        // mkdirs creates the folder and any missing parents; its result isn't checked, so a
        // failure here shows up as an exception when the file is opened.
        customFolder.mkdirs();

        //creating file name
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is 15 timestamp characters plus ".jpeg". Two saves in the same second get the
        // same name, and the later write replaces the earlier file.
        String imageFileName = timestamp + ".jpeg";
        File imageFile = new File(customFolder, imageFileName);

        final String imageFileUri = "file://" + sdCard.getAbsolutePath() + "/" + AppState.folderName + "/" + imageFileName;
        // This is recorded before writing; when the write below fails, the share screen isn't opened.
        AppState.finalImagePath=sdCard.getAbsolutePath() + "/" + AppState.folderName + "/" + imageFileName;
        Log.d("cache uri=",imageFileUri);
        try {
            OutputStream outputStream = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG quality. If the bitmap is null, which happens when
            // trimTransparent found nothing visible, this throws, and the catch returns false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // Asks the media scanner to index the new file so gallery apps can see it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
            return false;
        }



    }

    /**
     * Builds the interstitial with the unit id from resources; the close callback loads the next
     * ad so one is ready again.
     */
    public InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                ImageEditActivity.this.loadInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
            }
        });
        return interstitialAd;
    }

    public void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
