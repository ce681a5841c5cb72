/*
 * Binds the dialog_canvas layout to typed fields under a ConstraintLayout root: a CanvasView,
 * eleven ImageViews, a LinearLayout, a SeekBar and two TextViews. inflate creates the view tree
 * and passes its root to bind. bind fetches each child by id in a fixed order and hands them all
 * to the private constructor. If any id is absent, bind throws instead of returning, so each field
 * of a built instance refers to a real view of that tree.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;
import com.lanmerix.printmini.view.CanvasView;

public final class DialogCanvasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CanvasView canvas;

  /**
   * iv1 through iv6 are six separate ImageViews; this class imposes no grouping or order on them,
   * and bind finds each by its own id.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView iv6;

  @NonNull
  public final ImageView ivBigSize;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivRubber;

  @NonNull
  public final ImageView ivSmallSize;

  @NonNull
  public final LinearLayout llColor;

  /**
   * No link between sbSize and tvSize is made here, so showing the seek bar's value in tvSize is
   * up to the caller.
   */
  @NonNull
  public final SeekBar sbSize;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvSize;

  /**
   * Stores the views as passed. Eleven of the parameters are ImageView, so the order here and in
   * the call in bind must stay aligned; a swapped pair still compiles.
   */
  private DialogCanvasBinding(@NonNull ConstraintLayout rootView, @NonNull CanvasView canvas,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView iv5, @NonNull ImageView iv6, @NonNull ImageView ivBigSize,
      @NonNull ImageView ivClear, @NonNull ImageView ivCloseDialog, @NonNull ImageView ivRubber,
      @NonNull ImageView ivSmallSize, @NonNull LinearLayout llColor, @NonNull SeekBar sbSize,
      @NonNull TextView tvFinish, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.canvas = canvas;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.iv6 = iv6;
    this.ivBigSize = ivBigSize;
    this.ivClear = ivClear;
    this.ivCloseDialog = ivCloseDialog;
    this.ivRubber = ivRubber;
    this.ivSmallSize = ivSmallSize;
    this.llColor = llColor;
    this.sbSize = sbSize;
    this.tvFinish = tvFinish;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false gives the root layout parameters from parent while
   * still returning the inflated root. With attachToParent true and a null parent, addView throws
   * a NullPointerException.
   */
  @NonNull
  public static DialogCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCanvasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id first, so a break leaves id set to the view that was not found.
    // Only the first absent view in this order is reported.
    missingId: {
      id = R.id.canvas;
      CanvasView canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv6;
      ImageView iv6 = ViewBindings.findChildViewById(rootView, id);
      if (iv6 == null) {
        break missingId;
      }

      id = R.id.ivBigSize;
      ImageView ivBigSize = ViewBindings.findChildViewById(rootView, id);
      if (ivBigSize == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ivRubber;
      ImageView ivRubber = ViewBindings.findChildViewById(rootView, id);
      if (ivRubber == null) {
        break missingId;
      }

      id = R.id.ivSmallSize;
      ImageView ivSmallSize = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallSize == null) {
        break missingId;
      }

      id = R.id.llColor;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.sbSize;
      SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The cast of rootView fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new DialogCanvasBinding((ConstraintLayout) rootView, canvas, iv1, iv2, iv3, iv4, iv5,
          iv6, ivBigSize, ivClear, ivCloseDialog, ivRubber, ivSmallSize, llColor, sbSize, tvFinish,
          tvSize);
    }
    // getResourceName gives the id's full resource name. If the CanvasView is absent, for example,
    // the name ends in id/canvas, so the message points at the exact layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
