/*
 * Wraps a subclass-supplied content view in an inflated frame with delete, scale and transform
 * handles, and turns it into byte packets for printing. Touching the view selects it inside a
 * PrintViewGroup, and dragging it moves it; other methods align it or nudge it by a pixel. Each
 * export method renders a bitmap, converts it with PixelHelper.getData2 and prepends a
 * little-endian position and size header and a Suid header. getTimeData and getCountData cast this
 * to TextPrintView and call getViewBitmap(true) first, because the oldW width that call sets is
 * the total width of the glyph strip. Positions use deleteImageWidth, which a post callback sets
 * once layout has run, and alignment needs setParentWidth and setParentHeight first.
 */
package com.lanmerix.printmini.view.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallaza.dxapp.lib.helper.FileHelper;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.helper.PixelHelper;
import com.lanmerix.printmini.print.ble.info.GlobalInfo;
import com.lanmerix.printmini.print.ble.info.Suid;
import com.lanmerix.printmini.ui.dialog.BaseDialog;

import java.io.File;

/**
 * 可缩放布局
 */

public abstract class IPrintView extends FrameLayout {

    /**
     * Inflated layout_print hierarchy that holds the handles and flContent, returned by getRoot.
     */
    private View root;

    public int getStartValue() {
        return startValue;
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    /**
     * Written as four little-endian bytes at header offset 8 by getCountData.
     */
    private int startValue=1;

    public int getEndValue() {
        return endValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    /**
     * Written as four little-endian bytes at header offset 12 by getCountData.
     */
    private int endValue=999;

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    /**
     * Written as four little-endian bytes at header offset 16 by getCountData.
     */
    private int stepValue=1;

    public int getStrLen() {
        return strLen;
    }

    public void setStrLen(int strLen) {
        this.strLen = strLen;
    }

    /**
     * Only its low byte is sent, at header offset 20 of getCountData, so values above 255 wrap.
     */
    private int strLen=4;

    /**
     * Both shorter constructors end in the three-argument one, which runs initView.
     */
    public IPrintView(Context context) {
        this(context,null);
    }

    public IPrintView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Looked up from root in initView, so they are null until construction finishes.
     */
    private ImageView ivDelete;
    private ImageView ivTransform;
    private ImageView ivScale;
    private FrameLayout flContent;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Key into APP's dialog collection; the delete handle removes the dialog stored under it and
     * cancels that dialog.
     */
    private String uid;

    public View getRoot() {
        return root;
    }

    /**
     * GONE takes the handles out of layout as well as out of drawing. The content background
     * becomes transparent, so an export taken now has no dashed border.
     */
    public void hideChildOpView(){
        ivDelete.setVisibility(GONE);
        ivScale.setVisibility(GONE);
        ivTransform.setVisibility(GONE);
        flContent.setBackgroundColor(Color.TRANSPARENT);
    }
    public void showChildOpView(){
        ivDelete.setVisibility(VISIBLE);
        ivScale.setVisibility(VISIBLE);
        ivTransform.setVisibility(VISIBLE);
        flContent.setBackgroundResource(R.drawable.bg_dot_line);
    }


    /**
     * Created by onCreateChildView while the IPrintView constructor is still running, so a
     * subclass's own field initializers and constructor body have not run yet at that call.
     */
    private View contentView;

    private void initView(){
        // Obtained once here and recycled in onDetachedFromWindow.
        mVelocityTracker = VelocityTracker.obtain();
        // Inflated with attachToRoot false and then added explicitly, so the XML root's layout
        // params are built for this FrameLayout.
        root=LayoutInflater.from(getContext()).inflate(R.layout.layout_print,this,false);
        addView(root);
        ivDelete=root.findViewById(R.id.ivDelete);
        ivScale=root.findViewById(R.id.ivScale);
        ivTransform=root.findViewById(R.id.ivTransform);
        flContent=root.findViewById(R.id.flContent);
        // WRAP_CONTENT lets the content take its natural size, which getTimeViewBitmap relies on
        // when it measures single characters.
        FrameLayout.LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        contentView=onCreateChildView();
        flContent.addView(contentView,params);

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view detaches itself from whatever parent holds it. The dialog step below
                // runs even when there is no parent.
                ViewGroup parent= (ViewGroup) getParent();
                if(parent!=null){
                    parent.removeView(IPrintView.this);
                }

                BaseDialog remove = APP.getInstance().getDialogs().remove(uid);
                if(remove!=null){
                    remove.cancel();
                }
            }
        });

