/*
 * Robolectric tests of the text editor, reached through hub, grid and list exactly as a user
 * would, or built directly in shayari mode. Helpers click views, press keyboard keys by touching
 * their centre, and touch the colour wheel in the latest dialog. After each action, settle runs
 * the main looper's queued tasks. Each test then checks the preview text, its colour, shadow and
 * size, or what Next does in each mode. Static fields shared with the editor are reset after every
 * test.
 */
package selvirix.hindipictureshayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import selvirix.hindipictureshayari.Activity.EditShayriActivity;
import selvirix.hindipictureshayari.Activity.ImageEditActivity;
import selvirix.hindipictureshayari.Activity.MainActivity;
import selvirix.hindipictureshayari.Activity.MakeShayariActivity;
import selvirix.hindipictureshayari.Activity.QuoteListViewActivity;
import selvirix.hindipictureshayari.View.CustomKeyboardView;
import unnamed.AppState;
import unnamed.StringTable;

/** The text editor, its keyboards, colour, shadow, size and Next. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private EditShayriActivity editor;

    /**
     * The editor leaves mode and the captured bitmaps in static fields. Resetting them here means
     * each test begins in image mode with no capture.
     */
    @After
    public void resetStatics() {
        AppState.mode = AppState.MODE_IMAGE_EDIT;
        EditShayriActivity.sharedBitmap = null;
        ImageEditActivity.shayariBitmap = null;
    }

    /** Main -> categories -> Love -> first shayari, then the editor with the Intent the list sends. */
    private EditShayriActivity openFromList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_make_shayari).performClick();
        MakeShayariActivity grid = Robolectric.buildActivity(MakeShayariActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((GridView) grid.findViewById(R.id.Category_Shayari)).performItemClick(null, 7, 7);
        QuoteListViewActivity list = Robolectric.buildActivity(QuoteListViewActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        ((ListView) list.findViewById(R.id.listview_quote)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditShayriActivity.class, intent).setup().get();
        return editor;
    }

    /**
     * Clicks and key presses may post work to the main looper. Running the queue makes their
     * effects visible before the next assertion.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        settle();
    }

    private CustomKeyboardView keyboard() {
        return view(R.id.keyboardView);
    }

    private static boolean hasKey(Keyboard keyboard, String label) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                return true;
            }
        }
        return false;
    }

    /** Touches the middle of the key with this label, as a finger does. */
    private void tapKey(String label) {
        CustomKeyboardView kv = keyboard();
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                // Key coordinates are relative to the keyboard's content area, so the padding is
                // added and then half the key size. For example, with left padding 0, x 40 and
                // width 80, the touch lands at x = 80.
                touch(kv, kv.getPaddingLeft() + key.x + key.width / 2f, kv.getPaddingTop() + key.y + key.height / 2f);
                settle();
                return;
            }
        }
        // A label that no key on the current page carries fails the test instead of silently doing
        // nothing.
        throw new AssertionError("no key " + label);
    }

    /**
     * A down and an up at the same point, 20 ms apart, form a single tap.
     */
    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The wheel is found by a depth-first search of the dialog's views. The first ColorPickerView
     * wins, and null means there is none.
     */
    private static ColorPickerView wheel(View v) {
        if (v instanceof ColorPickerView) {
            return (ColorPickerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ColorPickerView found = wheel(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the open colour dialog touches the rim of the wheel at its right (pure red). */
    private static AlertDialog touchRed() {
        // The helper assumes the colour dialog is the newest dialog, opened by the click just
        // before.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ColorPickerView wheel = wheel(dialog.getWindow().getDecorView());
        // The touch is 2 px inside the right edge, at half the height.
        touch(wheel, wheel.getWidth() - 2, wheel.getHeight() / 2f);
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        settle();
    }

    private TextView preview() {
        return view(R.id.t_shyari);
    }

    @Test
    public void editShowsHindiKeyboardThatTypesAtTheCursor() {
        openFromList();
        assertEquals(StringTable.love[0], preview().getText().toString());
        click(R.id.btn_txt_edit);
        assertEquals(View.VISIBLE, view(R.id.keybord).getVisibility());
        assertEquals(View.GONE, preview().getVisibility());
        EditText edit = view(R.id.t_shyari_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.VISIBLE, keyboard().getVisibility());
        assertTrue(hasKey(keyboard().getKeyboard(), "क"));

        // The cursor sits between न and म. The key's character goes in at the cursor, giving
        // "नकम", and the cursor moves past it to 2.
        edit.setText("नम");
        edit.setSelection(1);
        tapKey("क");
        assertEquals("नकम", edit.getText().toString());
        assertEquals(2, edit.getSelectionEnd());

        for (Keyboard.Key key : keyboard().getKeyboard().getKeys()) {
            if ("क".equals(String.valueOf(key.label))) {
                // Setting key.text makes the key type that string. The next tap checks that the
                // string is used, not a single character.
                key.text = "क्ष"; // a key that types a conjunct
            }
        }
        tapKey("क");
        // "क्ष" is three chars (क, ्, ष). Inserted at 2 into "नकम", it gives "नकक्षम", and the
        // cursor moves to 2 + 3 = 5.
        assertEquals("नकक्षम", edit.getText().toString());
        assertEquals(5, edit.getSelectionEnd());
    }

    @Test
    public void englishHidesCustomKeyboardAndAsksForSystemOne() {
        openFromList();
        click(R.id.btn_txt_edit);
        ((Spinner) view(R.id.switchLang)).setSelection(1);
        settle();
        assertEquals(View.GONE, keyboard().getVisibility());
        InputMethodManager imm = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void gujaratiWithoutGlyphsSaysSoAndReturnsToHindi() {
        openFromList();
        click(R.id.btn_txt_edit);
        Spinner spinner = view(R.id.switchLang);
        // Item 2 is Gujarati. Here the device is expected to lack the glyphs, so the editor shows
        // a message and the spinner goes back to item 0, Hindi.
        spinner.setSelection(2);
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gujarati keyboard is not supported by your device", shadowOf(dialog).getMessage().toString());
        assertEquals(0, spinner.getSelectedItemPosition());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void doneCopiesEditedTextIntoPreview() {
        openFromList();
        click(R.id.btn_txt_edit);
        ((EditText) view(R.id.t_shyari_edit)).setText("नई पंक्ति");
        // Done copies the edited text into the preview, shows the preview and hides the editing
        // panel.
        click(R.id.edit_done);
        assertEquals("नई पंक्ति", preview().getText().toString());
        assertEquals(View.VISIBLE, preview().getVisibility());
        assertEquals(View.GONE, view(R.id.keybord).getVisibility());
    }

    @Test
    public void colourOkSetsPickedColourAndCancelKeepsIt() {
        openFromList();
        int before = preview().getCurrentTextColor();
        click(R.id.btn_txt_color);
        // The wheel is touched and then cancelled, so the text colour must be the one from before
        // the dialog opened.
        press(touchRed(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(before, preview().getCurrentTextColor());

        click(R.id.btn_txt_color);
        press(touchRed(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, preview().getCurrentTextColor());
    }

    @Test
    public void shadowColourAndSeekBarSetPreviewShadow() {
        openFromList();
        click(R.id.btn_addtext_menu_shadow);
        assertEquals(View.VISIBLE, view(R.id.relative_shadow_seekbar).getVisibility());
        // The shadow button shows its seek bar and also opens a colour dialog. OK there sets the
        // shadow colour, not the text colour.
        press(touchRed(), DialogInterface.BUTTON_POSITIVE);
        ((SeekBar) view(R.id.seekbar_shadowColor)).setProgress(10);
        assertEquals(10f, preview().getShadowRadius(), 0f);
        assertEquals(Color.RED, preview().getShadowColor());

        // The colour dialog opens at that current colour: OK without a touch hands it on.
        click(R.id.btn_txt_color);
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, preview().getCurrentTextColor());
    }

    @Test
    public void sizeSeekBarSetsPreviewTextSize() {
        openFromList();
        click(R.id.btn_txt_size);
        assertEquals(View.VISIBLE, view(R.id.relative_Size_seekbar).getVisibility());
        ((SeekBar) view(R.id.seekbar_Size)).setProgress(40);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, editor.getResources().getDisplayMetrics());
        assertEquals(px, preview().getTextSize(), 0.01f);
    }

    @Test
    public void nextInImageModeCapturesFrameAndOpensPictureEditor() {
        openFromList();
        click(R.id.btn_txt_edit);
        ((EditText) view(R.id.t_shyari_edit)).setText("मेरी शायरी");
        // A solid background makes the frame draw something when it is captured. The checks
        // compare only the size of the capture with the frame.
        View frame = view(R.id.FLText);
        frame.setBackgroundColor(Color.BLUE);
        click(R.id.next);
        assertEquals("मेरी शायरी", EditShayriActivity.sharedText);
        assertEquals(frame.getWidth(), EditShayriActivity.sharedBitmap.getWidth());
        assertEquals(frame.getHeight(), EditShayriActivity.sharedBitmap.getHeight());
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), started.getComponent().getClassName());
        // In image mode Next starts the picture editor and keeps the text editor open beneath it.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void nextInShayariModeHandsCaptureBackAndCloses() {
        // In shayari mode the editor is built without an intent and reads its text from
        // sharedText. Next must put its capture in ImageEditActivity.shayariBitmap, finish, and
        // start nothing.
        AppState.mode = AppState.MODE_SHAYARI_EDIT;
        EditShayriActivity.sharedText = "पुरानी";
        editor = Robolectric.buildActivity(EditShayriActivity.class).setup().get();
        view(R.id.FLText).setBackgroundColor(Color.BLUE);
        click(R.id.next);
        assertEquals(view(R.id.FLText).getWidth(), ImageEditActivity.shayariBitmap.getWidth());
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void pageKeysSwitchHindiPagesAndDeleteRemovesBeforeCursor() {
        openFromList();
        click(R.id.btn_txt_edit);
        // This key switches to a page that has अ and lacks क. The "कखग" key below switches back.
        tapKey("अआ १२");
        assertTrue(hasKey(keyboard().getKeyboard(), "अ"));
        assertFalse(hasKey(keyboard().getKeyboard(), "क"));
        tapKey("कखग");
        assertTrue(hasKey(keyboard().getKeyboard(), "क"));

        EditText edit = view(R.id.t_shyari_edit);
        edit.setText("कखग");
        edit.setSelection(2);
        // DEL removes the character before the cursor. With "कखग" and the cursor at 2, ख goes,
        // leaving "कग" with the cursor at 1, and Space then inserts at 1 to give "क ग".
        tapKey("DEL");
        assertEquals("कग", edit.getText().toString());
        assertEquals(1, edit.getSelectionEnd());
        tapKey("Space");
        assertEquals("क ग", edit.getText().toString());
    }
}
