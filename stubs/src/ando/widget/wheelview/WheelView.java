// Stand-in for ando wheelview's WheelView (library not served here): a vertical wheel of text
// items. Dragging turns it and it settles on the item nearest the centre; a tap on an item above or
// below brings that item to the centre. A change of the centre item by the user is reported to
// OnItemSelectedListener; setCurrentItem only moves the wheel.
package ando.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import ando.widget.pickerview.adapter.ArrayWheelAdapter;
import ando.widget.wheelview.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private DividerType dividerType = DividerType.FILL;
    private int gravity = Gravity.CENTER;

    private int currentItem;
    /** Distance the wheel is dragged from currentItem, in px (positive: towards later items). */
    private float dragOffset;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(18 * density);
        itemHeight = textPaint.getTextSize() * 2.2f;
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        dragOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String label(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, textPaint.measureText(label(i)));
        }
        int w = (int) Math.ceil(widest + itemHeight) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float half = itemHeight / 2f;
        if (n > 0) {
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            float x;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                x = left;
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                x = right;
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                x = (left + right) / 2f;
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baselineShift = -(fm.ascent + fm.descent) / 2f;
            int shift = Math.round(dragOffset / itemHeight);
            for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
                int index = currentItem + shift + k;
                // Items are drawn flat, one itemHeight apart, and only the colour marks the centre
                // item, where the library's wheel draws them on a curve that shrinks towards the
                // edges.
                float y = centerY + (currentItem + shift + k) * itemHeight - (currentItem * itemHeight + dragOffset);
                if (cyclic) {
                    index = ((index % n) + n) % n;
                } else if (index < 0 || index >= n) {
                    continue;
                }
                textPaint.setColor(Math.abs(y - centerY) < half ? textColorCenter : textColorOut);
                canvas.drawText(label(index), x, y + baselineShift, textPaint);
            }
        }
        float dl = left;
        float dr = right;
        if (dividerType == DividerType.WRAP && n > 0) {
            float textWidth = textPaint.measureText(label(normalize(currentItem)));
            float mid = (left + right) / 2f;
            dl = Math.max(left, mid - textWidth / 2f - half);
            dr = Math.min(right, mid + textWidth / 2f + half);
        }
        canvas.drawLine(dl, centerY - half, dr, centerY - half, dividerPaint);
        canvas.drawLine(dl, centerY + half, dr, centerY + half, dividerPaint);
    }

    private int normalize(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = count();
        if (n == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset += lastY - event.getY();
                    if (!cyclic) {
                        float min = -currentItem * itemHeight;
                        float max = (n - 1 - currentItem) * itemHeight;
                        dragOffset = Math.max(min, Math.min(max, dragOffset));
                    }
                    invalidate();
                }
                lastY = event.getY();
                return true;
            // The wheel stops where the finger leaves it and jumps to the nearest item with no
            // animation, where the library's wheel keeps turning after a fling and eases into
            // place.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps;
                if (dragging) {
                    steps = Math.round(dragOffset / itemHeight);
                } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    steps = 0;
                } else {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    steps = Math.round((event.getY() - centerY) / itemHeight);
                }
                int before = normalize(currentItem);
                currentItem = normalize(currentItem + steps);
                dragOffset = 0;
                dragging = false;
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && currentItem != before && listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
