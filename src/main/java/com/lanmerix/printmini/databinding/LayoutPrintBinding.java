/*
 * Binds the layout_print layout, a ConstraintLayout root holding two FrameLayouts and three
 * ImageViews, to typed fields, and also exposes the root as printRoot. The inflate methods load
 * the layout and pass its root to bind. bind resolves the five child ids in order and stops at the
 * first absent one. printRoot is taken from the root itself, not looked up.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

public final class LayoutPrintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a FrameLayout in the layout, or bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivScale;

  @NonNull
  public final ImageView ivTransform;

  /**
   * Same object as rootView and getRoot(), so it can never be the cause of a missing-id failure.
   */
  @NonNull
  public final ConstraintLayout printRoot;

  private LayoutPrintBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent,
      @NonNull FrameLayout flRoot, @NonNull ImageView ivDelete, @NonNull ImageView ivScale,
      @NonNull ImageView ivTransform, @NonNull ConstraintLayout printRoot) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flRoot = flRoot;
    this.ivDelete = ivDelete;
    this.ivScale = ivScale;
    this.ivTransform = ivTransform;
    this.printRoot = printRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the ConstraintLayout root rather than parent, which bind
    // needs for the casts; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run flContent, flRoot, ivDelete, ivScale, ivTransform; e.g. with flContent and
    // flRoot found but ivDelete missing, id is R.id.ivDelete at the break and ivScale and
    // ivTransform are never checked.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivScale;
      ImageView ivScale = ViewBindings.findChildViewById(rootView, id);
      if (ivScale == null) {
        break missingId;
      }

      id = R.id.ivTransform;
      ImageView ivTransform = ViewBindings.findChildViewById(rootView, id);
      if (ivTransform == null) {
        break missingId;
      }

      // Cast from rootView instead of a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout printRoot = (ConstraintLayout) rootView;

      // Passes the same root object twice, as rootView and as printRoot.
      return new LayoutPrintBinding((ConstraintLayout) rootView, flContent, flRoot, ivDelete, ivScale,
          ivTransform, printRoot);
    }
    // Gives the package:type/entry name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
