package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that drags the view it is set on with the finger. It moves the view itself, so a
 * drawing of the parent shows the view where it was dropped.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private float offsetX;
    private float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                break;
            default:
                break;
        }
        return true;
    }
}
