/*
 * Shows a QR code bitmap in an ImageView child and keeps the text, colour and scale used to make
 * it, so the code can be redrawn. createContent records the text and renders a bitmap at realW by
 * realH in the current colour, and updateQRImage stores that bitmap as the unscaled source and
 * shows it. Both updateScale overloads show a resized copy and leave the stored source as it is,
 * so repeated scaling does not compound. Every update uses the ImageView that onCreateChildView
 * makes, so that view must exist first.
 */
package com.lanmerix.printmini.view.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallaza.dxapp.lib.helper.DensityHelper;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.helper.ZxingHelper;

public class QRCodePrintView extends IPrintView {
    /**
     * Square default size in pixels: 100dp when the app reports a max print group height of 0,
     * otherwise that height truncated to int for both sides.
     */
    public int MAX_WIDTH;
    public int MAX_HEIGHT;
    private ImageView content;
    private Bitmap bitmap;
    /**
     * Last factor applied by updateScale(float); updateColor reuses it so a recoloured code keeps
     * its size.
     */
    private float scale = 1f;
    private String strContent = "";
    private int color = Color.BLACK;
    /**
     * realW and realH are the size passed to the QR renderer in createContent. They start at the
     * defaults and can be changed through the setters before content is rendered.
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

    public QRCodePrintView(Context context) {
        super(context);
        // A max group height of 0 is taken as no group size yet, so a 100dp square is used.
        if (APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() == 0) {
            MAX_WIDTH = DensityHelper.dpToPx(getContext(), 100f);
            MAX_HEIGHT = DensityHelper.dpToPx(getContext(), 100f);
        } else {
            MAX_WIDTH = MAX_HEIGHT = (int) APP.getInstance().getMAX_PRINT_GROUP_HEIGHT();
        }
        realW = MAX_WIDTH;
        realH=MAX_HEIGHT;
    }

    public QRCodePrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() == 0) {
            MAX_WIDTH = DensityHelper.dpToPx(getContext(), 100f);
            MAX_HEIGHT = DensityHelper.dpToPx(getContext(), 100f);
        } else {
            MAX_WIDTH = MAX_HEIGHT = (int) APP.getInstance().getMAX_PRINT_GROUP_HEIGHT();
        }
        realW = MAX_WIDTH;
        realH=MAX_HEIGHT;
    }

    public QRCodePrintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() == 0) {
            MAX_WIDTH = DensityHelper.dpToPx(getContext(), 100f);
            MAX_HEIGHT = DensityHelper.dpToPx(getContext(), 100f);
        } else {
            MAX_WIDTH = MAX_HEIGHT = (int) APP.getInstance().getMAX_PRINT_GROUP_HEIGHT();
        }
        realW = MAX_WIDTH;
        realH=MAX_HEIGHT;
    }

    @Override
    public View onCreateChildView() {
        content = new ImageView(getContext());
        return content;
    }

    //更新图片
    public void updateQRImage(Bitmap bitmap) {
        // Kept as the unscaled source that updateScale(float) resizes from, so each scale is
        // relative to this image and not to the last scaled one.
        this.bitmap = bitmap;
        content.setImageBitmap(bitmap);
    }

    @Override
    public PrintViewEnum getPrintType() {
        return PrintViewEnum.QR_CODE;
    }

    public void updateScale(float xScale, float yScale) {
        // Target size is the app's max group size times each factor. For example, a 300 by 200
        // group with factors 0.5 and 1 gives a 150 by 200 bitmap, with both sides cast down to
        // whole pixels.
        float height = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() * yScale;
        float width = APP.getInstance().getMAX_PRINT_GROUP_WIDTH() * xScale;
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
        content.setImageBitmap(bitmap1);
        // Expects the ImageView to already have FrameLayout params. Width and height are set to
        // the scaled bitmap, so the view wraps it exactly.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
        layoutParams.width = bitmap1.getWidth();
        layoutParams.height = bitmap1.getHeight();
        content.setLayoutParams(layoutParams);
        requestLayout();

        Log.d("QRCodePrintView", "updateScale: 121212");
    }

    public void updateScale(float scale) {
        // Non-positive factors and a missing source bitmap return early and leave the stored scale
        // unchanged.
        if (scale <= 0) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        this.scale = scale;
        Matrix matrix = new Matrix();
        // Uniform scale about the origin, so a 200px source at 1.5 shows as 300px square. This
        // overload changes only the image, not the layout params.
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(this.bitmap, 0, 0,
                this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
        content.setImageBitmap(bitmap);
    }

    @Override
    public void onScale(boolean isBig, float xScale, float yScale) {
        super.onScale(isBig,xScale,yScale);
        Log.d("QRCodePrintView", "onScale: 121212");
        // Factors accumulate: a stored scale of 1 with xScale 0.2 becomes 1.2, and only xScale
        // feeds the size here.
        scale += xScale;
        updateScale(scale);
    }

    public float getScale() {
        return scale;
    }

    public String getStrContent() {
        return strContent;
    }

    public int getColor() {
        return color;
    }

    public Bitmap createContent(String content) {
        strContent = content;

        // Renders in the current colour; the returned bitmap is not shown until it is passed to
        // updateQRImage.
        return ZxingHelper.createQRCodeBitmap(content, realW, realH, color);
    }

    //更新该二维码的颜色
    public void updateColor(int color) {
        // A color of 0 is ignored, and so is any color before content exists. The code is
        // redrawn in the color at its current scale.
        if (color == 0) {
            return;
        }
        if (TextUtils.isEmpty(strContent)) {
            return;
        }
        this.color = color;
        updateQRImage(createContent(strContent));
        updateScale(scale);
    }
}
