/*
 * Row holder that keeps the inflated row view and gives typed lookups of its children, so binding
 * code needs no casts.
 */
package com.jallaza.dxapp.lib.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Looks the view up in this row's layout.
     */
    public <T extends View> T findView(int id) {
        // The return type is inferred from the assignment at the caller, so a view of another
        // class fails there with ClassCastException; an absent id gives null.
        return itemView.findViewById(id);
    }
}
