/*
 * Holds a picture element of a print layout, shown in a white ImageView that stretches it to fit.
 * Images come from a local file, a network or resource address loaded through Picasso, or a ready
 * bitmap. Each loader resizes to 90% of the print group height with the aspect ratio kept, storing
 * bitmap as the base that scaling starts from and current as the last rendered version that
 * effects draw from. Scaling and flips replace one or both of these, brightness and contrast
 * change only what is displayed, and rotation and colour act on the ImageView itself. The child
 * view must exist before any image update.
 */
package com.lanmerix.printmini.view.print;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallaza.dxapp.lib.async.MainExecutor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.bean.PathPoint;
import com.lanmerix.printmini.helper.LogUtils;
import com.lanmerix.printmini.ui.dialog.PreviewDialog;

import java.util.ArrayList;
import java.util.List;

public class ImagePrintView extends IPrintView {


    public Bitmap getCurrent() {
        return current;
    }


    /**
     * Strokes as lists of points; this class only stores and returns them.
     */
    private List<List<PathPoint>> linePoints = new ArrayList<>();

    public List<List<PathPoint>> getLinePoints() {
        return linePoints;
    }

    public void setLinePoints(List<List<PathPoint>> linePoints) {
        this.linePoints = linePoints;
    }

    /**
     * Flip factors; each flip sets its factor to -1 and mirrors once.
     */
    private int sx = 1;
    private int sy = 1;
    private float scale = 1;

    private ImageView content;
    /**
     * Normalized source image that updateScale resamples; only the loaders, the flips and
     * updateContent replace it.
     */
    private Bitmap bitmap;

    /**
     * Last brightness and contrast inputs; -1 means not set.
     */
    private int contrast = -1;
    private int brightness = -1;

    /**
     * Last rendered image, the scaled or flipped copy of bitmap that handleImageEffect reads.
     */
    private Bitmap current;
    /**
     * Toggled on each flip call, so each is true after an odd number of flips.
     */
    private boolean isH = false;
    private boolean isV = false;
    private int degree;
    private String path;
    private String netPath;
    private int color;
    /**
     * Passed in with a bitmap and only stored and returned here.
     */
    private int from;
    private String uriStr;
    /**
     * Picasso holds a Target only weakly, so the one for the load in progress is kept here.
     */
    private Target target;

    public ImagePrintView(Context context) {
        super(context);
    }

    public ImagePrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePrintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateChildView() {
        content = new ImageView(getContext());
        content.setBackgroundColor(Color.WHITE);
        // FIT_XY stretches the image to the layout size that updateScale sets.
        content.setScaleType(ImageView.ScaleType.FIT_XY);
        return content;
    }

    @Override
    public PrintViewEnum getPrintType() {
        return PrintViewEnum.IMG;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }


