/*
 * Converts density-independent sizes to pixels for the current screen.
 */
package com.jallaza.dxapp.lib.helper;

import android.content.Context;

public class DensityHelper {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast does the rounding: 10 dp at density 2.75 is 27.5 + 0.5 = 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
