/*
 * Lets the user edit a passage of text over a frame, restyle it with text size, text colour,
 * shadow colour and shadow radius, and type it with a built-in key layout or the system keyboard.
 * It then snapshots the styled frame into a trimmed bitmap. Text arrives through the static
 * sharedText and is copied into both an EditText and a preview TextView. Each toolbar click in
 * onClick copies the editor's contents into the preview and then switches which of the two views
 * and which seek-bar panel is visible. The language spinner drives updateKeyboard, which picks a
 * key layout and wires the inner KeyboardActionHandler to write into the EditText. On "next",
 * finishEditing captures the frame through captureView and trimBitmap and passes the bitmap on
 * through a static field chosen by AppState.mode, while an interstitial ad is set up at creation
 * and follows the activity's resume, pause and destroy.
 */
package selvirix.hindipictureshayari.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.adclient.android.sdk.view.AdClientInterstitial;
import com.flask.colorpicker.ColorPickerView;

import java.util.HashMap;
import java.util.Map;

import selvirix.hindipictureshayari.R;
import selvirix.hindipictureshayari.View.CustomKeyboardView;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ColorChangedListener;
import unnamed.ColorPickerBuilder;
import unnamed.OnColorSelectedListener;

/**
 * Registers itself as the click listener of every toolbar button in initViews, so all button
 * handling is routed through onClick by view id.
 */
