/*
 * Renders a one-dimensional barcode for a print layout as a bitmap shown in a child ImageView.
 * createContent builds the image at realW by realH, with an optional caption below, and records
 * the content and caption flag. updateHeight, updateSpace, updateBarContentVisible and updateColor
 * each change one input and rebuild through createContent. Scaling resamples the last built bitmap
 * into the view without replacing it, so each scale is measured from the unscaled image. The
 * update methods do nothing until createContent has set content, and scaling needs a built bitmap.
 */
package com.lanmerix.printmini.view.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallaza.dxapp.lib.helper.DensityHelper;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.helper.ZxingHelper;

public class BarCodePrintView extends IPrintView {
    /**
     * Base size in pixels: 180 by 80 dp when no group height is set, otherwise the group height,
     * with a width 100 larger. updateScale(n) replaces both with the scaled bitmap's size.
     */
    public int MAX_WIDTH = 0;
    public int MAX_HEIGHT = 0;
    private float scale = 1;
    private ImageView content;
    private Bitmap bitmap;
    private String strContent = "";
    private boolean isShowText;
    /**
     * Last factors given to updateSpace and updateHeight; here they are only read back by getters.
     */
    private float space;
    private float lineHeight;
    private int firstW;
    private int firstH;
    private int color = Color.BLACK;
    /**
     * Gap in pixels above the barcode and below the caption baseline.
     */
    private int padding = 24;

    public int getColor() {
        return color;
    }

    /**
     * Size the next createContent builds at; it starts at the base size.
     */
    public int realW;

    public int getRealW() {
        return realW;
    }

    public void setRealW(int realW) {
        this.realW = realW;
    }

    public int getRealH() {
        return realH;
    }

    public void setRealH(int realH) {
        this.realH = realH;
    }

    public int realH;

    public float getScale() {
        return scale;
    }

