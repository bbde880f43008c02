/*
 * Wraps an AlertDialog.Builder around a vertical panel that holds a colour wheel and a swatch
 * strip. The constructor wires the wheel so every colour change repaints the swatch and is
 * forwarded to an optional ColorChangedListener. The chained setters then adjust the wheel, the
 * swatch and the buttons. positiveButton reads the wheel's colour only when the button is pressed.
 * All settings must be made before build, because build creates the dialog from the builder's
 * state at that moment.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;

/**
 * Builds the colour dialog: a colour wheel, an optional swatch of the picked colour, and OK /
 * cancel buttons; OK hands the picked colour to its OnColorSelectedListener.
 */
public class ColorPickerBuilder {

    private final AlertDialog.Builder dialogBuilder;
    private final LinearLayout panel;
    private final ColorPickerView pickerView;
    private final View preview;
    private ColorChangedListener colorChangedListener;

    private ColorPickerBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        // Converts 16 dp to pixels, for example 32 px at density 2. The value pads the panel on
        // all sides, and twice it (64 px in that example) becomes the swatch height.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        pickerView = new ColorPickerView(context);
        panel.addView(pickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        preview = new View(context);
        // The swatch takes no space until showPreview(true) is called.
        preview.setVisibility(View.GONE);
        panel.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 2));
        // The field is read at each change rather than captured here, so colorChangedListener may
        // be set after create and still be called.
        pickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                preview.setBackgroundColor(color);
                if (colorChangedListener != null) {
                    colorChangedListener.onColorChanged(color);
                }
            }
        });
        dialogBuilder.setView(panel);
    }

    public static ColorPickerBuilder create(Context context) {
        return new ColorPickerBuilder(context);
    }

    /**
     * Setting the swatch as well keeps it in step with the wheel before the user first touches the
     * wheel.
     */
    public ColorPickerBuilder initialColor(int color) {
        pickerView.setInitialColor(color);
        preview.setBackgroundColor(color);
        return this;
    }

    public ColorPickerBuilder renderer(ColorPickerView.WHEEL_TYPE wheelType) {
        pickerView.setRenderer(wheelType);
        return this;
    }

    public ColorPickerBuilder density(int density) {
        pickerView.setDensity(density);
        return this;
    }

    public ColorPickerBuilder colorChangedListener(ColorChangedListener listener) {
        colorChangedListener = listener;
        return this;
    }

    public ColorPickerBuilder positiveButton(String text, final OnColorSelectedListener listener) {
        dialogBuilder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The colour is read at press time. With no touch on the wheel it is the initial
                // colour, and the array handed on holds only that one colour.
                int color = pickerView.getSelectedColor();
                listener.onColorSelected(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerBuilder negativeButton(String text, DialogInterface.OnClickListener listener) {
        dialogBuilder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerBuilder showPreview(boolean show) {
        preview.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ColorPickerBuilder backgroundColor(int color) {
        panel.setBackgroundColor(color);
        return this;
    }

    /**
     * Calling this twice gives two dialogs that share the same panel view.
     */
    public AlertDialog build() {
        return dialogBuilder.create();
    }
}
