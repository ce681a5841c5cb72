/*
 * Holds a label layout as freely positioned child print views and turns it into one byte packet
 * for the printer. Children come from addPrintView, which places each new view to the right of the
 * others, or from the two parse methods, which rebuild views from PrintInfo lists using either
 * pixel positions or fractions of the print area. Each child is also stored in a uid map, so a tap
 * can show that child's handles, hide the others, select it and notify the OnChildListener. The
 * selected child is outlined with four dashed guide lines drawn over the children. packageBleData
 * groups the children by print type, wraps each group in a Suid section with a 32-byte count
 * block, nests those sections in one content section, and puts a 16-byte header with length,
 * offset and CRC32 in front.
 */
package com.lanmerix.printmini.view.print;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallaza.dxapp.lib.R;
import com.jallaza.dxapp.lib.async.IOExecutor;
import com.jallaza.dxapp.lib.async.MainExecutor;
import com.jallaza.dxapp.lib.helper.CommonHelper;
import com.jallaza.dxapp.lib.helper.DensityHelper;
import com.jallaza.dxapp.lib.helper.FileHelper;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.bean.PrintInfo;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.helper.CrcHelper;
import com.lanmerix.printmini.helper.LogUtils;
import com.lanmerix.printmini.helper.ResourceDownloader;
import com.lanmerix.printmini.print.ble.info.GlobalInfo;
import com.lanmerix.printmini.print.ble.info.Suid;
import com.lanmerix.printmini.ui.dialog.PreviewDialog;
import com.lanmerix.printmini.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.function.BiConsumer;

/**
 * Children must implement IPrintView. The layout code treats them as plain views, but each
 * get*Data method casts them, and the TEXT ones further to TextPrintView, so any other child view
 * makes packaging throw ClassCastException.
 */
public class PrintViewGroup extends FrameLayout {

    /**
     * Its value is 0. It is the third argument to each child's getData, getTimeData and
     * getCountData call in the serializers below.
     */
    private static final short jhsuid_ver_list = 0;
    private static final short jhsuid_suid_list = 1;
    /**
     * Byte length of the fixed header that packageBleData reserves at offset 0. Global data is
     * copied right after it, so this is also the offset where global data starts.
     */
    private static final short size_head = 16;
    /**
     * Public and mutable. On each call packageBleData divides it by APP's max print group height
     * to get radio, so a max height of 300 gives 150 / 300 = 0.5. A change affects only later
     * packaging calls.
     */
    public static int MAX_CONTENT_LENGTH=150;
    /**
     * All four guide lines use this paint. It is configured once in initDashConfig.
     */
    private Paint mDashPaint;
    /**
     * A single reused path. dispatchDraw resets it before each of the four lines, so no segment
     * carries into the next drawPath call.
     */
    private Path mDashPath;
    /**
     * Only a default. initDashConfig replaces it with the theme color resource before the paint is
     * created.
     */
    private int mDashColor = 0xFF00FF00;
    /**
     * Stroke width in raw pixels. Unlike margin it is not converted from dp, so its physical
     * thickness shrinks as screen density rises.
     */
    private int mDashWidth = 3;
    private float[] mDashPattern = {10, 5}; // 线段长度 和 间隔长度
    /**
     * Uid-to-child lookup kept beside the real child list. The add and parse methods put entries,
     * and onViewRemoved and clear take them out. Tap handlers iterate it to show one child's
     * handles and hide the rest, and findPrintView reads it. A second view with a uid that is
     * already present replaces the earlier map entry, while both views stay children.
     */
    private Map<String, IPrintView> views = new HashMap<>();
    /**
     * Starts as 5 in dp. initDashConfig converts it to pixels in place, so after construction it
     * holds pixels, for example 10 on a density-2 screen. The guides are inset by this amount from
     * the selected child's edges.
     */
    private float margin = 5;
    /**
     * The child that the guides outline. Null means no guides are drawn.
     */
    private IPrintView mSelectedView;
    /**
     * Lets callers hide the guides while the selection stays.
     */
    private boolean drawLine = true;
    private String TAG = "PrintViewGroup";
    /**
     * Passed to GlobalInfo on each packageBleData call. -1 has all 32 bits set, and no method here
     * changes it.
     */
    private int mColorMask = -1;

    /**
     * Null is accepted. Each tap handler checks for null before calling the listener.
     */
    public void setOnChildListener(OnChildListener onChildListener) {
        this.onChildListener = onChildListener;
    }

    /**
     * Receives the uid and view for taps on children registered through addPrintView or either
     * parse method.
     */
    private OnChildListener onChildListener;

    /**
     * Passes null attributes. Like the other constructors it ends with initDashConfig, which must
     * run before the first draw because dispatchDraw relies on the paint and the pixel margin.
     */
    public PrintViewGroup(Context context) {
        super(context, null);
        initDashConfig();
    }

