/*
 * Turns text into ZXing bit matrices and then into ARGB bitmaps. Both public methods set encode
 * hints, run the matching writer and pass the matrix to toBitmap, which paints set modules in the
 * caller's colour and leaves every other pixel transparent. The two differ on failure: a QR
 * failure returns null, while a Code 128 failure returns a blank bitmap of the requested size.
 */
package com.lanmerix.printmini.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR and bar code bitmaps: modules in the given colour on a transparent background (the label
 * shows through; PixelHelper counts transparent as white).
 */
public class ZxingHelper {

    /**
     * QR code (UTF-8, one module of quiet zone) scaled into width x height; null if it cannot be
     * encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, int color) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // MARGIN is counted in modules, so the quiet zone grows with the module size chosen to
        // fill width x height.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints), color);
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.e("createQRCodeBitmap: " + e);
            return null;
        }
    }

    /**
     * Code 128 bars width x height (wider if the code needs more pixels, at least 1 pixel high).
     * Content Code 128 cannot carry gives an empty bitmap of that size, since the caller draws the
     * result as it is.
     */
    public static Bitmap createBarcode(String content, int width, int height, int color) {
        // Clamping to 1 keeps both the writer and the fallback Bitmap.createBitmap from getting a
        // zero or negative size; for example, height 0 becomes a strip 1 pixel high.
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // No quiet zone is added, so the whole requested width is available for the bars.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            return toBitmap(new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height, hints), color);
        } catch (IllegalArgumentException e) {
            LogUtils.e("createBarcode: " + e);
            // A newly created ARGB_8888 bitmap is fully transparent, so the caller draws nothing
            // where the bars would be.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Copies the matrix row by row into one packed int array (index y * w + x) and uploads it with
     * a single setPixels call. The result has the matrix's size, which can be larger than the size
     * requested.
     */
    private static Bitmap toBitmap(BitMatrix matrix, int color) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? color : Color.TRANSPARENT;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
