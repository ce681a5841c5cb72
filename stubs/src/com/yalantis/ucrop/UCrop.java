// Stand-in for uCrop's UCrop builder (library not served here). start() opens UCropActivity (this
// stand-in's own small crop screen), which writes the cropped image to the destination Uri and
// returns RESULT_OK with that Uri as the result data.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {

    static final int REQUEST_CROP = 69;
    static final String EXTRA_SOURCE = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_SOURCE_RATIO = "com.yalantis.ucrop.SourceRatio";
    static final String EXTRA_MAX_WIDTH = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_HEIGHT = "com.yalantis.ucrop.MaxSizeY";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The crop frame keeps the proportions of the source image (unless free style is on). */
    public UCrop useSourceImageAspectRatio() {
        intent.putExtra(EXTRA_SOURCE_RATIO, true);
        return this;
    }

    /** The written image is scaled down to fit within this size. */
    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_WIDTH, width);
        intent.putExtra(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static class Options {
        static final String EXTRA_FORMAT = "com.yalantis.ucrop.CompressionFormatName";
        static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";
        static final String EXTRA_FREE_STYLE = "com.yalantis.ucrop.FreeStyleCrop";
        static final String EXTRA_SHOW_GRID = "com.yalantis.ucrop.ShowCropGrid";

        final android.os.Bundle bundle = new android.os.Bundle();

        /** uCrop's rotate/scale tool bar; this crop screen has none, so there is nothing to hide. */
        public void setHideBottomControls(boolean hide) {
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(EXTRA_FORMAT, format.name());
        }

        public void setCompressionQuality(int quality) {
            bundle.putInt(EXTRA_QUALITY, quality);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(EXTRA_FREE_STYLE, enabled);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean(EXTRA_SHOW_GRID, show);
        }
    }
}
