package unnamed;

/**
 * Told each time the colour picked in the colour dialog changes.
 */
public interface ColorChangedListener {
    void onColorChanged(int selectedColor);
}
