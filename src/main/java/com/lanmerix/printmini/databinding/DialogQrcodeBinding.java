/*
 * Holds typed references to every view in the dialog_qrcode layout: the text input, colour picker,
 * alignment and move image buttons, three tab radio buttons with their group, three LinearLayout
 * sections, and the scale slider, number adjuster and label. Both inflate overloads build the view
 * tree and pass its root to bind. bind resolves all twenty-three child views by id and calls the
 * private constructor only after every lookup succeeds, so a returned binding never holds a null
 * field. The fields are final, so one binding stays tied to one view tree for its whole life.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flask.colorpicker.ColorPickerView;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.view.CustomSliderSeekBar;
import com.lanmerix.printmini.view.NumberAdjustView;

public final class DialogQrcodeBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBottomAlign;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivHAlign;

  @NonNull
  public final ImageView ivLeftAlign;

  @NonNull
  public final ImageView ivMoveBottom;

  @NonNull
  public final ImageView ivMoveLeft;

  @NonNull
  public final ImageView ivMoveRight;

  @NonNull
  public final ImageView ivMoveTop;

  @NonNull
  public final ImageView ivRightAlign;

  @NonNull
  public final ImageView ivTopAlign;

  @NonNull
  public final ImageView ivVAlign;

  @NonNull
  public final LinearLayout llAlign;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llStyle;

  @NonNull
  public final RadioButton rbAlign;

  @NonNull
  public final RadioButton rbColor;

  @NonNull
  public final RadioButton rbStyle;

  @NonNull
  public final RadioGroup rgTabs;

  @NonNull
  public final CustomSliderSeekBar sbScale;

  @NonNull
  public final NumberAdjustView scaleNumberAdjustView;

  @NonNull
  public final TextView tvScaleId;

  /**
   * Private so that instances come only from bind, after each argument has been checked for null;
   * it only copies each reference into the field of the same name.
   */
  private DialogQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorPickerView colorPickerView, @NonNull EditText etInput,
      @NonNull ImageView ivBottomAlign, @NonNull ImageView ivCloseDialog,
      @NonNull ImageView ivHAlign, @NonNull ImageView ivLeftAlign,
      @NonNull ImageView ivMoveBottom, @NonNull ImageView ivMoveLeft,
      @NonNull ImageView ivMoveRight, @NonNull ImageView ivMoveTop,
      @NonNull ImageView ivRightAlign, @NonNull ImageView ivTopAlign, @NonNull ImageView ivVAlign,
      @NonNull LinearLayout llAlign, @NonNull LinearLayout llColor, @NonNull LinearLayout llStyle,
      @NonNull RadioButton rbAlign, @NonNull RadioButton rbColor, @NonNull RadioButton rbStyle,
      @NonNull RadioGroup rgTabs, @NonNull CustomSliderSeekBar sbScale,
      @NonNull NumberAdjustView scaleNumberAdjustView, @NonNull TextView tvScaleId) {
    this.rootView = rootView;
    this.colorPickerView = colorPickerView;
    this.etInput = etInput;
    this.ivBottomAlign = ivBottomAlign;
    this.ivCloseDialog = ivCloseDialog;
    this.ivHAlign = ivHAlign;
    this.ivLeftAlign = ivLeftAlign;
    this.ivMoveBottom = ivMoveBottom;
    this.ivMoveLeft = ivMoveLeft;
    this.ivMoveRight = ivMoveRight;
    this.ivMoveTop = ivMoveTop;
    this.ivRightAlign = ivRightAlign;
    this.ivTopAlign = ivTopAlign;
    this.ivVAlign = ivVAlign;
    this.llAlign = llAlign;
    this.llColor = llColor;
    this.llStyle = llStyle;
    this.rbAlign = rbAlign;
    this.rbColor = rbColor;
    this.rbStyle = rbStyle;
    this.rgTabs = rgTabs;
    this.sbScale = sbScale;
    this.scaleNumberAdjustView = scaleNumberAdjustView;
    this.tvScaleId = tvScaleId;
  }

  /**
   * Satisfies ViewBinding; every public field is a view somewhere beneath the object returned
   * here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the one combination in which the three-argument
    // overload never reaches parent.addView.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but parent is still passed so layout params can
    // be built for that parent's type; the inflater then returns the layout's own root rather than
    // the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.dialog_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so attaching never changes which
    // views are found.
    return bind(root);
  }

  /**
   * Does not return null on a mismatch: a layout lacking any of these ids makes this method throw,
   * so every layout variant given to it must define all of them.
   */
  @NonNull
  public static DialogQrcodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // Labelled block: each break leaves it with id still holding the id that was not found, skips
    // the constructor call and falls through to the throw below; reaching the return means every
    // lookup succeeded.
    missingId: {
      id = R.id.color_picker_view;
      // The generic result is cast to the type of the local on assignment, so a view of a
      // different class under this id fails with ClassCastException here rather than being
      // reported as missing.
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivBottomAlign;
      ImageView ivBottomAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomAlign == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ivHAlign;
      ImageView ivHAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivHAlign == null) {
        break missingId;
      }

      id = R.id.ivLeftAlign;
      ImageView ivLeftAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftAlign == null) {
        break missingId;
      }

      id = R.id.ivMoveBottom;
      ImageView ivMoveBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveBottom == null) {
        break missingId;
      }

      id = R.id.ivMoveLeft;
      ImageView ivMoveLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveLeft == null) {
        break missingId;
      }

      id = R.id.ivMoveRight;
      ImageView ivMoveRight = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveRight == null) {
        break missingId;
      }

      id = R.id.ivMoveTop;
      ImageView ivMoveTop = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveTop == null) {
        break missingId;
      }

      id = R.id.ivRightAlign;
      ImageView ivRightAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivRightAlign == null) {
        break missingId;
      }

      id = R.id.ivTopAlign;
      ImageView ivTopAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivTopAlign == null) {
        break missingId;
      }

      id = R.id.ivVAlign;
      ImageView ivVAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivVAlign == null) {
        break missingId;
      }

      id = R.id.llAlign;
      LinearLayout llAlign = ViewBindings.findChildViewById(rootView, id);
      if (llAlign == null) {
        break missingId;
      }

      id = R.id.llColor;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.llStyle;
      LinearLayout llStyle = ViewBindings.findChildViewById(rootView, id);
      if (llStyle == null) {
        break missingId;
      }

      id = R.id.rbAlign;
      RadioButton rbAlign = ViewBindings.findChildViewById(rootView, id);
      if (rbAlign == null) {
        break missingId;
      }

      id = R.id.rbColor;
      RadioButton rbColor = ViewBindings.findChildViewById(rootView, id);
      if (rbColor == null) {
        break missingId;
      }

      id = R.id.rbStyle;
      RadioButton rbStyle = ViewBindings.findChildViewById(rootView, id);
      if (rbStyle == null) {
        break missingId;
      }

      id = R.id.rgTabs;
      RadioGroup rgTabs = ViewBindings.findChildViewById(rootView, id);
      if (rgTabs == null) {
        break missingId;
      }

      id = R.id.sbScale;
      CustomSliderSeekBar sbScale = ViewBindings.findChildViewById(rootView, id);
      if (sbScale == null) {
        break missingId;
      }

      id = R.id.scaleNumberAdjustView;
      NumberAdjustView scaleNumberAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (scaleNumberAdjustView == null) {
        break missingId;
      }

      id = R.id.tvScaleId;
      TextView tvScaleId = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleId == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all children were found. Many arguments share a type, such
      // as the eleven ImageViews, so reordering them here compiles but binds fields to the wrong
      // views.
      return new DialogQrcodeBinding((ConstraintLayout) rootView, colorPickerView, etInput,
          ivBottomAlign, ivCloseDialog, ivHAlign, ivLeftAlign, ivMoveBottom, ivMoveLeft,
          ivMoveRight, ivMoveTop, ivRightAlign, ivTopAlign, ivVAlign, llAlign, llColor, llStyle,
          rbAlign, rbColor, rbStyle, rgTabs, sbScale, scaleNumberAdjustView, tvScaleId);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so a missing etInput produces a message ending in id/etInput.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException carrying that name, not as a null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
