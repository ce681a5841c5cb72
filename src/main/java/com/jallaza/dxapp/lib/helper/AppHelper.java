/*
 * Reads this app's own package information from the PackageManager.
 */
package com.jallaza.dxapp.lib.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppHelper {

    /**
     * versionName of this app, or "" when the package cannot be read.
     */
    public static String getAppVersionStr(Context context) {
        try {
            // Flags 0 ask for the basic PackageInfo, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
