/*
 * Small static helpers with no shared state: sizing and placing a dialog window, checking whether
 * location is switched on, and turning a throwable into text for logs.
 */
package com.jallaza.dxapp.lib.helper;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.Window;
import android.view.WindowManager;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommonHelper {

    /**
     * Sets the dialog window width to widthRatio of the screen width. Call after show(), when
     * the window has its attributes.
     */
    public static void changeDialogSize(Dialog dialog, float widthRatio) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is a fraction of the display width, truncated by the int cast: 1080 px × 0.8 gives
        // 864 px. Height keeps whatever value the params already had.
        params.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
        window.setAttributes(params);
    }

    /**
     * As changeDialogSize, and places the window with the given Gravity (e.g. Gravity.BOTTOM).
     */
    public static void changeDialogSizeAndPosition(Dialog dialog, float widthRatio, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
        // Only width and gravity change; the other window attributes keep their current values.
        params.gravity = gravity;
        window.setAttributes(params);
    }

    /**
     * True when the location service is on (GPS or network provider enabled).
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough, so a device with only network location on reports true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The stack trace of the throwable as text.
     */
    public static String getErrorLog(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // The trace includes causes and suppressed exceptions. The flush pushes any buffered text
        // into the StringWriter before it is read.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
