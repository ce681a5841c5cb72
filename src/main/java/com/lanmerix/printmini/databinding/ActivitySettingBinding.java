/*
 * Binds the settings screen layout to typed view references. inflate builds the
 * R.layout.activity_setting tree and hands it to bind. bind finds each required child by ID and
 * passes them all to the private constructor, which stores them in public final fields. The root
 * must be a ConstraintLayout; it is held both as rootView, returned by getRoot, and as the public
 * field main. A missing child stops construction with a NullPointerException naming that ID, so a
 * finished binding never holds a null view.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

/**
 * Immutable once built: every field is final and set exactly once in the constructor.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Same object as main; kept private and exposed through getRoot to meet the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is filled from the child whose R.id name matches the field name,
   * except main, which is the root itself.
   */
  @NonNull
  public final CheckBox cbOperateTip;

  @NonNull
  public final LinearLayout llCanvasWidth;

  @NonNull
  public final LinearLayout llCartridgeSet;

  @NonNull
  public final LinearLayout llConnectType;

  @NonNull
  public final LinearLayout llCustomerService;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llDeviceSelect;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llLanguageSet;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final LinearLayout llParamSet;

  @NonNull
  public final LinearLayout llPrintConfigSet;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llUnit;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final LinearLayout llWifiSet;

  /**
   * Not looked up by ID: bind casts the root view itself, so main and getRoot() return the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCanvasWidth;

  @NonNull
  public final TextView tvConnectType;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUserProtocol;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null; the constructor itself checks nothing.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbOperateTip,
      @NonNull LinearLayout llCanvasWidth, @NonNull LinearLayout llCartridgeSet,
      @NonNull LinearLayout llConnectType, @NonNull LinearLayout llCustomerService,
      @NonNull LinearLayout llDevice, @NonNull LinearLayout llDeviceSelect,
      @NonNull LinearLayout llEnd, @NonNull LinearLayout llLanguageSet,
      @NonNull LinearLayout llMiddle, @NonNull LinearLayout llParamSet,
      @NonNull LinearLayout llPrintConfigSet, @NonNull LinearLayout llTop,
      @NonNull LinearLayout llUnit, @NonNull LinearLayout llVersion, @NonNull LinearLayout llWifiSet,
      @NonNull ConstraintLayout main, @NonNull TextView tv2, @NonNull TextView tvBack,
      @NonNull TextView tvCanvasWidth, @NonNull TextView tvConnectType,
      @NonNull TextView tvDeviceName, @NonNull TextView tvLanguage,
      @NonNull TextView tvPrivacyProtocol, @NonNull TextView tvUnit,
      @NonNull TextView tvUserProtocol, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.cbOperateTip = cbOperateTip;
    this.llCanvasWidth = llCanvasWidth;
    this.llCartridgeSet = llCartridgeSet;
    this.llConnectType = llConnectType;
    this.llCustomerService = llCustomerService;
    this.llDevice = llDevice;
    this.llDeviceSelect = llDeviceSelect;
    this.llEnd = llEnd;
    this.llLanguageSet = llLanguageSet;
    this.llMiddle = llMiddle;
    this.llParamSet = llParamSet;
    this.llPrintConfigSet = llPrintConfigSet;
    this.llTop = llTop;
    this.llUnit = llUnit;
    this.llVersion = llVersion;
    this.llWifiSet = llWifiSet;
    this.main = main;
    this.tv2 = tv2;
    this.tvBack = tvBack;
    this.tvCanvasWidth = tvCanvasWidth;
    this.tvConnectType = tvConnectType;
    this.tvDeviceName = tvDeviceName;
    this.tvLanguage = tvLanguage;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvUnit = tvUnit;
    this.tvUserProtocol = tvUserProtocol;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the root as its concrete ConstraintLayout type rather than as a plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach forced to false makes the returned View the layout root itself,
    // whereas inflating with true would return parent; parent still supplies layout params, and
    // any attaching is done by addView afterward.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree. A root that is not a ConstraintLayout fails at the cast
   * only if all sixteen earlier lookups succeed; otherwise the missing-view exception comes first.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, id holds its ID.
    int id;
    // The labeled block ends in a return, so control reaches the code after it only through a
    // break, which happens only when a lookup came back null.
    missingId: {
      // Lookups run in declaration order and the first null wins: if both llUnit and tvVersion are
      // absent, the exception names llUnit.
      id = R.id.cbOperateTip;
      CheckBox cbOperateTip = ViewBindings.findChildViewById(rootView, id);
      if (cbOperateTip == null) {
        break missingId;
      }

      id = R.id.llCanvasWidth;
      LinearLayout llCanvasWidth = ViewBindings.findChildViewById(rootView, id);
      if (llCanvasWidth == null) {
        break missingId;
      }

      id = R.id.llCartridgeSet;
      LinearLayout llCartridgeSet = ViewBindings.findChildViewById(rootView, id);
      if (llCartridgeSet == null) {
        break missingId;
      }

      id = R.id.llConnectType;
      LinearLayout llConnectType = ViewBindings.findChildViewById(rootView, id);
      if (llConnectType == null) {
        break missingId;
      }

      id = R.id.llCustomerService;
      LinearLayout llCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerService == null) {
        break missingId;
      }

      id = R.id.llDevice;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.llDeviceSelect;
      LinearLayout llDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceSelect == null) {
        break missingId;
      }

      id = R.id.llEnd;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.llLanguageSet;
      LinearLayout llLanguageSet = ViewBindings.findChildViewById(rootView, id);
      if (llLanguageSet == null) {
        break missingId;
      }

      id = R.id.llMiddle;
      LinearLayout llMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llMiddle == null) {
        break missingId;
      }

      id = R.id.llParamSet;
      LinearLayout llParamSet = ViewBindings.findChildViewById(rootView, id);
      if (llParamSet == null) {
        break missingId;
      }

      id = R.id.llPrintConfigSet;
      LinearLayout llPrintConfigSet = ViewBindings.findChildViewById(rootView, id);
      if (llPrintConfigSet == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.llUnit;
      LinearLayout llUnit = ViewBindings.findChildViewById(rootView, id);
      if (llUnit == null) {
        break missingId;
      }

      id = R.id.llVersion;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.llWifiSet;
      LinearLayout llWifiSet = ViewBindings.findChildViewById(rootView, id);
      if (llWifiSet == null) {
        break missingId;
      }

      // The root is cast directly instead of searched for, because findChildViewById looks only
      // among the root's descendants and would not match the root.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCanvasWidth;
      TextView tvCanvasWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvCanvasWidth == null) {
        break missingId;
      }

      id = R.id.tvConnectType;
      TextView tvConnectType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectType == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvPrivacyProtocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvUserProtocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the root is passed twice, once as rootView and
      // once as main.
      return new ActivitySettingBinding((ConstraintLayout) rootView, cbOperateTip, llCanvasWidth,
          llCartridgeSet, llConnectType, llCustomerService, llDevice, llDeviceSelect, llEnd,
          llLanguageSet, llMiddle, llParamSet, llPrintConfigSet, llTop, llUnit, llVersion, llWifiSet,
          main, tv2, tvBack, tvCanvasWidth, tvConnectType, tvDeviceName, tvLanguage,
          tvPrivacyProtocol, tvUnit, tvUserProtocol, tvVersion);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing llUnit
    // yields a message ending in id/llUnit rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
