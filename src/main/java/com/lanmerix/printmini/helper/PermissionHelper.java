/*
 * Turns a list of permission names into display names: groupName maps each permission to a string
 * resource, and permissionsToNames resolves it through the context and drops repeats.
 */
package com.lanmerix.printmini.helper;

import android.Manifest;
import android.content.Context;

import com.lanmerix.printmini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the permission groups of a list of permissions with the common_permission_* strings, the
 * same strings the activities match the names against. Each group is named once, in the order
 * first met; permissions outside these groups are left out.
 */
public class PermissionHelper {

    /**
     * Example: CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION give the camera name then the
     * location name; an empty list gives an empty list.
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            int res = groupName(permission);
            // 0 is not a valid resource id, so it marks a permission with no group.
            if (res == 0) {
                continue;
            }
            String name = context.getString(res);
            // Repeats are found by the resolved text, so two permissions of one group add it once.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private static int groupName(String permission) {
        // A switch on a String throws NullPointerException for a null entry.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case "android.permission.READ_MEDIA_IMAGES":
            case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                return R.string.common_permission_storage;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return R.string.common_permission_location;
            case "android.permission.ACCESS_BACKGROUND_LOCATION":
                return R.string.common_permission_location_background;
            case Manifest.permission.CAMERA:
                return R.string.common_permission_camera;
            case "android.permission.BLUETOOTH_SCAN":
            case "android.permission.BLUETOOTH_CONNECT":
                return R.string.common_permission_nearby_devices;
            default:
                return 0;
        }
    }
}