public class EditShayriActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView nextButton;
    private ImageView backButton;
    private TextView previewView;
    private EditText editText;
    private FrameLayout textFrame;
    private ImageView colorButton;
    /**
     * Colour used for the shadow and as the starting colour of both pickers. -1 as an ARGB int is
     * opaque white. Only the shadow picker's OK button changes it.
     */
    private int selectedColor = -1;
    private ImageView sizeButton;
    private RelativeLayout sizeSeekBarLayout;
    private RelativeLayout shadowSeekBarLayout;
    private SeekBar sizeSeekBar;
    private SeekBar shadowSeekBar;
    int initialTextSize;
    /**
     * Mirrors the shadow seek bar's progress and is also written by setShadow.
     */
    int shadowRadius = 0;

    private ImageView shadowMenuButton;
    private ImageView editButton;
    private ImageView doneButton;

    private LinearLayout keyboardLayout;
    private Keyboard keyboard;
    private Spinner langSpinner;
    private ArrayAdapter<CharSequence> langAdapter;
    private CustomKeyboardView keyboardView;


    private int textSize;
    private boolean dirty = false;
    private String currentText = "";
    /**
     * Passed in before this activity starts and read once in initViews. finishEditing writes the
     * edited text back here.
     */
    public static String sharedText;
    /**
     * Filled by finishEditing only in image-edit mode, just before ImageEditActivity is started.
     */
    public static Bitmap sharedBitmap;

    private AdClientInterstitial interstitialAd;


    /**
     * Uses the EditText's window token, so it only works after initViews has assigned editText.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shayri);

        // initAd must run first because it creates interstitialAd; calling load before it would
        // dereference a null field.
        initAd();// adclient ads
        interstitialAd.load();

        initViews();

    }

    private void initViews() {

        // Both modes take the text from sharedText. In any other mode currentText stays the empty
        // string, so the editor and preview start blank.
        if (AppState.mode.equals(AppState.MODE_SHAYARI_EDIT)) {
            currentText = sharedText;
        } else if (AppState.mode.equals(AppState.MODE_IMAGE_EDIT)) {
            currentText = sharedText;
        }

        previewView = findViewById(R.id.t_shyari);
        editText = findViewById(R.id.t_shyari_edit);

        backButton = findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(this);
        previewView.setText(currentText);

        editText.setText(currentText);

        initialTextSize = getTextSize();

        shadowMenuButton = findViewById(R.id.btn_addtext_menu_shadow);
        shadowMenuButton.setOnClickListener(this);

        shadowSeekBar = findViewById(R.id.seekbar_shadowColor);
        // Each move of the bar reapplies the shadow with the current selectedColor. For example,
        // progress 5 gives a blur radius of 5 with zero offset, so the glow sits evenly around the
        // glyphs.
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowRadius = progress;
                System.out.println(shadowRadius);
                setShadow(selectedColor, shadowRadius);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        shadowSeekBarLayout = findViewById(R.id.relative_shadow_seekbar);


        colorButton = findViewById(R.id.btn_txt_color);
        colorButton.setOnClickListener(this);

        sizeButton = findViewById(R.id.btn_txt_size);
        sizeButton.setOnClickListener(this);

        sizeSeekBarLayout = findViewById(R.id.relative_Size_seekbar);
        sizeSeekBar = findViewById(R.id.seekbar_Size);
        // Progress is passed straight to TextView.setTextSize(float), which reads it as scaled
        // pixels. The bar's range is therefore the range of allowed text sizes, and progress 0
        // makes the text vanish.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewView.setTextSize(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        textFrame = findViewById(R.id.FLText);


        editButton = findViewById(R.id.btn_txt_edit);
        editButton.setOnClickListener(this);

        doneButton = findViewById(R.id.edit_done);
        doneButton.setOnClickListener(this);

        keyboardLayout = findViewById(R.id.keybord);
        langSpinner = findViewById(R.id.switchLang);

        keyboardView = findViewById(R.id.keyboardView);

        // The spinner's entries come from a string-array resource. updateKeyboard reads position 0
        // as the Hindi layout, 1 as the system keyboard and 2 as the Gujarati layout, so the array
        // order must match.
        langAdapter = ArrayAdapter.createFromResource(this, R.array.switchLangArr, android.R.layout.simple_spinner_item);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        langSpinner.setAdapter(langAdapter);
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                updateKeyboard();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



    }

    /**
     * Animates only when the keyboard view is GONE. updateKeyboard runs on every touch of the
     * editor, so without this check the slide-in would replay on each tap.
     */
    private void showKeyboardWithAnimation() {
        if (keyboardView.getVisibility() == View.GONE) {
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom);
            keyboardView.showWithAnimation(animation);
        }
    }



    /**
     * Chooses the input method from the spinner position. Positions other than 1 hide the system
     * keyboard, load an XML key layout into keyboardView, and then attach a fresh action handler
     * and a touch listener to the editor. Position 1 falls through to the system keyboard.
     */
    public void updateKeyboard() {
        // Turns off the popup that would otherwise enlarge each pressed key.
        keyboardView.setPreviewEnabled(false);
        if (langSpinner.getSelectedItemPosition() != 1) {
            hideKeyboard(EditShayriActivity.this);
            if (langSpinner.getSelectedItemPosition() == 0) {
                keyboard = new Keyboard(this, R.xml.kbd_hin1);
                showKeyboardWithAnimation();
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(keyboard);

            } else if (langSpinner.getSelectedItemPosition() == 2) {
                // Checks with AppUtils whether the device can draw Gujarati script, using a sample
                // word. If not, it shows a message, moves the spinner back to position 0, hides
                // the custom keyboard and opens the system keyboard.
                if (AppUtils.isFontSupported(this,"ગુજરાતી")) {
                    keyboard = new Keyboard(this, R.xml.kbd_guj1);
                    showKeyboardWithAnimation();
                    keyboardView.setVisibility(View.VISIBLE);
                    keyboardView.setKeyboard(keyboard);

                } else {
                    AppUtils.showMessage(this,getResources().getString(R.string.app_name),"Gujarati keyboard is not supported by your device");
                    langSpinner.setSelection(0);
                    keyboard = new Keyboard(this, R.xml.kbd_hin1);
                    keyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    editText.setOnTouchListener(null);
                }


            }

            // A new handler is built on each call, bound to this activity, the EditText and the
            // keyboard view.
            keyboardView.setOnKeyboardActionListener(new KeyboardActionHandler(EditShayriActivity.this, editText, keyboardView));
            // Returning true consumes every touch, so the EditText neither opens the system
            // keyboard nor places the cursor itself. On ACTION_UP the cursor is instead placed by
            // hand from the layout.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    updateKeyboard();
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        EditText editText = (EditText) v;
                        Layout layout = editText.getLayout();
                        // Scroll offsets are added so that view-relative touch coordinates become
                        // coordinates in the text layout.
                        float x = motionEvent.getX() + editText.getScrollX();
                        int line = layout.getLineForVertical((int) (motionEvent.getY() + EditShayriActivity.this.editText.getScrollY()));
                        int offset = layout.getOffsetForHorizontal(line, x);

                        // An offset of 0 leaves the selection as it was. When the tap lies right
                        // of the line's last glyph (x beyond getLineMax), the cursor goes to the
                        // returned offset. Otherwise it goes one character earlier. For example, a
                        // mid-line tap returning offset 4 places the cursor at 3.
                        if (offset > 0) {
                            if (x > layout.getLineMax(line))
                                EditShayriActivity.this.editText.setSelection(offset);
                            else
                                EditShayriActivity.this.editText.setSelection(offset - 1);
                        }
                        EditShayriActivity.this.editText.setCursorVisible(true);
                    }
                    return true;
                }
            });


        } else {

            // With the system keyboard, the custom view is hidden and the touch listener is
            // removed, so the EditText handles taps and cursor placement normally again.
            keyboardView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            editText.setOnTouchListener(null);

        }


    }

    /**
     * Connects key events from the custom KeyboardView to the EditText. Page-switch keys and
     * delete arrive through onKey, and keys carrying output text arrive through onText.
     */
    public class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

        private Activity activity;
        CustomKeyboardView keyboardView;
        EditText editor;

        public KeyboardActionHandler(Activity activity, EditText editText, CustomKeyboardView keyboardView) {
            this.activity = activity;
            this.editor = editText;
            this.keyboardView = keyboardView;
        }

        /**
         * Codes other than the two page switches and delete are ignored here.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            switch (primaryCode) {

                // custom key codes that switch between the Hindi keyboard pages
                case -107:
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_hin1));
                    break;

                case -106:
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_hin2));
                    break;
                case KeyEvent.KEYCODE_DEL:

                    // Delete is sent as a synthetic key-down through the activity, so the focused
                    // view performs the deletion. This is why onClick requests focus for the
                    // EditText.
                    long eventTime = System.currentTimeMillis();
                    KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    activity.dispatchKeyEvent(event);
                    break;
            }

        }


        @Override
        public void onText(CharSequence text) {
            // Inserts at the selection end by rebuilding the whole string. For example, text "ab"
            // with the cursor at 1 and input "x" becomes "axb" with the cursor at 2. When a range
            // is selected, the text goes after it and the range is kept.
            int pos = editor.getSelectionEnd();
            String before, after;
            before = editor.getText().toString().substring(0, pos);
            after = editor.getText().toString().substring(pos);
            editor.setText(before + text + after);
            editor.setSelection(pos + text.length());
        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

    }

    /**
     * Each case except back syncs currentText from the editor first, so the preview, and later the
     * capture, show the latest typed text.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_addtext_menu_shadow:
                currentText = editText.getText().toString();
                previewView.setText(currentText);
                // The picker dialog opens without blocking, so the panel changes below take effect
                // while it is shown.
                showShadowColorPicker();
                keyboardLayout.setVisibility(View.GONE);
                previewView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                sizeSeekBarLayout.setVisibility(View.GONE);
                shadowSeekBarLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.Iv_back_creation:
                // Starts MakeShayariActivity without finishing this one, which stays on the back
                // stack.
                Intent intent = new Intent(EditShayriActivity.this, MakeShayariActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_txt_color:
                currentText = editText.getText().toString();
                previewView.setText(currentText);
                editText.setVisibility(View.GONE);
                keyboardLayout.setVisibility(View.GONE);
                previewView.setVisibility(View.VISIBLE);
                sizeSeekBarLayout.setVisibility(View.GONE);
                shadowSeekBarLayout.setVisibility(View.GONE);
                showTextColorPicker();

                break;

            case R.id.btn_txt_edit:
                currentText = editText.getText().toString();
                // Shows the keyboard row and the editor and hides the preview and both seek-bar
                // panels, putting the screen into typing mode.
                keyboardLayout.setVisibility(View.VISIBLE);
                previewView.setVisibility(View.GONE);
                sizeSeekBarLayout.setVisibility(View.GONE);
                shadowSeekBarLayout.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                // The keyboard's delete key goes to the focused view, and the touch listener
                // consumes taps, so the EditText takes focus here.
                editText.requestFocus();
                editText.setText(currentText);
                break;

            case R.id.btn_txt_size:
                currentText = editText.getText().toString();
                previewView.setText(currentText);
                keyboardLayout.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                previewView.setVisibility(View.VISIBLE);
                sizeSeekBarLayout.setVisibility(View.VISIBLE);
                shadowSeekBarLayout.setVisibility(View.GONE);
                break;

            case R.id.edit_done:
                keyboardLayout.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                currentText = editText.getText().toString();
                previewView.setText(currentText);
                previewView.setVisibility(View.VISIBLE);

                break;

            // Hides every panel and the editor and shows the preview before finishEditing captures
            // textFrame.
            case R.id.next:
                sizeSeekBarLayout.setVisibility(View.GONE);
                shadowSeekBarLayout.setVisibility(View.GONE);
                keyboardLayout.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                previewView.setVisibility(View.VISIBLE);

                finishEditing();

                break;

            default:
                break;
        }
    }

    /**
     * In shayari-edit mode the captured bitmap goes to ImageEditActivity.shayariBitmap and this
     * activity finishes. In image-edit mode it goes to sharedBitmap, ImageEditActivity is started,
     * and the interstitial is shown only if it has already loaded. Either bitmap can be null when
     * the frame has no visible pixels.
     */
    private void finishEditing() {
        currentText = editText.getText().toString();
        sharedText = currentText;
        previewView.setText(sharedText);
        if (AppState.mode.equals(AppState.MODE_SHAYARI_EDIT)) {
            ImageEditActivity.shayariBitmap = captureView(textFrame);
            finish();
        } else if (AppState.mode.equals(AppState.MODE_IMAGE_EDIT)) {
            sharedBitmap = captureView(textFrame);
            Intent intent = new Intent(EditShayriActivity.this, ImageEditActivity.class);
            startActivity(intent);

            //adclient interstitial Ad
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }


        }
    }


    /**
     * The bitmap takes the view's current size. A view that has not been laid out has width or
     * height 0, and Bitmap.createBitmap throws for that.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return trimBitmap(bitmap);
    }

    // crops the bitmap to the bounding box of all pixels with non-zero alpha; null if there are none
    Bitmap trimBitmap(Bitmap bmp) {
        // Bounds start outside the image (left and top at the full size, right and bottom at -1),
        // so the first visible pixel sets all four.
        int left = bmp.getWidth();
        int top = bmp.getHeight();
        int right = -1;
        int bottom = -1;

        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // Alpha is the top byte of the ARGB pixel. Any pixel that is not fully transparent
                // extends the box. The scan calls getPixel once per pixel, so its cost grows with
                // width times height.
                if (((bmp.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }

        // This is true only when no pixel had non-zero alpha, since left and top begin at the full
        // size and right and bottom at -1.
        if (right < left || bottom < top) {
            return null;
        }

        // Right and bottom are inclusive, hence the +1. For example, visible pixels only at (10,5)
        // and (20,8) give a crop at (10,5) sized 11 by 4.
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * The shadow is drawn with zero offset, so it surrounds the text evenly. A radius of 0, the
     * bar's starting point, removes the shadow. Calls made before initViews are ignored.
     */
    public void setShadow(int color, int shadowRadius) {
        if (previewView != null) {
            this.shadowRadius = shadowRadius;
            previewView.setShadowLayer(shadowRadius, 0f, 0f, color);
        }
    }

    /**
     * OK only stores the colour in selectedColor after clearing any mask filter and shader on the
     * preview paint. The shadow is repainted with it on the next shadow seek-bar change.
     */
    private void showShadowColorPicker() {
        ColorPickerBuilder colorPickerBuilder = ColorPickerBuilder.create(this);
        colorPickerBuilder.initialColor(selectedColor)
                .renderer(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .colorChangedListener(new ColorChangedListener() {

                    @Override
                    public void onColorChanged(int selectedColor) {
                    }
                }).positiveButton("ok", new OnColorSelectedListener() {
            @Override
            public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {


                // Clears any paint effects so the preview's plain colour and shadow are what get
                // drawn.
                previewView.getPaint().setMaskFilter(null);
                previewView.getPaint().setShader(null);

                EditShayriActivity.this.selectedColor = selectedColor;

                StringBuilder colorString = null;
                if (allColors != null) {
                    int count = allColors.length;
                    int index = 0;
                    while (index < count) {
                        Integer color = allColors[index];
                        if (color != null) {
                            if (colorString == null) {
                                colorString = new StringBuilder("Color List:");
                            }
                            colorString.append("\r\n#" + Integer.toHexString(color.intValue()).toUpperCase());
                        }
                        index++;
                    }
                }
            }
        }).negativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).showPreview(true).backgroundColor(getResources().getColor(R.color.colorPrimary)).build().show();
    }


    /**
     * Applies the chosen colour to the preview text at once, without updating selectedColor. Both
     * pickers therefore open at the last shadow colour.
     */
    private void showTextColorPicker() {
        ColorPickerBuilder colorPickerBuilder = ColorPickerBuilder.create(this);
        colorPickerBuilder.initialColor(selectedColor)
                .renderer(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .colorChangedListener(new ColorChangedListener() {

                    @Override
                    public void onColorChanged(int selectedColor) {
                    }
                }).positiveButton("ok", new OnColorSelectedListener() {
            @Override
            public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {


                previewView.getPaint().setMaskFilter(null);
                previewView.getPaint().setShader(null);
                previewView.setTextColor(selectedColor);

                StringBuilder colorString = null;
                if (allColors != null) {
                    int count = allColors.length;
                    int index = 0;
                    while (index < count) {
                        Integer color = allColors[index];
                        if (color != null) {
                            if (colorString == null) {
                                colorString = new StringBuilder("Color List:");
                            }
                            colorString.append("\r\n#" + Integer.toHexString(color.intValue()).toUpperCase());
                        }
                        index++;
                    }
                }
            }
        }).negativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).showPreview(true).backgroundColor(getResources().getColor(R.color.colorPrimary)).build().show();
    }


    /**
     * Returns the textSize field once previewView exists and 0 before, so initViews sees the
     * field's value at startup.
     */
    public int getTextSize() {
        if (previewView != null) {
            return textSize;
        }
        return 0;
    }

    /**
     * Request 111 reports RESULT_OK to this activity's caller and closes it. Request 1 puts the
     * current text back into the preview. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                previewView.setText(currentText);
        }

    }

    //setup add
    public void initAd() {

        interstitialAd = new AdClientInterstitial(this);

        HashMap<ParamsType, Object> params = new HashMap<>();
        params.put(ParamsType.AD_PLACEMENT_KEY, getResources().getString(R.string.adclint_interstitial));
        params.put(ParamsType.ADTYPE, AdType.INTERSTITIAL.toString());
        params.put(ParamsType.AD_SERVER_URL, "http://appservestar.com/");
        // Color.parseColor accepts a small set of colour names, "blue" among them, as well as hex
        // strings.
        params.put(ParamsType.VIEW_BACKGROUND, Color.parseColor("blue"));
        params.put(ParamsType.TEXT_ALIGN, "center");
        params.put(ParamsType.REFRESH_INTERVAL, 30);
        Map<String, String> custom = new HashMap<>();
        custom.put("param", "1234");
        params.put(ParamsType.CUSTOM, custom);
        interstitialAd.setConfiguration(params);

        interstitialAd.addClientAdListener(new ClientAdListener() {
            @Override
            public void onReceivedAd(AbstractAdClientView view) {
                Log.d("TestApp", "--> Ad received callback (interstitial).");
            }

            @Override
            public void onFailedToReceiveAd(AbstractAdClientView view) {
                Log.d("TestApp", "--> Ad failed to be received callback (interstitial).");


            }

            @Override
            public void onClickedAd(AbstractAdClientView view) {
                Log.d("TestApp", "--> Ad show ad screen callback (interstitial).");

            }

            // Logs whether the interstitial reports itself as loaded when loading begins.
            // finishEditing checks the same flag before showing the ad.
            @Override
            public void onLoadingAd(AbstractAdClientView view, String url) {

                if (interstitialAd.isAdLoaded()) {
                    Log.d("TestApp", "--> Ad loaded (interstitial).");

                } else {
                    Log.d("TestApp", "--> Ad not loaded (interstitial).");
                }

            }

            @Override
            public void onClosedAd(AbstractAdClientView view) {
                Log.d("TestApp", "--> Ad closed callback (interstitial).");


            }
        });

    }

    /**
     * Forwards the resume to the ad so it follows the activity's lifecycle. The null check guards
     * against the field not having been set.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (interstitialAd != null)
            interstitialAd.resume();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, so it stops before the activity finishes pausing.
        if (interstitialAd != null)
            interstitialAd.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad is released before super.onDestroy, while the activity is still intact.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

}
