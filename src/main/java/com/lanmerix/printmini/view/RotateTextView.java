/*
 * Rotates a TextView's output for 90 and 180 degrees. setDegrees stores the angle and asks for a
 * new layout and redraw. At 90, onMeasure swaps the measure specs and the results so the text is
 * laid out against the turned space. onDraw turns the canvas: at 180 it rotates around the centre
 * and uses the normal draw, at 90 it draws the text layout itself.
 */
package com.lanmerix.printmini.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView shown at 0, 90 (vertical, turned clockwise) or 180 degrees. At 90 degrees width and
 * height are swapped when measuring, so the parent lays out the turned size.
 */
public class RotateTextView extends TextView {

    private int degrees;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0, 90 or 180; other values are drawn as 0.
     */
    public void setDegrees(int degrees) {
        this.degrees = degrees;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (degrees == 90) {
            // The height spec is passed as the width, so lines wrap to the height the parent
            // allows. The measured size is then swapped back; for example, text measured at 200 x
            // 40 reports 40 x 200.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (degrees == 180) {
            canvas.save();
            // A half turn about the centre keeps the text inside the same bounds.
            canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
            super.onDraw(canvas);
            canvas.restore();
        } else if (degrees == 90) {
            // TextView.onDraw clips to the unturned bounds, so the text layout is drawn directly.
            Layout layout = getLayout();
            if (layout == null) {
                return;
            }
            TextPaint paint = getPaint();
            // Drawing the layout directly skips TextView's own paint set-up, so the current text
            // colour and drawable state are copied onto the paint first.
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            canvas.save();
            // Translating by the width and then turning 90 degrees clockwise maps the layout's
            // top-left onto the view's top-right, so lines run downward. The padding offset is
            // then applied in the turned frame.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
