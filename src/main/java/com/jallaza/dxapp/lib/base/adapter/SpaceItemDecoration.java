/*
 * Works out grid item spacing from each item's adapter position and column. With includeEdge, the
 * outer left, right, top and bottom edges get the spacing too; without it, the edges get none and
 * only rows after the first get a gap above. Each gap between two columns is split between the
 * neighbors so that it adds up to spacing.
 */
package com.jallaza.dxapp.lib.base.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    // RecyclerView的line列数
    private int spanCount;
    // 间隔
    private int spacing;
    // 是否包含边距
    private boolean includeEdge;

    /**
     * spanCount must be nonzero, since it is used as a divisor and in a modulo.
     */
    public SpaceItemDecoration(int spacing, int spanCount, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    // 通过getChildAdapterPosition判断是否包含edge
    // 如果includeEdge为true,
    // 左边距 = 10 - 列数*10/6;右边距 = （列数+1）* 10/6
    // 这样可以保证所有item的边距加起来占用的空间是一样的
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with spacing 10 and spanCount 3, includeEdge: columns get left/right of 10/3,
        // 7/6 and 4/10, so the inner gaps are 3+7 and 6+4, each 10. Without edge: 0/7, 3/4 and
        // 6/0, giving inner gaps 7+3 and 4+6, also 10.
        super.getItemOffsets(outRect, view, parent, state);
        // 获取childView在RecyclerView中是第几位
        int position = parent.getChildAdapterPosition(view);
        // column是对应的列
        int column = (position) % spanCount;
        // 判断是否包含edge
        if (includeEdge) {
            // 添加左边距
            outRect.left = spacing - column * spacing / spanCount;
            // 添加右边距
            outRect.right = (column + 1) * spacing / spanCount;
            // 假如是第一行,则添加有一个距离
            if (position < spanCount) {
                // Only the first row gets a top offset, so the grid's top edge gets one spacing;
                // lower rows rely on the bottom offset of the row above.
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // 如果不包含edge
            // 添加左边距
            outRect.left = column * spacing / spanCount;
            // 添加右边距
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // 非第一行则添加上方距离
            if (position >= spanCount) {
                // With no bottom offsets in this mode, this top offset alone gives one spacing
                // between rows.
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

}
