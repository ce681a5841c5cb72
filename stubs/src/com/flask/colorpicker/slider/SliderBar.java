// Part of the stand-in for QuadFlask colorpicker (library not served here): the bar shared by
// LightnessSlider and AlphaSlider. It links to the first ColorPickerView in its window.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.ColorPickerView;

abstract class SliderBar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorPickerView picker;
    private float value = 1f;

    SliderBar(Context context) {
        super(context);
    }

    SliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    SliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours at the left and right end of the bar for the picked colour. */
    protected abstract int[] barColors(int color);

    protected abstract void onValue(ColorPickerView picker, float value);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The library gives the slider its picker through setColorPicker, whereas this stub looks
        // the picker up itself.
        picker = find(getRootView());
        if (picker != null) {
            picker.addSlider(this);
        }
    }

    private static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ColorPickerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        int color = picker != null ? picker.getSelectedColor() : Color.WHITE;
        int[] colors = barColors(color);
        barPaint.setShader(new LinearGradient(left, 0, right, 0, colors[0], colors[1], Shader.TileMode.CLAMP));
        float half = (bottom - top) / 4f;
        float cy = (top + bottom) / 2f;
        canvas.drawRect(left, cy - half, right, cy + half, barPaint);
        float x = left + value * (right - left);
        handlePaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, half * 1.6f, handlePaint);
        handlePaint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, cy, half * 1.1f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                value = Math.max(0f, Math.min(1f, (event.getX() - left) / width));
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && picker != null) {
                    onValue(picker, value);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