        // The scale handle measures distance from the screen origin, because centerPoint is reset
        // to (0,0) on each down. For example, a down at raw (300,400) gives 500, and a move to
        // (306,408) gives 510, so scale receives 510 against the old 500.
        ivScale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        centerPoint = new PointF(0, 0);
                        lastPointF.set(event.getX(), event.getY());
                        // Seeds the previous distance so the first MOVE compares against the down
                        // position.
                        oldDistance4PointF = Math.sqrt(event.getRawX() * event.getRawX() + event.getRawY() * event.getRawY());
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        PointF p = new PointF(event.getRawX(), event.getRawY());
                        double p2fdist = distance4PointF(p, centerPoint);
                        scale(p2fdist);
                        // Stored after scaling so each move is compared with the one before it,
                        // not with the down point.
                        oldDistance4PointF = p2fdist;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        Log.d(TAG, "onTouch: ");
                        // centerPoint stays null between gestures, so ACTION_DOWN has to recreate
                        // it before MOVE uses it.
                        centerPoint = null;
                        break;
                    }

                }
                // Consuming every event keeps the gesture on the handle, so this view's own
                // onTouchEvent does not also drag the view.
                return true;
            }
        });
        ivTransform.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Runs after the first layout pass, when the handle has a measured width. Until then
        // deleteImageWidth is 0, and exported positions get no handle offset.
        post(new Runnable() {
            @Override
            public void run() {
                deleteImageWidth=ivDelete.getMeasuredWidth();
            }
        });
    }

    private String TAG="IPrintView";

    private  double  oldDistance4PointF=0;
    private PointF centerPoint=new PointF();
    private PointF lastPointF=new PointF();

    /**
     * Plain Euclidean distance between the two points.
     */
    private double distance4PointF(PointF aPoint, PointF bPoint) {
        float disX = Math.abs(bPoint.x - aPoint.x);
        float disY = Math.abs(bPoint.y - aPoint.y);
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * The ratio is the change relative to the previous distance, multiplied by 2.5. From 500 to
     * 510 it gives 10/500 = 0.02, so onScale(true, 0.05f, 0) is called. Jumps larger than 100 px
     * and zero changes are dropped. If the previous distance is 0, the double division yields
     * infinity instead of throwing.
     */
    private void scale(double  v) {
        double scale;
        double vDistance = v - oldDistance4PointF;
        //暂定100距离
        if (Math.abs(vDistance) > 100) {
            return;
        }
        if (vDistance != 0) {
            scale =  vDistance / oldDistance4PointF;
        } else {
            return ;
        }
        Log.d("IPrintView", "vDistance:" + vDistance + " scale: " + scale);
        // scale keeps the sign of vDistance, so the shrink branch passes a negative factor
        // together with false.
        if (vDistance > 0) {
            //aPoint -> bPoint 距离变大，放大
            //放大比例
            onScale(true, (float) scale*2.5f, 0);
        } else if (vDistance < 0) {
            //距离变小，缩小
            onScale(false, (float)scale*2.5f, 0);
        }
    }

    /**
     * Touch point inside the view at ACTION_DOWN, used as the drag anchor in onTouchEvent.
     */
    private float startX;
    private float startY;
    private float mScale;



    /**
     * Does nothing here; subclasses override it. The factor is the signed fraction computed in
     * scale, and the only caller shown passes 0 as startY.
     */
    public void onScale(boolean scaleLarger,float scale,float startY){
    }

    /**
     * Called exactly once, from initView, and its result is placed in flContent.
     */
    public abstract View onCreateChildView();

    /**
     * getViewBitmap queries it to pick a rendering branch.
     */
    public abstract PrintViewEnum getPrintType();

    public View getContentView() {
        return contentView;
    }

    /**
     * Draws the whole view and then scales it by APP's getRadio. The handles and dashed border are
     * included when they are shown. isSetWidth=true skips the off-edge crop; without it, a view
     * lying wholly off the left or top edge gives null. The final width is kept in oldW.
     */
    public Bitmap getViewBitmap(boolean isSetWidth) {

        Log.d(TAG, "getViewBitmap: left "+getLeft());
       Bitmap viewBitmap;
       if(getPrintType()==PrintViewEnum.IMG){
           // The view is drawn at its measured size, so it must have been measured, or
           // createBitmap fails on a zero dimension.
           Bitmap old= Bitmap.createBitmap(getMeasuredWidth(),getMeasuredHeight(), Bitmap.Config.ARGB_8888);
           Canvas canvas = new Canvas();
           canvas.drawColor(Color.WHITE);
           canvas.setBitmap(old);
           this.draw(canvas);

           viewBitmap=old;
       }else{
           Bitmap old= Bitmap.createBitmap(getMeasuredWidth(),getMeasuredHeight(), Bitmap.Config.ARGB_8888);
           Canvas canvas = new Canvas();
           canvas.drawColor(Color.WHITE);
           canvas.setBitmap(old);
           this.draw(canvas);
           viewBitmap=old;
       }
        // Example of the crop: getLeft() -30 on a 200 px wide view gives startX 30, which keeps
        // the right 170 columns; the top is cropped the same way.
        if(!isSetWidth){
            int startX=0;
            int startY=0;
            if(getLeft()<0||getTop()<0){
                startX=getLeft()<0?Math.abs(getLeft()):0;
                startY=getTop()<0?Math.abs(getTop()):0;
                // Nothing is left of a view dragged off by its whole width or height.
                if(startX>=viewBitmap.getWidth()||startY>=viewBitmap.getHeight()){
                    return null;
                }
                int height=viewBitmap.getHeight()-startY;
                viewBitmap=Bitmap.createBitmap(viewBitmap,startX,startY,viewBitmap.getWidth()-startX,height);
            }
        }

           // With getRadio() 2, a 170×80 crop becomes 340×160 after rounding.
           viewBitmap=Bitmap.createScaledBitmap(viewBitmap, Math.round(viewBitmap.getWidth() * APP.getInstance().getRadio()),
                   Math.round(viewBitmap.getHeight() * APP.getInstance().getRadio()),true);
       Log.d(TAG, "getViewBitmap: old bitmap w "+viewBitmap.getWidth());
       // Side effect: getTimeData and getCountData read this width right after calling
       // getViewBitmap(true).
       oldW=viewBitmap.getWidth();
        Log.d(TAG, "getViewBitmap: new bitmap w "+viewBitmap.getWidth());
        return viewBitmap;
    }

    /**
     * Counts blank columns from the right edge until a column holds an exactly opaque black pixel,
     * then takes 2 off that count when it is above 2. For example, on a 100 px wide bitmap with
     * black first found in column 90, columns 99 to 91 are blank, so it returns 9-2 = 7. Column 0
     * is never scanned, and it returns 0 when no black is found.
     */
    private static int getBmpRight(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int overw=0;
        for (int i = width - 1; i > 0; i--) {
            for (int j = 0; j < height; j++) {
                if (bitmap.getPixel(i, j) == Color.BLACK) {
                    overw=overw>2?overw-2:overw;
                    return overw;
                }
            }
            overw++;
        }
        return 0;
    }
    /**
     * Scans from column 2 and returns the first column with an exact Color.BLACK pixel minus 2, so
     * black first met at column 10 gives 8. It returns 0 if none is found, including when black
     * appears only in columns 0 and 1.
     */
    private static int getBmpLeft(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int i = 2; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (bitmap.getPixel(i, j) == Color.BLACK) {
                    return i-2;
                }
            }
        }
        return 0;
    }
    /**
     * Same scan as getBmpLeft, but by rows from row 2; it returns the first black row minus 2, or
     * 0.
     */
    private static int getBmpTop(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int j = 2; j < height; j++) {
            for (int i = 0; i < width; i++) {
                if (bitmap.getPixel(i, j) == Color.BLACK) {
                    return j-2;
                }
            }

        }
        return 0;
    }
    /**
     * Same as getBmpRight, but it counts blank rows up from the bottom; row 0 is never scanned.
     */
    private static int getBmpBottom(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int overh=0;
        for (int i = height - 1; i > 0; i--) {
            for (int j = 0; j < width; j++) {
                if (bitmap.getPixel(j, i) == Color.BLACK) {
                    overh=overh>2?overh-2:overh;
                    return overh;
                }
            }
            overh++;
        }
        return 0;
    }

    /**
     * Last glyph strip built by getTimeViewBitmap or getCountBitmap.
     */
    private Bitmap bitmap;
    /**
     * Final width of the last getViewBitmap result.
     */
    private int oldW=0;

    String content="0123456789";

    /**
     * Builds a strip of 14 equal cells, one for each character in timeAll. The cell width is the
     * target width divided by the current text length, using integer division: 300 px over 10
     * characters gives 30 px cells and a 420 px strip. The view must be a TextPrintView, or the
     * cast throws. An empty text throws on the division, and a cell width of 0 makes createBitmap
     * throw. The original text is restored at the end.
     */
    public Bitmap getTimeViewBitmap(int width, int heigh){
        TextPrintView textPrintView= (TextPrintView) this;

        String strContent= textPrintView.getStrContent();
        int len=strContent.length();
        percentW=width/len;
        bitmap=Bitmap.createBitmap(percentW*14,heigh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int left=0;
        // The order of this string is the order of the cells in the strip, and getTimeData reports
        // 14 characters for it.
        String timeAll="0123456789-/.:";

        for(int i=0;i<14;i++){
            String itemStr=timeAll.substring(i,i+1);
            // The view's own text is swapped for one character at a time, so the glyph is drawn
            // with the view's current styling.
            textPrintView.updateText(itemStr,textPrintView.getTextType());
            //测量使用最小模式
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            textPrintView.measure(widthMeasureSpec, heightMeasureSpec);

            Bitmap textPrintViewBitmap = Bitmap.createBitmap(textPrintView.getContentView().getMeasuredWidth(),textPrintView.getContentView().getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas1 = new Canvas();
            //Background color
            canvas1.drawColor(Color.WHITE);
            canvas1.setBitmap(textPrintViewBitmap);
            textPrintView.getContentView().draw(canvas1);
           // Each glyph is scaled by getRadio() like the whole-view bitmap, so cells and percentW
           // share one scale.
           textPrintViewBitmap=Bitmap.createScaledBitmap(textPrintViewBitmap, Math.round(textPrintViewBitmap.getWidth() * APP.getInstance().getRadio()),
                    Math.round(textPrintViewBitmap.getHeight() * APP.getInstance().getRadio()),true);

            // The cell is at least heigh tall, but the strip is only heigh tall, so any extra
            // height of a taller glyph is cut off at the bottom when the cell is drawn.
            int useHeigh=textPrintViewBitmap.getHeight()<heigh?heigh:textPrintViewBitmap.getHeight();
            Bitmap bitItem= Bitmap.createBitmap(percentW,useHeigh, Bitmap.Config.ARGB_8888);
            Canvas canvasItem = new Canvas(bitItem);
            canvasItem.drawColor(Color.WHITE);
            // The dot sits at the bottom of its cell; every other character is centred vertically.
            if(".".equals(itemStr)){
                int mtop=bitItem.getHeight()-textPrintViewBitmap.getHeight();
                if(textPrintViewBitmap.getWidth()>percentW){
                    // A glyph wider than the cell is squeezed only horizontally. A 45 px glyph in
                    // a 30 px cell gets an x scale of 0.667 and keeps its height.
                    float radio= percentW*1f/ textPrintViewBitmap.getWidth();
                    Matrix matrix=new Matrix();
                    matrix.postScale(radio,1.0F);
                    matrix.postTranslate(0,mtop);
                    canvasItem.drawBitmap(textPrintViewBitmap,matrix,null);
                }else {
                    canvasItem.drawBitmap(textPrintViewBitmap,0f,mtop,null);
                }
            }else {
                int mtop=(bitItem.getHeight()-textPrintViewBitmap.getHeight())/2;

                if(textPrintViewBitmap.getWidth()>percentW){
                    float radio= percentW*1f/ textPrintViewBitmap.getWidth();
                    Matrix matrix=new Matrix();
                    matrix.postScale(radio,1.0F);
                    matrix.postTranslate(0,mtop);
                    canvasItem.drawBitmap(textPrintViewBitmap,matrix,null);
                }else {
                    canvasItem.drawBitmap(textPrintViewBitmap,0f,mtop,null);
                }
            }

            // Each cell is also written to the local cache folder as 1.png to 14.png.
            FileHelper.bitmapToFile(new File(AppPathManager.getAppLocalCacheResource() + (i+1) + ".png"), bitItem);
            canvas.drawBitmap(bitItem,left,0,null);

            left+=bitItem.getWidth();
            Log.d(TAG, "getTimeViewBitmap: item w "+textPrintViewBitmap.getWidth()+" percentW "+percentW);
        }
        textPrintView.updateText(strContent,textPrintView.getTextType());
        // The whole strip is saved to the cache under a time-stamped name.
        FileHelper.bitmapToFile(new File(AppPathManager.getAppLocalCacheResource()+System.currentTimeMillis() + "aaa" + ".png"), bitmap);
        return bitmap;
    }
    /**
     * Same scheme as getTimeViewBitmap, but with the ten digits only. Each cell is exactly as tall
     * as its glyph and is drawn at the top of the strip without centring. A glyph shorter than
     * heigh leaves white below it, and a taller one is clipped. Nothing is written to the cache.
     */
    public Bitmap getCountBitmap(int width, int heigh){
        TextPrintView textPrintView= (TextPrintView) this;
        String strContent= textPrintView.getStrContent();
        int len=strContent.length();
        percentW=width/len;
        bitmap=Bitmap.createBitmap(percentW*10,heigh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int left=0;
        String numStr="0123456789";

        for(int i=0;i<10;i++){
            String itemStr=numStr.substring(i,i+1);
            textPrintView.updateText(itemStr,textPrintView.getTextType());
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            textPrintView.measure(widthMeasureSpec, heightMeasureSpec);
            Bitmap textPrintViewBitmap = Bitmap.createBitmap(textPrintView.getContentView().getMeasuredWidth(),textPrintView.getContentView().getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas();
            canvas1.drawColor(Color.WHITE);
            canvas1.setBitmap(textPrintViewBitmap);
            textPrintView.getContentView().draw(canvas1);
            textPrintViewBitmap=Bitmap.createScaledBitmap(textPrintViewBitmap, Math.round(textPrintViewBitmap.getWidth() * APP.getInstance().getRadio()),
                    Math.round(textPrintViewBitmap.getHeight() * APP.getInstance().getRadio()),true);
            Bitmap bitItem= Bitmap.createBitmap(percentW,textPrintViewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasItem = new Canvas(bitItem);
            canvasItem.drawColor(Color.WHITE);
            if(textPrintViewBitmap.getWidth()>percentW){
                float radio= percentW*1f/ textPrintViewBitmap.getWidth();
                Matrix matrix=new Matrix();
                matrix.postScale(radio,1.0F);
                canvasItem.drawBitmap(textPrintViewBitmap, matrix,null);
            }else {
                canvasItem.drawBitmap(textPrintViewBitmap,0f,0f,null);
            }

            // Cells are placed left to right at multiples of percentW, so the strip is exactly 10
            // cells wide.
            canvas.drawBitmap(bitItem,left,0,null);
            left+=bitItem.getWidth();
            Log.d(TAG, "getTimeViewBitmap: item w "+bitItem.getWidth());
        }
        textPrintView.updateText(strContent,textPrintView.getTextType());
        return bitmap;
    }

    /**
     * Cell width from the last strip build; the data methods multiply it by the text length.
     */
    private int percentW;

    /**
     * Builds a time packet: the Suid header, then a 28-byte header, then the pixel data of the
     * 14-glyph strip. The header holds x and y at bytes 0 to 3, width and height at 4 to 7, the
     * time format at 8 to 11, the offsets at 12 to 15, the character count 14 at 16 to 17 and the
     * data length at 18 to 19. Bytes 20 to 27 stay zero.
     */
    public byte[] getTimeData(GlobalInfo globalInfo, short cmd, short nextCmd) {
        TextPrintView textPrintView= (TextPrintView) this;

        // Must run first: it sets oldW, which becomes the strip width, and its height sets the
        // strip height.
        int textHeigh=getViewBitmap(true).getHeight();
        Bitmap viewBitmap=getTimeViewBitmap(oldW,textHeigh);
        // Due to integer division this can be narrower than oldW: 305 over 10 characters gives 30
        // per cell and 300 in total.
        int widthBmp= percentW*textPrintView.getStrContent().length();
        Log.d(TAG, "getTimeData: oldw"+widthBmp+" bitmap "+viewBitmap.getWidth());
        if(viewBitmap==null){
            return null;
        }
        byte[] data= PixelHelper.getData2(globalInfo,viewBitmap,1);
        if(data==null){
            return null;
        }
//        数据长度
        int dataLen=data.length;
        byte[] bitHead=new byte[28];
//        文本宽
        int width=widthBmp;
//        文本高
        int height=viewBitmap.getHeight();

        // The x position is shifted left and the y position down by half the delete handle's
        // width.
        int startX=getLeft()-deleteImageWidth/2;
        int startY=getTop()+deleteImageWidth/2;

        // Negative positions are sent as 0. Other positions are scaled by getRadio(), truncated
        // and stored as 16-bit little-endian values, so values above 65535 wrap.
        if(startX<0){
            bitHead[0]=0x00;
            bitHead[1]=0x00;
        }else {
            int changeLeft=(int) (startX*APP.getInstance().getRadio());
            bitHead[0]= (byte) changeLeft;
            bitHead[1]= (byte) (changeLeft >> 8);
        }
        if(startY<0){
            bitHead[2]=(byte)0x00;
            bitHead[3]=(byte)0x00;
        }else {

            int changeTop=(int) (startY*APP.getInstance().getRadio());
            bitHead[2]=(byte) changeTop;
            bitHead[3]= (byte) (changeTop >> 8);
        }
        int changeWidth=width;
        bitHead[4]=(byte) changeWidth;
        bitHead[5]=(byte) (changeWidth >> 8);
        int changeHeight=height;
        bitHead[6]=(byte) changeHeight;
        bitHead[7]=(byte)(changeHeight >> 8);

        Log.d(TAG, "getTimeFormat: "+textPrintView.getTimeFormat());
        // The format int is split into four bytes, least significant first.
        bitHead[8]=(byte) textPrintView.getTimeFormat();
        bitHead[9]=(byte) (textPrintView.getTimeFormat() >> 8);
        bitHead[10]=(byte) (textPrintView.getTimeFormat() >> 16);
        bitHead[11]=(byte) (textPrintView.getTimeFormat() >> 24);
//        年月日
        bitHead[12]=(byte)textPrintView.getOffsetYear();
        bitHead[13]=(byte)textPrintView.getOffsetMouth();
        bitHead[14]=(byte)textPrintView.getOffsetDay();
        bitHead[15]=(byte)(textPrintView.getOffsetDay()>>8);
//          字符个数
        bitHead[16]=0x0e;
        bitHead[17]=0x00;
        // 字数据长度
        bitHead[18] = (byte) data.length;
        bitHead[19] = (byte) (data.length >> 8);

        int suidDataLenght= 28+dataLen;
        // The Suid length covers the header plus the pixel data, not the Suid bytes themselves.
        Suid suid=new Suid(cmd,nextCmd,suidDataLenght);
        byte[] suidData=suid.getData();

        if(suidData==null){
            return null;
        }

        // The packet is laid out as the Suid bytes, then the header, then the pixel data.
        byte[] bytesAll=new byte[suidData.length+suidDataLenght];
        System.arraycopy(suidData,0,bytesAll,0,suidData.length);
        int len=suidData.length;
        System.arraycopy(bitHead,0,bytesAll,len,28);
        len+=28;
        System.arraycopy(data,0,bytesAll,len,data.length);
        return bytesAll;
    }
    /**
     * Half of this is subtracted from x and added to y in every data method.
     */
    private int deleteImageWidth=0;


    /**
     * Same layout as getTimeData, but with a 32-byte header. It holds the start, end and step
     * values at bytes 8 to 19 and strLen at byte 20. Byte 21 holds the digit count 10, bytes 22 to
     * 23 the data length, and bytes 24 to 31 stay zero.
     */
    public byte[] getCountData(GlobalInfo globalInfo, short cmd, short nextCmd) {

        TextPrintView textPrintView= (TextPrintView) this;
        // Called for its oldW side effect and its height, just as in getTimeData.
        int textHeigh=getViewBitmap(true).getHeight();
        Bitmap viewBitmap=getCountBitmap(oldW,textHeigh);
        int widthBmp= percentW*textPrintView.getStrContent().length();
        Log.d(TAG, "getTimeData: oldw"+widthBmp+" bitmap "+viewBitmap.getWidth());
        if(viewBitmap==null){
            return null;
        }
        byte[] data= PixelHelper.getData2(globalInfo,viewBitmap,1);
        if(data==null){
            return null;
        }
//        数据长度
        int dataLen=data.length;
        byte[] bitHead=new byte[32];
//        文本宽
        int width=widthBmp;
//        文本高
        int height=viewBitmap.getHeight();

        int startX=getLeft()-deleteImageWidth/2;
        int startY=getTop()+deleteImageWidth/2;

        if(startX<0){
            bitHead[0]=0x00;
            bitHead[1]=0x00;
        }else {
            int changeLeft=(int) (startX*APP.getInstance().getRadio());
            bitHead[0]= (byte) changeLeft;
            bitHead[1]= (byte) (changeLeft >> 8);
        }
        if(startY<0){
            bitHead[2]=(byte)0x00;
            bitHead[3]=(byte)0x00;
        }else {

            int changeTop=(int) (startY*APP.getInstance().getRadio());
            bitHead[2]=(byte) changeTop;
            bitHead[3]= (byte) (changeTop >> 8);
        }
        int changeWidth=width;
        bitHead[4]=(byte) changeWidth;
        bitHead[5]=(byte) (changeWidth >> 8);
        int changeHeight=height;
        bitHead[6]=(byte) changeHeight;
        bitHead[7]=(byte)(changeHeight >> 8);

        bitHead[8]=(byte)(startValue);
        bitHead[9]=(byte)(startValue >> 8);
        bitHead[10]=(byte)(startValue >> 16);
        bitHead[11]=(byte)(startValue >> 24);

        bitHead[12]=(byte)(endValue);
        bitHead[13]=(byte)(endValue >> 8);
        bitHead[14]=(byte)(endValue >> 16);
        bitHead[15]=(byte)(endValue >> 24);

        Log.d(TAG, "getCountData: "+stepValue);
        Log.d(TAG, "getCountData startValue: "+startValue);
        Log.d(TAG, "getCountData endValue: "+endValue);

        bitHead[16]=(byte)(stepValue);
        bitHead[17]=(byte)(stepValue >> 8);
        bitHead[18]=(byte)(stepValue >> 16);
        bitHead[19]=(byte)(stepValue >> 24);

        Log.d(TAG, "getCountData strLen: "+strLen);
        // Only the low byte of strLen fits in this field.
        bitHead[20]=(byte)strLen;
        bitHead[21]=10;

        // 字数据长度
        bitHead[22] = (byte) data.length;
        bitHead[23] = (byte) (data.length >> 8);

        int suidDataLenght= 32+dataLen;
        Suid suid=new Suid(cmd,nextCmd,suidDataLenght);
        byte[] suidData=suid.getData();

        if(suidData==null){
            return null;
        }

        byte[] bytesAll=new byte[suidData.length+suidDataLenght];
        System.arraycopy(suidData,0,bytesAll,0,suidData.length);
        int len=suidData.length;
        System.arraycopy(bitHead,0,bytesAll,len,32);
        len+=32;
        System.arraycopy(data,0,bytesAll,len,data.length);
        return bytesAll;
    }

    /**
     * Exports the cropped, scaled view as one plain image. The packet is the Suid header, a
     * 16-byte header with only position and size at bytes 0 to 7, and the pixel data. A view lying
     * wholly off the left or top edge yields null, because getViewBitmap(false) does.
     */
    public byte[] getData(GlobalInfo info, short cmd,short cmdType,int type){
        Bitmap viewBitmap=getViewBitmap(false);
        if(viewBitmap==null){
            return null;
        }
        byte[] data= PixelHelper.getData2(info,viewBitmap,type);
        if(data==null){
            return null;
        }
//        数据长度
        int dataLen=data.length;
        byte[] bitHead=new byte[16];
//        文本宽
        int width=viewBitmap.getWidth();
//        文本高
        int height=viewBitmap.getHeight();

        int startX=getLeft()-deleteImageWidth/2;
        int startY=getTop()+deleteImageWidth/2;

        if(startX<0){
            bitHead[0]=0x00;
            bitHead[1]=0x00;
        }else {
            int changeLeft=(int) (startX*APP.getInstance().getRadio());
            bitHead[0]= (byte) changeLeft;
            bitHead[1]= (byte) (changeLeft >> 8);
        }
        if(startY<0){
            bitHead[2]=(byte)0x00;
            bitHead[3]=(byte)0x00;
        }else {

            int changeTop=(int) (startY*APP.getInstance().getRadio());
            bitHead[2]=(byte) changeTop;
            bitHead[3]= (byte) (changeTop >> 8);
        }

        Log.d(TAG, "getData: left :"+getLeft()*APP.getInstance().getRadio()+"  width: "+viewBitmap.getWidth());
        int changeWidth=width;
        bitHead[4]=(byte) changeWidth;
        bitHead[5]=(byte) (changeWidth >> 8);
        int changeHeight=height;
        bitHead[6]=(byte) changeHeight;
        bitHead[7]=(byte)(changeHeight >> 8);

        int suidDataLenght= 16+dataLen;
        // cmdType fills the Suid slot that the other two methods fill with nextCmd.
        Suid suid=new Suid(cmd,cmdType,suidDataLenght);
        byte[] suidData=suid.getData();

        if(suidData==null){
            return null;
        }

        byte[] bytesAll=new byte[suidData.length+suidDataLenght];
        System.arraycopy(suidData,0,bytesAll,0,suidData.length);
        int len=suidData.length;
        System.arraycopy(bitHead,0,bytesAll,len,16);
        len+=16;
        System.arraycopy(data,0,bytesAll,len,data.length);
        return bytesAll;

    }



    public IPrintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs initView, which inflates the frame and calls the abstract onCreateChildView.
        initView();
    }


    private int x,y;
    private int width;
    private int height;

    private VelocityTracker mVelocityTracker;

    @Override
    protected void onDetachedFromWindow() {
        // Releases the tracker obtained in initView.
        mVelocityTracker.recycle();
        super.onDetachedFromWindow();
    }

    /**
     * mParentHeight must be set through setParentHeight first; while it is 0, the view moves above
     * the top. With a parent 400 high and a view 100 high, the top becomes 150.
     */
    public void alignCenterVertical(){
        int top = (mParentHeight-getMeasuredHeight())/2;
        setLeft(getLeft());
        offsetTopAndBottom(top-getTop());
        requestLayout();
    }
    /**
     * Centres using mParentWidth, which must be set through setParentWidth first.
     */
    public void alignCenterHorizontal(){
        int left = (mParentWidth-getMeasuredWidth())/2;
        offsetLeftAndRight(left-getLeft());
        requestLayout();
    }
    /**
     * The offsets move the view by the difference between the target and the current edge.
     */
    public void alignLeft(){
        offsetLeftAndRight(-getLeft());
        requestLayout();
    }
    public void alignTop(){
        offsetTopAndBottom(-getTop());
        requestLayout();
    }
    /**
     * The bottom edge is aligned with mParentHeight.
     */
    public void alignBottom(){
        offsetTopAndBottom(mParentHeight-getMeasuredHeight()-getTop());
        requestLayout();
    }
    /**
     * The right edge is aligned with mParentWidth.
     */
    public void alignRight(){
        offsetLeftAndRight(mParentWidth-getMeasuredWidth()-getLeft());
        requestLayout();
    }
    /**
     * One-pixel nudges that move by the given amount without any bounds check.
     */
    public void moveLeft(){
        offsetLeftAndRight(-1);
        requestLayout();
    }
    public void moveRight(){
        offsetLeftAndRight(1);
        requestLayout();
    }
    public void moveTop(){
        offsetTopAndBottom(-1);
        requestLayout();
    }
    public void moveBottom(){
        offsetTopAndBottom(1);
        requestLayout();
    }

    /**
     * Width of the parent area, used by alignCenterHorizontal and alignRight.
     */
    private int mParentWidth;

    public void setParentWidth(int parentWidth) {
        this.mParentWidth = parentWidth;
    }

    public void setParentHeight(int parentHeight) {
        this.mParentHeight = parentHeight;
    }

    /**
     * Height of the parent area, used by alignCenterVertical and alignBottom.
     */
    private int mParentHeight;

    private float mStartX;
    private float mStartY;
    FrameLayout.LayoutParams params;

    private long mLastDownTime;
    private boolean isDown;
    private boolean isMoving = false;
    /**
     * Click thresholds: at most 150 ms between down and up, and at most 100 px of movement on each
     * axis.
     */
    private int MAX_SINGLE_CLICK_TIME = 150;
    private int MAX_MOVE_FOR_CLICK = 100;

    /**
     * Handles selection, dragging and clicks, and consumes every event. While dragging, getX() is
     * measured relative to the view, which moves with the finger. A down at local x 20 followed by
     * a move to 25 shifts the view 5 px, so the finger is back at local 20, and startX stays a
     * valid anchor.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // requestFocus is called first, then the touch is recorded as the drag anchor.
                requestFocus();
                mLastDownTime = System.currentTimeMillis();
                Log.d("Touch ","onTouchEvent ACTION_DOWN: "+System.currentTimeMillis());
                isDown = true;
                startX = event.getX();
                startY = event.getY();
                params= (LayoutParams) getLayoutParams();

                ViewParent parent=getParent();
                // A previously selected view hides its handles, and this view becomes the
                // selection and shows its own.
                if(parent instanceof PrintViewGroup){
                    PrintViewGroup printViewGroup= (PrintViewGroup) parent;
                    IPrintView childView=printViewGroup.getCurrentSelectedView();
                    if(childView!=null){
                        childView.hideChildOpView();
                    }
                    printViewGroup.setSelectedView(IPrintView.this);
                    showChildOpView();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                float moveX = event.getX() - startX;
                float moveY = event.getY() - startY;
                // Moves by re-laying out the view directly, by the offset of the finger from the
                // anchor.
                layout((int)(getLeft()+moveX),
                        (int)(getTop()+moveY),
                        (int)(getRight()+moveX),
                        (int)(getBottom()+moveY));
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                long currentTimeMillis = System.currentTimeMillis();
                long time = currentTimeMillis - mLastDownTime;
                Log.d("Touch ","onTouchEvent ACTION_UP: "+currentTimeMillis+" time: "+time);
                //这段代码是处理如果是点击时间小于响应时间，且移动距离小于响应移动距离，则触发点击回调
                int moveUpX = (int) Math.abs(event.getX() - startX);
                int moveUpY = (int) Math.abs(event.getY() - startY);
                // A release counts as a click only when both the time and the movement are within
                // the thresholds. A drag can still count as a click if it ends within 100 px of
                // the anchor quickly enough.
                if (isDown && time<=MAX_SINGLE_CLICK_TIME && moveUpY<=MAX_MOVE_FOR_CLICK &&
                        moveUpX<=MAX_MOVE_FOR_CLICK) {
                    if(onClick!=null){
                        onClick.onClick(IPrintView.this);
                        // Bringing the view to the front happens only when a listener is set.
                        bringToFront();
                    }
                }
                if(isMoving){
                    requestLayout();
                }
                // Flags are cleared so the next gesture starts fresh.
                isDown = false;
                isMoving = false;
                break;
        }
        return true;
    }

    /**
     * Click listener set through setOnClick; it receives this view.
     */
    private OnClick onClick;


    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick{
        void onClick(IPrintView iPrintView);
    }

}
