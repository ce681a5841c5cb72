/*
 * Holds typed references to the dialog_select_device layout: a close button, a next text view, and
 * four groups of LinearLayout, ImageView and TextView that share the suffixes MBrush, PrintCode,
 * PrintIcon and PrintMini. Both inflate overloads build the view tree and pass its root to bind.
 * bind resolves all fourteen child views by id in a fixed order and calls the private constructor
 * only after every lookup succeeds; the first absent id aborts with an exception naming it. The
 * binding keeps no state beyond these final view references.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

/**
 * Which of the four groups counts as selected is not recorded here; this class only exposes the
 * views.
 */
public final class DialogSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivSelectMBrush;

  @NonNull
  public final ImageView ivSelectPrintCode;

  @NonNull
  public final ImageView ivSelectPrintIcon;

  @NonNull
  public final ImageView ivSelectPrintMini;

  @NonNull
  public final LinearLayout llDeviceMBrush;

  @NonNull
  public final LinearLayout llDevicePrintCode;

  @NonNull
  public final LinearLayout llDevicePrintIcon;

  @NonNull
  public final LinearLayout llDevicePrintMini;

  @NonNull
  public final TextView tvMBrush;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPrintCode;

  @NonNull
  public final TextView tvPrintIcon;

  @NonNull
  public final TextView tvPrintMini;

  /**
   * Private, so arguments arrive only from bind, already checked for null, and are stored
   * one-to-one into the fields of the same name.
   */
  private DialogSelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivSelectMBrush,
      @NonNull ImageView ivSelectPrintCode, @NonNull ImageView ivSelectPrintIcon,
      @NonNull ImageView ivSelectPrintMini, @NonNull LinearLayout llDeviceMBrush,
      @NonNull LinearLayout llDevicePrintCode, @NonNull LinearLayout llDevicePrintIcon,
      @NonNull LinearLayout llDevicePrintMini, @NonNull TextView tvMBrush, @NonNull TextView tvNext,
      @NonNull TextView tvPrintCode, @NonNull TextView tvPrintIcon, @NonNull TextView tvPrintMini) {
    this.rootView = rootView;
    this.ivCloseDialog = ivCloseDialog;
    this.ivSelectMBrush = ivSelectMBrush;
    this.ivSelectPrintCode = ivSelectPrintCode;
    this.ivSelectPrintIcon = ivSelectPrintIcon;
    this.ivSelectPrintMini = ivSelectPrintMini;
    this.llDeviceMBrush = llDeviceMBrush;
    this.llDevicePrintCode = llDevicePrintCode;
    this.llDevicePrintIcon = llDevicePrintIcon;
    this.llDevicePrintMini = llDevicePrintMini;
    this.tvMBrush = tvMBrush;
    this.tvNext = tvNext;
    this.tvPrintCode = tvPrintCode;
    this.tvPrintIcon = tvPrintIcon;
    this.tvPrintMini = tvPrintMini;
  }

  /**
   * Returns the view bind received, as a ConstraintLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the three-argument overload neither reaches addView nor
    // builds parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns this layout's own root, which bind
    // needs; a non-null parent still shapes the generated layout params.
    View root = inflater.inflate(R.layout.dialog_select_device, parent, false);
    // When true, parent must be non-null, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes through bind whether attached or not, so attaching never changes which views
    // are found.
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // Each break exits this labelled block with id left on the lookup that failed, skips the
    // return and reaches the throw; getting through all fourteen checks means the constructor call
    // below is safe to make.
    missingId: {
      id = R.id.ivCloseDialog;
      // The result is cast to ImageView on assignment, so a view of another class under this id
      // throws ClassCastException instead of being reported as missing.
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ivSelectMBrush;
      ImageView ivSelectMBrush = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectMBrush == null) {
        break missingId;
      }

      id = R.id.ivSelectPrintCode;
      ImageView ivSelectPrintCode = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPrintCode == null) {
        break missingId;
      }

      id = R.id.ivSelectPrintIcon;
      ImageView ivSelectPrintIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPrintIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectPrintMini;
      ImageView ivSelectPrintMini = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPrintMini == null) {
        break missingId;
      }

      id = R.id.llDeviceMBrush;
      LinearLayout llDeviceMBrush = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceMBrush == null) {
        break missingId;
      }

      id = R.id.llDevicePrintCode;
      LinearLayout llDevicePrintCode = ViewBindings.findChildViewById(rootView, id);
      if (llDevicePrintCode == null) {
        break missingId;
      }

      id = R.id.llDevicePrintIcon;
      LinearLayout llDevicePrintIcon = ViewBindings.findChildViewById(rootView, id);
      if (llDevicePrintIcon == null) {
        break missingId;
      }

      id = R.id.llDevicePrintMini;
      LinearLayout llDevicePrintMini = ViewBindings.findChildViewById(rootView, id);
      if (llDevicePrintMini == null) {
        break missingId;
      }

      id = R.id.tvMBrush;
      TextView tvMBrush = ViewBindings.findChildViewById(rootView, id);
      if (tvMBrush == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPrintCode;
      TextView tvPrintCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintCode == null) {
        break missingId;
      }

      id = R.id.tvPrintIcon;
      TextView tvPrintIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintIcon == null) {
        break missingId;
      }

      id = R.id.tvPrintMini;
      TextView tvPrintMini = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintMini == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast throws. The four ImageViews, four
      // LinearLayouts and five TextViews each share a type, so swapping two arguments of one type
      // compiles but wires fields to the wrong views.
      return new DialogSelectDeviceBinding((ConstraintLayout) rootView, ivCloseDialog,
          ivSelectMBrush, ivSelectPrintCode, ivSelectPrintIcon, ivSelectPrintMini, llDeviceMBrush,
          llDevicePrintCode, llDevicePrintIcon, llDevicePrintMini, tvMBrush, tvNext, tvPrintCode,
          tvPrintIcon, tvPrintMini);
    }
    // getResourceName gives the full resource name for the message, so a missing tvNext yields
    // text ending in id/tvNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
