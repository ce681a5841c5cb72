/*
 * Holds typed references to the dialog_remote_img layout's horizontal scroll view, close button,
 * radio group and recycler view. Both inflate overloads build the tree and hand its root to bind,
 * which finds all four children by id before the private constructor runs, so a binding only
 * exists when the layout matches. Any absent id ends in an exception naming it.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

public final class DialogRemoteImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView hl;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final RadioGroup rgImg;

  @NonNull
  public final RecyclerView rvImgs;

  private DialogRemoteImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView hl, @NonNull ImageView ivCloseDialog,
      @NonNull RadioGroup rgImg, @NonNull RecyclerView rvImgs) {
    this.rootView = rootView;
    this.hl = hl;
    this.ivCloseDialog = ivCloseDialog;
    this.rgImg = rgImg;
    this.rvImgs = rvImgs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoteImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller attaches getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoteImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so bind always gets this layout's root; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_remote_img, parent, false);
    // With true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoteImgBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // The lookup order hl, ivCloseDialog, rgImg, rvImgs decides which id is named when several are
    // absent: only the first is reported.
    missingId: {
      id = R.id.hl;
      HorizontalScrollView hl = ViewBindings.findChildViewById(rootView, id);
      if (hl == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.rgImg;
      RadioGroup rgImg = ViewBindings.findChildViewById(rootView, id);
      if (rgImg == null) {
        break missingId;
      }

      id = R.id.rvImgs;
      RecyclerView rvImgs = ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a layout whose root has another type fails here with
      // ClassCastException.
      return new DialogRemoteImgBinding((ConstraintLayout) rootView, hl, ivCloseDialog, rgImg,
          rvImgs);
    }
    // id still holds the failed lookup's id because each break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
