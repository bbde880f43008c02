package selvirix.hindipictureshayari.View;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.animation.Animation;

/**
 * The on-screen Hindi/Gujarati keyboard of the text editor: a KeyboardView that can be placed in a
 * layout and slides in with an animation.
 */
public class CustomKeyboardView extends KeyboardView {

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the keyboard visible and plays the given animation on it.
     */
    public void showWithAnimation(Animation animation) {
        setVisibility(VISIBLE);
        startAnimation(animation);
    }
}
