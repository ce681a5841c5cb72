/*
 * Binds the item_font layout, a ConstraintLayout root holding three ImageViews, a plain View and a
 * ProgressBar, to final typed fields. The inflate methods load the layout and hand its root to
 * bind. bind resolves the five ids in a fixed order and stops at the first one that is absent, so
 * a holder only exists when every child was found.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

public final class ItemFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFontImg;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Declared as a plain View, so any widget type under this id binds without a cast error.
   */
  @NonNull
  public final View line;

  /**
   * A widget other than a ProgressBar under pbStorage makes bind throw ClassCastException at the
   * assignment.
   */
  @NonNull
  public final ProgressBar pbStorage;

  private ItemFontBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDownload,
      @NonNull ImageView ivFontImg, @NonNull ImageView ivSelect, @NonNull View line,
      @NonNull ProgressBar pbStorage) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivFontImg = ivFontImg;
    this.ivSelect = ivSelect;
    this.line = line;
    this.pbStorage = pbStorage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects, while a non-null parent
    // still provides layout params; a true flag requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ivDownload, ivFontImg, ivSelect, line, pbStorage, and break skips
    // the rest; e.g. if both ivSelect and pbStorage are absent, id still holds R.id.ivSelect and
    // only that one is reported.
    missingId: {
      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivFontImg;
      ImageView ivFontImg = ViewBindings.findChildViewById(rootView, id);
      if (ivFontImg == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pbStorage;
      ProgressBar pbStorage = ViewBindings.findChildViewById(rootView, id);
      if (pbStorage == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every field of the holder is set;
      // the root cast throws if the root is not a ConstraintLayout.
      return new ItemFontBinding((ConstraintLayout) rootView, ivDownload, ivFontImg, ivSelect, line,
          pbStorage);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
