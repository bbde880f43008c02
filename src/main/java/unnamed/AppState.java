package unnamed;

import android.graphics.Bitmap;

/**
 * Values shared by the screens of the app: the save folder, the editor's mode and the last saved
 * picture.
 */
public class AppState {

    public static final String MODE_SHAYARI_EDIT = "shayari_edit";
    public static final String MODE_IMAGE_EDIT = "image_edit";

    /**
     * Folder under external storage that saved pictures go to and MyCreation lists.
     */
    public static String folderName = "Hindi Picture Shayari";

    public static String mode = MODE_IMAGE_EDIT;

    public static Bitmap finalBitmap;
    public static String finalImagePath;

    public static String authorName = "Hindi Picture Shayari";

    /**
     * This app's id on the more-apps server.
     */
    public static String appId = "selvirix.hindipictureshayari";

    public static String privacyPolicyUrl = "file:///android_asset/privacy_policy.html";
}
