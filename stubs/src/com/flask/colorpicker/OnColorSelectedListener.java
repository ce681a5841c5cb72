// Stand-in for QuadFlask colorpicker's OnColorSelectedListener (library not served here).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
