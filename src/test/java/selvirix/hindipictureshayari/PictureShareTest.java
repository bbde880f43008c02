/*
 * Checks the screens reached after editing a picture, sharing, the saved-pictures list and the
 * background picker, all under Robolectric. Test pictures are written into the app's save folder
 * on external storage by copying the start of a drawable resource and zero-padding it to a chosen
 * byte size, so size filters can be exercised. State reaches the screens through static fields on
 * AppState, EditShayriActivity and MyCreation, which tests set before building an activity or read
 * afterwards.
 */
package selvirix.hindipictureshayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import selvirix.hindipictureshayari.Activity.BackGroundSelectActivity;
import selvirix.hindipictureshayari.Activity.EditShayriActivity;
import selvirix.hindipictureshayari.Activity.ImageEditActivity;
import selvirix.hindipictureshayari.Activity.MainActivity;
import selvirix.hindipictureshayari.Activity.MyCreation;
import selvirix.hindipictureshayari.Activity.ShareActivity;
import unnamed.AppState;

/** After the editor: share, my creation, background picker. */
@RunWith(RobolectricTestRunner.class)
public class PictureShareTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A PNG, zero-padded to the given size, in the save folder. */
    private File picture(String name, int size) throws Exception {
        // Folder under external storage named by AppState.folderName, created if missing.
        File folder = new File(Environment.getExternalStorageDirectory(), AppState.folderName);
        folder.mkdirs();
        File file = new File(folder, name);
        // read fills at most size bytes from the resource and the rest of the array stays zero, so
        // the file is exactly size bytes long.
        byte[] bytes = new byte[size];
        app.getResources().openRawResource(R.drawable.b5).read(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Assumes an ImageView holding a BitmapDrawable; anything else throws ClassCastException.
     */
    private static Bitmap shown(View iv) {
        return ((BitmapDrawable) ((ImageView) iv).getDrawable()).getBitmap();
    }

    /** The preview decodes a stream, so it is known by the PNG's width. */
    private static int previewWidth() {
        // Reads the image view of the most recently shown dialog.
        return shown(ShadowDialog.getLatestDialog().findViewById(R.id.iv_image)).getWidth();
    }

    @Test
    public void shareSendsToEachAppOrSaysItIsMissing() throws Exception {
        // Path, bitmap and text are static and set before ShareActivity is built, so it reads them
        // during setup.
        AppState.finalImagePath = picture("20260101_101010.jpeg", 4096).getAbsolutePath();
        AppState.finalBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        EditShayriActivity.sharedText = "दोस्ती";
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class)).setup().get();
        // Expected content URI: provider authority, creations path, encoded folder name, then file
        // name.
        Uri uri = Uri.parse("content://selvirix.hindipictureshayari.provider/creations/"
                + Uri.encode(AppState.folderName) + "/20260101_101010.jpeg");

        share.findViewById(R.id.ivShareMore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(uri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Tapping the picture opens a preview dialog showing the decoded resource, 360 pixels
        // wide.
        share.findViewById(R.id.ivFinalImage).performClick();
        shadowMainLooper().idle();
        assertEquals(360, previewWidth());

        share.findViewById(R.id.llForMyCreation).performClick();
        assertEquals(MyCreation.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).checkActivities(true);
        int[] buttons = {R.id.ivWhatsApp, R.id.ivHike, R.id.ivInstagram, R.id.ivFacebook};
        String[] packages = {"com.whatsapp", "com.bsb.hike", "com.instagram.android", "com.facebook.katana"};
        String[] names = {"WhatsApp", "Hike", "Instagram", "Facebook"};
        for (int i = 0; i < 4; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());

            ComponentName target = new ComponentName(packages[i], packages[i] + ".Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            // Shared text is the editor's text followed by a credit with AppState.authorName.
            assertEquals("दोस्ती Created By : " + AppState.authorName, sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void myCreationListsSavedPicturesPreviewsAndGoesBack() throws Exception {
        File saved = picture("20260102_111111.jpeg", 2048);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_my_creation).performClick();
        MyCreation creation = Robolectric.buildActivity(MyCreation.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = creation.findViewById(R.id.gridview);
        // getCreatedFromPath proves the thumbnail was decoded from the saved file's path.
        assertEquals(saved.getPath(), shadowOf(shown(grid.getChildAt(0).findViewById(R.id.img_creation))).getCreatedFromPath());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowMainLooper().idle();
        assertEquals(360, previewWidth());

        // Back starts MainActivity and finishes the list screen.
        creation.findViewById(R.id.fback).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(creation).getNextStartedActivity().getComponent().getClassName());
        assertTrue(creation.isFinishing());
    }

    @Test
    public void myCreationKeepsOnlyImagesOverOneKilobyte() throws Exception {
        // Built before any picture exists, so the folder is absent and the static list must stay
        // empty.
        Robolectric.buildActivity(MyCreation.class).setup(); // no folder yet
        assertTrue(MyCreation.imagePaths.isEmpty());

        // 1025 bytes is just over the limit and 1024 just at it; .jpg, .png and .jpeg count while
        // .txt does not, leaving three entries.
        String big = picture("a.jpg", 1025).getPath();
        String png = picture("b.png", 3000).getPath();
        String jpeg = picture("c.jpeg", 3000).getPath();
        picture("small.jpeg", 1024);
        picture("notes.txt", 3000);
        MyCreation creation = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(3, ((GridView) creation.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(new HashSet<>(Arrays.asList(big, png, jpeg)), new HashSet<>(MyCreation.imagePaths));
    }

    @Test
    public void backgroundPickerOpensEditorOnTheChosenBackground() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_backgrounds).performClick();
        BackGroundSelectActivity picker = Robolectric.buildActivity(BackGroundSelectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = picker.findViewById(R.id.gridview_background);
        // Nine backgrounds; clicking position 4 must open the editor on img_5.
        assertEquals(9, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(4), 4, 0);
        Intent edit = shadowOf(picker).getNextStartedActivity();
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        assertEquals(R.drawable.img_5, shadowOf(shown(editor.findViewById(R.id.image_first))).getCreatedFromResId());

        // Back sets result code 1 and finishes the picker.
        picker.findViewById(R.id.Iv_back_creation).performClick();
        assertEquals(1, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }
}
