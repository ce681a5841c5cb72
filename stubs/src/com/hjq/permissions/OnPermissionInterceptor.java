// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionInterceptor (XXPermissions is not
// served here). The app overrides both methods and calls these defaults through super.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface OnPermissionInterceptor {

    /**
     * Shows the system permission dialog; when it closes the callback gets the results and then
     * finishPermissionRequest runs.
     */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        XXPermissions.launch(activity, allPermissions, this, callback);
    }

    /**
     * Called once a request is over; skipRequest is true when everything was already granted and
     * no dialog was shown. Nothing to do by default.
     */
    default void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest, OnPermissionCallback callback) {
    }
}