    public float getSpace() {
        return space;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public String getStrContent() {
        return strContent;
    }

    public int getMAX_WIDTH() {
        return MAX_WIDTH;
    }

    public BarCodePrintView(Context context) {
        super(context);
        // A zero group height means no layout size is known yet. Example: a group height of 300
        // gives a base 300 high and 400 wide.
        if (APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() == 0) {
            MAX_WIDTH = DensityHelper.dpToPx(getContext(), 180);
            MAX_HEIGHT = DensityHelper.dpToPx(getContext(), 80);
        } else {
            MAX_HEIGHT = (int) APP.getInstance().getMAX_PRINT_GROUP_HEIGHT();
            MAX_WIDTH = MAX_HEIGHT + 100;
        }
        realH = MAX_HEIGHT;
        realW = MAX_WIDTH;
    }

    public BarCodePrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() == 0) {
            MAX_WIDTH = DensityHelper.dpToPx(getContext(), 180);
            MAX_HEIGHT = DensityHelper.dpToPx(getContext(), 80);
        } else {
            MAX_HEIGHT = (int) APP.getInstance().getMAX_PRINT_GROUP_HEIGHT();
            MAX_WIDTH = MAX_HEIGHT + 100;
        }
        realH = MAX_HEIGHT;
        realW = MAX_WIDTH;
    }

    public BarCodePrintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() == 0) {
            MAX_WIDTH = DensityHelper.dpToPx(getContext(), 180);
            MAX_HEIGHT = DensityHelper.dpToPx(getContext(), 80);
        } else {
            MAX_HEIGHT = (int) APP.getInstance().getMAX_PRINT_GROUP_HEIGHT();
            MAX_WIDTH = MAX_HEIGHT + 100;
        }
        realH = MAX_HEIGHT;
        realW = MAX_WIDTH;
    }

    @Override
    public void onScale(boolean diff, float scaleValue, float lastValue) {
        super.onScale(diff, scaleValue, lastValue);
        // scaleValue is a step added to the running scale, e.g. 1 plus 0.2 gives 1.2; updateScale
        // then resamples from the unscaled bitmap to that absolute value.
        scale += scaleValue;
        updateScale(scale);
    }

    @Override
    public View onCreateChildView() {
        content = new ImageView(getContext());
        return content;
    }

    /**
     * Shows b and keeps it as the base that updateScale resamples.
     */
    public void updateBarImage(Bitmap b) {
        bitmap = b;
        content.setImageBitmap(bitmap);
    }

    /**
     * Ignored for non-positive values or before any content exists. realH becomes MAX_HEIGHT ×
     * value, e.g. 80 × 1.5 = 120. The redraw keeps the text line as shown or hidden.
     */
    public void updateHeight(float value) {
        if (value <= 0) return;
        if (TextUtils.isEmpty(strContent)) {
            return;
        }
        lineHeight = value;
        realH = (int) (MAX_HEIGHT * value);
        bitmap = createContent(strContent, isShowText);
        content.setImageBitmap(bitmap);
    }

    /**
     * Width counterpart of updateHeight: realW = MAX_WIDTH × value, with the same guards and the
     * text line kept.
     */
    public void updateSpace(float value) {
        if (value <= 0) return;
        if (TextUtils.isEmpty(strContent)) {
            return;
        }
        space = value;
        realW = (int) (getMAX_WIDTH() * value);
        bitmap = createContent(strContent, isShowText);
        content.setImageBitmap(bitmap);
    }

    public boolean isShowText() {
        return isShowText;
    }

    /**
     * Target size is the group size times the ratios, e.g. 0.5 × 400 gives 200 wide. The resized
     * image is only displayed and the child's layout set to its size; the bitmap field keeps the
     * unscaled one.
     */
    public void updateScale(float xRatio, float yRatio) {
        float newHeight = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() * yRatio;
        float newWidth = APP.getInstance().getMAX_PRINT_GROUP_WIDTH() * xRatio;
        Bitmap current = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
        content.setImageBitmap(current);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.width = current.getWidth();
        params.height = current.getHeight();
        content.setLayoutParams(params);
        requestLayout();
    }

    public void updateScale(float n) {
        if (n <= 0) return;
        Matrix matrix = new Matrix();
        matrix.postScale(n, n);
        // Always built from the unscaled bitmap, so n is absolute, not compounded.
        Bitmap current = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        content.setImageBitmap(current);
        // The base size now follows the scaled image, so later updateHeight and updateSpace
        // multiply from it: a 300 by 160 image at 1.5 makes them 450 and 240.
        MAX_WIDTH = current.getWidth();
        MAX_HEIGHT = current.getHeight();
        this.scale = n;
    }

    @Override
    public PrintViewEnum getPrintType() {
        return PrintViewEnum.BAR_CODE;
    }

    public void updateBarContentVisible(boolean isShow) {
        // The flag is stored even with no content yet, but createContent overwrites it with its
        // own argument.
        this.isShowText = isShow;
        if (TextUtils.isEmpty(strContent)) {
            return;
        }
        bitmap = createContent(strContent, isShow);
        content.setImageBitmap(bitmap);
    }

    public Bitmap createContent(String content, boolean isShow) {
        // Recorded so the update methods can rebuild from the same input.
        this.strContent = content;
        this.isShowText = isShow;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint stays black, so the caption ignores color, which reaches only the barcode.
        paint.setColor(Color.BLACK);
        paint.setTextSize(DensityHelper.dpToPx(getContext(), 36));
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);

        final int width = rect.width();
        // A hidden caption reserves no height, so the barcode grows into that space.
        final int textHeight = isShow ? rect.height() : 0;

        // Widened to the caption's width when that is larger, so the centred text is not cut; the
        // barcode itself stays realW wide.
        int bitmapWidth = Math.max(realW, width);
        int bitmapHeight = realH;

        final Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        // Barcode fills the area between the top and bottom padding, leaving room for the text line
        Bitmap barCode = ZxingHelper.createBarcode(content, realW, realH - textHeight - padding-padding, color);

        canvas.drawBitmap(barCode, 0, padding, paint);

        if (isShow) {
            // With realH 200, a caption 40 high and padding 24, the barcode spans y 24 to 136 and
            // the caption baseline sits at 176; x centres the text in the bitmap.
            canvas.drawText(content, (bitmapWidth - width) / 2f, realH - padding, paint);
        }

        return bitmap;
    }

    /**
     * Redraws the code in the colour at its current scale. Ignored before any content exists.
     */
    public void updateColor(int color) {
        if (TextUtils.isEmpty(strContent)) {
            return;
        }
        this.color = color;
        updateBarImage(createContent(strContent, isShowText));
        // createContent yields an unscaled image, so the current scale is applied again.
        updateScale(scale);
    }
}
