/*
 * Free-hand drawing view: each touch stroke is built as a path of quadratic segments and logged as
 * a list of points tagged "M" for the press and "Q" for each move. On release, the stroke is
 * painted into an offscreen bitmap, a copy of it is kept in a list of paths, and its points are
 * appended to the per-stroke list; the live path is then reset. onDraw shows the bitmap of
 * finished strokes with the live stroke on top. The bitmap and its canvas are created in
 * onMeasure, so touch release and drawing rely on a measure having run first.
 */
package com.lanmerix.printmini.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanmerix.printmini.bean.PathPoint;

import java.util.ArrayList;
import java.util.List;

public class CanvasView extends View {

    /**
     * Public, so callers may change it directly; its color and width apply to the live stroke and
     * to each stroke baked on release, while strokes already in the bitmap keep what they were
     * drawn with.
     */
    public Paint paint = null;
    private Path path;// 路径
    /**
     * Last touch point; each move uses it as the control point of the next segment.
     */
    float preX;
    float preY;// 起始点坐标
    private Bitmap cacheBitmap = null;// 定义cacheBitmap存储历史笔迹
    private Canvas cacheCanvas = null;// 定义cacheCanvas，将该画在cacheBitmap上
    Paint bmpPaint = new Paint();// 画布的画笔
    private Path prePath;
    /**
     * Holds a copy of each finished stroke, since path itself is reset after every release.
     */
    private List<Path> cachePath = new ArrayList<Path>();// 用以存放touch_up后的path的集合
    private List<List<PathPoint>> linePoints = new ArrayList<List<PathPoint>>();// 点集合
    private List<PathPoint> pathPoints = new ArrayList<PathPoint>();// 每一笔中点集合

    public CanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.DITHER_FLAG);// 创建一个画笔
        paint.setColor(Color.RED);// 设置颜色
        paint.setStyle(Paint.Style.STROKE);// 设置非填充
        paint.setStrokeWidth(3);// 笔宽3像素
        paint.setAntiAlias(true);// 锯齿不显示
        paint.setDither(true);// 设置自动抖动增强
        path = new Path();
    }

    /**
     * The two-argument constructor, used for XML inflation, starts with a black pen; the other two
     * start with red.
     */
    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);// 创建一个画笔
        paint.setColor(Color.BLACK);// 设置颜色
        paint.setStyle(Paint.Style.STROKE);// 设置非填充
        paint.setStrokeWidth(3);// 笔宽3像素
        paint.setAntiAlias(true);// 锯齿不显示
        paint.setDither(true);// 设置自动抖动增强
        path = new Path();
    }

    public CanvasView(Context context) {
        super(context);
        paint = new Paint(Paint.DITHER_FLAG);// 创建一个画笔
        paint.setColor(Color.RED);// 设置颜色
        paint.setStyle(Paint.Style.STROKE);// 设置非填充
        paint.setStrokeWidth(3);// 笔宽3像素
        paint.setAntiAlias(true);// 锯齿不显示
        paint.setDither(true);// 设置自动抖动增强
        path = new Path();
    }

    public Bitmap getCacheBitmap() {
        return cacheBitmap;
    }

    public void updatePaintColor(int color) {
        paint.setColor(color);
    }

    public void updatePaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the spec sizes whatever their mode, so the view fills the space it is offered.
        setMeasuredDimension(width, height);
        // A new measure of the same size keeps the bitmap; a new size copies the finished strokes
        // over.
        if (cacheBitmap != null && cacheBitmap.getWidth() == width && cacheBitmap.getHeight() == height) {
            return;
        }
        // Old strokes are copied from the top-left corner; when the view shrinks, the part beyond
        // the new size is cut off.
        Bitmap old = cacheBitmap;
        cacheBitmap = Bitmap.createBitmap(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), Bitmap.Config.ARGB_8888);// 背景图
        cacheCanvas = new Canvas();

        cacheCanvas.setBitmap(cacheBitmap);
        if (old != null) {
            cacheCanvas.drawBitmap(old, 0, 0, bmpPaint);
        }
    }

    public List<List<PathPoint>> getLinePoints() {
        return linePoints;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 第一点
                pathPoints = new ArrayList<>();
                path.moveTo(x, y);
                preX = x;
                preY = y;
                pathPoints.add(new PathPoint(x,y,"M"));
                break;
            case MotionEvent.ACTION_MOVE:
                // 二阶贝塞尔曲线（抗锯齿）
                path.quadTo(preX, preY, x, y);
                preX = x;
                preY = y;
                pathPoints.add(new PathPoint(x,y,"Q"));
                break;
            case MotionEvent.ACTION_UP:
                // 记录已绘制的路径
                prePath = new Path();
                prePath.addPath(path);
                cachePath.add(prePath);

                cacheCanvas.drawPath(path, paint);// 把绘制的path画到画布上
                path.reset();// 每次抬起后重置path
                // The list is stored by reference; the next press starts a fresh list, so stored
                // strokes are not changed afterwards.
                linePoints.add(pathPoints);
                break;
        }
        invalidate();
        return true;
    }

    public void clear() {
        if (cacheBitmap != null) {
            path.reset();
            cachePath.clear();
            // A new list is made rather than emptied, so a list a caller got earlier from
            // getLinePoints keeps its strokes.
            linePoints = new ArrayList<>();
            // CLEAR mode sets every pixel to transparent, erasing all baked strokes.
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Finished strokes first, then the live one, so the stroke in progress draws on top.
        canvas.drawBitmap(cacheBitmap, 0, 0, bmpPaint);
        canvas.drawPath(path, paint);
    }
}