    /**
     * Addresses containing either local-cache marker are decoded synchronously from disk; all
     * others load asynchronously, so the image appears later.
     */
    public void updateImage(String uri) {
        LogUtils.e("evan---" + uri);
        if (uri.contains("resource_image")||uri.contains("app_cache_image")) {
            Log.d("ImagePrintView", "disk cache");
            path = uri;
            bitmap = BitmapFactory.decodeFile(uri);
            int sourceW = bitmap.getWidth();
            int sourceH = bitmap.getHeight();
            // Example: group height 200 and a 400 by 100 source give a factor of 200 / 100 × 0.9 =
            // 1.8 and a 720 by 180 image.
            float scaleW = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() / sourceH * 0.9f;
            float newSourceW = sourceW * scaleW;
            float newSourceH = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() * 0.9f;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) newSourceW, (int) newSourceH, true);
            // current starts as an immutable copy, so later steps replace it with new bitmaps
            // rather than drawing into it.
            current = bitmap.copy(bitmap.getConfig(), false);
            content.setImageBitmap(current);
        } else {
            if (uri.startsWith("http")) {
                path = uri;
            } else {
                // Paths without an http prefix are resolved against the resource base address.
                path = APP.BASE_URL_RES + uri;
            }
            Picasso.get()
                    .load(path)
                    .into(target = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap httpbitmap, Picasso.LoadedFrom from) {
                            // The resize and display are posted to the main executor, since view
                            // updates must run on the main thread.
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("evan", "onBitmapLoaded: ");
                                    bitmap = httpbitmap;
                                    int sourceW = bitmap.getWidth();
                                    int sourceH = bitmap.getHeight();
                                    float scaleW = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() / sourceH * 0.9f;
                                    float newSourceW = sourceW * scaleW;
                                    float newSourceH = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() * 0.9f;
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) newSourceW, (int) newSourceH, true);
                                    current = bitmap.copy(bitmap.getConfig(), false);
                                    content.setImageBitmap(current);
                                }
                            });
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // Failure is only logged; the view keeps whatever image it had.
                            Log.d("evan", "onBitmapFailed: " + e.getMessage());

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
    }

    /**
     * Loads like updateImage(String), except only the resource_image marker counts as local.
     * result.onError is called after a network image is shown; the local branch and a failed load
     * never call it.
     */
    public void updateImageNet(String uri, PreviewDialog.OnResult result) {
        if (uri.contains("resource_image")) {
            Log.d("ImagePrintView", "disk cache");
            path = uri;
            bitmap = BitmapFactory.decodeFile(uri);
            int sourceW = bitmap.getWidth();
            int sourceH = bitmap.getHeight();
            float scaleW = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() / sourceH * 0.9f;
            float newSourceW = sourceW * scaleW;
            float newSourceH = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() * 0.9f;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) newSourceW, (int) newSourceH, true);
            current = bitmap.copy(bitmap.getConfig(), false);
            content.setImageBitmap(current);
        } else {
            if (uri.startsWith("http")) {
                path = uri;
            } else {
                path = APP.BASE_URL_RES + uri;
            }
            Log.d("ImagePrintView", "net cache");
            Picasso.get()
                    .load(path)
                    .into(target = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap httpbitmap, Picasso.LoadedFrom from) {
                            Log.d("TAG", "onBitmapLoaded: ");
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("TAG", "onBitmapLoaded: ");
                                    bitmap = httpbitmap;
                                    int sourceW = bitmap.getWidth();
                                    int sourceH = bitmap.getHeight();
                                    float scaleW = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() / sourceH * 0.9f;
                                    float newSourceW = sourceW * scaleW;
                                    float newSourceH = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() * 0.9f;
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) newSourceW, (int) newSourceH, true);
                                    current = bitmap.copy(bitmap.getConfig(), false);
                                    content.setImageBitmap(current);
                                    result.onError();
                                }
                            });
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            Log.d("TAG", "onBitmapFailed: " + e.getMessage());

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
    }

    /**
     * Same 90% height resize: a 100 by 50 bitmap with group height 100 becomes 180 by 90.
     */
    public void updateImage(Bitmap b, int from) {
        this.bitmap = b;
        this.from = from;
        int sourceW = bitmap.getWidth();
        int sourceH = bitmap.getHeight();
        float scaleW = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() / sourceH * 0.9f;
        float newSourceW = sourceW * scaleW;
        float newSourceH = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() * 0.9f;
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) newSourceW, (int) newSourceH, true);
        current = bitmap.copy(bitmap.getConfig(), false);
        content.setImageBitmap(current);

    }


    @Override
    public void onScale(boolean diff, float scaleValue, float lastValue) {
        super.onScale(diff, scaleValue, lastValue);
        // scaleValue is a step added to the running scale, and updateScale resamples from bitmap
        // to that absolute value.
        scale += scaleValue;
        updateScale(scale);
    }

    public void updateScale(float xRatio, float yRatio) {
        float newHeight = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() * yRatio;
        // Example: group width 100, xRatio 1 and device height 2.88 give 100 × 1 × 2 = 200.
        float newWidth = APP.getInstance().getMAX_PRINT_GROUP_WIDTH() * xRatio * (APP.getInstance().getLocalDevice().getDeviceHeight() / 1.44f);
        // The scale field stays unchanged, but current is replaced, so later effects apply at this
        // size.
        current = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
        content.setImageBitmap(current);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.width = current.getWidth();
        params.height = current.getHeight();
        content.setLayoutParams(params);
        requestLayout();
    }

    public void updateScale(float n) {
        // Ignored for a non-positive scale or before any image exists.
        if (n <= 0) return;
        if (bitmap == null) return;
        this.scale = n;
        Matrix matrix = new Matrix();
        matrix.postScale(n, n);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Built from bitmap each time, so n is absolute: a 180 by 180 base at 1.5 gives 270 by 270
        // whatever the previous scale was.
        current = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        content.setImageBitmap(current);
        // The child's layout is resized to the new image, since FIT_XY stretches to the layout
        // bounds; the cast requires a FrameLayout parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.width = current.getWidth();
        params.height = current.getHeight();
        content.setLayoutParams(params);
        requestLayout();
    }

    /**
     * Rotates only the child view; no bitmap is rotated, and the angle is kept for getDegree.
     */
    public void roate(int degree) {
        this.degree = degree;
        content.setRotation(degree);
    }

    /**
     * Mirrors current, bitmap and the displayed bitmap, so later scaling and effects keep the
     * flip. The displayed one differs from current after handleImageEffect, and flipping it keeps
     * that result on screen. Needs an image shown, because the drawable is read as a
     * BitmapDrawable.
     */
    public void hFlip() {
        isH = !isH;
        sx = -1;
        Bitmap b = ((BitmapDrawable) content.getDrawable()).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postScale(sx, 1);
        current = Bitmap.createBitmap(current, 0, 0, current.getWidth(), current.getHeight(), matrix, false);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
        content.setImageBitmap(b);
    }

    /**
     * Vertical counterpart of hFlip, mirroring the same three bitmaps.
     */
    public void vFlip() {
        isV = !isV;
        sy = -1;
        Matrix matrix = new Matrix();
        matrix.postScale(1, sy);
        Bitmap b = ((BitmapDrawable) content.getDrawable()).getBitmap();
        current = Bitmap.createBitmap(current, 0, 0, current.getWidth(), current.getHeight(), matrix, false);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
        content.setImageBitmap(b);
    }

    public boolean isH() {
        return isH;
    }

    public boolean isV() {
        return isV;
    }

    /**
     * Stores the raw inputs, where -1 means unset. The brightness offset is (br - 50) × 1.53: 50
     * gives 0, 100 gives +76.5, 0 gives -76.5. The contrast scale is (con + 50) / 100, so 50 gives
     * 1, with a translate of (1 - scale) × 127.5 that keeps mid-grey in place. Brightness is
     * applied first, then contrast.
     */
    public void handleImageEffect(int con, int br) {
        // Stored before the -1 checks, so the getters report the inputs even when nothing is
        // drawn.
        contrast = con;
        brightness = br;

        float brightness = (br - 50) * 2 * 0.3f * 255 * 0.01f;
        float contrast = (con + 50) / 100f;
        float translate = (1f - contrast) * .5f * 255f;

        // -1 means the value is not set; only the set effects are combined
        ColorMatrix matrix = br != -1 ? new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0
        }) : null;
        if (con != -1) {
            if (matrix == null) {
                matrix = new ColorMatrix(new float[]{
                        contrast, 0, 0, 0, translate,
                        0, contrast, 0, 0, translate,
                        0, 0, contrast, 0, translate,
                        0, 0, 0, 1, 0
                });
            } else {
                matrix.postConcat(new ColorMatrix(new float[]{
                        contrast, 0, 0, 0, translate,
                        0, contrast, 0, 0, translate,
                        0, 0, contrast, 0, translate,
                        0, 0, 0, 1, 0
                }));
            }
        }

        // When both inputs are -1, returning here leaves the shown image as it was, including any
        // earlier effect.
        if (matrix == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Drawn from current into a new bitmap that is only displayed; current and bitmap stay
        // unfiltered, so each call starts fresh instead of stacking on the last one.
        Bitmap finalMap = Bitmap.createBitmap(current.getWidth(), current.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalMap);
        canvas.drawBitmap(current, 0, 0, paint);
        content.setImageBitmap(finalMap);

    }

    /**
     * Tints the ImageView instead of changing pixels; 0 is ignored and leaves the stored colour as
     * it was.
     */
    public void updateColor(int color) {
        if (color == 0) return;
        this.color = color;
        content.setImageTintList(ColorStateList.valueOf(color));
    }

    public float getScale() {
        return scale;
    }

    public String getPath() {
        return path;
    }

    public int getDegree() {
        return degree;
    }

    public int getContrast() {
        return contrast;
    }

    public int getBrightness() {
        return brightness;
    }


    public int getColor() {
        return color;
    }

    public int getFrom() {
        return from;
    }

    /**
     * Shrinks the bitmap to 30% of its width and 50% of its height, e.g. 1000 by 600 becomes 300
     * by 300, with no group-height resize; bitmap and current are separate copies of that result.
     */
    public void updateContent(Bitmap bitmap, int from) {
        this.from = from;
        Matrix matrix = new Matrix();
        matrix.postScale(0.3f, 0.5f);
        Bitmap b1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        this.bitmap = b1;
        this.current = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        content.setImageBitmap(b1);
    }

    public void setUriStr(String uriStr) {
        this.uriStr = uriStr;
    }

    public String getUriStr() {
        return uriStr;
    }
}
