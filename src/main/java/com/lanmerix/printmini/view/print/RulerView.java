/*
 * Custom ruler that draws centimetre ticks standing up from the bottom of its length when
 * horizontal, or pointing in from the right when vertical. Sizes in cm come from XML attributes or
 * setRealHeight and are converted to pixels by setRealWidthAndHeight. onMeasure then takes the
 * cross dimension from the parent's measure spec and adds a 25px margin to both sides. onDraw
 * derives a per-millimetre step from the pixel length and cm count, draws a tick at each step and
 * labels every whole cm, ending with a closing tick labelled with the cm value.
 */
package com.lanmerix.printmini.view.print;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.lanmerix.printmini.R;
import com.lanmerix.printmini.helper.LogUtils;
import com.lanmerix.printmini.util.UiUtils;

/**
 * 自定义刻度尺
 */

public class RulerView extends View {
    private Paint mPaint;

    /**
     * Pixel sizes of the ruler. The one along the orientation comes from the cm size, and
     * onMeasure overwrites the other from the measure spec.
     */
    private float width;
    private int color;
    private float realWidth;
    private float realHeight;
    private int orientation;
    private float scale;
    private float lineWidth;
    private float lineHeight;
    private float lineMiddleHeight;
    private float height;
    private float textSize;

    /**
     * Orientation values matched against the orientation attribute; any value other than H draws
     * vertically.
     */
    public static int V = 1;
    public static int H = 2;

    private String TAG = "RulerView";

    /**
     * Reads the position of the closing tick, which is set only by a horizontal onDraw; it stays 0
     * before the first draw and for vertical rulers.
     */
    public float getMyWidth() {
        return drawWidth;
    }

    private int drawWidth = 0;

