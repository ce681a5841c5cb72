/*
 * Routes each item of a mixed list to one registered delegate. getItemViewType picks the type,
 * getItemViewLayoutId maps that type back to a layout, and convert binds the row through the same
 * delegate.
 */
package com.jallaza.dxapp.lib.base.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the delegates of a multi-type adapter. The view type of a delegate is its index in the
 * order of addDelegate, and an item goes to the first delegate whose isForViewType accepts it.
 */
public class ItemViewDelegateManager<T> {

    private List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public void addDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // There is no fallback type, so every item must be accepted by some delegate.
        throw new IllegalArgumentException("No ItemViewDelegate for item at position " + position);
    }

    public int getItemViewLayoutId(int viewType) {
        // viewType must be a value getItemViewType returned; any other index throws
        // IndexOutOfBoundsException.
        return delegates.get(viewType).getItemViewLayoutId();
    }

    public void convert(BaseViewHolder holder, T item, int position) {
        // Searches the delegates again instead of using the row's type, so the binding stays right
        // only if isForViewType gives the same answer as when the type was chosen.
        delegates.get(getItemViewType(item, position)).convert(holder, item, position);
    }
}
