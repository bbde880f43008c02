package unnamed;

import android.content.DialogInterface;

/**
 * Told the picked colour when the colour dialog's positive button is pressed.
 */
public interface OnColorSelectedListener {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
