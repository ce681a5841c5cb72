/*
 * Wraps the item_font_size_popup layout, whose root is itself a TextView, so bind does no child
 * lookups and has no missing-id failure. The inflate methods load the layout and pass the root to
 * bind.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmerix.printmini.R;

public final class ItemFontSizePopupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so getRoot() and this field refer to one TextView.
   */
  @NonNull
  public final TextView tvFontSizeItem;

  private ItemFontSizePopupBinding(@NonNull TextView rootView, @NonNull TextView tvFontSizeItem) {
    this.rootView = rootView;
    this.tvFontSizeItem = tvFontSizeItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontSizePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontSizePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the TextView root as the return value instead of parent; attaching, when asked,
    // is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_font_size_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontSizePopupBinding bind(@NonNull View rootView) {
    // A null argument ends here with a NullPointerException whose message is "rootView", before
    // the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    TextView tvFontSizeItem = (TextView) rootView;

    return new ItemFontSizePopupBinding((TextView) rootView, tvFontSizeItem);
  }
}
