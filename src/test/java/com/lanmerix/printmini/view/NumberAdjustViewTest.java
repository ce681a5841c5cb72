/*
 * Builds a NumberAdjustView from a Robolectric attribute set with bounds 0.5 to 2 and step 0.5,
 * taps its − and + views, and compares the values the listener recorded with the expected
 * sequence.
 */
package com.lanmerix.printmini.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;

import com.lanmerix.printmini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The − and + buttons move the value by nav_step, stop at nav_minValue / nav_maxValue, and the
 * listener gets each new value (float and int); setCurrentValue only shows a value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberAdjustViewTest {

    @Test
    public void buttonsStepWithinBounds() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.nav_minValue, "0.5")
                .addAttribute(R.attr.nav_maxValue, "2")
                .addAttribute(R.attr.nav_step, "0.5")
                .addAttribute(R.attr.nav_decimalPrecision, "1")
                .addAttribute(R.attr.nav_mode, "decimal")
                .build();
        NumberAdjustView view = new NumberAdjustView(RuntimeEnvironment.getApplication(), attrs);
        List<Float> floats = new ArrayList<>();
        List<Integer> ints = new ArrayList<>();
        view.setOnValueChangeListener(new NumberAdjustView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                floats.add(value);
            }

            @Override
            public void onValueChange(int value) {
                ints.add(value);
            }
        });

        // Setting 1.5 sends no callback, which the size check right after proves.
        view.setCurrentValue(1.5f);
        assertEquals(0, floats.size());
        view.findViewById(R.id.iv_plus).performClick();   // 2.0
        // At the maximum a click sends nothing, so the two plus taps add a single value, 2.0.
        view.findViewById(R.id.iv_plus).performClick();   // stays at max
        assertEquals(2.0f, view.getCurrentFloatValue(), 0.0001f);
        // Only three of the four taps are recorded; the fourth, at 0.5, sends nothing.
        for (int i = 0; i < 4; i++) {
            view.findViewById(R.id.iv_minus).performClick();  // 1.5, 1.0, 0.5, stays at min
        }
        assertEquals(0.5f, view.getCurrentFloatValue(), 0.0001f);
        assertEquals("[2.0, 1.5, 1.0, 0.5]", floats.toString());
        // The int callback rounds halves up: 1.5 gives 2 and 0.5 gives 1, where a plain cast would
        // give 1 and 0.
        assertEquals("[2, 2, 1, 1]", ints.toString());
    }
}
