/*
 * Typed access to every view with an id in the device-settings layout, made by inflating the
 * layout or by wrapping a view tree that already exists. inflate always ends in bind. bind finds
 * each child by id in a fixed order, stops at the first absent one, and otherwise passes them all
 * to the private constructor, which only stores them. The result holds final references for its
 * whole life, so callers use its fields instead of findViewById. Any change to an id or a view
 * class in the layout must be matched here.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

/**
 * Binds activity_device_setting: the Wi-Fi panel (clWifiDeviceSetting) and the Bluetooth
 * printer-parameter panel (clBleDeviceSetting) with their inputs. bind throws rather than return
 * an instance with any of them missing.
 */
public final class ActivityDeviceSettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Its type is ConstraintLayout, so bind needs the
   * layout root to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bleCbBuzzer and cbBleBuzzer are two different CheckBox ids with nearly the same name. Both are
   * required, and swapping them still compiles, so check the layout id when wiring either one.
   */
  @NonNull
  public final CheckBox bleCbBuzzer;

  @NonNull
  public final CheckBox cbBleBuzzer;

  /**
   * cbBuzzer, cbCode, cbLeftRight and cbUpDown are further required CheckBox children. Each field
   * refers to the same view object for the life of the binding.
   */
  @NonNull
  public final CheckBox cbBuzzer;

  @NonNull
  public final CheckBox cbCode;

  @NonNull
  public final CheckBox cbLeftRight;

  @NonNull
  public final CheckBox cbUpDown;

  /**
   * Both panels are required children of the root, so one layout carries them both and every
   * inflate builds both, whichever one is shown.
   */
  @NonNull
  public final ConstraintLayout clBleDeviceSetting;

  @NonNull
  public final ConstraintLayout clWifiDeviceSetting;

  /**
   * etPassword and etSsid are plain EditText inputs. The binding caches no text; values are read
   * from the views when asked for.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSsid;

  /**
   * The ImageView fields come in ivAdd…/ivReduce… pairs over the same suffixes (Align, FlashCount,
   * FlashTime, MoheType, MoheUnit, PmwW, PrintCount, Speed, Start, TimeInterval, V), plus ivBack.
   * Each suffix also has a matching tv…Value field.
   */
  @NonNull
  public final ImageView ivAddAlign;

  @NonNull
  public final ImageView ivAddFlashCount;

  @NonNull
  public final ImageView ivAddFlashTime;

  @NonNull
  public final ImageView ivAddMoheType;

  @NonNull
  public final ImageView ivAddMoheUnit;

  @NonNull
  public final ImageView ivAddPmwW;

  @NonNull
  public final ImageView ivAddPrintCount;

  @NonNull
  public final ImageView ivAddSpeed;

  @NonNull
  public final ImageView ivAddStart;

  @NonNull
  public final ImageView ivAddTimeInterval;

  @NonNull
  public final ImageView ivAddV;

  @NonNull
  public final ImageView ivBack;

  /**
   * Fields, constructor parameters, assignments and lookups all follow one alphabetical id order.
   * A new id needs an entry in each at the same place; otherwise arguments shift into the wrong
   * parameters, and only a type mismatch would reveal it.
   */
  @NonNull
  public final ImageView ivReduceAlign;

  @NonNull
  public final ImageView ivReduceFlashCount;

  @NonNull
  public final ImageView ivReduceFlashTime;

  @NonNull
  public final ImageView ivReduceMoheType;

  @NonNull
  public final ImageView ivReduceMoheUnit;

  @NonNull
  public final ImageView ivReducePmwW;

  @NonNull
  public final ImageView ivReducePrintCount;

  @NonNull
  public final ImageView ivReduceSpeed;

  @NonNull
  public final ImageView ivReduceStart;

  @NonNull
  public final ImageView ivReduceTimeInterval;

  @NonNull
  public final ImageView ivReduceV;

  /**
   * rb44, rb49, rbCmy and rbCym are RadioButtons. This class does not group them, so any
   * one-of-many behaviour has to come from a RadioGroup parent in the layout.
   */
  @NonNull
  public final RadioButton rb44;

  @NonNull
  public final RadioButton rb49;

  @NonNull
  public final RadioButton rbCmy;

  @NonNull
  public final RadioButton rbCym;

  /**
   * Despite the tv prefix, tvAlignValue and the other tv…Value fields paired with stepper icons
   * are EditText and accept typed input. tvAValue, tvNozzleValue, tvPringMode, tvFinish,
   * tvFinishBle and tvResetBle are plain TextView.
   */
  @NonNull
  public final EditText tvAlignValue;

  @NonNull
  public final TextView tvAValue;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvFinishBle;

  @NonNull
  public final EditText tvFlashCountValue;

  @NonNull
  public final EditText tvFlashTimeValue;

  @NonNull
  public final EditText tvMoheTypeValue;

  @NonNull
  public final EditText tvMoheUnitValue;

  @NonNull
  public final TextView tvNozzleValue;

  @NonNull
  public final EditText tvPmwWValue;

  @NonNull
  public final TextView tvPringMode;

  @NonNull
  public final EditText tvPrintCountValue;

  @NonNull
  public final TextView tvResetBle;

  @NonNull
  public final EditText tvSpeedValue;

  @NonNull
  public final EditText tvStartValue;

  @NonNull
  public final EditText tvTimeIntervalValue;

  @NonNull
  public final EditText tvVValue;

  /**
   * Private, so an instance comes only from bind, which has already checked that every argument is
   * non-null. The constructor itself only assigns and checks nothing.
   */
  private ActivityDeviceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox bleCbBuzzer, @NonNull CheckBox cbBleBuzzer, @NonNull CheckBox cbBuzzer,
      @NonNull CheckBox cbCode, @NonNull CheckBox cbLeftRight, @NonNull CheckBox cbUpDown,
      @NonNull ConstraintLayout clBleDeviceSetting, @NonNull ConstraintLayout clWifiDeviceSetting,
      @NonNull EditText etPassword, @NonNull EditText etSsid, @NonNull ImageView ivAddAlign,
      @NonNull ImageView ivAddFlashCount, @NonNull ImageView ivAddFlashTime,
      @NonNull ImageView ivAddMoheType, @NonNull ImageView ivAddMoheUnit,
      @NonNull ImageView ivAddPmwW, @NonNull ImageView ivAddPrintCount,
      @NonNull ImageView ivAddSpeed, @NonNull ImageView ivAddStart,
      @NonNull ImageView ivAddTimeInterval, @NonNull ImageView ivAddV, @NonNull ImageView ivBack,
      @NonNull ImageView ivReduceAlign, @NonNull ImageView ivReduceFlashCount,
      @NonNull ImageView ivReduceFlashTime, @NonNull ImageView ivReduceMoheType,
      @NonNull ImageView ivReduceMoheUnit, @NonNull ImageView ivReducePmwW,
      @NonNull ImageView ivReducePrintCount, @NonNull ImageView ivReduceSpeed,
      @NonNull ImageView ivReduceStart, @NonNull ImageView ivReduceTimeInterval,
      @NonNull ImageView ivReduceV, @NonNull RadioButton rb44, @NonNull RadioButton rb49,
      @NonNull RadioButton rbCmy, @NonNull RadioButton rbCym, @NonNull EditText tvAlignValue,
      @NonNull TextView tvAValue, @NonNull TextView tvFinish, @NonNull TextView tvFinishBle,
      @NonNull EditText tvFlashCountValue, @NonNull EditText tvFlashTimeValue,
      @NonNull EditText tvMoheTypeValue, @NonNull EditText tvMoheUnitValue,
      @NonNull TextView tvNozzleValue, @NonNull EditText tvPmwWValue, @NonNull TextView tvPringMode,
      @NonNull EditText tvPrintCountValue, @NonNull TextView tvResetBle,
      @NonNull EditText tvSpeedValue, @NonNull EditText tvStartValue,
      @NonNull EditText tvTimeIntervalValue, @NonNull EditText tvVValue) {
    // The assignments follow the parameter order. Every field is final, so leaving one out does
    // not compile.
    this.rootView = rootView;
    this.bleCbBuzzer = bleCbBuzzer;
    this.cbBleBuzzer = cbBleBuzzer;
    this.cbBuzzer = cbBuzzer;
    this.cbCode = cbCode;
    this.cbLeftRight = cbLeftRight;
    this.cbUpDown = cbUpDown;
    this.clBleDeviceSetting = clBleDeviceSetting;
    this.clWifiDeviceSetting = clWifiDeviceSetting;
    this.etPassword = etPassword;
    this.etSsid = etSsid;
    this.ivAddAlign = ivAddAlign;
    this.ivAddFlashCount = ivAddFlashCount;
    this.ivAddFlashTime = ivAddFlashTime;
    this.ivAddMoheType = ivAddMoheType;
    this.ivAddMoheUnit = ivAddMoheUnit;
    this.ivAddPmwW = ivAddPmwW;
    this.ivAddPrintCount = ivAddPrintCount;
    this.ivAddSpeed = ivAddSpeed;
    this.ivAddStart = ivAddStart;
    this.ivAddTimeInterval = ivAddTimeInterval;
    this.ivAddV = ivAddV;
    this.ivBack = ivBack;
    this.ivReduceAlign = ivReduceAlign;
    this.ivReduceFlashCount = ivReduceFlashCount;
    this.ivReduceFlashTime = ivReduceFlashTime;
    this.ivReduceMoheType = ivReduceMoheType;
    this.ivReduceMoheUnit = ivReduceMoheUnit;
    this.ivReducePmwW = ivReducePmwW;
    this.ivReducePrintCount = ivReducePrintCount;
    this.ivReduceSpeed = ivReduceSpeed;
    this.ivReduceStart = ivReduceStart;
    this.ivReduceTimeInterval = ivReduceTimeInterval;
    this.ivReduceV = ivReduceV;
    // The rb… and tv… fields are stored the same way. Nothing here touches the views, so the
    // binding adds no listeners or state of its own.
    this.rb44 = rb44;
    this.rb49 = rb49;
    this.rbCmy = rbCmy;
    this.rbCym = rbCym;
    this.tvAlignValue = tvAlignValue;
    this.tvAValue = tvAValue;
    this.tvFinish = tvFinish;
    this.tvFinishBle = tvFinishBle;
    this.tvFlashCountValue = tvFlashCountValue;
    this.tvFlashTimeValue = tvFlashTimeValue;
    this.tvMoheTypeValue = tvMoheTypeValue;
    this.tvMoheUnitValue = tvMoheUnitValue;
    this.tvNozzleValue = tvNozzleValue;
    this.tvPmwWValue = tvPmwWValue;
    this.tvPringMode = tvPringMode;
    this.tvPrintCountValue = tvPrintCountValue;
    this.tvResetBle = tvResetBle;
    this.tvSpeedValue = tvSpeedValue;
    this.tvStartValue = tvStartValue;
    this.tvTimeIntervalValue = tvTimeIntervalValue;
    this.tvVValue = tvVValue;
  }

  /**
   * Returns the same root object bind received, cast once to ConstraintLayout, as the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root's layout_ attributes, and the tree stays
   * detached until something adds it to a parent.
   */
  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_setting, parent, false);
    // Adding the root here, after inflating with false, keeps the returned binding's root equal to
    // the layout root. When LayoutInflater attaches the view itself, it returns the parent
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate, so a missing view fails at inflate time rather than at first
    // use.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. Each id is searched below the root, not on the root
   * itself, with one lookup for each of the 54 child fields.
   */
  @NonNull
  public static ActivityDeviceSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; id keeps the last id tried, so the message after a
    // break names the first missing view.
    int id;
    // The labeled block gives every check one shared exit: break jumps past the return to the
    // throw, and reaching the end of the block means every lookup succeeded.
    missingId: {
      id = R.id.bleCbBuzzer;
      // The result type is inferred from the local variable, so a view of another class under this
      // id throws ClassCastException here instead of giving null.
      CheckBox bleCbBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (bleCbBuzzer == null) {
        break missingId;
      }

      id = R.id.cbBleBuzzer;
      CheckBox cbBleBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (cbBleBuzzer == null) {
        break missingId;
      }

      id = R.id.cbBuzzer;
      CheckBox cbBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (cbBuzzer == null) {
        break missingId;
      }

      id = R.id.cbCode;
      CheckBox cbCode = ViewBindings.findChildViewById(rootView, id);
      if (cbCode == null) {
        break missingId;
      }

      id = R.id.cbLeftRight;
      CheckBox cbLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (cbLeftRight == null) {
        break missingId;
      }

      id = R.id.cbUpDown;
      CheckBox cbUpDown = ViewBindings.findChildViewById(rootView, id);
      if (cbUpDown == null) {
        break missingId;
      }

      // The checks also cover the panels, so a layout lacking either the Wi-Fi panel or the
      // Bluetooth panel cannot bind, even if only one panel is used.
      id = R.id.clBleDeviceSetting;
      ConstraintLayout clBleDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (clBleDeviceSetting == null) {
        break missingId;
      }

      id = R.id.clWifiDeviceSetting;
      ConstraintLayout clWifiDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (clWifiDeviceSetting == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etSsid;
      EditText etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      // The order of checks only decides which id the exception names; every view is required
      // either way. If ivAddAlign and tvVValue are both absent, the message names ivAddAlign.
      id = R.id.ivAddAlign;
      ImageView ivAddAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivAddAlign == null) {
        break missingId;
      }

      id = R.id.ivAddFlashCount;
      ImageView ivAddFlashCount = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFlashCount == null) {
        break missingId;
      }

      id = R.id.ivAddFlashTime;
      ImageView ivAddFlashTime = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFlashTime == null) {
        break missingId;
      }

      id = R.id.ivAddMoheType;
      ImageView ivAddMoheType = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMoheType == null) {
        break missingId;
      }

      id = R.id.ivAddMoheUnit;
      ImageView ivAddMoheUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMoheUnit == null) {
        break missingId;
      }

      id = R.id.ivAddPmwW;
      ImageView ivAddPmwW = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPmwW == null) {
        break missingId;
      }

      id = R.id.ivAddPrintCount;
      ImageView ivAddPrintCount = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPrintCount == null) {
        break missingId;
      }

      id = R.id.ivAddSpeed;
      ImageView ivAddSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivAddSpeed == null) {
        break missingId;
      }

      id = R.id.ivAddStart;
      ImageView ivAddStart = ViewBindings.findChildViewById(rootView, id);
      if (ivAddStart == null) {
        break missingId;
      }

      id = R.id.ivAddTimeInterval;
      ImageView ivAddTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTimeInterval == null) {
        break missingId;
      }

      id = R.id.ivAddV;
      ImageView ivAddV = ViewBindings.findChildViewById(rootView, id);
      if (ivAddV == null) {
        break missingId;
      }

      // ivBack is required like the stepper icons. No lookup here lets a null through, so this
      // layout has no optional views.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivReduceAlign;
      ImageView ivReduceAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceAlign == null) {
        break missingId;
      }

      id = R.id.ivReduceFlashCount;
      ImageView ivReduceFlashCount = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceFlashCount == null) {
        break missingId;
      }

      id = R.id.ivReduceFlashTime;
      ImageView ivReduceFlashTime = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceFlashTime == null) {
        break missingId;
      }

      id = R.id.ivReduceMoheType;
      ImageView ivReduceMoheType = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceMoheType == null) {
        break missingId;
      }

      id = R.id.ivReduceMoheUnit;
      ImageView ivReduceMoheUnit = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceMoheUnit == null) {
        break missingId;
      }

      id = R.id.ivReducePmwW;
      ImageView ivReducePmwW = ViewBindings.findChildViewById(rootView, id);
      if (ivReducePmwW == null) {
        break missingId;
      }

      id = R.id.ivReducePrintCount;
      ImageView ivReducePrintCount = ViewBindings.findChildViewById(rootView, id);
      if (ivReducePrintCount == null) {
        break missingId;
      }

      id = R.id.ivReduceSpeed;
      ImageView ivReduceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceSpeed == null) {
        break missingId;
      }

      id = R.id.ivReduceStart;
      ImageView ivReduceStart = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceStart == null) {
        break missingId;
      }

      id = R.id.ivReduceTimeInterval;
      ImageView ivReduceTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceTimeInterval == null) {
        break missingId;
      }

      id = R.id.ivReduceV;
      ImageView ivReduceV = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceV == null) {
        break missingId;
      }

      // The id must be on a RadioButton or a subclass; a plain CheckBox under rb44 passes the null
      // check and then fails the cast.
      id = R.id.rb44;
      RadioButton rb44 = ViewBindings.findChildViewById(rootView, id);
      if (rb44 == null) {
        break missingId;
      }

      id = R.id.rb49;
      RadioButton rb49 = ViewBindings.findChildViewById(rootView, id);
      if (rb49 == null) {
        break missingId;
      }

      id = R.id.rbCmy;
      RadioButton rbCmy = ViewBindings.findChildViewById(rootView, id);
      if (rbCmy == null) {
        break missingId;
      }

      id = R.id.rbCym;
      RadioButton rbCym = ViewBindings.findChildViewById(rootView, id);
      if (rbCym == null) {
        break missingId;
      }

      // Declared as EditText although named tv…. A TextView under this id passes the null check
      // and then fails the cast, so the layout and this type must agree.
      id = R.id.tvAlignValue;
      EditText tvAlignValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlignValue == null) {
        break missingId;
      }

      // Declared as TextView, so an EditText in the layout still binds here because it is a
      // subclass; the reverse does not hold.
      id = R.id.tvAValue;
      TextView tvAValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAValue == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvFinishBle;
      TextView tvFinishBle = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishBle == null) {
        break missingId;
      }

      id = R.id.tvFlashCountValue;
      EditText tvFlashCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashCountValue == null) {
        break missingId;
      }

      id = R.id.tvFlashTimeValue;
      EditText tvFlashTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashTimeValue == null) {
        break missingId;
      }

      id = R.id.tvMoheTypeValue;
      EditText tvMoheTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMoheTypeValue == null) {
        break missingId;
      }

      id = R.id.tvMoheUnitValue;
      EditText tvMoheUnitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMoheUnitValue == null) {
        break missingId;
      }

      id = R.id.tvNozzleValue;
      TextView tvNozzleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNozzleValue == null) {
        break missingId;
      }

      id = R.id.tvPmwWValue;
      EditText tvPmwWValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPmwWValue == null) {
        break missingId;
      }

      id = R.id.tvPringMode;
      TextView tvPringMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPringMode == null) {
        break missingId;
      }

      id = R.id.tvPrintCountValue;
      EditText tvPrintCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintCountValue == null) {
        break missingId;
      }

      id = R.id.tvResetBle;
      TextView tvResetBle = ViewBindings.findChildViewById(rootView, id);
      if (tvResetBle == null) {
        break missingId;
      }

      id = R.id.tvSpeedValue;
      EditText tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvStartValue;
      EditText tvStartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValue == null) {
        break missingId;
      }

      id = R.id.tvTimeIntervalValue;
      EditText tvTimeIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeIntervalValue == null) {
        break missingId;
      }

      // This is the last lookup. When it succeeds, control reaches the return inside the block and
      // the throw below never runs.
      id = R.id.tvVValue;
      EditText tvVValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVValue == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivityDeviceSettingBinding((ConstraintLayout) rootView, bleCbBuzzer, cbBleBuzzer,
          cbBuzzer, cbCode, cbLeftRight, cbUpDown, clBleDeviceSetting, clWifiDeviceSetting,
          etPassword, etSsid, ivAddAlign, ivAddFlashCount, ivAddFlashTime, ivAddMoheType,
          ivAddMoheUnit, ivAddPmwW, ivAddPrintCount, ivAddSpeed, ivAddStart, ivAddTimeInterval,
          ivAddV, ivBack, ivReduceAlign, ivReduceFlashCount, ivReduceFlashTime, ivReduceMoheType,
          ivReduceMoheUnit, ivReducePmwW, ivReducePrintCount, ivReduceSpeed, ivReduceStart,
          ivReduceTimeInterval, ivReduceV, rb44, rb49, rbCmy, rbCym, tvAlignValue, tvAValue,
          tvFinish, tvFinishBle, tvFlashCountValue, tvFlashTimeValue, tvMoheTypeValue,
          tvMoheUnitValue, tvNozzleValue, tvPmwWValue, tvPringMode, tvPrintCountValue, tvResetBle,
          tvSpeedValue, tvStartValue, tvTimeIntervalValue, tvVValue);
    }
    // getResourceName gives the full name of the id kept from the failed step, in the form
    // package:id/ivBack, so the message points at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither inflate nor its callers declare it. It
    // surfaces wherever the page inflates or binds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
