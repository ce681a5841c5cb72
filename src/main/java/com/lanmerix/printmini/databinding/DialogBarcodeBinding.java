/*
 * Binds the views of the dialog_barcode layout to typed fields. inflate creates the view tree from
 * the layout and hands its root to bind. bind finds each of thirty required child views by id and
 * passes them to the private constructor, along with the root cast to ConstraintLayout. Callers
 * then reach the views through the public final fields and the root through getRoot. If the layout
 * lacks any of these ids, bind throws instead of returning a partial binding, so every field of an
 * existing instance refers to a real view.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so a
 * binding keeps referring to the same view objects for its whole life.
 */
public final class DialogBarcodeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout, the type
   * bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbShowText;

  /**
   * Filled from the id color_picker_view, whose spelling differs from this field's name. Renaming
   * that id in the layout means changing the lookup in bind too.
   */
  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout flInput;

  @NonNull
  public final NumberAdjustView heightNumberAdjustView;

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
  public final RadioButton rbInput;

  @NonNull
  public final RadioButton rbStyle;

  @NonNull
  public final RadioGroup rgTabs;

  /**
   * The three CustomSliderSeekBar fields and the three NumberAdjustView fields are independent
   * views. This class does not connect a slider to any number view, so any syncing between them is
   * done by whoever uses the binding.
   */
  @NonNull
  public final CustomSliderSeekBar sbHeight;

  @NonNull
  public final CustomSliderSeekBar sbScale;

  @NonNull
  public final CustomSliderSeekBar sbSpace;

  @NonNull
  public final NumberAdjustView scaleNumberAdjustView;

  @NonNull
  public final NumberAdjustView spaceNumberAdjustView;

  @NonNull
  public final TextView tvScaleId;

  /**
   * Only stores references and does no lookups or checks, relying on bind to have found every view
   * first. The argument order must match the call in bind. Most arguments share the type
   * ImageView, so a swapped pair would still compile and silently bind the wrong views.
   */
  private DialogBarcodeBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbShowText,
      @NonNull ColorPickerView colorPickerView, @NonNull EditText etInput,
      @NonNull LinearLayout flInput, @NonNull NumberAdjustView heightNumberAdjustView,
      @NonNull ImageView ivBottomAlign, @NonNull ImageView ivCloseDialog,
      @NonNull ImageView ivHAlign, @NonNull ImageView ivLeftAlign,
      @NonNull ImageView ivMoveBottom, @NonNull ImageView ivMoveLeft,
      @NonNull ImageView ivMoveRight, @NonNull ImageView ivMoveTop,
      @NonNull ImageView ivRightAlign, @NonNull ImageView ivTopAlign,
      @NonNull ImageView ivVAlign, @NonNull LinearLayout llAlign, @NonNull LinearLayout llColor,
      @NonNull LinearLayout llStyle, @NonNull RadioButton rbAlign, @NonNull RadioButton rbColor,
      @NonNull RadioButton rbInput, @NonNull RadioButton rbStyle, @NonNull RadioGroup rgTabs,
      @NonNull CustomSliderSeekBar sbHeight, @NonNull CustomSliderSeekBar sbScale,
      @NonNull CustomSliderSeekBar sbSpace, @NonNull NumberAdjustView scaleNumberAdjustView,
      @NonNull NumberAdjustView spaceNumberAdjustView, @NonNull TextView tvScaleId) {
    this.rootView = rootView;
    this.cbShowText = cbShowText;
    this.colorPickerView = colorPickerView;
    this.etInput = etInput;
    this.flInput = flInput;
    this.heightNumberAdjustView = heightNumberAdjustView;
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
    this.rbInput = rbInput;
    this.rbStyle = rbStyle;
    this.rgTabs = rgTabs;
    this.sbHeight = sbHeight;
    this.sbScale = sbScale;
    this.sbSpace = sbSpace;
    this.scaleNumberAdjustView = scaleNumberAdjustView;
    this.spaceNumberAdjustView = spaceNumberAdjustView;
    this.tvScaleId = tvScaleId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and its layout parameters from the XML
   * have no parent to be resolved against.
   */
  @NonNull
  public static DialogBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here because with true LayoutInflater returns the parent rather
    // than the inflated root, and bind needs the root itself. The parent is still passed so the
    // root gets layout parameters that fit it.
    View root = inflater.inflate(R.layout.dialog_barcode, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as an already inflated dialog_barcode view, as long as
   * the root is a ConstraintLayout and contains every required id.
   */
  @NonNull
  public static DialogBarcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup can jump straight to the error path with break; only the final return inside the
    // block avoids it. id always holds the id of the lookup just attempted, so after a break it
    // identifies the view that was not found.
    missingId: {
      id = R.id.cbShowText;
      // The search covers the views below rootView; a null result means no view in that tree
      // carries this id.
      CheckBox cbShowText = ViewBindings.findChildViewById(rootView, id);
      if (cbShowText == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flInput;
      LinearLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.heightNumberAdjustView;
      NumberAdjustView heightNumberAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (heightNumberAdjustView == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss, so each call reports only one
      // missing view. If ivHAlign and tvScaleId were both absent, the message would name ivHAlign
      // alone.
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

      id = R.id.rbInput;
      RadioButton rbInput = ViewBindings.findChildViewById(rootView, id);
      if (rbInput == null) {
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

      id = R.id.sbHeight;
      CustomSliderSeekBar sbHeight = ViewBindings.findChildViewById(rootView, id);
      if (sbHeight == null) {
        break missingId;
      }

      id = R.id.sbScale;
      CustomSliderSeekBar sbScale = ViewBindings.findChildViewById(rootView, id);
      if (sbScale == null) {
        break missingId;
      }

      id = R.id.sbSpace;
      CustomSliderSeekBar sbSpace = ViewBindings.findChildViewById(rootView, id);
      if (sbSpace == null) {
        break missingId;
      }

      id = R.id.scaleNumberAdjustView;
      NumberAdjustView scaleNumberAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (scaleNumberAdjustView == null) {
        break missingId;
      }

      id = R.id.spaceNumberAdjustView;
      NumberAdjustView spaceNumberAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (spaceNumberAdjustView == null) {
        break missingId;
      }

      id = R.id.tvScaleId;
      TextView tvScaleId = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is some other layout type, even when every
      // child view was found.
      return new DialogBarcodeBinding((ConstraintLayout) rootView, cbShowText, colorPickerView,
          etInput, flInput, heightNumberAdjustView, ivBottomAlign, ivCloseDialog, ivHAlign,
          ivLeftAlign, ivMoveBottom, ivMoveLeft, ivMoveRight, ivMoveTop, ivRightAlign, ivTopAlign,
          ivVAlign, llAlign, llColor, llStyle, rbAlign, rbColor, rbInput, rbStyle, rgTabs, sbHeight,
          sbScale, sbSpace, scaleNumberAdjustView, spaceNumberAdjustView, tvScaleId);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full resource name
    // in the form package:id/name, for example ending in id/tvScaleId, so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a binding
    // with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
