/*
 * Binds the Wi-Fi setup screen layout, R.layout.activity_wifi_setting, to typed view references.
 * inflate builds the tree and calls bind, and bind finds eight children by ID and hands them to
 * the private constructor. The root must be a ConstraintLayout and is kept as both rootView and
 * main. The first missing child stops binding with a NullPointerException naming its ID.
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
 * Immutable once built; every field is final, and getRoot returns the same ConstraintLayout held
 * in main.
 */
public final class ActivityWifiSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llFirstStep;

  @NonNull
  public final LinearLayout llResultPage;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToWifiSetting;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityWifiSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llFirstStep, @NonNull LinearLayout llResultPage,
      @NonNull ConstraintLayout main, @NonNull TextView tvDeviceName, @NonNull TextView tvFinish,
      @NonNull TextView tvNextStep, @NonNull TextView tvTitle, @NonNull TextView tvToWifiSetting) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llFirstStep = llFirstStep;
    this.llResultPage = llResultPage;
    this.main = main;
    this.tvDeviceName = tvDeviceName;
    this.tvFinish = tvFinish;
    this.tvNextStep = tvNextStep;
    this.tvTitle = tvTitle;
    this.tvToWifiSetting = tvToWifiSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that the layout root, not parent, is returned. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_wifi_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, id holds its ID.
    int id;
    // Every failed lookup breaks to the throw below; the block's only normal exit is the return.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llFirstStep;
      LinearLayout llFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (llFirstStep == null) {
        break missingId;
      }

      id = R.id.llResultPage;
      LinearLayout llResultPage = ViewBindings.findChildViewById(rootView, id);
      if (llResultPage == null) {
        break missingId;
      }

      // main is the cast root, not a lookup, so it can never be the missing ID. A root that is not
      // a ConstraintLayout fails here with ClassCastException once the first three lookups
      // succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvNextStep;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToWifiSetting;
      TextView tvToWifiSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvToWifiSetting == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root is passed twice, as rootView and as main.
      return new ActivityWifiSettingBinding((ConstraintLayout) rootView, ivBack, llFirstStep,
          llResultPage, main, tvDeviceName, tvFinish, tvNextStep, tvTitle, tvToWifiSetting);
    }
    // For example, a missing tvFinish gives a message ending in id/tvFinish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
