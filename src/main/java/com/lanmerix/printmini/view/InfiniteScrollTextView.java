/*
 * Single-line TextView that switches between marquee scrolling and end ellipsis. startScroll turns
 * on marquee ellipsizing with unlimited repeats and selects the view; stopScroll deselects it and
 * ellipsizes at the end.
 */
package com.lanmerix.printmini.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line TextView whose text runs as an endless marquee between startScroll and stopScroll.
 */
public class InfiniteScrollTextView extends TextView {

    public InfiniteScrollTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public InfiniteScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public InfiniteScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    public void startScroll() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // The marquee runs while the view is selected, with no need for focus.
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
        // With END ellipsizing, text that does not fit is cut off with an ellipsis instead of
        // scrolling.
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
