// Stand-in for XXPermissions' com.hjq.permissions.XXPermissions (XXPermissions is not served here),
// written from the app's calls. It asks Android's own runtime permission system through the
// activity's ActivityResultRegistry and hands the results to the OnPermissionCallback.
// Permissions newer than the device are asked as their older counterparts: READ_MEDIA_IMAGES and
// READ_MEDIA_VISUAL_USER_SELECTED as READ_EXTERNAL_STORAGE before Android 13 (the latter as
// READ_MEDIA_IMAGES on 13), BLUETOOTH_SCAN as ACCESS_FINE_LOCATION before Android 12, and
// BLUETOOTH_CONNECT counts as granted there (no runtime permission). On Android 14 a partial photo
// grant (READ_MEDIA_VISUAL_USER_SELECTED) counts for READ_MEDIA_IMAGES.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    private static final String READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";
    private static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * When all permissions are granted already, onGranted(all, true) comes at once and no dialog
     * is shown; otherwise the interceptor launches the request.
     */
    public void request(OnPermissionCallback callback) {
        OnPermissionInterceptor i = interceptor != null ? interceptor : new OnPermissionInterceptor() {
        };
        List<String> all = new ArrayList<>(permissions);
        if (getDenied(activity, all).isEmpty()) {
            callback.onGranted(all, true);
            i.finishPermissionRequest(activity, all, true, callback);
            return;
        }
        i.launchPermissionRequest(activity, all, callback);
    }

    /**
     * Those of permissions not granted now.
     */
    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                denied.add(p);
            }
        }
        return denied;
    }

    /**
     * Opens the system settings page of this app, where permanently denied permissions are granted.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is ignored and the app details page always opens, whereas
        // XXPermissions chooses the page from the permissions; for ordinary runtime permissions
        // that is the same page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    static void launch(Activity activity, List<String> all, OnPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<String> ask = new ArrayList<>();
        for (String p : all) {
            String system = systemName(p);
            if (system != null && !ask.contains(system) && !isGranted(activity, p)) {
                ask.add(system);
            }
        }
        if (ask.isEmpty()) {
            dispatch(activity, all, interceptor, callback);
            return;
        }
        // Registered under its own key for this one request and dropped when the result is in.
        ComponentActivity host = (ComponentActivity) activity;
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This stub needs a ComponentActivity for its ActivityResultRegistry, and the cast above
        // fails for any other Activity, whereas XXPermissions asks through a fragment it adds to
        // the activity, so any Activity works.
        launcher[0] = host.getActivityResultRegistry().register("XXPermissions#" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    dispatch(activity, all, interceptor, callback);
                });
        launcher[0].launch(ask.toArray(new String[0]));
    }

    private static void dispatch(Activity activity, List<String> all, OnPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : all) {
            (isGranted(activity, p) ? granted : denied).add(p);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean doNotAskAgain = false;
            for (String p : denied) {
                String system = systemName(p);
                // Still denied after the dialog and no rationale to show: the system will not ask again.
                if (system != null && !activity.shouldShowRequestPermissionRationale(system)) {
                    doNotAskAgain = true;
                }
            }
            callback.onDenied(denied, doNotAskAgain);
        }
        interceptor.finishPermissionRequest(activity, all, false, callback);
    }

    private static boolean isGranted(Context context, String permission) {
        if (READ_MEDIA_IMAGES.equals(permission) && Build.VERSION.SDK_INT >= 34
                && granted(context, READ_MEDIA_VISUAL_USER_SELECTED)) {
            return true;
        }
        String system = systemName(permission);
        return system == null || granted(context, system);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // The permission to ask this device for, or null when it has no runtime permission for it.
    private static String systemName(String permission) {
        int sdk = Build.VERSION.SDK_INT;
        switch (permission) {
            case READ_MEDIA_VISUAL_USER_SELECTED:
                return sdk >= 34 ? permission : sdk >= 33 ? READ_MEDIA_IMAGES : android.Manifest.permission.READ_EXTERNAL_STORAGE;
            case READ_MEDIA_IMAGES:
                return sdk >= 33 ? permission : android.Manifest.permission.READ_EXTERNAL_STORAGE;
            case BLUETOOTH_SCAN:
                return sdk >= 31 ? permission : android.Manifest.permission.ACCESS_FINE_LOCATION;
            case BLUETOOTH_CONNECT:
                return sdk >= 31 ? permission : null;
            default:
                return permission;
        }
    }
}
