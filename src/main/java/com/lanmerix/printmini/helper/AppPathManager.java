/*
 * Gives the absolute paths of the app's four storage folders, all under the application's files
 * folder; each getter goes through dir, which creates the folder when it is missing.
 */
package com.lanmerix.printmini.helper;

import com.lanmerix.printmini.APP;

import java.io.File;

/**
 * The app's folders under its files folder, each made on first use. Paths come back without a trailing separator.
 * ImagePrintView reads a path from disk only when it contains "resource_image" or
 * "app_cache_image", so those two folder names must stay as they are.
 */
public class AppPathManager {

    /**
     * Downloaded library images and photos copied from the gallery.
     */
    public static String getImageResource() {
        // Needs the APP instance to exist, since every path starts from its files folder.
        return dir(APP.getInstance().getFilesDir(), "resource_image");
    }

    /**
     * Downloaded fonts.
     */
    public static String getFontResource() {
        return dir(APP.getInstance().getFilesDir(), "resource_font");
    }

    /**
     * Favourites, one *.collect JSON file each.
     */
    public static String getCollectResource() {
        return dir(APP.getInstance().getFilesDir(), "collect");
    }

    /**
     * Snapshots, drawings and the last print packet. Favourites point at drawings and previews
     * kept here, so it lives under files, not under the cache folder the system may clear.
     */
    public static String getAppLocalCacheResource() {
        return dir(APP.getInstance().getFilesDir(), "app_cache_image");
    }

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        // Checked on every call, so a folder removed while the app runs is made again on the next
        // request.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
