/*
 * Binds the test layout, a ConstraintLayout root holding a LinearLayout and three ImageViews, to
 * typed fields. The inflate methods load the layout and pass its root to bind. bind resolves
 * flRoot, ivDelete, ivScale and ivTransform in that order and throws naming the first one absent.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

public final class TestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout, so the view under flRoot in this layout must be a LinearLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout flRoot;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivScale;

  @NonNull
  public final ImageView ivTransform;

  private TestBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout flRoot,
      @NonNull ImageView ivDelete, @NonNull ImageView ivScale, @NonNull ImageView ivTransform) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivDelete = ivDelete;
    this.ivScale = ivScale;
    this.ivTransform = ivTransform;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the call return the ConstraintLayout root for bind instead of parent; a non-null
    // parent still supplies layout params, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the lookup in progress; e.g. if flRoot and ivDelete are found but ivScale is
    // not, the message names ivScale and ivTransform is never checked.
    missingId: {
      id = R.id.flRoot;
      LinearLayout flRoot = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new TestBinding((ConstraintLayout) rootView, flRoot, ivDelete, ivScale, ivTransform);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
