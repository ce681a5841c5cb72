// Stand-in for QuadFlask colorpicker's AlphaSlider (library not served here): a bar from
// transparent to the picked colour; a touch sets the alpha of the ColorPickerView in the same window.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.util.AttributeSet;

import com.flask.colorpicker.ColorPickerView;

public class AlphaSlider extends SliderBar {

    public AlphaSlider(Context context) {
        super(context);
    }

    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] barColors(int color) {
        return new int[]{color & 0x00FFFFFF, color | 0xFF000000};
    }

    @Override
    protected void onValue(ColorPickerView picker, float value) {
        picker.setAlphaValue(value);
    }
}
