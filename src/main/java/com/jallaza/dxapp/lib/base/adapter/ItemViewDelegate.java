package com.jallaza.dxapp.lib.base.adapter;

/**
 * One row kind: its layout, how to bind an item, and which items it handles.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    void convert(BaseViewHolder holder, T t, int position);

    boolean isForViewType(T item, int position);
}
