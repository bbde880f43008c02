/*
 * Robolectric tests that drive ImageEditActivity through the buttons, strip, dialog and touches a
 * user would use, and check both its views and the static fields it shares with the other screens.
 * Before each test, setUp puts AppState in image-edit mode and places a small bitmap in
 * EditShayriActivity.sharedBitmap, which the editor shows as the shayari image. start() builds the
 * activity and drains the main looper, so each test starts from a laid-out screen. The helpers
 * view, shown and backgroundResId read what is on screen: a view by id, the bitmap inside an
 * ImageView, and the resource the background bitmap was decoded from. Results that cross screens,
 * such as the saved path and bitmap in AppState or ImageEditActivity.shayariBitmap, are read
 * directly from those static fields.
 */
package selvirix.hindipictureshayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import selvirix.hindipictureshayari.Activity.EditShayriActivity;
import selvirix.hindipictureshayari.Activity.ImageEditActivity;
import selvirix.hindipictureshayari.Activity.MakeShayariActivity;
import selvirix.hindipictureshayari.Activity.ShareActivity;
import unnamed.AppState;
import unnamed.BackgroundAdapter;

/** The picture editor: backgrounds, gallery, drag, re-edit, another shayari, save. */
@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    private Application app;
    private ImageEditActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppState.mode is static and is read by the activities;
        // textButtonReEditsAndShowsTheNewShayari switches it to MODE_SHAYARI_EDIT, so it is set
        // again before every test.
        AppState.mode = AppState.MODE_IMAGE_EDIT;
        // backgroundStripShowsThumbnailsAndSetsTheTappedBackground compares this exact object with
        // assertSame, so the editor must show it without copying it.
        EditShayriActivity.sharedBitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
    }

    /** Starts the editor as EditShayriActivity's Next does. */
    private void start() {
        activity = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(app, ImageEditActivity.class)).setup().get();
        // Drains runnables posted during create, start and resume, so views and adapters are ready
        // before the first click.
        shadowMainLooper().idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static Bitmap shown(View iv) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable throws
        // ClassCastException and fails the test.
        return ((BitmapDrawable) ((ImageView) iv).getDrawable()).getBitmap();
    }

    private int backgroundResId() {
        // Robolectric's bitmap shadow records the resource id a bitmap was decoded from; a bitmap
        // decoded from a stream has no such id, so the gallery test can only assert that the value
        // is no longer b1.
        return shadowOf(shown(view(R.id.image_first))).getCreatedFromResId();
    }

    @Test
    public void backgroundStripShowsThumbnailsAndSetsTheTappedBackground() {
        start();
        assertSame(EditShayriActivity.sharedBitmap,
                shown(view(R.id.Set_Shayri)));
        // The background button opens the footer that holds the thumbnail strip.
        view(R.id.btn_main_imgbg).performClick();
        shadowMainLooper().idle();
        assertEquals(View.VISIBLE, view(R.id.filter_ll_Footer).getVisibility());
        AdapterView<?> strip = view(R.id.grid_bg);
        BackgroundAdapter adapter = (BackgroundAdapter) strip.getAdapter();
        assertEquals(30, adapter.getCount());

        // Clicks position 2 with id 2. Positions start at zero and resource names at one, so the
        // third thumbnail maps to R.drawable.b3.
        strip.performItemClick(strip.getChildAt(2), 2, 2);
        assertEquals(R.drawable.b3, backgroundResId());
        // getView with a null convertView builds a fresh item, so its colour reflects the
        // adapter's stored selection: yellow for the tapped position 2, transparent for position
        // 0.
        assertEquals(Color.YELLOW, ((ColorDrawable) adapter.getView(2, null, strip).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) adapter.getView(0, null, strip).getBackground()).getColor());

        // The back button on the strip hides the footer again.
        view(R.id.bg_back).performClick();
        assertEquals(View.GONE, view(R.id.filter_ll_Footer).getVisibility());
    }

    @Test
    public void galleryAsksThenPickedImageBecomesTheBackground() throws Exception {
        // With the permission granted, the Gallery click shows a confirmation dialog instead of
        // requesting the permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        view(R.id.Gallary).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("YES", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("NO", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 2 identifies the image pick; the permission request below uses 1.
        assertEquals(2, pick.requestCode);
        // Intent does not override equals, so the two intents are compared through their URI
        // forms.
        assertEquals(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).toUri(0), pick.intent.toUri(0));

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Makes the content resolver return the bytes of b7 for this URI, so the activity has a
        // real image to decode when the result arrives.
        shadowOf(app.getContentResolver()).registerInputStream(photo,
                app.getResources().openRawResource(R.drawable.b7));
        shadowOf(activity).receiveResult(pick.intent, ImageEditActivity.RESULT_OK, new Intent().setData(photo));
        // b1 is the default background, as the cancelled-pick test shows, so a changed id means
        // the picked image replaced it.
        assertNotEquals(R.drawable.b1, backgroundResId());
    }

    @Test
    public void cancelledPickKeepsBackgroundAndMissingPermissionIsRequested() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        view(R.id.Gallary).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick arrives with null data, and the default b1 must stay.
        shadowOf(activity).receiveResult(pick, ImageEditActivity.RESULT_CANCELED, null);
        assertEquals(R.drawable.b1, backgroundResId());

        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clears the dialog from the first click, so the null check below proves the second click
        // opened none.
        ShadowAlertDialog.reset();
        view(R.id.Gallary).performClick();
        // Without the permission, no confirmation is shown and the permission is requested under
        // code 1.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
    }

    @Test
    public void fingerDragsTheShayariImage() {
        start();
        View shayari = view(R.id.Set_Shayri);
        float x = shayari.getX();
        float y = shayari.getY();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. Moving from
        // (100, 100) to (130, 60) gives a delta of +30 in x and -40 in y, and the view must move
        // by the same amounts.
        shayari.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shayari.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 60, 0));
        assertEquals(x + 30, shayari.getX(), 0.01);
        assertEquals(y - 40, shayari.getY(), 0.01);
    }

    @Test
    public void textButtonReEditsAndShowsTheNewShayari() {
        start();
        // Kept so the test can show that the editor replaces the static bitmap rather than drawing
        // into the same object.
        Bitmap old = ImageEditActivity.shayariBitmap;
        view(R.id.btn_text_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, edit.requestCode);
        assertEquals(EditShayriActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Opening the editor for re-editing switches the shared mode to shayari editing.
        assertEquals(AppState.MODE_SHAYARI_EDIT, AppState.mode);

        // Robolectric does not start the requested activity, so the test builds EditShayriActivity
        // from the captured intent.
        EditShayriActivity editor = Robolectric.buildActivity(EditShayriActivity.class, edit.intent).setup().get();
        shadowMainLooper().idle();
        // In shayari-edit mode, Next finishes the editor and stores a new bitmap in
        // ImageEditActivity.shayariBitmap.
        editor.findViewById(R.id.next).performClick();
        assertTrue(editor.isFinishing());
        assertNotEquals(old, ImageEditActivity.shayariBitmap);
        // The result is delivered as RESULT_CANCELED with no data, so the refreshed image must
        // come from the static field and not from the result intent.
        shadowOf(activity).receiveResult(edit.intent, ImageEditActivity.RESULT_CANCELED, null);
        assertSame(ImageEditActivity.shayariBitmap,
                shown(view(R.id.Set_Shayri)));
    }

    @Test
    public void shayariButtonOpensTheCategories() {
        start();
        // The Shayari button uses a plain startActivity, not one that waits for a result.
        view(R.id.btn_Shyari).performClick();
        assertEquals(MakeShayariActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneSavesJpegAndOpensShareWithIt() {
        start();
        // The save runs inside the click, so the folder can be listed right away.
        view(R.id.ic_done).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppState.folderName).listFiles();
        // Expects exactly one file, which means no earlier file is in the folder.
        assertEquals(1, saved.length);
        // The name must be eight digits, an underscore, six digits and the .jpeg extension.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(saved[0].getAbsolutePath(), AppState.finalImagePath);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        Bitmap picture = AppState.finalBitmap;
        assertEquals(view(R.id.fl_main).getHeight(), picture.getHeight()); // opaque, so not trimmed

        // After a successful save, the editor opens ShareActivity with a plain intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        assertEquals(AppState.finalImagePath, "" + ((TextView) share.findViewById(R.id.tvFinalImagePath)).getText());
        // ShareActivity shows the very bitmap left in AppState.finalBitmap, not a decoded copy of
        // the file.
        assertSame(picture, shown(share.findViewById(R.id.ivFinalImage)));
    }

    @Test
    public void doneThatCannotWriteStaysAndSaysSo() throws Exception {
        // A plain file occupies the folder's path, so the folder cannot be created and the image
        // cannot be written.
        new File(Environment.getExternalStorageDirectory(), AppState.folderName).createNewFile(); // a file where the folder goes
        start();
        view(R.id.ic_done).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // After a failed save, the editor stays on screen and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
