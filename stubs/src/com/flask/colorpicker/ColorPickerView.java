// Stand-in for QuadFlask colorpicker's ColorPickerView (library not served here): a hue/saturation
// disc; a touch picks the colour under the finger and, on release, the listeners get it.
// A LightnessSlider / AlphaSlider in the same window sets the brightness / alpha of the colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the colour disc as a continuous hue sweep with a white-to-clear radial fade and a black
 * overlay whose opacity grows as lightness drops, unlike the library, which draws its wheel from
 * many small colour circles. A touch takes hue from the angle around the centre and saturation
 * from the distance to the centre, capped at 1 at the rim.
 */
public class ColorPickerView extends View {

    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final List<View> sliders = new ArrayList<>();
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint satPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float hue;
    private float saturation;
    private float lightness = 1f;
    private float alpha = 1f;

    public ColorPickerView(Context context) {
        super(context);
        init();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    /** The colour currently picked, with lightness and alpha applied. */
    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, saturation, lightness});
    }

    /** Called by LightnessSlider, 0 (black) .. 1. */
    public void setLightness(float lightness) {
        this.lightness = lightness;
        changed();
    }

    /** Called by AlphaSlider, 0 (transparent) .. 1. */
    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        changed();
    }

    public void addSlider(View slider) {
        if (!sliders.contains(slider)) {
            sliders.add(slider);
        }
    }

    private void changed() {
        invalidate();
        for (View slider : sliders) {
            slider.invalidate();
        }
        int color = getSelectedColor();
        for (OnColorSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onColorSelected(color);
        }
    }

    private float radius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float r = radius();
        if (r <= 0) {
            return;
        }
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 60) % 360, 1f, 1f});
        }
        huePaint.setShader(new SweepGradient(centerX(), centerY(), hues, null));
        satPaint.setShader(new RadialGradient(centerX(), centerY(), r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        if (r <= 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        canvas.drawCircle(cx, cy, r, huePaint);
        canvas.drawCircle(cx, cy, r, satPaint);
        dimPaint.setColor(Color.argb(Math.round((1 - lightness) * 255), 0, 0, 0));
        canvas.drawCircle(cx, cy, r, dimPaint);
        double angle = Math.toRadians(hue);
        float mx = cx + (float) (Math.cos(angle) * saturation * r);
        float my = cy + (float) (Math.sin(angle) * saturation * r);
        markPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(mx, my, markPaint.getStrokeWidth() * 2, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        if (r <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - centerX();
                float dy = event.getY() - centerY();
                float deg = (float) Math.toDegrees(Math.atan2(dy, dx));
                hue = deg < 0 ? deg + 360 : deg;
                saturation = Math.min(1f, (float) Math.hypot(dx, dy) / r);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    changed();
                } else {
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
