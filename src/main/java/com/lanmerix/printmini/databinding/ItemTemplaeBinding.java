/*
 * Binds the item_templae layout, a FrameLayout root with two ImageViews, to typed fields. The
 * inflate methods load the layout and pass its root to bind. bind looks up ivSelect and then
 * ivTemplate, and throws naming the first one absent.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

public final class ItemTemplaeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first in bind, so it is the id reported when both images are missing.
   */
  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivTemplate;

  private ItemTemplaeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelect,
      @NonNull ImageView ivTemplate) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.ivTemplate = ivTemplate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplaeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplaeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the FrameLayout root for bind instead of parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_templae, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplaeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup; e.g. if ivSelect is found but ivTemplate is not, the break
    // leaves id as R.id.ivTemplate and the message names it.
    missingId: {
      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivTemplate;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      // Reached only when both images were found; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new ItemTemplaeBinding((FrameLayout) rootView, ivSelect, ivTemplate);
    }
    // Gives the package:type/entry name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
