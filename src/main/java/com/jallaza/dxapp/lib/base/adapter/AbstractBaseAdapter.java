/*
 * RecyclerView adapter that chooses a row kind per item through an ItemViewDelegateManager. For
 * each position it asks the manager for a view type from the item and position, inflates that
 * type's layout into a BaseViewHolder, lets the manager bind the item, and then calls the
 * subclass's setListener. mDatas is the caller's own list, not a copy, so changes to it must be
 * followed by a notify call, and delegates must be added before the RecyclerView asks for view
 * types.
 */
package com.jallaza.dxapp.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public List<T> mDatas;
    private Context mContext;
    private ItemViewDelegateManager<T> mManager;

    public AbstractBaseAdapter(List<T> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mManager = new ItemViewDelegateManager<T>();
    }

    public void add(ItemViewDelegate delegate) {
        mManager.addDelegate(delegate);
    }


    @Override
    public int getItemViewType(int position) {
        // Position must be below mDatas.size(), which getItemCount reports.
        return mManager.getItemViewType(mDatas.get(position), position);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = mManager.getItemViewLayoutId(viewType);
        // Inflating against parent without attaching it keeps the layout params of the row's root
        // view.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        mManager.convert(holder, mDatas.get(position), position);
        // The view type is worked out again here, so setListener receives the same type the holder
        // was created for.
        setListener(holder, mManager.getItemViewType(mDatas.get(position), position), position);
    }

    public abstract void setListener(BaseViewHolder holder, int viewType, int position);

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
