/*
 * Print element that shows editable text in a rotatable text view and keeps every style setting in
 * fields so the element can be read back. Each update method stores its value and applies it to
 * the child view that onCreateChildView creates, so that view must exist first. Size is
 * defaultFontSize times a scale factor in points: onScale adds the drag factor to the stored
 * scale, and an optional listener is told the resulting size. Bold and italic are kept as two
 * flags and combined into one typeface style by whichever of the two updates runs. Date and time
 * settings hold an index into a list of thirteen patterns that each constructor fills in the same
 * order.
 */
package com.lanmerix.printmini.view.print;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallaza.dxapp.lib.helper.DensityHelper;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.view.RotateTextView;

import java.util.ArrayList;
import java.util.List;

public class TextPrintView extends IPrintView {

    /**
     * Receives the point size computed by updateScale(float) after each scale that is not
     * rejected.
     */
    public interface OnScaleListener {
        void onScale(float size);
    }
    private String netFontPath;
    private RotateTextView content;
    private String strContent;
    private int textType;
    private int color;
    private boolean isBold;
    private boolean isItalic;
    private boolean isUnderLine;
    private boolean isCenter;
    private float textSize;
    private float scale = 1.0f;
    private float space;
    private float lineSpace;
    private String fontPath;
    private String textDir = "LR";
    private boolean isTime;
    private boolean iCounter;
    private int offsetYear;
    private int offsetMouth;
    private int offsetDay;
    /**
     * Pattern list indexed by timeFormat. The constructors fix the order, so index 0 is
     * "yyyy-MM-dd" and index 12 is "ss".
     */
    private List<String> dateFomats = new ArrayList<>();

    /**
     * Base size that updateScale(float) multiplies; setTextSize and fitTextSize replace it.
     */
    private float defaultFontSize = 16f;
    private float defaultFontSpace = 0f;
    private float defaultScale = 1.0f;

    public int getOffsetYear() {
        return offsetYear;
    }

    public void setOffsetYear(int offsetYear) {
        this.offsetYear = offsetYear;
    }

    public int getOffsetMouth() {
        return offsetMouth;
    }

    public void setOffsetMouth(int offsetMouth) {
        this.offsetMouth = offsetMouth;
    }

    public int getOffsetDay() {
        return offsetDay;
    }

    public void setOffsetDay(int offsetDay) {
        this.offsetDay = offsetDay;
    }

    private int timeFormat;

    public int getTimeFormat() {
        return timeFormat;
    }

    public String getTimeFormatStr() {
        return timeFormatStr;
    }

    private String timeFormatStr;

