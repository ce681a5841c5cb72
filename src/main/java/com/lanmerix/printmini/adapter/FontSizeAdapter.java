/*
 * Shows FontSizeItem entries as rows of a RecyclerView and passes the tapped item to an
 * OnItemSelectListener. The list and listener come in once through the constructor and are read
 * again on every bind, so the adapter keeps no other state. Each row is inflated from
 * item_font_size_popup, and its single TextView is found once per ViewHolder.
 */
package com.lanmerix.printmini.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.printmini.R;
import com.lanmerix.printmini.bean.FontSizeItem;

import java.util.List;

public class FontSizeAdapter extends RecyclerView.Adapter<FontSizeAdapter.ViewHolder> {
    private List<FontSizeItem> dataList;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onSelect(FontSizeItem size);
    }

    /**
     * The list is stored as given, not copied, so later edits to it show only after the caller
     * notifies the adapter; listener must be non-null, because a row tap calls it unchecked.
     */
    public FontSizeAdapter(List<FontSizeItem> dataList, OnItemSelectListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font_size_popup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FontSizeItem item = dataList.get(position);
        // 显示为 "五号 (10.5)" 的格式
        if (item.name != null && !item.name.isEmpty()) {
            holder.tvFontSize.setText(String.format("%s (%s)", item.name, item.ptValue));
        } else {
            holder.tvFontSize.setText(item.ptValue + "");
        }

        // Each bind sets a fresh handler that captures this position's item, so a recycled row
        // never reports the item it showed before.
        holder.itemView.setOnClickListener(v -> listener.onSelect(item));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFontSize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFontSize = itemView.findViewById(R.id.tv_font_size_item);
        }
    }
}
