/*
 * Maps the views of activity_main, the print editing screen, to typed fields: the print area and
 * its two rulers, the tool buttons for text, barcode, QR code, time, images, templates and
 * drawing, the device status row, and the print and preview actions. inflate builds the layout and
 * hands its root to bind, which checks every required child by id and stops at the first one
 * absent with an exception naming it. The root ConstraintLayout is returned by getRoot() and also
 * held as main, so the object holds twenty-seven non-null view references once built. Callers keep
 * the binding and read its fields instead of searching the tree again.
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
import com.lanmerix.printmini.view.InfiniteScrollTextView;
import com.lanmerix.printmini.view.print.PrintViewGroup;
import com.lanmerix.printmini.view.print.RulerView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPrint;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivDeviceBattery;

  @NonNull
  public final ImageView ivDeviceLogo;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llBarCode;

  @NonNull
  public final LinearLayout llDraw;

  @NonNull
  public final LinearLayout llLocalImg;

  @NonNull
  public final LinearLayout llQrCode;

  @NonNull
  public final LinearLayout llTemplate;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llUploadImg;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PrintViewGroup printGroup;

  @NonNull
  public final RulerView rvHRuler;

  @NonNull
  public final RulerView rvVRuler;

  @NonNull
  public final SeekBar sbRule;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvStartPrint;

  @NonNull
  public final InfiniteScrollTextView tvTip;

  @NonNull
  public final TextView tvUploadTemplate;

  /**
   * Private, so a binding only comes from bind or inflate, which have already checked every
   * argument for null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrint, @NonNull ImageView ivCollect,
      @NonNull ImageView ivDeviceBattery, @NonNull ImageView ivDeviceLogo,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llBarCode, @NonNull LinearLayout llDraw,
      @NonNull LinearLayout llLocalImg, @NonNull LinearLayout llQrCode,
      @NonNull LinearLayout llTemplate, @NonNull LinearLayout llText, @NonNull LinearLayout llTime,
      @NonNull LinearLayout llUploadImg, @NonNull ConstraintLayout main,
      @NonNull PrintViewGroup printGroup, @NonNull RulerView rvHRuler, @NonNull RulerView rvVRuler,
      @NonNull SeekBar sbRule, @NonNull TextView tvClear, @NonNull TextView tvCollect,
      @NonNull TextView tvConnectStatus, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceName, @NonNull TextView tvPreview, @NonNull TextView tvStartPrint,
      @NonNull InfiniteScrollTextView tvTip, @NonNull TextView tvUploadTemplate) {
    this.rootView = rootView;
    this.clPrint = clPrint;
    this.ivCollect = ivCollect;
    this.ivDeviceBattery = ivDeviceBattery;
    this.ivDeviceLogo = ivDeviceLogo;
    this.ivSetting = ivSetting;
    this.llBarCode = llBarCode;
    this.llDraw = llDraw;
    this.llLocalImg = llLocalImg;
    this.llQrCode = llQrCode;
    this.llTemplate = llTemplate;
    this.llText = llText;
    this.llTime = llTime;
    this.llUploadImg = llUploadImg;
    this.main = main;
    this.printGroup = printGroup;
    this.rvHRuler = rvHRuler;
    this.rvVRuler = rvVRuler;
    this.sbRule = sbRule;
    this.tvClear = tvClear;
    this.tvCollect = tvCollect;
    this.tvConnectStatus = tvConnectStatus;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvPreview = tvPreview;
    this.tvStartPrint = tvStartPrint;
    this.tvTip = tvTip;
    this.tvUploadTemplate = tvUploadTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // until the caller adds the view to a container, as setContentView does for an activity.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false and attaches by hand afterwards, so the returned view is always
    // the layout root; with true, inflate would return the parent and bind would search the wrong
    // tree.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so pass a parent whenever the flag is
      // set.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the search, so a break out of this labelled block leaves id
    // holding the first missing view; the order of checks follows the field order, so a layout
    // lacking both clPrint and tvTip reports clPrint.
    missingId: {
      id = R.id.clPrint;
      // findChildViewById searches the children of rootView, not rootView itself, so each id here
      // must belong to a descendant of the root.
      ConstraintLayout clPrint = ViewBindings.findChildViewById(rootView, id);
      if (clPrint == null) {
        break missingId;
      }

      id = R.id.ivCollect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ivDeviceBattery;
      ImageView ivDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceBattery == null) {
        break missingId;
      }

      id = R.id.ivDeviceLogo;
      ImageView ivDeviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceLogo == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.llBarCode;
      LinearLayout llBarCode = ViewBindings.findChildViewById(rootView, id);
      if (llBarCode == null) {
        break missingId;
      }

      id = R.id.llDraw;
      LinearLayout llDraw = ViewBindings.findChildViewById(rootView, id);
      if (llDraw == null) {
        break missingId;
      }

      id = R.id.llLocalImg;
      LinearLayout llLocalImg = ViewBindings.findChildViewById(rootView, id);
      if (llLocalImg == null) {
        break missingId;
      }

      id = R.id.llQrCode;
      LinearLayout llQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.llTemplate;
      LinearLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llTemplate == null) {
        break missingId;
      }

      id = R.id.llText;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.llUploadImg;
      LinearLayout llUploadImg = ViewBindings.findChildViewById(rootView, id);
      if (llUploadImg == null) {
        break missingId;
      }

      // main is the root itself, cast and not looked up, so it can never be the missing view; a
      // root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.printGroup;
      // The lookup is generic and casts to the declared type, so a view with this id whose class
      // is not PrintViewGroup fails with ClassCastException here, not with the missing-view
      // message.
      PrintViewGroup printGroup = ViewBindings.findChildViewById(rootView, id);
      if (printGroup == null) {
        break missingId;
      }

      id = R.id.rvHRuler;
      // Horizontal and vertical rulers are two separate RulerView instances under distinct ids, so
      // each can be missing on its own and is reported by its own name.
      RulerView rvHRuler = ViewBindings.findChildViewById(rootView, id);
      if (rvHRuler == null) {
        break missingId;
      }

      id = R.id.rvVRuler;
      RulerView rvVRuler = ViewBindings.findChildViewById(rootView, id);
      if (rvVRuler == null) {
        break missingId;
      }

      id = R.id.sbRule;
      SeekBar sbRule = ViewBindings.findChildViewById(rootView, id);
      if (sbRule == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvConnectStatus;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tvDeviceId;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvStartPrint;
      TextView tvStartPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPrint == null) {
        break missingId;
      }

      id = R.id.tvTip;
      // tvTip is declared as InfiniteScrollTextView, so the layout must use that class for this
      // id, as with the other custom views.
      InfiniteScrollTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvUploadTemplate;
      TextView tvUploadTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTemplate == null) {
        break missingId;
      }

      // Reached only after all twenty-six child lookups succeeded, so every field passed on is
      // non-null; rootView fills both the rootView and main slots.
      return new ActivityMainBinding((ConstraintLayout) rootView, clPrint, ivCollect,
          ivDeviceBattery, ivDeviceLogo, ivSetting, llBarCode, llDraw, llLocalImg, llQrCode,
          llTemplate, llText, llTime, llUploadImg, main, printGroup, rvHRuler, rvVRuler, sbRule,
          tvClear, tvCollect, tvConnectStatus, tvDeviceId, tvDeviceName, tvPreview, tvStartPrint,
          tvTip, tvUploadTemplate);
    }
    // getResourceName turns the int id into "package:type/name" text, so the NullPointerException
    // names the first view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
