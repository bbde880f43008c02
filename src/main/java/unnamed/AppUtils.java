package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;

/**
 * Small helpers of the text editor: a check for font support and a message dialog.
 */
public class AppUtils {

    /**
     * True when the device's fonts have a glyph for every character of the text.
     */
    public static boolean isFontSupported(Context context, String text) {
        Paint paint = new Paint();
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (!paint.hasGlyph(new String(Character.toChars(codePoint)))) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    /**
     * Shows a dialog with the title, the message and an OK button that closes it.
     */
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
