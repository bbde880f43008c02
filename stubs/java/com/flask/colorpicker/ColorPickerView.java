// Stand-in for the colour-picker library's ColorPickerView (that library is not served here): a
// wheel of colour dots in `density` rings, hue by angle and saturation by ring, that picks the
// colour of the dot under a touch. Only what unnamed.ColorPickerBuilder calls.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round wheel of colour dots; a touch picks the colour of the nearest dot.
 */
public class ColorPickerView extends View {

    /** FLOWER: dots grow towards the rim; CIRCLE: all dots the same size. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    /** Told the colour each time a touch picks one. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // One entry per dot: x, y, radius; colours alongside.
    private float[] dotXs = new float[0];
    private float[] dotYs = new float[0];
    private float[] dotRadii = new float[0];
    private int[] dotColors = new int[0];

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        buildDots();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        buildDots();
    }

    /**
     * This stub stores the colour exactly as given, and a dot is marked only if one has that exact
     * colour. The library instead moves the selection to the wheel dot nearest that colour, so a
     * colour that is not on the wheel still gets a marked dot there.
     */
    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (250 * getResources().getDisplayMetrics().density);
        }
        int height = width;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildDots();
    }

    /** Lays the dots out on `density` rings around the centre of the view. */
    private void buildDots() {
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = size / 2f * 0.92f;
        float ringStep = maxRadius / (density - 1);
        int count = 0;
        int[] perRing = new int[density];
        for (int ring = 0; ring < density; ring++) {
            perRing[ring] = ring == 0 ? 1 : Math.max(6, Math.round((float) (2 * Math.PI * ring)));
            count += perRing[ring];
        }
        dotXs = new float[count];
        dotYs = new float[count];
        dotRadii = new float[count];
        dotColors = new int[count];
        int index = 0;
        for (int ring = 0; ring < density; ring++) {
            float share = ring / (float) (density - 1);
            float dotRadius = wheelType == WHEEL_TYPE.FLOWER ? ringStep * 0.4f * (0.5f + share) : ringStep * 0.4f;
            for (int i = 0; i < perRing[ring]; i++) {
                double angle = 2 * Math.PI * i / perRing[ring];
                dotXs[index] = cx + (float) (ring * ringStep * Math.cos(angle));
                dotYs[index] = cy + (float) (ring * ringStep * Math.sin(angle));
                dotRadii[index] = dotRadius;
                dotColors[index] = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), share, 1f});
                index++;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < dotColors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dotColors[i]);
            canvas.drawCircle(dotXs[i], dotYs[i], dotRadii[i], paint);
            if (dotColors[i] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dotRadii[i] / 3);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(dotXs[i], dotYs[i], dotRadii[i], paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dotColors.length == 0) {
            return false;
        }
        int nearest = 0;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < dotColors.length; i++) {
            float dx = event.getX() - dotXs[i];
            float dy = event.getY() - dotYs[i];
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = i;
            }
        }
        if (dotColors[nearest] != selectedColor) {
            selectedColor = dotColors[nearest];
            invalidate();
            if (listener != null) {
                listener.onColorChanged(selectedColor);
            }
        }
        return true;
    }
}