    public PrintViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initDashConfig();
    }

    /**
     * Each constructor calls initDashConfig once, so margin is converted exactly once per
     * instance.
     */
    public PrintViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDashConfig();
    }

    /**
     * Builds the guide paint and path. It converts margin in place, so running it twice on one
     * instance would scale margin a second time.
     */
    private void initDashConfig() {
        // 必须设置为 false, 否则 onDraw 不会被调用到
        setWillNotDraw(false);
        // The paint below reads this color, so the resource lookup must come before setColor.
        mDashColor = getResources().getColor(R.color.theme_color_pressed);
        margin = UiUtils.dp2px(getContext(), margin);
        mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashPaint.setColor(mDashColor);
        mDashPaint.setStrokeWidth(mDashWidth);
        mDashPaint.setStyle(Paint.Style.STROKE);
        // Uses mDashPattern: 10 px drawn, 5 px skipped, starting at phase 0.
        mDashPaint.setPathEffect(new DashPathEffect(mDashPattern, 0));
        mDashPath = new Path();
    }

    /**
     * Only stores the view and redraws. Showing or hiding handles is left to the tap handlers, so
     * a direct call leaves every child's handles as they were.
     */
    public void setSelectedView(IPrintView selectedView) {
        mSelectedView = selectedView;
        invalidate();
    }

    /**
     * Switches the guides on or off without touching the selection. invalidate makes dispatchDraw
     * run again with the new flag.
     */
    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
        invalidate();
    }

    /**
     * Drops the selection so the next draw shows no guides. Child handles keep their current
     * state.
     */
    public void clearSelectedView() {
        mSelectedView = null;
        invalidate();
    }

    /**
     * Measures each child by passing its previous measured width and height as raw specs. A plain
     * pixel count has zero mode bits, which MeasureSpec reads as UNSPECIFIED with that size. On
     * the first pass both values are 0, so children pick their own size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        // measure children
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        // The group takes exactly the sizes in its own specs, whatever their mode, without regard
        // to the children. An UNSPECIFIED spec of size 0 therefore gives a 0 by 0 group.
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(specWidthSize, specHeightSize);
    }

    /**
     * Keeps each child's current left and top, which callers set directly with setLeft and setTop,
     * and recomputes only right and bottom from the measured size. The group's own bounds are not
     * used, so a child may lie partly outside the visible area.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            Log.d(TAG, "onLayout: l " + child.getLeft() + " t " + child.getTop() + " r " + child.getRight() + " b" + child.getBottom());
            child.layout(child.getLeft(), child.getTop(), child.getLeft() + child.getMeasuredWidth(), child.getTop() + child.getMeasuredHeight());
        }
    }

    /**
     * Calls super first so the dashed guides paint on top of the children. Nothing extra is drawn
     * when no child is selected or drawLine is false.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final View child = mSelectedView;
        if (child == null || !drawLine) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Guides sit margin pixels inside the child's edges. A child from left 100 to right 300
        // with margin 10 gets vertical guides at x 110 and x 290.
        int currentLeft = (int) (child.getLeft() + margin);
        int currentTop = (int) (child.getTop() + margin);
        int currentRight = (int) (child.getRight() - margin);
        int currentBottom = (int) (child.getBottom() - margin);
        // Each guide runs across the whole group width or height, not just the child's extent.
        mDashPath.reset();
        mDashPath.moveTo(currentLeft, 0);
        mDashPath.lineTo(currentLeft, height);
        canvas.drawPath(mDashPath, mDashPaint);
        mDashPath.reset();
        mDashPath.moveTo(currentRight, 0);
        mDashPath.lineTo(currentRight, height);
        canvas.drawPath(mDashPath, mDashPaint);
        mDashPath.reset();
        mDashPath.moveTo(0, currentTop);
        mDashPath.lineTo(width, currentTop);
        canvas.drawPath(mDashPath, mDashPaint);
        mDashPath.reset();
        mDashPath.moveTo(0, currentBottom);
        mDashPath.lineTo(width, currentBottom);
        canvas.drawPath(mDashPath, mDashPaint);
    }

    /**
     * Returns the largest right edge among the children, or 0 with no children. It reads layout
     * positions, so it reflects the last layout pass.
     */
    public int getMaxWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width = Math.max(width, getChildAt(i).getRight());
        }
        return width;
    }

    /**
     * Returns the largest bottom edge, capped at APP's max print group height. Bottoms of 120 and
     * 400 with a cap of 300 give 300, and no children give 0.
     */
    public int getMaxHeight() {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            height = Math.max(height, getChildAt(i).getBottom());
        }
        // The cast truncates the cap to an int.
        return height > APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() ? (int) APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() : height;
    }

    /**
     * Hides the handles on each registered child. The selection and guides stay as they are.
     */
    public void hideOpView() {
        views.forEach(new BiConsumer<String, IPrintView>() {
            @Override
            public void accept(String s, IPrintView iPrintView) {
                iPrintView.hideChildOpView();
            }
        });
    }

    /**
     * Shows the handles on each registered child and turns the guides on. setDrawLine is called
     * once per child, so an empty map leaves drawLine unchanged.
     */
    public void showOpView() {
        views.forEach(new BiConsumer<String, IPrintView>() {
            @Override
            public void accept(String s, IPrintView iPrintView) {
                iPrintView.showChildOpView();
                setDrawLine(true);
            }
        });
    }

    /**
     * Appends a view to the right of the existing children. It gives the view the group's measured
     * size, which is 0 before the first measure pass, and leaves the view's top at whatever value
     * it already has. The uid must be set beforehand because it becomes the map key.
     */
    public void addPrintView(IPrintView printView) {
        Log.d(TAG, "addPrintView: " + getHeight());
        printView.setParentHeight(getMeasuredHeight());
        printView.setParentWidth(getMeasuredWidth());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The rightmost edge plus 5 dp becomes the new left. With right edges 200 and 340 and 5 dp
        // converting to 15 px, the left is 355; with no children it is just the 5 dp offset.
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width = Math.max(width, getChildAt(i).getRight());
        }
        printView.setLeft(width + DensityHelper.dpToPx(getContext(), 5));
        views.put(printView.getUid(), printView);
        addView(printView, layoutParams);
        // On tap, the map entry whose key equals the tapped uid shows its handles and all others
        // hide theirs. Then the tapped view becomes the selection and the listener is told. Both
        // parse methods attach the same kind of handler.
        printView.setOnClick(new IPrintView.OnClick() {
            @Override
            public void onClick(IPrintView v) {
                views.forEach(new BiConsumer<String, IPrintView>() {
                    @Override
                    public void accept(String s, IPrintView iPrintView) {
                        if (v.getUid().equals(s)) {
                            iPrintView.showChildOpView();
                        } else {
                            iPrintView.hideChildOpView();
                        }
                    }
                });
                setSelectedView(v);
                if (onChildListener != null) {
                    onChildListener.onClick(printView.getUid(), printView);
                }
            }
        });
    }

    /**
     * May be null. onViewRemoved and clear reset it.
     */
    public IPrintView getCurrentSelectedView() {
        return mSelectedView;
    }

    /**
     * A child removed by its own delete handle also leaves the lookup map and the selection.
     */
    @Override
    public void onViewRemoved(View child) {
        // Removal through the values view matches by value, so no uid is needed to drop the entry.
        super.onViewRemoved(child);
        views.values().remove(child);
        if (child == mSelectedView) {
            clearSelectedView();
        }
    }

    /**
     * Returns null for an unknown uid.
     */
    public IPrintView findPrintView(String uid) {
        return views.containsKey(uid) ? views.get(uid) : null;
    }

    /**
     * Empties the map and the children, then clears the selection so the next draw shows no
     * guides.
     */
    public void clear() {
        views.clear();
        removeAllViews();
        clearSelectedView();
    }

    /**
     * Rebuilds children from saved PrintInfo whose x and y are pixel positions. Existing children
     * stay and the new ones are appended. Each new view gets a fresh random uid, so uids from an
     * earlier layout are not kept. A null or empty list does nothing, and entries of other view
     * types are skipped.
     */
    public void parseChildPrintInfo(List<PrintInfo> printInfoList) {
        if (printInfoList == null) {
            return;
        }
        if (printInfoList.isEmpty()) {
            return;
        }
        for (PrintInfo info : printInfoList) {
            LogUtils.e("evan------" + info.getViewEnum());
            // The image source depends on getFrom. 0 loads from the stored path. 2 loads the path
            // and also restores the line points. Any other value decodes the uri string as a local
            // file through MediaStore.
            if (info.getViewEnum() == PrintViewEnum.IMG) {
                ImagePrintView imagePrintView = new ImagePrintView(getContext());
                imagePrintView.setUid(UUID.randomUUID().toString());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imagePrintView.setLeft(info.getX());
                imagePrintView.setTop(info.getY());
                imagePrintView.setUriStr(info.getUriStr());
                // The view is added to the tree before its image and styling are set.
                addView(imagePrintView, layoutParams);
                views.put(imagePrintView.getUid(), imagePrintView);
                if (info.getFrom() == 0) {
                    imagePrintView.updateImage(info.getPath());
                } else if (info.getFrom() == 2){
                    imagePrintView.updateImage(info.getPath());
                    imagePrintView.setLinePoints(info.getLinePoints());
                }else {
                    if (!TextUtils.isEmpty(info.getUriStr())) {
                        // Uri.fromFile treats the stored string as a file path, not as a content
                        // uri.
                        Uri uri = Uri.fromFile(new File(info.getUriStr()));
                        try {
                            // If decoding fails, the image stays empty, the stack trace is printed
                            // and its text goes to loglog.txt in the app cache resource folder.
                            // The styling below still runs.
                            imagePrintView.updateImage(MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileHelper.writeBytes(new File(AppPathManager.getAppLocalCacheResource() + File.separator + "loglog.txt"), CommonHelper.getErrorLog(e).getBytes());
                        }
                    }
                }
                // Applied after the image source, in this order: color, scale, rotation, contrast
                // and brightness, then the flips.
                imagePrintView.updateColor(info.getColor());
                imagePrintView.updateScale(info.getScale());
                imagePrintView.roate(info.getDegree());
                imagePrintView.handleImageEffect(info.getContrast(), info.getBrightness());
                if (info.isH()) {
                    imagePrintView.hFlip();
                }
                if (info.isV()) {
                    imagePrintView.vFlip();
                }
                // Same uid as the earlier put, so this replaces that entry with the same view and
                // adds nothing new.
                views.put(imagePrintView.getUid(), imagePrintView);
                imagePrintView.setOnClick(new IPrintView.OnClick() {
                    @Override
                    public void onClick(IPrintView v) {
                        views.forEach(new BiConsumer<String, IPrintView>() {
                            @Override
                            public void accept(String s, IPrintView iPrintView) {
                                if (v.getUid().equals(s)) {
                                    iPrintView.showChildOpView();
                                } else {
                                    iPrintView.hideChildOpView();
                                }
                            }
                        });
                        setSelectedView(v);
                        if (onChildListener != null) {
                            onChildListener.onClick(imagePrintView.getUid(), imagePrintView);
                        }
                    }
                });
            } else if (info.getViewEnum() == PrintViewEnum.TEXT || info.getViewEnum() == PrintViewEnum.TIME) {
                LogUtils.e("evan------");
                TextPrintView textPrintView = new TextPrintView(getContext());
                textPrintView.setUid(UUID.randomUUID().toString());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textPrintView.setLeft(info.getX());
                textPrintView.setTop(info.getY());
                addView(textPrintView, layoutParams);
                // Text goes in first. Each style follows it, including text size from getTextSize
                // and the font from a local path.
                textPrintView.updateText(info.getContent(), info.getTextType());
                textPrintView.updateBold(info.isBold());
                textPrintView.updateItalic(info.isItalic());
                textPrintView.updateUnderLine(info.isUnderLine());
                textPrintView.updateCenter(info.isCenter());
                textPrintView.updateScale(info.getScale());
                textPrintView.setTextSize(info.getTextSize());
                textPrintView.updateSpace(info.getSpace());
                textPrintView.updateLineSpace(info.getLineHeight());
                textPrintView.updateTextFont(info.getFontPath());
                textPrintView.updateColor(info.getColor());
                if (info.getViewEnum() == PrintViewEnum.TIME) {
                    textPrintView.setTime(true);
                    textPrintView.setTimeFormat(info.getTimeFormat());
                }
                views.put(textPrintView.getUid(), textPrintView);
                textPrintView.setOnClick(new IPrintView.OnClick() {
                    @Override
                    public void onClick(IPrintView v) {
                        views.forEach(new BiConsumer<String, IPrintView>() {
                            @Override
                            public void accept(String s, IPrintView iPrintView) {
                                if (v.getUid().equals(s)) {
                                    iPrintView.showChildOpView();
                                } else {
                                    iPrintView.hideChildOpView();
                                }
                            }
                        });
                        setSelectedView(v);
                        if (onChildListener != null) {
                            onChildListener.onClick(textPrintView.getUid(), textPrintView);
                        }
                    }
                });
            } else if (info.getViewEnum() == PrintViewEnum.BAR_CODE) {
                BarCodePrintView barCodePrintView = new BarCodePrintView(getContext());
                barCodePrintView.setUid(UUID.randomUUID().toString());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                barCodePrintView.setLeft(info.getX());
                barCodePrintView.setTop(info.getY());
                addView(barCodePrintView, layoutParams);
                if (!TextUtils.isEmpty(info.getContent())) {
                    barCodePrintView.updateHeight(info.getLineHeight());
                    barCodePrintView.updateSpace(info.getSpace());
                    barCodePrintView.updateColor(info.getColor());
                    barCodePrintView.updateBarImage(barCodePrintView.createContent(info.getContent(), info.isShowText()));
                    barCodePrintView.updateScale(info.getScale());
                }
                views.put(barCodePrintView.getUid(), barCodePrintView);
                barCodePrintView.setOnClick(new IPrintView.OnClick() {
                    @Override
                    public void onClick(IPrintView v) {
                        views.forEach(new BiConsumer<String, IPrintView>() {
                            @Override
                            public void accept(String s, IPrintView iPrintView) {
                                if (v.getUid().equals(s)) {
                                    iPrintView.showChildOpView();
                                } else {
                                    iPrintView.hideChildOpView();
                                }
                            }
                        });
                        setSelectedView(v);
                        if (onChildListener != null) {
                            onChildListener.onClick(barCodePrintView.getUid(), barCodePrintView);
                        }
                    }
                });
            } else if (info.getViewEnum() == PrintViewEnum.QR_CODE) {
                QRCodePrintView qrCodePrintView = new QRCodePrintView(getContext());
                qrCodePrintView.setUid(UUID.randomUUID().toString());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                qrCodePrintView.setLeft(info.getX());
                qrCodePrintView.setTop(info.getY());
                addView(qrCodePrintView, layoutParams);
                if (!TextUtils.isEmpty(info.getContent())) {
                    qrCodePrintView.updateColor(info.getColor());
                    qrCodePrintView.updateQRImage(qrCodePrintView.createContent(info.getContent()));
                    qrCodePrintView.updateScale(info.getScale());
                }
                views.put(qrCodePrintView.getUid(), qrCodePrintView);
                qrCodePrintView.setOnClick(new IPrintView.OnClick() {
                    @Override
                    public void onClick(IPrintView v) {
                        views.forEach(new BiConsumer<String, IPrintView>() {
                            @Override
                            public void accept(String s, IPrintView iPrintView) {
                                if (v.getUid().equals(s)) {
                                    iPrintView.showChildOpView();
                                } else {
                                    iPrintView.hideChildOpView();
                                }
                            }
                        });
                        setSelectedView(v);
                        if (onChildListener != null) {
                            onChildListener.onClick(qrCodePrintView.getUid(), qrCodePrintView);
                        }
                    }
                });
            }
        }
    }


    /**
     * Rebuilds children from PrintInfo whose positions are fractions of the print area and whose
     * resources are fetched over the network. It does nothing for a null or empty list, or when
     * APP has no local device, since the x position needs the device height. Existing children
     * stay, and each new view gets a fresh uid.
     */
    public void parseChildPrintInfoNet(List<PrintInfo> printInfoList) {
        if (printInfoList == null) {
            return;
        }
        if (printInfoList.isEmpty()) {
            return;
        }
        if (APP.getInstance().getLocalDevice() == null) {
            return;
        }
        for (PrintInfo info : printInfoList) {
            if (info.getViewEnum() == PrintViewEnum.IMG) {
                ImagePrintView imagePrintView = new ImagePrintView(getContext());
                imagePrintView.setUid(UUID.randomUUID().toString());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // x is xPercent times the max print group width, multiplied again by the device
                // height divided by 1.44. y is just yPercent times the max print group height, so
                // 0.25 of 400 gives a top of 100.
                float x = info.getxPercent() * APP.getInstance().getMAX_PRINT_GROUP_WIDTH();
                imagePrintView.setLeft((int) (APP.getInstance().getLocalDevice().getDeviceHeight() / 1.44f * x));
                imagePrintView.setTop((int) (info.getyPercent() * APP.getInstance().getMAX_PRINT_GROUP_HEIGHT()));
                addView(imagePrintView, layoutParams);
                views.put(imagePrintView.getUid(), imagePrintView);
                if (info.getFrom() == 0) {
                    // A net path starting with "http" is used as is; otherwise it is appended to
                    // APP.BASE_URL_RES. An empty net path leaves the view with no image and no
                    // styling.
                    if(!TextUtils.isEmpty(info.getNetPath())){
                        String temp;
                        if(info.getNetPath().startsWith("http")){
                            temp = info.getNetPath();
                        }else {
                            temp = APP.BASE_URL_RES + info.getNetPath();
                        }
                        Log.d(TAG, "parseChildPrintInfoNet: "+ temp);
                        // Scale from the width and height percents, color, effects, rotation and
                        // flips are applied in the callback's onError. This branch applies none of
                        // them outside that callback.
                        imagePrintView.updateImageNet(temp, new PreviewDialog.OnResult() {
                            @Override
                            public void onError() {
                                imagePrintView.updateScale(info.getWidthPercent(), info.getHeightPercent());
                                imagePrintView.updateColor(info.getColor());
                                imagePrintView.handleImageEffect(info.getContrast(), info.getBrightness());
                                imagePrintView.roate(info.getDegree());
                                if (info.isH()) {
                                    imagePrintView.hFlip();
                                }
                                if (info.isV()) {
                                    imagePrintView.vFlip();
                                }
                            }
                        });
                    }
                } else if (info.getFrom() == 2){
                    imagePrintView.updateImage(info.getPath());
                    imagePrintView.setLinePoints(info.getLinePoints());
                    imagePrintView.updateScale(info.getScale());
                    imagePrintView.updateColor(info.getColor());
                    imagePrintView.handleImageEffect(info.getContrast(), info.getBrightness());
                    imagePrintView.roate(info.getDegree());
                    if (info.isH()) {
                        imagePrintView.hFlip();
                    }
                    if (info.isV()) {
                        imagePrintView.vFlip();
                    }
                }else {
                    if (!TextUtils.isEmpty(info.getNetPath())) {
                        String temp;
                        if(info.getNetPath().startsWith("http")){
                            temp = info.getNetPath();
                        }else {
                            temp = APP.BASE_URL_RES + info.getNetPath();
                        }
                        imagePrintView.updateImageNet(temp, new PreviewDialog.OnResult() {
                            @Override
                            public void onError() {
                                imagePrintView.updateScale(info.getHeightPercent());
                                imagePrintView.updateColor(info.getColor());
                                imagePrintView.handleImageEffect(info.getContrast(), info.getBrightness());
                                imagePrintView.roate(info.getDegree());
                                if (info.isH()) {
                                    imagePrintView.hFlip();
                                }
                                if (info.isV()) {
                                    imagePrintView.vFlip();
                                }
                            }
                        });
                    }
                }
                // Same uid as the put above, so the map still holds one entry for this view.
                views.put(imagePrintView.getUid(), imagePrintView);
                imagePrintView.setOnClick(new IPrintView.OnClick() {
                    @Override
                    public void onClick(IPrintView v) {
                        views.forEach(new BiConsumer<String, IPrintView>() {
                            @Override
                            public void accept(String s, IPrintView iPrintView) {
                                if (v.getUid().equals(s)) {
                                    iPrintView.showChildOpView();
                                } else {
                                    iPrintView.hideChildOpView();
                                }
                            }
                        });
                        setSelectedView(v);
                        if (onChildListener != null) {
                            onChildListener.onClick(imagePrintView.getUid(), imagePrintView);
                        }
                    }
                });
            } else if (info.getViewEnum() == PrintViewEnum.TEXT) {
                TextPrintView textPrintView = new TextPrintView(getContext());
                textPrintView.setUid(UUID.randomUUID().toString());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float x = info.getxPercent() * APP.getInstance().getMAX_PRINT_GROUP_WIDTH();
                textPrintView.setLeft((int) (APP.getInstance().getLocalDevice().getDeviceHeight() / 1.44f * x));
                textPrintView.setTop((int) (info.getyPercent() * APP.getInstance().getMAX_PRINT_GROUP_HEIGHT()));
                addView(textPrintView, layoutParams);
                textPrintView.updateText(info.getContent(), info.getTextType());
                textPrintView.updateBold(info.isBold());
                textPrintView.updateItalic(info.isItalic());
                textPrintView.updateUnderLine(info.isUnderLine());
                textPrintView.updateCenter(info.isCenter());
                textPrintView.updateScale(info.getWidthPercent(), info.getHeightPercent());
                textPrintView.updateSpace(info.getSpace());
                textPrintView.updateLineSpace(info.getLineHeight());
                // A font net path starting with "http" is used as is; otherwise it is appended to
                // APP.BASE_URL_FONT. With no net path the view keeps its default font.
                if(!TextUtils.isEmpty(info.getNetPath())){
                    String temp;
                    if(info.getNetPath().startsWith("http")){
                        temp = info.getNetPath();
                    }else {
                        temp = APP.BASE_URL_FONT + info.getNetPath();
                    }
                    // The download runs on the IO executor and the font is applied back on the
                    // main executor. The view is added, colored and registered with its default
                    // font first, and its font changes once the download finishes.
                    IOExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            String path = ResourceDownloader.download(temp, 2);
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    textPrintView.updateTextFont(path);
                                }
                            });
                        }
                    });
                }
                textPrintView.updateColor(info.getColor());
                views.put(textPrintView.getUid(), textPrintView);
                textPrintView.setOnClick(new IPrintView.OnClick() {
                    @Override
                    public void onClick(IPrintView v) {
                        views.forEach(new BiConsumer<String, IPrintView>() {
                            @Override
                            public void accept(String s, IPrintView iPrintView) {
                                if (v.getUid().equals(s)) {
                                    iPrintView.showChildOpView();
                                } else {
                                    iPrintView.hideChildOpView();
                                }
                            }
                        });
                        setSelectedView(v);
                        if (onChildListener != null) {
                            onChildListener.onClick(textPrintView.getUid(), textPrintView);
                        }
                    }
                });
            } else if (info.getViewEnum() == PrintViewEnum.BAR_CODE) {
                BarCodePrintView barCodePrintView = new BarCodePrintView(getContext());
                barCodePrintView.setUid(UUID.randomUUID().toString());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float x = info.getxPercent() * APP.getInstance().getMAX_PRINT_GROUP_WIDTH();
                barCodePrintView.setLeft((int) (APP.getInstance().getLocalDevice().getDeviceHeight() / 1.44f * x));
                barCodePrintView.setTop((int) (info.getyPercent() * APP.getInstance().getMAX_PRINT_GROUP_HEIGHT()));
                addView(barCodePrintView, layoutParams);
                if (!TextUtils.isEmpty(info.getContent())) {
                    barCodePrintView.updateBarImage(barCodePrintView.createContent(info.getContent(), info.isShowText()));
                    barCodePrintView.updateScale(info.getWidthPercent(), info.getHeightPercent());
                    barCodePrintView.updateHeight(info.getLineHeight());
                    barCodePrintView.updateSpace(info.getSpace());
                    barCodePrintView.updateColor(info.getColor());
                }
                views.put(barCodePrintView.getUid(), barCodePrintView);
                barCodePrintView.setOnClick(new IPrintView.OnClick() {
                    @Override
                    public void onClick(IPrintView v) {
                        views.forEach(new BiConsumer<String, IPrintView>() {
                            @Override
                            public void accept(String s, IPrintView iPrintView) {
                                if (v.getUid().equals(s)) {
                                    iPrintView.showChildOpView();
                                } else {
                                    iPrintView.hideChildOpView();
                                }
                            }
                        });
                        setSelectedView(v);
                        if (onChildListener != null) {
                            onChildListener.onClick(barCodePrintView.getUid(), barCodePrintView);
                        }
                    }
                });
            } else if (info.getViewEnum() == PrintViewEnum.QR_CODE) {
                QRCodePrintView qrCodePrintView = new QRCodePrintView(getContext());
                qrCodePrintView.setUid(UUID.randomUUID().toString());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float x = info.getxPercent() * APP.getInstance().getMAX_PRINT_GROUP_WIDTH();
                qrCodePrintView.setLeft((int) (APP.getInstance().getLocalDevice().getDeviceHeight() / 1.44f * x));
                qrCodePrintView.setTop((int) (info.getyPercent() * APP.getInstance().getMAX_PRINT_GROUP_HEIGHT()));
                addView(qrCodePrintView, layoutParams);
                if (!TextUtils.isEmpty(info.getContent())) {
                    qrCodePrintView.updateQRImage(qrCodePrintView.createContent(info.getContent()));
                    qrCodePrintView.updateScale(info.getWidthPercent(), info.getHeightPercent());
                    qrCodePrintView.updateColor(info.getColor());
                }
                views.put(qrCodePrintView.getUid(), qrCodePrintView);
                qrCodePrintView.setOnClick(new IPrintView.OnClick() {
                    @Override
                    public void onClick(IPrintView v) {
                        views.forEach(new BiConsumer<String, IPrintView>() {
                            @Override
                            public void accept(String s, IPrintView iPrintView) {
                                if (v.getUid().equals(s)) {
                                    iPrintView.showChildOpView();
                                } else {
                                    iPrintView.hideChildOpView();
                                }
                            }
                        });
                        setSelectedView(v);
                        if (onChildListener != null) {
                            onChildListener.onClick(qrCodePrintView.getUid(), qrCodePrintView);
                        }
                    }
                });
            } else if (info.getViewEnum() == PrintViewEnum.TIME) {
                TextPrintView textPrintView = new TextPrintView(getContext());
                textPrintView.setUid(UUID.randomUUID().toString());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float x = info.getxPercent() * APP.getInstance().getMAX_PRINT_GROUP_WIDTH();
                textPrintView.setLeft((int) (APP.getInstance().getLocalDevice().getDeviceHeight() / 1.44f * x));
                textPrintView.setTop((int) (info.getyPercent() * APP.getInstance().getMAX_PRINT_GROUP_HEIGHT()));
                addView(textPrintView, layoutParams);
                textPrintView.updateText(info.getContent(), info.getTextType());
                textPrintView.updateBold(info.isBold());
                textPrintView.updateItalic(info.isItalic());
                textPrintView.updateUnderLine(info.isUnderLine());
                textPrintView.updateCenter(info.isCenter());
                textPrintView.updateScale(info.getHeightPercent());
                textPrintView.updateSpace(info.getSpace());
                textPrintView.updateLineSpace(info.getLineHeight());
                textPrintView.setTime(true);
                textPrintView.setTimeFormat(info.getTimeFormat());
                if(!TextUtils.isEmpty(info.getNetPath())){
                    String temp;
                    if(info.getNetPath().startsWith("http")){
                        temp = info.getNetPath();
                    }else {
                        temp = APP.BASE_URL_FONT + info.getNetPath();
                    }
                    IOExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            String path = ResourceDownloader.download(temp, 2);
                            MainExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    textPrintView.updateTextFont(path);
                                }
                            });
                        }
                    });
                }

                textPrintView.updateColor(info.getColor());
                views.put(textPrintView.getUid(), textPrintView);
                textPrintView.setOnClick(new IPrintView.OnClick() {
                    @Override
                    public void onClick(IPrintView v) {
                        views.forEach(new BiConsumer<String, IPrintView>() {
                            @Override
                            public void accept(String s, IPrintView iPrintView) {
                                if (v.getUid().equals(s)) {
                                    iPrintView.showChildOpView();
                                } else {
                                    iPrintView.hideChildOpView();
                                }
                            }
                        });
                        setSelectedView(v);
                        if (onChildListener != null) {
                            onChildListener.onClick(textPrintView.getUid(), textPrintView);
                        }
                    }
                });
            }
        }
    }

    /**
     * Serializes TEXT children flagged as time into one section. Each is asked for getTimeData
     * with code 5 and jhsuid_ver_list, and null results are skipped. The rest are packed as a Suid
     * header built from 2, 0 and the body length, then a 32-byte block, then the child data in
     * child order. Returns null when there is no such child, when each one returns null, or when
     * Suid gives null.
     */
    private byte[] getTimeData(GlobalInfo globalInfo) {
        List<IPrintView> printViews = new ArrayList<>();
        int count = 0;
        int bmpLength = 0;
        Vector vector = null;
        for (int i = 0; i < getChildCount(); i++) {
            // This cast throws on a child that is not an IPrintView, and the next one assumes TEXT
            // children are TextPrintView instances.
            IPrintView view = (IPrintView) getChildAt(i);
            if (view.getPrintType() == PrintViewEnum.TEXT) {
                if (((TextPrintView) view).isTime()) {
                    printViews.add(view);
                }
            }
        }
        if (!printViews.isEmpty()) {
            vector = new Vector();
            for (int j = 0; j < printViews.size(); j++) {
                byte[] data = printViews.get(j).getTimeData(globalInfo, (short) 5, jhsuid_ver_list);
                if (data != null) {
                    vector.add(data);
                    bmpLength += data.length;
                    count++;
                }
            }
            // Reached when each candidate returned null, so no empty section is produced.
            if (count == 0) {
                return null;
            }
            // Bytes 0 to 23 stay zero. Bytes 24 to 27 hold count little-endian, and bytes 28 to 31
            // hold 32, equal to this block's length. A count of 2 gives 02 00 00 00 at byte 24.
            byte[] contentData = new byte[32];
            contentData[24] = (byte) count;
            contentData[25] = (byte) (count >> 8);
            contentData[26] = (byte) (count >> 16);
            contentData[27] = (byte) (count >> 24);
            contentData[28] = (byte) 32;
            contentData[29] = (byte) 0;
            contentData[30] = (byte) 0;
            contentData[31] = (byte) 0;
            // The body length given to Suid is the block plus the child data. Children of 100 and
            // 60 bytes give 32 + 160 = 192, and the result array is 192 plus the Suid header
            // length.
            int conenntLength = contentData.length + bmpLength;
            byte[] suidData = new Suid((short) 2, (short) 0, conenntLength).getData();
            if (suidData == null) {
                return null;
            }
            byte[] timeBmpData = new byte[conenntLength + suidData.length];
            System.arraycopy(suidData, 0, timeBmpData, 0, suidData.length);
            // destPos moves forward after each copy, so the block and each child's data sit back
            // to back with no gaps.
            int destPos = suidData.length;
            System.arraycopy(contentData, 0, timeBmpData, destPos, contentData.length);
            destPos += contentData.length;
            for (int k = 0; k < vector.size(); k++) {
                byte[] singleData = (byte[]) vector.get(k);
                System.arraycopy(singleData, 0, timeBmpData, destPos, singleData.length);
                destPos += singleData.length;
            }
            return timeBmpData;
        }
        return null;
    }


    /**
     * Same layout as getTimeData, for TEXT children that are neither time nor counter, with code 3
     * and last argument 1. Unlike the time and counter serializers it is public.
     */
    public byte[] getTextData(GlobalInfo globalInfo){
        List<IPrintView> printViews = new ArrayList<>();
        int count = 0;
        int bmpLength = 0;
        Vector vector = null;
        for (int i = 0; i < getChildCount(); i++) {
            IPrintView view = (IPrintView) getChildAt(i);
            Log.d(TAG, "getTextData: left " + view.getLeft() + " width: " + view.getMeasuredWidth());
            if (view.getPrintType() == PrintViewEnum.TEXT) {
                // This test keeps time and counter text out of this section; they go to
                // getTimeData and getCountData instead.
                if (!((TextPrintView) view).isTime() && !((TextPrintView) view).isiCounter()) {
                    printViews.add(view);
                }
            }
        }
        if (!printViews.isEmpty()) {
            Log.d(TAG, "getTextData: has data");
            vector = new Vector();
            for (int j = 0; j < printViews.size(); j++) {
                byte[] data = printViews.get(j).getData(globalInfo, (short) 3, jhsuid_ver_list, 1);
                if (data != null) {
                    vector.add(data);
                    bmpLength += data.length;
                    count++;
                }
            }
            if (count == 0) {
                return null;
            }
            byte[] contentData = new byte[32];
            contentData[24] = (byte) count;
            contentData[25] = (byte) (count >> 8);
            contentData[26] = (byte) (count >> 16);
            contentData[27] = (byte) (count >> 24);
            contentData[28] = (byte) 32;
            contentData[29] = (byte) 0;
            contentData[30] = (byte) 0;
            contentData[31] = (byte) 0;
            int conenntLength = contentData.length + bmpLength;
            byte[] suidData = new Suid((short) 2, (short) 0, conenntLength).getData();
            if (suidData == null) {
                return null;
            }
            byte[] textData = new byte[conenntLength + suidData.length];
            System.arraycopy(suidData, 0, textData, 0, suidData.length);
            int destPos = suidData.length;
            System.arraycopy(contentData, 0, textData, destPos, contentData.length);
            destPos += contentData.length;
            for (int k = 0; k < vector.size(); k++) {
                byte[] singleData = (byte[]) vector.get(k);
                System.arraycopy(singleData, 0, textData, destPos, singleData.length);
                destPos += singleData.length;
            }
            return textData;
        }
        return null;
    }
    /**
     * Same layout for IMG children, with code 6 and last argument 2.
     */
    public byte[] getImageData(GlobalInfo globalInfo) {
        List<IPrintView> printViews = new ArrayList<>();
        int count = 0;
        int bmpLength = 0;
        Vector vector = null;
        for (int i = 0; i < getChildCount(); i++) {
            IPrintView view = (IPrintView) getChildAt(i);
            if (view.getPrintType() == PrintViewEnum.IMG) {
                printViews.add(view);
            }
        }
        if (!printViews.isEmpty()) {
            vector = new Vector();
            for (int j = 0; j < printViews.size(); j++) {
                byte[] data = printViews.get(j).getData(globalInfo, (short) 6, jhsuid_ver_list, 2);
                if (data != null) {
                    vector.add(data);
                    bmpLength += data.length;
                    count++;
                }
            }
            if (count == 0) {
                return null;
            }
            byte[] contentData = new byte[32];
            contentData[24] = (byte) count;
            contentData[25] = (byte) (count >> 8);
            contentData[26] = (byte) (count >> 16);
            contentData[27] = (byte) (count >> 24);
            contentData[28] = (byte) 32;
            contentData[29] = (byte) 0;
            contentData[30] = (byte) 0;
            contentData[31] = (byte) 0;
            int conenntLength = contentData.length + bmpLength;
            byte[] suidData = new Suid((short) 2, (short) 0, conenntLength).getData();
            if (suidData == null) {
                return null;
            }
            byte[] imageData = new byte[conenntLength + suidData.length];
            System.arraycopy(suidData, 0, imageData, 0, suidData.length);
            int destPos = suidData.length;
            System.arraycopy(contentData, 0, imageData, destPos, contentData.length);
            destPos += contentData.length;
            for (int k = 0; k < vector.size(); k++) {
                byte[] singleData = (byte[]) vector.get(k);
                System.arraycopy(singleData, 0, imageData, destPos, singleData.length);
                destPos += singleData.length;
            }
            return imageData;
        }
        return null;
    }
    /**
     * Same layout for QR_CODE children, with code 8 and last argument 1.
     */
    public byte[] getQrData(GlobalInfo globalInfo){
        List<IPrintView> printViews = new ArrayList<>();
        int count = 0;
        int bmpLength = 0;
        Vector vector = null;
        for (int i = 0; i < getChildCount(); i++) {
            IPrintView view = (IPrintView) getChildAt(i);
            if (view.getPrintType() == PrintViewEnum.QR_CODE) {
                printViews.add(view);
            }
        }
        if (!printViews.isEmpty()) {
            vector = new Vector();
            for (int j = 0; j < printViews.size(); j++) {
                byte[] data = printViews.get(j).getData(globalInfo, (short) 8, jhsuid_ver_list, 1);
                if (data != null) {
                    vector.add(data);
                    bmpLength += data.length;
                    count++;
                }
            }
            if (count == 0) {
                return null;
            }
            byte[] contentData = new byte[32];
            contentData[24] = (byte) count;
            contentData[25] = (byte) (count >> 8);
            contentData[26] = (byte) (count >> 16);
            contentData[27] = (byte) (count >> 24);
            contentData[28] = (byte) 32;
            contentData[29] = (byte) 0;
            contentData[30] = (byte) 0;
            contentData[31] = (byte) 0;
            int conenntLength = contentData.length + bmpLength;
            byte[] suidData = new Suid((short) 2, (short) 0, conenntLength).getData();
            if (suidData == null) {
                return null;
            }
            byte[] qrData = new byte[conenntLength + suidData.length];
            System.arraycopy(suidData, 0, qrData, 0, suidData.length);
            int destPos = suidData.length;
            System.arraycopy(contentData, 0, qrData, destPos, contentData.length);
            destPos += contentData.length;
            for (int k = 0; k < vector.size(); k++) {
                byte[] singleData = (byte[]) vector.get(k);
                System.arraycopy(singleData, 0, qrData, destPos, singleData.length);
                destPos += singleData.length;
            }
            return qrData;
        }
        return null;
    }

    /**
     * Same layout for BAR_CODE children, with code 7 and last argument 1.
     */
    public byte[] getBarData(GlobalInfo globalInfo){
        List<IPrintView> printViews = new ArrayList<>();
        int count = 0;
        int bmpLength = 0;
        Vector vector = null;
        for (int i = 0; i < getChildCount(); i++) {
            IPrintView view = (IPrintView) getChildAt(i);
            if (view.getPrintType() == PrintViewEnum.BAR_CODE) {
                printViews.add(view);
            }
        }
        if (!printViews.isEmpty()) {
            vector = new Vector();
            for (int j = 0; j < printViews.size(); j++) {
                byte[] data = printViews.get(j).getData(globalInfo, (short) 7, jhsuid_ver_list, 1);
                if (data != null) {
                    vector.add(data);
                    bmpLength += data.length;
                    count++;
                }
            }
            if (count == 0) {
                return null;
            }
            byte[] contentData = new byte[32];
            contentData[24] = (byte) count;
            contentData[25] = (byte) (count >> 8);
            contentData[26] = (byte) (count >> 16);
            contentData[27] = (byte) (count >> 24);
            contentData[28] = (byte) 32;
            contentData[29] = (byte) 0;
            contentData[30] = (byte) 0;
            contentData[31] = (byte) 0;
            int conenntLength = contentData.length + bmpLength;
            byte[] suidData = new Suid((short) 2, (short) 0, conenntLength).getData();
            if (suidData == null) {
                return null;
            }
            byte[] barData = new byte[conenntLength + suidData.length];
            System.arraycopy(suidData, 0, barData, 0, suidData.length);
            int destPos = suidData.length;
            System.arraycopy(contentData, 0, barData, destPos, contentData.length);
            destPos += contentData.length;
            for (int k = 0; k < vector.size(); k++) {
                byte[] singleData = (byte[]) vector.get(k);
                System.arraycopy(singleData, 0, barData, destPos, singleData.length);
                destPos += singleData.length;
            }
            return barData;
        }
        return null;
    }

    /**
     * Same layout for TEXT children flagged as counter, using getCountData with code 4.
     */
    private byte[] getCountData(GlobalInfo globalInfo) {
        List<IPrintView> printViews = new ArrayList<>();
        int count = 0;
        int bmpLength = 0;
        Vector vector = null;
        for (int i = 0; i < getChildCount(); i++) {
            IPrintView view = (IPrintView) getChildAt(i);
            if (view.getPrintType() == PrintViewEnum.TEXT) {
                if (((TextPrintView) view).isiCounter()) {
                    printViews.add(view);
                }
            }
        }
        if (!printViews.isEmpty()) {
            vector = new Vector();
            for (int j = 0; j < printViews.size(); j++) {
                byte[] data = printViews.get(j).getCountData(globalInfo, (short) 4, jhsuid_ver_list);
                if (data != null) {
                    vector.add(data);
                    bmpLength += data.length;
                    count++;
                }
            }
            if (count == 0) {
                return null;
            }
            byte[] contentData = new byte[32];
            contentData[24] = (byte) count;
            contentData[25] = (byte) (count >> 8);
            contentData[26] = (byte) (count >> 16);
            contentData[27] = (byte) (count >> 24);
            contentData[28] = (byte) 32;
            contentData[29] = (byte) 0;
            contentData[30] = (byte) 0;
            contentData[31] = (byte) 0;
            int conenntLength = contentData.length + bmpLength;
            byte[] suidData = new Suid((short) 2, (short) 0, conenntLength).getData();
            if (suidData == null) {
                return null;
            }
            byte[] countData = new byte[conenntLength + suidData.length];
            System.arraycopy(suidData, 0, countData, 0, suidData.length);
            int destPos = suidData.length;
            System.arraycopy(contentData, 0, countData, destPos, contentData.length);
            destPos += contentData.length;
            for (int k = 0; k < vector.size(); k++) {
                byte[] singleData = (byte[]) vector.get(k);
                System.arraycopy(singleData, 0, countData, destPos, singleData.length);
                destPos += singleData.length;
            }
            return countData;
        }
        return null;
    }

    /**
     * Builds the six typed sections and nests the non-null ones in one outer section made with 1
     * as the first Suid argument. Unlike the inner sections it does not return null when all six
     * are empty: it still returns the Suid header plus a 32-byte block with count 0. It gives null
     * only when Suid does.
     */
    private byte[] getContentData(GlobalInfo globalInfo) {
        int count = 0;
        int length = 0;
        // All six sections are built before any counting, so their lengths are known before the
        // outer buffer is sized.
        byte[] textData = getTextData(globalInfo);
        byte[] timeData = getTimeData(globalInfo);
        byte[] imageData = getImageData(globalInfo);
        byte[] barData = getBarData(globalInfo);
        byte[] qrData = getQrData(globalInfo);
        byte[] countData = getCountData(globalInfo);
        if (textData != null) {
            // Text is checked first, so it sets count and length directly instead of adding to
            // them. Text of 200 bytes plus image of 500 gives count 2, length 700 and a body of
            // 732.
            count = 1;
            length = textData.length;
        }
        if (timeData != null) {
            count++;
            length += timeData.length;
        }
        if (imageData != null) {
            count++;
            length += imageData.length;
        }
        if (countData != null) {
            count++;
            length += countData.length;
        }
        if (qrData != null) {
            count++;
            length += qrData.length;
        }
        if (barData != null) {
            count++;
            length += barData.length;
        }
        // Same 32-byte block layout as the inner sections, here counting the sections that are
        // present.
        byte[] contentData = new byte[32];
        contentData[24] = (byte) count;
        contentData[25] = (byte) (count >> 8);
        contentData[26] = (byte) (count >> 16);
        contentData[27] = (byte) (count >> 24);
        contentData[28] = (byte) 32;
        contentData[29] = (byte) 0;
        contentData[30] = (byte) 0;
        contentData[31] = (byte) 0;
        int conenntLength = contentData.length + length;
        byte[] suidData = new Suid((short) 1, (short) 0, conenntLength).getData();
        if (suidData == null) {
            return null;
        }
        byte[] contentLineData = new byte[conenntLength + suidData.length];
        System.arraycopy(suidData, 0, contentLineData, 0, suidData.length);
        int destPos = suidData.length;
        System.arraycopy(contentData, 0, contentLineData, destPos, contentData.length);
        destPos += contentData.length;
        // Sections are written in the order text, count, time, image, bar, QR, which differs from
        // the order their lengths were summed. Only the total matters for sizing, but the byte
        // order of the packet follows this sequence.
        if (textData != null) {
            System.arraycopy(textData, 0, contentLineData, destPos, textData.length);
            destPos += textData.length;
        }
        if (countData != null) {
            System.arraycopy(countData, 0, contentLineData, destPos, countData.length);
            destPos += countData.length;
        }
        if (timeData != null) {
            System.arraycopy(timeData, 0, contentLineData, destPos, timeData.length);
            destPos += timeData.length;
        }
        if (imageData != null) {
            System.arraycopy(imageData, 0, contentLineData, destPos, imageData.length);
            destPos += imageData.length;
        }
        if (barData != null) {
            System.arraycopy(barData, 0, contentLineData, destPos, barData.length);
            destPos += barData.length;
        }
        if (qrData != null) {
            System.arraycopy(qrData, 0, contentLineData, destPos, qrData.length);
            destPos += qrData.length;
        }
        return contentLineData;
    }

    /**
     * Set on each packageBleData call and copied to APP; it is 1 until the first call.
     */
    float radio = 1f;

    /**
     * Produces the full packet: the 16-byte header, global data, then the content section. radio
     * is pushed to APP before any child data is produced. Returns null only when global data is
     * null; otherwise the packet is also saved to a cache file.
     */
    public byte[] packageBleData() {
        radio = MAX_CONTENT_LENGTH * 1.0f / APP.getInstance().getMAX_PRINT_GROUP_HEIGHT();
        APP.getInstance().setRadio(radio);
        // Global data is serialized from this object right after white is pushed, before
        // getContentData hands the same object to each child serializer.
        GlobalInfo globalInfo = new GlobalInfo(mColorMask);
        globalInfo.pushColor(0xFFFFFFFF);
        byte[] globalData = globalInfo.getData();
        // Nothing else is built when GlobalInfo gives no data.
        if (globalData == null) {
            return null;
        }

        Vector vector = new Vector();
        int contentLine = 0;
        byte[] contentListData = getContentData(globalInfo);
        // If the content section is null, contentLine stays 0 and the packet holds only the header
        // and global data.
        if (contentListData != null) {
            vector.add(contentListData);
            contentLine = contentListData.length;
        }

        // Layout is [16-byte header][global][content]. Global data of 40 bytes and content of 732
        // bytes give 788 bytes in total.
        byte[] bleData = new byte[(size_head + globalData.length) + contentLine];
        System.arraycopy(globalData, 0, bleData, size_head, globalData.length);
        int destPos = size_head + globalData.length;
        for (int i = 0; i < vector.size(); i++) {
            byte[] singleData = (byte[]) vector.get(i);
            System.arraycopy(singleData, 0, bleData, destPos, singleData.length);
            destPos += singleData.length;
        }
        // Offset where the content starts, written at bytes 12 to 15; with 40 bytes of global data
        // it is 56. Bytes 0 and 1 get 'P' and 'G', and bytes 2 and 3 stay zero.
        int bmpSpace = size_head + globalData.length;
        //写头文件
        bleData[0] = 'P';
        bleData[1] = 'G';
        bleData[2] = (byte) 0;
        bleData[3] = (byte) 0;
        // Total length in little-endian order. 788 is 0x314, so bytes 4 to 7 are 0x14, 0x03, 0, 0.
        bleData[4] = (byte) bleData.length;
        bleData[5] = (byte) (bleData.length >> 8);
        bleData[6] = (byte) (bleData.length >> 16);
        bleData[7] = (byte) (bleData.length >> 24);
        bleData[12] = (byte) bmpSpace;
        bleData[13] = (byte) (bmpSpace >> 8);
        bleData[14] = (byte) (bmpSpace >> 16);
        bleData[15] = (byte) (bmpSpace >> 24);
        // CRC32 over bytes 0..7 and 12..end, skipping the checksum field itself
        int checkSum = CrcHelper.NativeCalcCRC32(-1, bleData, 0, 8);
        // The first range's result seeds the second call, and only the final value is inverted.
        // Every other header byte must be written before this point because the checksum covers
        // them.
        checkSum = ~CrcHelper.NativeCalcCRC32(checkSum, bleData, 12, bleData.length - 12);
        // The checksum is stored little-endian in bytes 8 to 11, the range the calculation
        // skipped.
        bleData[8] = (byte) checkSum;
        bleData[9] = (byte) (checkSum >> 8);
        bleData[10] = (byte) (checkSum >> 16);
        bleData[11] = (byte) (checkSum >> 24);

        // Each call writes a copy of the packet to bledata.bin in the app cache resource folder
        // before returning it.
        FileHelper.writeBytes(new File(AppPathManager.getAppLocalCacheResource(), "bledata.bin"),bleData);
        return bleData;
    }

    /**
     * Called by each tap handler after handles are switched and the selection is set, with the
     * tapped view's uid and the view itself.
     */
    public interface OnChildListener {
        void onClick(String uid, IPrintView printView);
    }
}
