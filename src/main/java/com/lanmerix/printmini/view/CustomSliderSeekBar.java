/*
 * SeekBar with its own thumb: a rounded rectangle drawn at the progress position, showing the
 * progress divided by a scale factor as text that shrinks to fit. Progress set through the
 * overridden setProgress methods is snapped to a step grid counted from the minimum, clamped to
 * the range and reported to an optional listener with both the raw and the scaled value. Touch
 * handling waits until the touch slop is passed, then either moves the bar itself for a horizontal
 * drag or hands a vertical gesture back to the parent. Size, color, text, scale and step come from
 * XML attributes or setters.
 */
package com.lanmerix.printmini.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import com.lanmerix.printmini.R;

public class CustomSliderSeekBar extends SeekBar {
    // 颜色配置
    private int mThumbColor = Color.parseColor("#4A90E2");
    // 尺寸配置（单位：dp转换为px）
    private int mThumbWidth = dp2px(40);
    private int mThumbHeight = dp2px(20);
    private float mThumbRadius = dp2px(10);
    private int mTextColor = Color.WHITE;
    private float mTextSize = sp2px(12); // 原始文字大小
    private float mMinTextSize = sp2px(8); // 最小文字大小

    // 数值与文本配置
    private float mScaleFactor = 1f; // 数值缩放因子
    private String mTextFormat = "%.1f"; // 文本格式
    /**
     * True only when the format is exactly "%d"; the value is then rounded to an int, since %d
     * rejects a float argument.
     */
    private boolean isIntegerFormat = false; // 是否使用整数格式

    // 步进配置
    private float mStep = 1f; // 步进值，默认为1

    // 画笔和绘图对象
    private Paint mThumbPaint;
    private Paint mTextPaint;
    private Rect mTextBounds;

    // 监听器
    private OnProgressChangedListener mProgressChangedListener;

    // 触摸事件处理相关
    private float mDownX, mDownY;
    private int mTouchSlop;
    /**
     * Set once a move goes past the slop sideways; it stays set until release or cancel, so later
     * moves skip the direction test.
     */
    private boolean isHorizontalScroll;

    public CustomSliderSeekBar(Context context) {
        this(context, null);
    }

