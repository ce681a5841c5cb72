/*
 * Adapter for lists with a single row layout. It registers one delegate that accepts every item,
 * uses the constructor's layoutId, and forwards binding to the subclass's convert; subclasses
 * still supply setListener.
 */
package com.jallaza.dxapp.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public abstract class AbstractCommonAdapter<T> extends AbstractBaseAdapter<T> {
    private int layoutId;
    protected LayoutInflater mInflater;

    public AbstractCommonAdapter(List<T> mDatas, Context mContext, int layoutId) {
        super(mDatas, mContext);
        mInflater = LayoutInflater.from(mContext);
        this.layoutId = layoutId;
        // Registered in the constructor so the delegate exists before the RecyclerView first asks
        // for a view type.
        add(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(BaseViewHolder holder, T t, int position) {
                AbstractCommonAdapter.this.convert(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Matching every item makes this delegate handle all rows.
                return true;
            }
        });
    }

    protected abstract void convert(BaseViewHolder holder, T t, int position);

    /**
     * Empties the caller's shared list itself and redraws every row; a null list does nothing.
     */
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }


}
