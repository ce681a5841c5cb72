// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback (XXPermissions is not
// served here).
package com.hjq.permissions;

import java.util.List;

/**
 * onDenied is abstract here, whereas XXPermissions gives it an empty default.
 */
public interface OnPermissionCallback {

    /**
     * The requested permissions that are granted; allGranted when none is missing.
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * The requested permissions still denied; doNotAskAgain when the system will not ask for at
     * least one of them again, so only the app's settings page can grant it.
     */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
