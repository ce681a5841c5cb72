/*
 * Receives a bitmap from Picasso and stores it to disk on the IO executor; the static pending set
 * holds each target from construction until Picasso reports success or failure, and then lets it
 * go.
 */
package com.lanmerix.printmini.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.jallaza.dxapp.lib.async.IOExecutor;
import com.jallaza.dxapp.lib.helper.FileHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Picasso target that keeps the loaded image as a PNG where ResourceDownloader.getFilePath(url, 1)
 * points, so later lists find it with isFileExist(url, 1).
 */
public class ImageTarget implements Target {
    // Picasso holds targets only weakly; each one is kept here until its load ends.
    private static final Set<ImageTarget> pending = Collections.synchronizedSet(new HashSet<>());

    private final String url;

    public ImageTarget(String url) {
        this.url = url;
        // Registered at construction, so the target is held even before Picasso starts the load.
        pending.add(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Released before the write; the file work needs only url and bitmap, which the Runnable
        // keeps.
        pending.remove(this);
        IOExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(ResourceDownloader.getFilePath(url, 1));
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Written beside the target and renamed, so a half-written file is never found.
                File tmp = new File(file.getPath() + ".tmp");
                FileHelper.bitmapToFile(tmp, bitmap);
                // If the rename fails the temporary copy is removed and isFileExist(url, 1) stays
                // false.
                if (!tmp.renameTo(file)) {
                    tmp.delete();
                }
            }
        });
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A failed load only releases the target; nothing is written.
        pending.remove(this);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
