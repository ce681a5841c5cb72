// Stand-in for QuadFlask colorpicker's LightnessSlider (library not served here): a bar from black
// to the picked colour; a touch sets the lightness of the ColorPickerView in the same window.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.flask.colorpicker.ColorPickerView;

public class LightnessSlider extends SliderBar {

    public LightnessSlider(Context context) {
        super(context);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightnessSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] barColors(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        return new int[]{Color.BLACK, Color.HSVToColor(hsv)};
    }

    @Override
    protected void onValue(ColorPickerView picker, float value) {
        picker.setLightness(value);
    }
}