    public CustomSliderSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public CustomSliderSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 移除系统默认滑块
        setThumb(null);
        // 解析自定义属性
        parseCustomAttrs(context, attrs);
        initPaints();
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        mTouchSlop = viewConfig.getScaledTouchSlop();
    }

    /**
     * 解析自定义XML属性
     */
    private void parseCustomAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSliderSeekBar);

        // 解析颜色
        mThumbColor = typedArray.getColor(R.styleable.CustomSliderSeekBar_tfs_thumbColor, mThumbColor);

        // 解析尺寸
        mThumbWidth = (int) typedArray.getDimension(R.styleable.CustomSliderSeekBar_tfs_thumbWidth, mThumbWidth);
        mThumbHeight = (int) typedArray.getDimension(R.styleable.CustomSliderSeekBar_tfs_thumbHeight, mThumbHeight);
        mThumbRadius = typedArray.getDimension(R.styleable.CustomSliderSeekBar_tfs_thumbRadius, mThumbRadius);

        // 解析文字属性
        mTextColor = typedArray.getColor(R.styleable.CustomSliderSeekBar_tfs_textColor, mTextColor);
        mTextSize = typedArray.getDimension(R.styleable.CustomSliderSeekBar_tfs_textSize, mTextSize);
        mMinTextSize = typedArray.getDimension(R.styleable.CustomSliderSeekBar_tfs_minTextSize, mMinTextSize);

        // 解析缩放和格式
        mScaleFactor = typedArray.getFloat(R.styleable.CustomSliderSeekBar_tfs_scaleDivisor, 1f);
        mTextFormat = typedArray.getString(R.styleable.CustomSliderSeekBar_tfs_textFormat);
        if (mTextFormat == null) mTextFormat = "%.1f";
        isIntegerFormat = mTextFormat.equals("%d");

        // 解析步进值
        mStep = typedArray.getFloat(R.styleable.CustomSliderSeekBar_tfs_step, 1f);

        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // 滑动块画笔
        mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mThumbPaint.setColor(mThumbColor);
        mThumbPaint.setStyle(Paint.Style.FILL);

        // 文字画笔
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        // Center alignment makes the x passed to drawText the middle of the text.
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // 文本边界矩形
        mTextBounds = new Rect();
    }

    /**
     * 重写setProgress方法，应用步进值
     */
    @Override
    public synchronized void setProgress(int progress, boolean animate) {
        int min = getMin();
        int max = getMax();

        // 应用步进值
        int steppedProgress = (int) (min + Math.round((progress - min) / mStep) * mStep);
        steppedProgress = Math.max(min, Math.min(steppedProgress, max));

        // The snapped value goes to the one-argument super method; animate is passed on only as
        // the fromUser flag of notifyProgressChanged.
        super.setProgress(steppedProgress);
        notifyProgressChanged(steppedProgress, animate);
    }

    @Override
    public synchronized void setProgress(int progress) {
        int min = getMin();
        int max = getMax();

        // 应用步进值
        int steppedProgress = (int) (min + Math.round((progress - min) / mStep) * mStep);
        steppedProgress = Math.max(min, Math.min(steppedProgress, max));

        super.setProgress(steppedProgress);
        // Always reported as a user change, so setStep and every touch route reach
        // onProgressChanged.
        notifyProgressChanged(steppedProgress, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                isHorizontalScroll = false;
                // The parent is kept from intercepting until the direction is known; returning
                // true keeps the following events coming to this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - mDownX);
                float dy = Math.abs(event.getY() - mDownY);

                if (!isHorizontalScroll) {
                    // With a slop of 8: dx 20 and dy 5 give 20 > 13, so horizontal; dx 3 and dy 15
                    // give vertical; dx 6 and dy 4 decide neither yet, and the touch is held.
                    if (dx > mTouchSlop + dy) {
                        isHorizontalScroll = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (dy > mTouchSlop + dx) {
                        isHorizontalScroll = false;
                        // Vertical: the parent may intercept again, and returning false leaves the
                        // gesture to it.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }

                if (isHorizontalScroll) {
                    // 手动计算滑块位置，应用步进值
                    float touchX = event.getX();
                    int seekBarWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    // Fraction of the track, clamped to 0..1; e.g. padding 10 per side and width
                    // 220 give a 200 px track, so touchX 110 gives 0.5, which over a range of
                    // 0..100 is 50.
                    float progressPercent = Math.max(0, Math.min((touchX - getPaddingLeft()) / seekBarWidth, 1));

                    int min = getMin();
                    int max = getMax();
                    int range = max - min;
                    int newProgress = (int) (min + progressPercent * range);

                    // 应用步进值
                    newProgress = (int) (min + Math.round((newProgress - min) / mStep) * mStep);
                    newProgress = Math.max(min, Math.min(newProgress, max));

                    // Goes through the one-argument override, which snaps again and reports the
                    // change as coming from the user.
                    setProgress(newProgress);
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // SeekBar's own handling sets the raw touch position on release (a tap moves the
                // bar there); the progress is then snapped and reported like a drag.
                boolean handled = super.onTouchEvent(event);
                // Re-snapped on every release and on a cancel that ends a horizontal drag; a
                // cancel before any sideways drag keeps whatever SeekBar's own handling set.
                if (isHorizontalScroll || action == MotionEvent.ACTION_UP) {
                    // 释放时按步进值重新设置进度
                    int currentProgress = getProgress();
                    setProgress(currentProgress);
                }
                // The parent may intercept again for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                isHorizontalScroll = false;
                return handled;
        }

        // Other actions, such as an extra pointer, go to SeekBar's own handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1. 手动计算滑块中心 X 坐标
        int seekBarMin = getMin();
        int seekBarMax = getMax();
        int seekBarRange = seekBarMax - seekBarMin;
        int currentProgress = getProgress();
        int currentProgressValue = currentProgress - seekBarMin; // 当前进度值（减去最小值）

        // 进度比例（0~1）
        float progressRatio = seekBarRange > 0 ? (float) currentProgressValue / seekBarRange : 0f;

        // 基于View 实际总宽度计算滑块X坐标
        int seekBarTotalWidth = getWidth() - getPaddingLeft() - getPaddingRight(); // 进度条可用总宽度（去除内边距）
        // E.g. min 0, max 100, progress 30, width 300 with 16 px padding per side give a 268 px
        // track, so thumbX = 16 + 0.3 × 268 = 96.4.
        float thumbX = getPaddingLeft() + progressRatio * seekBarTotalWidth; // 滑块中心X = 左内边距 + 偏移量
        float thumbY = getHeight() / 2f; // 滑块中心Y = 控件高度一半（垂直居中）

        // 2. 绘制自定义滑块圆角矩形
        float left = thumbX - mThumbWidth / 2f;
        float top = thumbY - mThumbHeight / 2f;
        float right = thumbX + mThumbWidth / 2f;
        float bottom = thumbY + mThumbHeight / 2f;
        RectF thumbRect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(thumbRect, mThumbRadius, mThumbRadius, mThumbPaint);

        // 3. 绘制文本（居中）
        float displayValue = (float) getProgress() / mScaleFactor;
        String text = getFormattedText(displayValue);

        // Leaves 2dp of room on each side of the text inside the thumb.
        int textMaxWidth = mThumbWidth - dp2px(4);
        adjustTextSizeToFitThumb(text, textMaxWidth);

        float textX = thumbX;
        // ascent is negative and descent positive, so this places the baseline such that the
        // text's vertical middle sits at thumbY.
        float textY = thumbY - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        canvas.drawText(text, textX, textY, mTextPaint);
    }

    /**
     * 根据格式格式化文本
     */
    private String getFormattedText(float value) {
        if (isIntegerFormat) {
            return String.format(mTextFormat, Math.round(value));
        } else {
            return String.format(mTextFormat, value);
        }
    }

    /**
     * 自动调整文字大小，确保能放入滑块中
     */
    private void adjustTextSizeToFitThumb(String text, int maxWidth) {
        // 重置文字大小为初始值
        mTextPaint.setTextSize(mTextSize);

        // 获取文本实际宽度
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        int textWidth = mTextBounds.width();

        // 如果文字宽度超过最大宽度，按比例缩小
        if (textWidth > maxWidth && mTextPaint.getTextSize() > mMinTextSize) {
            // Scaled by the width ratio and floored at mMinTextSize; e.g. text 50 px wide with 40
            // px of room at size 36 px becomes 36 × 0.8 = 28.8 px.
            float ratio = (float) maxWidth / textWidth;
            float newSize = mTextPaint.getTextSize() * ratio;
            // 限制最小字体大小
            newSize = Math.max(newSize, mMinTextSize);
            mTextPaint.setTextSize(newSize);
        }
    }

    /**
     * 通知进度变化
     */
    private void notifyProgressChanged(int progress, boolean fromUser) {
        if (mProgressChangedListener != null) {
            // fromUser chooses the callback; both get the raw progress and progress /
            // mScaleFactor.
            if (fromUser) {
                mProgressChangedListener.onProgressChanged(progress, progress / mScaleFactor);
            } else {
                mProgressChangedListener.onProgressChangedJustModifyData(progress, progress / mScaleFactor);
            }
        }
    }

    /**
     * 设置步进值
     *
     * @param step 步进值，必须大于0
     */
    public void setStep(float step) {
        // Zero or negative is ignored, so the snap never divides by zero or flips direction.
        if (step <= 0) {
            return;
        }
        mStep = step;
        // 重新设置当前进度以应用新的步进值
        setProgress(getProgress());
    }

    /**
     * 获取当前步进值
     */
    public float getStep() {
        return mStep;
    }

    public void setScaleFactor(float factor) {
        // Zero or below is ignored; the new factor shows on the next draw but reaches the listener
        // only with the next progress change.
        if (factor > 0) {
            mScaleFactor = factor;
            invalidate();
        }
    }

    public void setThumbSize(int widthDp, int heightDp) {
        // Takes dp and converts them, unlike XML dimensions, which arrive in pixels; the text fit
        // follows on the next draw.
        mThumbWidth = dp2px(widthDp);
        mThumbHeight = dp2px(heightDp);
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mProgressChangedListener = listener;
    }

    // dp转px
    private int dp2px(int dp) {
        // Truncates to int, e.g. 15dp at density 1.5 gives 22.5, so 22 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // sp转px
    private float sp2px(float sp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float scaledValue);
        /**
         * A no-op unless overridden; it is reached by setProgress(progress, false).
         */
        default void onProgressChangedJustModifyData(int progress, float scaledValue){

        }
    }
}