    public RulerView(Context context) {
        this(context,null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes default to a white, 40 by 40 cm horizontal ruler with 1px lines and ticks.
        // The array is recycled once every value has been read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RulerView);

        color = array.getColor(R.styleable.RulerView_color, Color.WHITE);
        realWidth = array.getFloat(R.styleable.RulerView_realWidth, 40);
        realHeight = array.getFloat(R.styleable.RulerView_realHeight, 40);
        orientation = array.getInt(R.styleable.RulerView_orientation, H);
        scale = array.getFloat(R.styleable.RulerView_scale, 1f);
        lineWidth = array.getDimension(R.styleable.RulerView_lineWidth, 1);
        lineHeight = array.getDimension(R.styleable.RulerView_lineHeight, 1);
        lineMiddleHeight = array.getDimension(R.styleable.RulerView_lineMiddleHeight, 1);
        textSize = array.getDimension(R.styleable.RulerView_textSize, 5);

        array.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setTextSize(textSize);

        // Converts the attribute lengths to pixels before the first measure, so onMeasure has a
        // length to use.
        setRealWidthAndHeight(realWidth, realHeight);
    }

    public float getRealHeight() {
        return realHeight;
    }

    public void setRealHeight(float realHeight) {
        this.realHeight = realHeight;
        // Re-converts both lengths, then relayouts and redraws, since both the measured size and
        // the tick step depend on the height.
        this.setRealWidthAndHeight(this.realWidth,realHeight);
        requestLayout();
        invalidate();
    }

    /**
     * Stores the cm sizes and converts both to pixels with UiUtils.cm2Px. Nothing is redrawn here,
     * so a new size shows only after the next layout and draw.
     */
    public void setRealWidthAndHeight(float w, float h) {
        LogUtils.e("rowan----setRealWidthAndHeight--"+h);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        DisplayMetrics metrics=new DisplayMetrics();
        wm.getDefaultDisplay().getRealSize(point);
        wm.getDefaultDisplay().getMetrics(metrics);
        this.realWidth = w;
        this.realHeight = h;
        this.width = UiUtils.cm2Px(getContext(), w);
        this.height = UiUtils.cm2Px(getContext(), h);
        LogUtils.e("rowan----w:----"+w+"---h:---"+h+"----"+" scale:"+scale);
        Log.d(TAG, "setRealWidthAndHeight: "+width+"--"+height+" real height: "+this.realHeight+"orientation:"+orientation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.orientation == H) {
            // The length along the ruler keeps its cm-derived value and only the depth comes from
            // the parent. With a 400px length and a 40px depth, the view measures 425 by 65.
            this.height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            this.width = MeasureSpec.getSize(widthMeasureSpec);
        }
        setMeasuredDimension((int)this.width + 25, (int)this.height + 25);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float offset = 0;
        float metric = 0f;
        if (this.orientation == H) {
            float mW = this.width;
            // Whole pixels per cm, truncated, and metric is a tenth of that, so ticks fall on
            // millimetres. For 4cm converted to 402px, iLen is 100 and metric 10, so the 40 loop
            // ticks end at 400px and the closing tick lands at 410px.
            int iLen = (int) (mW / realWidth);
            metric = iLen / 10f;
            // Runs once per started cm with 10 ticks each, stopping at the last whole tenth of the
            // length: j 0 draws a long tick labelled i-1, j 5 draws a middle tick, and the rest
            // draw half-height ticks. The offset advances before each draw, so the first tick sits
            // one step in from the edge.
            for (int i = 1; i <= Math.ceil(realWidth); i++) {
                for (int j = 0; j < 10 && (i - 1) * 10 + j < (int) (realWidth * 10); j++) {
                    offset += metric;
                    if (j == 0) {
                        // Label is centred on the tick by subtracting half its measured width, and
                        // its baseline sits 5px above the top of the tick.
                        canvas.drawText(""+(i - 1), offset - mPaint.measureText(""+(i - 1)) / 2,
                                height - lineHeight - 5, mPaint);
                        canvas.drawLine(offset, height, offset, height - lineHeight, mPaint);
                    } else if (j == 5) {
                        canvas.drawLine(offset, height, offset, height - lineMiddleHeight, mPaint);
                    } else {
                        canvas.drawLine(offset, height, offset, height - lineHeight / 2, mPaint);
                    }
                }
            }
            // Closing tick after the loop, at the last whole tenth. Its label is the float value,
            // for example "4.0" or "4.5".
            offset += metric;
            // Position of the closing tick, read back through getMyWidth.
            drawWidth = (int)offset;
            canvas.drawText(""+realWidth, offset - mPaint.measureText(""+realWidth) / 2,
                    height - lineHeight - 5, mPaint);
            canvas.drawLine(offset, height, offset, height - lineHeight, mPaint);
        } else {
            float mH = this.height;
            // Same per-millimetre step as the horizontal branch, but taken from the pixel height
            // and the height in cm.
            int iLen = (int) (mH / realHeight);
            metric = iLen / 10f;
            // Draws cm times 10 ticks, for example 40 for 4cm, so the labels run from 0 to 3
            // inside the loop. The closing tick, labelled with the float value, follows.
            int iCount = (int)(realHeight * 10);

            int iCurrent = 1;
            for (int i = 0; i < iCount; i++) {
                offset += metric;
                // Every tenth tick is full length and labelled. The label ends where the tick
                // begins, and its baseline is half the text width below the tick. Ticks 5, 15 and
                // so on take the middle length.
                if (i % 10 == 0) {
                    canvas.drawText(""+(iCurrent - 1), width - lineHeight - mPaint.measureText(""+(iCurrent - 1)),
                            offset + mPaint.measureText(""+(iCurrent - 1)) / 2, mPaint);
                    canvas.drawLine(this.width - lineHeight,
                            offset, this.width, offset, mPaint);
                    iCurrent++;
                } else if (i % 5 == 0){
                    canvas.drawLine(this.width - lineMiddleHeight,
                            offset, this.width, offset, mPaint);
                } else {
                    canvas.drawLine(this.width - lineHeight / 2,
                            offset, this.width, offset, mPaint);
                }
            }
            offset += metric;
            canvas.drawLine(this.width - lineHeight, offset, this.width, offset, mPaint);
            // Unlike the loop labels, which end at the tick's inner end, the closing label is
            // centred on that point by half its width.
            canvas.drawText(""+realHeight, width - lineHeight - mPaint.measureText(""+realHeight) / 2, offset, mPaint);
        }
    }
}
