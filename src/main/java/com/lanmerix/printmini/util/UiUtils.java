package com.lanmerix.printmini.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.dxapp.lib.R;
import com.lanmerix.printmini.adapter.FontSizeAdapter;
import com.lanmerix.printmini.bean.FontSizeItem;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * description: UIUtils
 * </p>
 *
 */
public class UiUtils {

    /**
     * 字号选择回调
     */
    public interface OnFontSizeSelectedListener {
        void onFontSizeSelected(FontSizeItem item);
    }
    /**
     * Lazily created. The popup, its list and the listener live in this one instance while the
     * popup is open; a closed popup is dropped and built again for the next caller.
     */
    private static UiUtils instance;

    // 单例模式，确保只有一个实例
    public static UiUtils getInstance() {
        if (instance == null) {
            synchronized (UiUtils.class) {
                if (instance == null) {
                    instance = new UiUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 将pt转换为像素
     *
     * @param ptValue pt值
     * @return px = value * (densityDpi / 72)，1pt = 1/72英寸
     */
    public static float pt2Px(Context context, float ptValue) {
        // Example: at densityDpi 160, 12pt → 12 × 160 / 72 ≈ 26.67px.
        return ptValue * (context.getResources().getDisplayMetrics().densityDpi / 72f);
    }
    public static int dp2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5dp at
        // density 1.75 → 8.75 + 0.5 = 9.25 → 9. A null context gives 0.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 将厘米转换为像素
     *
     * @param cmValue 厘米值
     * @return 像素值
     */
    public static float cm2Px(Context context, float cmValue) {
        // 1 inch is 2.54 cm. At densityDpi 160, 1cm → 160 / 2.54 ≈ 62.99px.
        return cmValue * (context.getResources().getDisplayMetrics().densityDpi / 2.54f);
    }

    /**
     * 将像素转换为pt
     *
     * @param pxValue Unit Of Pixel
     * @return pt = value * 72 / densityDpi，1pt = 1/72英寸
     */
    public static float px2pt(Context context, float pxValue) {
        // This is the inverse of pt2Px: 26.67px at densityDpi 160 → about 12pt.
        return pxValue * 72 / context.getResources().getDisplayMetrics().densityDpi;
    }
    /**
     * 根据pt大小换算为sp
     */
    public static float pt2Sp(Context context, float pt) {
        // A null context gives 0. TypedValue converts pt using the display's xdpi rather than
        // densityDpi as pt2Px does, so the two can differ for the same pt. Dividing by
        // scaledDensity includes the user's font scale, and the result is rounded to two decimals,
        // e.g. 12.3456 → 12.35.
        if (context == null) {
            return 0;
        }
        // 1. pt → px
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt, context.getResources().getDisplayMetrics());

        // 2. px → sp
        float sp = px / context.getResources().getDisplayMetrics().scaledDensity;

        // 3. 保留2位小数
        sp = (float)Math.round(sp * 100) / 100;
        return sp;
    }
    /**
     * 显示字号选择悬浮框
     *
     * @param anchorView 锚点视图（通常是触发按钮）
     * @param listener   字号选择回调
     */
    public void showFontSizePopup(View anchorView, OnFontSizeSelectedListener listener) {
        // The listener is replaced on every call. The adapter callback is created only once and
        // reads this.listener, so a selection always reports to the latest caller.
        this.listener = listener;
        // 初始化悬浮框（仅创建一次）
        if (fontSizePopup == null) {
            // 创建RecyclerView
            rvFontSize = new RecyclerView(anchorView.getContext());
            rvFontSize.setLayoutManager(new LinearLayoutManager(anchorView.getContext()));

            // 创建并设置适配器
            FontSizeAdapter adapter = new FontSizeAdapter(OFFICE_FONT_SIZES, item -> {
                if (this.listener != null) {
                    this.listener.onFontSizeSelected(item);
                }
                // Choosing a size always closes the popup, even when no listener is set.
                fontSizePopup.dismiss();
            });
            rvFontSize.setAdapter(adapter);

            // 创建PopupWindow
            fontSizePopup = new PopupWindow(
                    rvFontSize,
                    // 宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    // 高度
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
            );
            // The popup is built with this anchor's context and kept until it closes.
            fontSizePopup.setBackgroundDrawable(new ColorDrawable(anchorView.getContext().getColor(R.color.color_333333)));
            fontSizePopup.setElevation(8f);
            // Dropped once closed, so the screen whose context built it can be freed; the next
            // showing builds it again.
            fontSizePopup.setOnDismissListener(() -> {
                fontSizePopup = null;
                rvFontSize = null;
                this.listener = null;
            });
        }
        // 显示悬浮框（在按钮下方显示）
        if (rvFontSize != null) {
            // Each showing starts scrolled to the top of the list.
            rvFontSize.scrollToPosition(0);
        }
        fontSizePopup.showAsDropDown(anchorView);
    }

    // 字号选择悬浮框相关
    // 办公通用字号列表（pt单位）
    private final List<FontSizeItem> OFFICE_FONT_SIZES = Arrays.asList(
            new FontSizeItem("初号", 42),
            new FontSizeItem("小初", 36),
            new FontSizeItem("一号", 26),
            new FontSizeItem("小一", 24),
            new FontSizeItem("二号", 22),
            new FontSizeItem("小二", 18),
            new FontSizeItem("三号", 16),
            new FontSizeItem("小三", 15),
            new FontSizeItem("四号", 14),
            new FontSizeItem("小四", 12),
            new FontSizeItem("五号", 10.5F),
            new FontSizeItem("小五", 9),
            new FontSizeItem("六号", 7.5F),
            new FontSizeItem("小六", 6.5F),
            new FontSizeItem("七号", 5.5F),
            new FontSizeItem("八号", 5),
            new FontSizeItem("", 48),
            new FontSizeItem("", 56),
            new FontSizeItem("", 72)
    );
    /**
     * Null while no popup is open; it is set and dropped together with fontSizePopup.
     */
    RecyclerView rvFontSize;
    private PopupWindow fontSizePopup;
    private OnFontSizeSelectedListener listener;

}