    /**
     * timeFormat is stored before the lookup, so an index outside 0 to 12 is kept and the list
     * then throws IndexOutOfBoundsException.
     */
    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
        timeFormatStr = dateFomats.get(timeFormat);
    }

    public boolean isTime() {
        return isTime;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    private OnScaleListener listener;
    /**
     * Sets both the reported and the base size, so later scaling multiplies from this value. The
     * size is applied in points rather than the default scaled-pixel unit.
     */
    public void setTextSize(float size) {
        textSize = size;
        defaultFontSize = size;
        content.setTextSize(TypedValue.COMPLEX_UNIT_PT, size);
        Log.d("TextPrintView", "updateScale: width " + getMeasuredWidth() + "font size: " + size);
    }

    public boolean isiCounter() {
        return iCounter;
    }

    public void setiCounter(boolean iCounter) {
        this.iCounter = iCounter;
    }

    public TextPrintView(Context context) {
        super(context);
        dateFomats.add("yyyy-MM-dd");
        dateFomats.add("yyyy-MM-dd HH:mm:ss");
        dateFomats.add("yyyy/MM/dd");
        dateFomats.add("yyyy/MM/dd HH:mm:ss");
        dateFomats.add("yyyy.MM.dd");
        dateFomats.add("yyyy.MM.dd HH:mm:ss");
        dateFomats.add("HH:mm:ss");
        dateFomats.add("yyyy");
        dateFomats.add("MM");
        dateFomats.add("dd");
        dateFomats.add("HH");
        dateFomats.add("mm");
        dateFomats.add("ss");
    }

    public TextPrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateFomats.add("yyyy-MM-dd");
        dateFomats.add("yyyy-MM-dd HH:mm:ss");
        dateFomats.add("yyyy/MM/dd");
        dateFomats.add("yyyy/MM/dd HH:mm:ss");
        dateFomats.add("yyyy.MM.dd");
        dateFomats.add("yyyy.MM.dd HH:mm:ss");
        dateFomats.add("HH:mm:ss");
        dateFomats.add("yyyy");
        dateFomats.add("MM");
        dateFomats.add("dd");
        dateFomats.add("HH");
        dateFomats.add("mm");
        dateFomats.add("ss");
    }

    public TextPrintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dateFomats.add("yyyy-MM-dd");
        dateFomats.add("yyyy-MM-dd HH:mm:ss");
        dateFomats.add("yyyy/MM/dd");
        dateFomats.add("yyyy/MM/dd HH:mm:ss");
        dateFomats.add("yyyy.MM.dd");
        dateFomats.add("yyyy.MM.dd HH:mm:ss");
        dateFomats.add("HH:mm:ss");
        dateFomats.add("yyyy");
        dateFomats.add("MM");
        dateFomats.add("dd");
        dateFomats.add("HH");
        dateFomats.add("mm");
        dateFomats.add("ss");
    }

    @Override
    public PrintViewEnum getPrintType() {
        return PrintViewEnum.TEXT;
    }

    /**
     * Base size is the width divided by 3.4, so 340 gives 100. A width of zero or less falls back
     * to 14dp in pixels, and the size is applied in the default sp unit.
     */
    private void fitTextSize(TextView textView, float maxWidth) {
        if (maxWidth > 0) {
            defaultFontSize = maxWidth/3.4f;
        } else {
            defaultFontSize = DensityHelper.dpToPx(getContext(), 14f);
        }
        textView.setTextSize(defaultFontSize);
    }

    @Override
    public View onCreateChildView() {
        // Starts with a white background, black 12sp text and zero letter spacing. strContent is
        // still null until updateText or updateTextCount runs, which TextView shows as empty text.
        content = new RotateTextView(getContext());
        content.setBackgroundColor(Color.WHITE);
        content.setLetterSpacing(defaultFontSpace);
        content.setTextColor(Color.BLACK);
        content.setTextSize(12f);

        content.setText(strContent);
        return content;
    }


    //更新文字颜色
    public void updateColor(int color) {
        // A colour of 0, which is also Color.TRANSPARENT, leaves the current colour in place.
        if (color == 0) {
            return;
        }
        this.color = color;
        content.setTextColor(color);
    }

    //更新文字内容
    public void updateText(String strContent, int type) {
        this.strContent = strContent;
        textType = type;
        content.setText(strContent);
    }

    //更新计数文字（按长度补零）
    public void updateTextCount(String digit, int type) {
        // Pads the number with zeros to the width getStrLen returns, so digit "7" with a length of
        // 3 becomes "007". Non-numeric text throws NumberFormatException before any field changes.
        strContent  = String.format("%0"+ getStrLen() + "d", Integer.parseInt(digit));
        textType = type;
        content.setText(strContent);
    }

    public String getStrContent() {
        return strContent;
    }

    public int getColor() {
        return color;
    }

    public boolean isBold() {
        return isBold;
    }

    public boolean isItalic() {
      return isItalic;
    }

    public boolean isUnderLine() {
        return isUnderLine;
    }

    public boolean isCenter() {
        return isCenter;
    }

    //更新是否加粗
    public void updateBold(boolean isBold) {
        this.isBold = isBold;
        // Builds on the current typeface, so a font from updateTextFont is kept. It combines with
        // the stored italic flag into one of four styles.
        Typeface typeface = content.getTypeface();
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        if (this.isBold) {
            if (isItalic) {
                content.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
            } else {
                content.setTypeface(Typeface.create(typeface, Typeface.BOLD));
            }
        } else {
            if (isItalic) {
                content.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
            } else {
                content.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
            }
        }
    }

    //更新是否倾斜
    public void updateItalic(boolean isItalic) {
        this.isItalic = isItalic;
        // Mirror of updateBold: reads the stored bold flag and derives the style from the current
        // typeface.
        Typeface typeface = content.getTypeface();
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        if(this.isItalic){
            if (isBold){
                content.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
            }else{
                content.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
            }
        }else{
            if (isBold){
                content.setTypeface(Typeface.create(typeface, Typeface.BOLD));
            }else{
                content.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
            }
        }
        // 更新View
        content.setText(content.getText());
        // Measures the text with the view's current typeface and pixel size, so a width can be set
        // by hand for italic text.
        String strText = content.getText() == null ? "" : content.getText().toString();
        if(!strText.isEmpty()){
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(content.getTypeface());
            paint.setTextSize(content.getTextSize());
            float textWidth = paint.measureText(strText);
            Rect rect = new Rect();
            paint.getTextBounds(strText, 0, strText.length(), rect);
            // The textWidth terms cancel, leaving |left| + right of the glyph bounds plus 5.
            // Bounds from -2 to 100 give 107, and the padding on both sides is then added.
            int tempWidth = Math.abs(rect.left) + (int) textWidth + (rect.right - (int) textWidth)+5;
            int width = content.getPaddingLeft() + tempWidth +content.getPaddingRight();
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            // Only italic text gets the fixed width; upright text goes back to wrap content.
            if(isItalic){
                layoutParams.width = width;
            }else{
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            content.setLayoutParams(layoutParams);
            // Keeps a centre set by updateCenter.
            content.setGravity(isCenter ? Gravity.CENTER : Gravity.LEFT);
        }else{
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            content.setLayoutParams(layoutParams);
        }

        // Queued on the view's message queue, so it runs after this call returns. It forces a
        // fresh measure with no size limit, then a layout and a redraw.
        content.post(new Runnable() {
            @Override
            public void run() {
                content.forceLayout();
                content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                content.requestLayout();
                content.invalidate();
            }
        });

    }

    //更新是否有下划线
    public void updateUnderLine(boolean isUnderLine) {
        this.isUnderLine = isUnderLine;
        if (isUnderLine) {
            // Toggles only the underline bit and keeps the other paint flags.
            content.setPaintFlags(content.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
          content.setPaintFlags(content.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
        }
    }

    //更新整体是否居中、
    public void updateCenter(boolean isCenter) {
        this.isCenter = isCenter;
        if (isCenter) {
            content.setGravity(Gravity.CENTER);
        } else {
            content.setGravity(Gravity.LEFT);
        }
    }

    public void updateScale(float xScale, float yScale) {
        // Size is the max group height times yScale divided by 3.4, the same ratio as fitTextSize,
        // applied in sp. The stored scale and base size are left as they are.
        float height = APP.getInstance().getMAX_PRINT_GROUP_HEIGHT() * yScale /3.4f;
        content.setTextSize(height);
        Log.d("TextPrintView", "updateScale: width " + getMeasuredWidth() + "font size: " + height);
    }

    public void updateScale(float scale) {
        float targetSize;
        Log.d("TextPrintView", "updateScale: "+scale + "---" + defaultFontSize);
        // Only factors at or below -0.1 are rejected, so 0 and small negatives are still applied.
        // For example, scale 1.5 on a 16pt base gives 24pt.
        if (scale <= -0.1) {
            return;
        }
        this.scale = scale;
        targetSize = defaultFontSize * scale;

        content.setTextSize(TypedValue.COMPLEX_UNIT_PT, targetSize);
        if (listener != null) listener.onScale(targetSize);
        Log.d("TextPrintView", "updateScale: width " + getMeasuredWidth() + "font size: " + targetSize);
    }

    /**
     * Line height including font padding: font metrics bottom minus top plus leading. A top of
     * -20, bottom of 5 and leading of 2 give 27.
     */
    private static float getHeightWithFontPadding(Paint pt) {
        Paint.FontMetrics fm = pt.getFontMetrics();
        return fm.bottom - fm.top + fm.leading;
    }

    @Override
    public void onScale(boolean isBig, float xScale, float yScale) {
        super.onScale(isBig,xScale,yScale);
        Log.d("TextPrintView", "isBig: " + isBig + " wScale:" + xScale + " yScale:" + yScale);
        // Adds xScale to the running scale, so 1.0 plus 0.25 gives 1.25 and a 16pt base becomes
        // 20pt. yScale only reaches the superclass.
        scale += xScale;
        updateScale(scale);
    }

    //更新文字间距
    public void updateSpace(int space) {
        // Integer steps map to 0.04 em each, so 5 gives 0.2. This overload accepts 0 and negatives
        // and does not relayout the root.
        this.space = space*0.04f;
        content.setLetterSpacing(this.space);
    }

    public int getTextType() {
        return textType;
    }

    public void updateSpace(float space) {
        // Takes spacing in em directly and returns early on zero or less, so it cannot reset
        // spacing to 0.
        if (space <= 0.0f) {
            return;
        }
        this.space = space;
        content.setLetterSpacing(this.space);
        getRoot().requestLayout();
    }

    //更新行间距
    public void updateLineSpace(float space) {
        // Stored as a line-height multiplier with 0.8 added, so 0.2 gives 1.0 (normal spacing) and
        // 0.7 gives 1.5.
        lineSpace = space+0.8f;
        content.setLineSpacing(0f, lineSpace);
    }

    //更新文字方向
    public void updateTextDir(String dir) {
        textDir = dir;
        // The string is stored before the switch, so an unknown direction is kept while the
        // rotation stays as it was.
        switch (dir) {
            case "LR":
                content.setDegrees(0);
                break;
            case "H":
                content.setDegrees(180);
                break;
            case "V":
                content.setDegrees(90);
                break;
        }
    }

    public String getNetFontPath() {
        return netFontPath;
    }

    public void setNetFontPath(String netFontPath) {
        this.netFontPath = netFontPath;
    }

    //更新文字字体
    public void updateTextFont(String path) {
        fontPath = path;
        // A null or empty path clears the custom typeface, while any other path is loaded from
        // file. The stored bold and italic flags are not reapplied here.
        if (TextUtils.isEmpty(path)) {
            content.setTypeface(null);
        } else {
            Typeface typeface = Typeface.createFromFile(path);
            content.setTypeface(typeface);
        }
    }

    public float getScale() {
        return scale;
    }

    public float getSpace() {
        return space;
    }

    public float getLineSpace() {
        return lineSpace;
    }

    public String getTextDir() {
        return textDir;
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * Returns the last size given to setTextSize, not the size after scaling.
     */
    public float getTextSize() {
        return textSize;
    }
    /**
     * Unlike updateColor, a colour of 0 is applied as well.
     */
    public void updateTextColor(int color) {
        this.color = color;
        content.setTextColor(color);
    }

    public void setOnScaleListener(OnScaleListener listener) {
        this.listener = listener;
    }
}
