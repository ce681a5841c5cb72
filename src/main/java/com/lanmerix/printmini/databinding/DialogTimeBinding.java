/*
 * Holds typed references to the views of the dialog_time layout, so callers reach the time
 * dialog's controls through fields instead of repeated findViewById calls. The static inflate
 * methods build the layout from R.layout.dialog_time and pass its root to bind. bind can also be
 * called directly on a view tree inflated elsewhere. bind looks up each id under the root in a
 * fixed sequence and, only when all are found, hands them with the root to the private
 * constructor, which stores them in final fields. A missing id ends binding with a
 * NullPointerException that names it, and the instance adds no behavior beyond getRoot.
 */
package com.lanmerix.printmini.databinding;

import ando.widget.wheelview.WheelView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.google.android.material.tabs.TabLayout;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.view.CustomSliderSeekBar;
import com.lanmerix.printmini.view.NumberAdjustView;

/**
 * Satisfies ViewBinding, whose only requirement here is getRoot. Every field is final and set once
 * in the constructor, so an instance stays tied to one inflated tree for its whole life, and
 * re-inflating the layout needs a new binding from inflate or bind.
 */
public final class DialogTimeBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, only cast to ConstraintLayout and not copied, so
   * changes made through this reference or through the caller's View reference affect one tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFontSizeBig;

  @NonNull
  public final Button btnFontSizeMid;

  @NonNull
  public final Button btnFontSizeSmall;

  @NonNull
  public final Button btnLineSpace1;

  @NonNull
  public final Button btnLineSpace1Half;

  @NonNull
  public final Button btnLineSpaceHalf;

  @NonNull
  public final CheckBox cbCenter;

  @NonNull
  public final CheckBox cbFontBold;

  @NonNull
  public final CheckBox cbItalic;

  @NonNull
  public final CheckBox cbUnderLine;

  /**
   * The field name is colorPickerView but the layout id is color_picker_view, so search the XML
   * for the underscored form. The binding only stores this view and the two slider fields below
   * and does not connect them to each other.
   */
  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final NumberAdjustView fontSizeNumberAdjustView;

  @NonNull
  public final HorizontalScrollView hlTabs;

  @NonNull
  public final ImageView ivBottomAlign;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivFontSizeSelect;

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
  public final NumberAdjustView lineSpaceNumberAdjustView;

  @NonNull
  public final LinearLayout llAlign;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llFonts;

  /**
   * Typed as ScrollView, so whatever view carries R.id.llStyle in the layout must be a ScrollView
   * or a subclass. Otherwise bind fails with ClassCastException at the assignment, not with the
   * missing-view error.
   */
  @NonNull
  public final ScrollView llStyle;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RadioButton rbAlign;

  @NonNull
  public final RadioButton rbColor;

  @NonNull
  public final RadioButton rbFont;

  /**
   * Typed as LinearLayout, so the view with R.id.rbSelectStyle must be a LinearLayout or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout rbSelectStyle;

  @NonNull
  public final RadioButton rbStyle;

  @NonNull
  public final RadioGroup rbTabs;

  @NonNull
  public final RadioButton rbTextH;

  @NonNull
  public final RadioButton rbTextLR;

  @NonNull
  public final RadioButton rbTextV;

  @NonNull
  public final RadioButton rbTime;

  @NonNull
  public final RadioGroup rgTextDir;

  @NonNull
  public final RecyclerView rvFonts;

  /**
   * Each of the four CustomSliderSeekBar fields shares a name stem with a NumberAdjustView and a
   * TextView field. The binding does not link any of them, so keeping a slider and its number view
   * in step is the job of the code using this class.
   */
  @NonNull
  public final CustomSliderSeekBar sbFontSize;

  @NonNull
  public final CustomSliderSeekBar sbLineSpace;

  @NonNull
  public final CustomSliderSeekBar sbScale;

  @NonNull
  public final CustomSliderSeekBar sbSpace;

  @NonNull
  public final NumberAdjustView scaleNumberAdjustView;

  @NonNull
  public final NumberAdjustView spaceNumberAdjustView;

  @NonNull
  public final Switch stWordLine;

  @NonNull
  public final TabLayout tbFonts;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFontSizeId;

  @NonNull
  public final TextView tvLineSpaceId;

  @NonNull
  public final TextView tvScaleId;

  @NonNull
  public final TextView tvSpaceId;

  /**
   * Bound from layout id v_alpha_slider, and vLightnessSlider below from v_lightness_slider. The
   * field names are camel-cased forms of those ids.
   */
  @NonNull
  public final AlphaSlider vAlphaSlider;

  @NonNull
  public final LightnessSlider vLightnessSlider;

  @NonNull
  public final WheelView whDateFormat;

  private DialogTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFontSizeBig,
      @NonNull Button btnFontSizeMid, @NonNull Button btnFontSizeSmall,
      @NonNull Button btnLineSpace1, @NonNull Button btnLineSpace1Half,
      @NonNull Button btnLineSpaceHalf, @NonNull CheckBox cbCenter, @NonNull CheckBox cbFontBold,
      @NonNull CheckBox cbItalic, @NonNull CheckBox cbUnderLine,
      @NonNull ColorPickerView colorPickerView,
      @NonNull NumberAdjustView fontSizeNumberAdjustView,
      @NonNull HorizontalScrollView hlTabs, @NonNull ImageView ivBottomAlign,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivFontSizeSelect,
      @NonNull ImageView ivHAlign, @NonNull ImageView ivLeftAlign,
      @NonNull ImageView ivMoveBottom, @NonNull ImageView ivMoveLeft,
      @NonNull ImageView ivMoveRight, @NonNull ImageView ivMoveTop,
      @NonNull ImageView ivRightAlign, @NonNull ImageView ivTopAlign, @NonNull ImageView ivVAlign,
      @NonNull NumberAdjustView lineSpaceNumberAdjustView, @NonNull LinearLayout llAlign,
      @NonNull LinearLayout llColor, @NonNull LinearLayout llFonts, @NonNull ScrollView llStyle,
      @NonNull LinearLayout llTime, @NonNull RadioButton rbAlign, @NonNull RadioButton rbColor,
      @NonNull RadioButton rbFont, @NonNull LinearLayout rbSelectStyle,
      @NonNull RadioButton rbStyle, @NonNull RadioGroup rbTabs, @NonNull RadioButton rbTextH,
      @NonNull RadioButton rbTextLR, @NonNull RadioButton rbTextV, @NonNull RadioButton rbTime,
      @NonNull RadioGroup rgTextDir, @NonNull RecyclerView rvFonts,
      @NonNull CustomSliderSeekBar sbFontSize, @NonNull CustomSliderSeekBar sbLineSpace,
      @NonNull CustomSliderSeekBar sbScale, @NonNull CustomSliderSeekBar sbSpace,
      @NonNull NumberAdjustView scaleNumberAdjustView,
      @NonNull NumberAdjustView spaceNumberAdjustView, @NonNull Switch stWordLine,
      @NonNull TabLayout tbFonts, @NonNull TextView tvDate, @NonNull TextView tvFontSizeId,
      @NonNull TextView tvLineSpaceId, @NonNull TextView tvScaleId, @NonNull TextView tvSpaceId,
      @NonNull AlphaSlider vAlphaSlider, @NonNull LightnessSlider vLightnessSlider,
      @NonNull WheelView whDateFormat) {
    // The argument order must match the call at the end of bind exactly. Many parameters share a
    // type, such as the run of ImageViews or the four CustomSliderSeekBars, so a swapped pair
    // would still compile and quietly bind one control to the other's field.
    this.rootView = rootView;
    this.btnFontSizeBig = btnFontSizeBig;
    this.btnFontSizeMid = btnFontSizeMid;
    this.btnFontSizeSmall = btnFontSizeSmall;
    this.btnLineSpace1 = btnLineSpace1;
    this.btnLineSpace1Half = btnLineSpace1Half;
    this.btnLineSpaceHalf = btnLineSpaceHalf;
    this.cbCenter = cbCenter;
    this.cbFontBold = cbFontBold;
    this.cbItalic = cbItalic;
    this.cbUnderLine = cbUnderLine;
    this.colorPickerView = colorPickerView;
    this.fontSizeNumberAdjustView = fontSizeNumberAdjustView;
    this.hlTabs = hlTabs;
    this.ivBottomAlign = ivBottomAlign;
    this.ivCloseDialog = ivCloseDialog;
    this.ivFontSizeSelect = ivFontSizeSelect;
    this.ivHAlign = ivHAlign;
    this.ivLeftAlign = ivLeftAlign;
    this.ivMoveBottom = ivMoveBottom;
    this.ivMoveLeft = ivMoveLeft;
    this.ivMoveRight = ivMoveRight;
    this.ivMoveTop = ivMoveTop;
    this.ivRightAlign = ivRightAlign;
    this.ivTopAlign = ivTopAlign;
    this.ivVAlign = ivVAlign;
    this.lineSpaceNumberAdjustView = lineSpaceNumberAdjustView;
    this.llAlign = llAlign;
    this.llColor = llColor;
    this.llFonts = llFonts;
    this.llStyle = llStyle;
    this.llTime = llTime;
    this.rbAlign = rbAlign;
    this.rbColor = rbColor;
    this.rbFont = rbFont;
    this.rbSelectStyle = rbSelectStyle;
    this.rbStyle = rbStyle;
    this.rbTabs = rbTabs;
    this.rbTextH = rbTextH;
    this.rbTextLR = rbTextLR;
    this.rbTextV = rbTextV;
    this.rbTime = rbTime;
    this.rgTextDir = rgTextDir;
    this.rvFonts = rvFonts;
    this.sbFontSize = sbFontSize;
    this.sbLineSpace = sbLineSpace;
    this.sbScale = sbScale;
    this.sbSpace = sbSpace;
    this.scaleNumberAdjustView = scaleNumberAdjustView;
    this.spaceNumberAdjustView = spaceNumberAdjustView;
    this.stWordLine = stWordLine;
    this.tbFonts = tbFonts;
    this.tvDate = tvDate;
    this.tvFontSizeId = tvFontSizeId;
    this.tvLineSpaceId = tvLineSpaceId;
    this.tvScaleId = tvScaleId;
    this.tvSpaceId = tvSpaceId;
    this.vAlphaSlider = vAlphaSlider;
    this.vLightnessSlider = vLightnessSlider;
    this.whDateFormat = whDateFormat;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
   * constraint-layout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the only combination that cannot reach
    // addView on a null parent. With no parent, the root's layout_ attributes are not turned into
    // LayoutParams. A container the root is added to later supplies its own defaults instead.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException. When it is false, parent may be null. If given, parent is used only so
   * the inflater can build LayoutParams matching that parent's type.
   */
  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, even when attaching is requested, so the returned view is
    // the layout's own root. Passing true would make inflate return parent itself, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    // Attaching by hand after inflation keeps the LayoutParams built from parent, which gives the
    // same result as inflating with attachment while still yielding the layout root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a view is missing, bind throws while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any tree built from dialog_time, not only one made by inflate. Each lookup is
   * assigned to a local of the field's type, so a view whose class differs from the declared one
   * fails at that assignment with ClassCastException. rootView itself must be a ConstraintLayout,
   * which is checked only by the cast after all lookups succeed.
   */
  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block is the one failure exit. Each null result breaks out, skipping the
    // constructor call, and control falls through to the error code after the block with id still
    // holding the failed id. Lookups stop at the first missing view, so when several are absent
    // only the earliest in this sequence is reported. Fixing that one can expose the next on the
    // following run.
    missingId: {
      id = R.id.btnFontSizeBig;
      Button btnFontSizeBig = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSizeBig == null) {
        break missingId;
      }

      // For example, if the layout lacked btnFontSizeMid, the lookup above succeeds, id becomes
      // R.id.btnFontSizeMid, this lookup returns null, the break skips every later lookup, and the
      // thrown message names btnFontSizeMid.
      id = R.id.btnFontSizeMid;
      Button btnFontSizeMid = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSizeMid == null) {
        break missingId;
      }

      id = R.id.btnFontSizeSmall;
      Button btnFontSizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSizeSmall == null) {
        break missingId;
      }

      id = R.id.btnLineSpace1;
      Button btnLineSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (btnLineSpace1 == null) {
        break missingId;
      }

      id = R.id.btnLineSpace1Half;
      Button btnLineSpace1Half = ViewBindings.findChildViewById(rootView, id);
      if (btnLineSpace1Half == null) {
        break missingId;
      }

      id = R.id.btnLineSpaceHalf;
      Button btnLineSpaceHalf = ViewBindings.findChildViewById(rootView, id);
      if (btnLineSpaceHalf == null) {
        break missingId;
      }

      id = R.id.cbCenter;
      CheckBox cbCenter = ViewBindings.findChildViewById(rootView, id);
      if (cbCenter == null) {
        break missingId;
      }

      id = R.id.cbFontBold;
      CheckBox cbFontBold = ViewBindings.findChildViewById(rootView, id);
      if (cbFontBold == null) {
        break missingId;
      }

      id = R.id.cbItalic;
      CheckBox cbItalic = ViewBindings.findChildViewById(rootView, id);
      if (cbItalic == null) {
        break missingId;
      }

      id = R.id.cbUnderLine;
      CheckBox cbUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (cbUnderLine == null) {
        break missingId;
      }

      // One of the three lookups whose resource id differs in spelling from its field. The others
      // are v_alpha_slider and v_lightness_slider near the end of the sequence.
      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.fontSizeNumberAdjustView;
      NumberAdjustView fontSizeNumberAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeNumberAdjustView == null) {
        break missingId;
      }

      id = R.id.hlTabs;
      HorizontalScrollView hlTabs = ViewBindings.findChildViewById(rootView, id);
      if (hlTabs == null) {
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

      id = R.id.ivFontSizeSelect;
      ImageView ivFontSizeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSizeSelect == null) {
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

      id = R.id.lineSpaceNumberAdjustView;
      NumberAdjustView lineSpaceNumberAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceNumberAdjustView == null) {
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

      id = R.id.llFonts;
      LinearLayout llFonts = ViewBindings.findChildViewById(rootView, id);
      if (llFonts == null) {
        break missingId;
      }

      // The local is a ScrollView, matching the field, so a layout change that turns this view
      // into a LinearLayout surfaces here as ClassCastException.
      id = R.id.llStyle;
      ScrollView llStyle = ViewBindings.findChildViewById(rootView, id);
      if (llStyle == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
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

      id = R.id.rbFont;
      RadioButton rbFont = ViewBindings.findChildViewById(rootView, id);
      if (rbFont == null) {
        break missingId;
      }

      // Declared LinearLayout while the surrounding ids hold RadioButtons. Keep this type in step
      // with the layout, because the assignment enforces it.
      id = R.id.rbSelectStyle;
      LinearLayout rbSelectStyle = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectStyle == null) {
        break missingId;
      }

      id = R.id.rbStyle;
      RadioButton rbStyle = ViewBindings.findChildViewById(rootView, id);
      if (rbStyle == null) {
        break missingId;
      }

      // Looked up as a RadioGroup. rgTextDir further down is a separate RadioGroup, and the
      // binding does not relate either group to the RadioButton fields.
      id = R.id.rbTabs;
      RadioGroup rbTabs = ViewBindings.findChildViewById(rootView, id);
      if (rbTabs == null) {
        break missingId;
      }

      id = R.id.rbTextH;
      RadioButton rbTextH = ViewBindings.findChildViewById(rootView, id);
      if (rbTextH == null) {
        break missingId;
      }

      id = R.id.rbTextLR;
      RadioButton rbTextLR = ViewBindings.findChildViewById(rootView, id);
      if (rbTextLR == null) {
        break missingId;
      }

      id = R.id.rbTextV;
      RadioButton rbTextV = ViewBindings.findChildViewById(rootView, id);
      if (rbTextV == null) {
        break missingId;
      }

      id = R.id.rbTime;
      RadioButton rbTime = ViewBindings.findChildViewById(rootView, id);
      if (rbTime == null) {
        break missingId;
      }

      id = R.id.rgTextDir;
      RadioGroup rgTextDir = ViewBindings.findChildViewById(rootView, id);
      if (rgTextDir == null) {
        break missingId;
      }

      id = R.id.rvFonts;
      RecyclerView rvFonts = ViewBindings.findChildViewById(rootView, id);
      if (rvFonts == null) {
        break missingId;
      }

      id = R.id.sbFontSize;
      CustomSliderSeekBar sbFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sbFontSize == null) {
        break missingId;
      }

      id = R.id.sbLineSpace;
      CustomSliderSeekBar sbLineSpace = ViewBindings.findChildViewById(rootView, id);
      if (sbLineSpace == null) {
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

      id = R.id.stWordLine;
      Switch stWordLine = ViewBindings.findChildViewById(rootView, id);
      if (stWordLine == null) {
        break missingId;
      }

      id = R.id.tbFonts;
      TabLayout tbFonts = ViewBindings.findChildViewById(rootView, id);
      if (tbFonts == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFontSizeId;
      TextView tvFontSizeId = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSizeId == null) {
        break missingId;
      }

      id = R.id.tvLineSpaceId;
      TextView tvLineSpaceId = ViewBindings.findChildViewById(rootView, id);
      if (tvLineSpaceId == null) {
        break missingId;
      }

      id = R.id.tvScaleId;
      TextView tvScaleId = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleId == null) {
        break missingId;
      }

      id = R.id.tvSpaceId;
      TextView tvSpaceId = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceId == null) {
        break missingId;
      }

      id = R.id.v_alpha_slider;
      AlphaSlider vAlphaSlider = ViewBindings.findChildViewById(rootView, id);
      if (vAlphaSlider == null) {
        break missingId;
      }

      id = R.id.v_lightness_slider;
      LightnessSlider vLightnessSlider = ViewBindings.findChildViewById(rootView, id);
      if (vLightnessSlider == null) {
        break missingId;
      }

      // Last lookup in the sequence. A view added to the layout and to this class needs its own
      // lookup, a constructor parameter in matching position, a field, and an argument in the call
      // below.
      id = R.id.whDateFormat;
      WheelView whDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (whDateFormat == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast assumes the layout root is a
      // ConstraintLayout, and this is the one requirement not covered by the missing-id path, so a
      // different root class fails here with ClassCastException.
      return new DialogTimeBinding((ConstraintLayout) rootView, btnFontSizeBig, btnFontSizeMid,
          btnFontSizeSmall, btnLineSpace1, btnLineSpace1Half, btnLineSpaceHalf, cbCenter,
          cbFontBold, cbItalic, cbUnderLine, colorPickerView, fontSizeNumberAdjustView, hlTabs,
          ivBottomAlign, ivCloseDialog, ivFontSizeSelect, ivHAlign, ivLeftAlign, ivMoveBottom,
          ivMoveLeft, ivMoveRight, ivMoveTop, ivRightAlign, ivTopAlign, ivVAlign,
          lineSpaceNumberAdjustView, llAlign, llColor, llFonts, llStyle, llTime, rbAlign, rbColor,
          rbFont, rbSelectStyle, rbStyle, rbTabs, rbTextH, rbTextLR, rbTextV, rbTime, rgTextDir,
          rvFonts, sbFontSize, sbLineSpace, sbScale, sbSpace, scaleNumberAdjustView,
          spaceNumberAdjustView, stWordLine, tbFonts, tvDate, tvFontSizeId, tvLineSpaceId,
          tvScaleId, tvSpaceId, vAlphaSlider, vLightnessSlider, whDateFormat);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so a
    // missing tvDate would be reported ending in id/tvDate. If rootView's resources do not know
    // the id at all, this call throws Resources.NotFoundException before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    // Recovery is only possible by catching the exception where bind or inflate is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
