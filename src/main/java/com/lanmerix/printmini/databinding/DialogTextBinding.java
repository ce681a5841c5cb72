/*
 * Wraps the dialog_text layout so that callers reach each of its views through a typed final field
 * instead of repeated findViewById calls. A caller gets an instance from one of the two inflate
 * methods, which inflate R.layout.dialog_text and hand the resulting root to bind, or calls bind
 * directly on a view tree it already has. bind looks up every required id in a fixed order, stops
 * at the first one that is absent, and throws a NullPointerException naming it. Otherwise it
 * passes all found views plus the root to the private constructor, which only stores them. After
 * that the object holds no logic: every field is final and set once, and getRoot returns the
 * ConstraintLayout at the top of the tree.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
 * Implements androidx ViewBinding, whose one method is getRoot. The constructor is private, so
 * bind is the only way to build an instance, and its checks are what keep every public field
 * non-null for the whole life of an instance. The object holds strong references to views, so
 * keeping it alive also keeps that whole view tree reachable.
 */
public final class DialogTextBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that type; callers
   * read it through getRoot, which returns the same narrower type so no cast is needed at the call
   * site.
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
   * Bound from R.id.color_picker_view, not from an id spelled like the field; renaming that id in
   * the layout changes the R constant bind reads, while this field name stays as it is.
   */
  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final EditText etEndValue;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etInputs;

  @NonNull
  public final EditText etStartValue;

  @NonNull
  public final EditText etStepValue;

  @NonNull
  public final FrameLayout flInput;

  @NonNull
  public final FrameLayout flInputs;

  /**
   * Typed as the app's NumberAdjustView; if the layout declares an unrelated class under this id,
   * the generic lookup in bind fails with a ClassCastException at the assignment instead of
   * returning null.
   */
  @NonNull
  public final NumberAdjustView fontSizeNumberAdjustView;

  @NonNull
  public final HorizontalScrollView hlTabs;

  @NonNull
  public final ImageView ivAddEnd;

  @NonNull
  public final ImageView ivAddStart;

  @NonNull
  public final ImageView ivAddStep;

  @NonNull
  public final ImageView ivBigStrLen;

  @NonNull
  public final ImageView ivBottomAlign;

  @NonNull
  public final ImageView ivCbCounter;

  @NonNull
  public final ImageView ivClearInputs;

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
  public final ImageView ivReduceEnd;

  @NonNull
  public final ImageView ivReduceStart;

  @NonNull
  public final ImageView ivReduceStep;

  @NonNull
  public final ImageView ivRightAlign;

  @NonNull
  public final ImageView ivSmallStrLen;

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
  public final LinearLayout llCounter;

  @NonNull
  public final LinearLayout llFonts;

  /**
   * Despite the ll prefix this field holds a ScrollView, matching what bind assigns from
   * R.id.llStyle; code that treats it as a LinearLayout will not compile.
   */
  @NonNull
  public final ScrollView llStyle;

  @NonNull
  public final RadioButton rbAlign;

  @NonNull
  public final RadioButton rbColor;

  @NonNull
  public final RadioButton rbCounter;

  @NonNull
  public final RadioButton rbFont;

  @NonNull
  public final RadioButton rbInput;

  @NonNull
  public final RadioButton rbInputs;

  /**
   * Holds a LinearLayout, not a RadioButton, even though the name starts with rb; treat it as a
   * container when adding listeners or casts.
   */
  @NonNull
  public final LinearLayout rbSelectStyle;

  @NonNull
  public final RadioButton rbStyle;

  /**
   * 标签选择按钮
   */
  @NonNull
  public final RadioGroup rbTabs;

  @NonNull
  public final RadioButton rbTextH;

  @NonNull
  public final RadioButton rbTextLR;

  @NonNull
  public final RadioButton rbTextV;

  /**
   * A second RadioGroup besides rbTabs, found under its own id; the code here only stores both
   * references, so which buttons sit in which group is settled by the layout.
   */
  @NonNull
  public final RadioGroup rgTextDir;

  @NonNull
  public final RecyclerView rvFonts;

  /**
   * sbFontSize, sbLineSpace, sbScale and sbSpace use the app's CustomSliderSeekBar, while sbStrLen
   * below is a plain framework SeekBar; code moving a listener between them must match the
   * declared type.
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
  public final SeekBar sbStrLen;

  @NonNull
  public final NumberAdjustView scaleNumberAdjustView;

  @NonNull
  public final NumberAdjustView spaceNumberAdjustView;

  /**
   * Typed as the framework android.widget.Switch, so only that class's API is available through
   * this field.
   */
  @NonNull
  public final Switch stWordLine;

  /**
   * A Material TabLayout, separate from the RadioGroup rbTabs; the two tab controls are
   * independent fields with their own ids.
   */
  @NonNull
  public final TabLayout tbFonts;

  @NonNull
  public final TextView tvFontSizeId;

  @NonNull
  public final TextView tvLineSpaceId;

  @NonNull
  public final TextView tvScaleId;

  @NonNull
  public final TextView tvSpaceId;

  @NonNull
  public final TextView tvStrLen;

  /**
   * Bound from R.id.v_alpha_slider, and vLightnessSlider below comes from R.id.v_lightness_slider,
   * so a text search for the field names will not find the layout ids.
   */
  @NonNull
  public final AlphaSlider vAlphaSlider;

  @NonNull
  public final LightnessSlider vLightnessSlider;

  /**
   * Takes the root and then one argument per public field, in the same order bind passes them.
   * Many neighbours share a type, such as the run of 22 ImageView parameters from ivAddEnd to
   * ivVAlign, so swapping two of them in either place still compiles but binds the wrong views;
   * keep this parameter list, the call in bind and the assignments in step.
   */
  private DialogTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFontSizeBig,
      @NonNull Button btnFontSizeMid, @NonNull Button btnFontSizeSmall, @NonNull Button btnLineSpace1,
      @NonNull Button btnLineSpace1Half, @NonNull Button btnLineSpaceHalf, @NonNull CheckBox cbCenter,
      @NonNull CheckBox cbFontBold, @NonNull CheckBox cbItalic, @NonNull CheckBox cbUnderLine,
      @NonNull ColorPickerView colorPickerView, @NonNull EditText etEndValue, @NonNull EditText etInput,
      @NonNull EditText etInputs, @NonNull EditText etStartValue, @NonNull EditText etStepValue,
      @NonNull FrameLayout flInput, @NonNull FrameLayout flInputs,
      @NonNull NumberAdjustView fontSizeNumberAdjustView, @NonNull HorizontalScrollView hlTabs,
      @NonNull ImageView ivAddEnd, @NonNull ImageView ivAddStart, @NonNull ImageView ivAddStep,
      @NonNull ImageView ivBigStrLen, @NonNull ImageView ivBottomAlign, @NonNull ImageView ivCbCounter,
      @NonNull ImageView ivClearInputs, @NonNull ImageView ivCloseDialog,
      @NonNull ImageView ivFontSizeSelect, @NonNull ImageView ivHAlign, @NonNull ImageView ivLeftAlign,
      @NonNull ImageView ivMoveBottom, @NonNull ImageView ivMoveLeft, @NonNull ImageView ivMoveRight,
      @NonNull ImageView ivMoveTop, @NonNull ImageView ivReduceEnd, @NonNull ImageView ivReduceStart,
      @NonNull ImageView ivReduceStep, @NonNull ImageView ivRightAlign, @NonNull ImageView ivSmallStrLen,
      @NonNull ImageView ivTopAlign, @NonNull ImageView ivVAlign,
      @NonNull NumberAdjustView lineSpaceNumberAdjustView, @NonNull LinearLayout llAlign,
      @NonNull LinearLayout llColor, @NonNull LinearLayout llCounter, @NonNull LinearLayout llFonts,
      @NonNull ScrollView llStyle, @NonNull RadioButton rbAlign, @NonNull RadioButton rbColor,
      @NonNull RadioButton rbCounter, @NonNull RadioButton rbFont, @NonNull RadioButton rbInput,
      @NonNull RadioButton rbInputs, @NonNull LinearLayout rbSelectStyle, @NonNull RadioButton rbStyle,
      @NonNull RadioGroup rbTabs, @NonNull RadioButton rbTextH, @NonNull RadioButton rbTextLR,
      @NonNull RadioButton rbTextV, @NonNull RadioGroup rgTextDir, @NonNull RecyclerView rvFonts,
      @NonNull CustomSliderSeekBar sbFontSize, @NonNull CustomSliderSeekBar sbLineSpace,
      @NonNull CustomSliderSeekBar sbScale, @NonNull CustomSliderSeekBar sbSpace,
      @NonNull SeekBar sbStrLen, @NonNull NumberAdjustView scaleNumberAdjustView,
      @NonNull NumberAdjustView spaceNumberAdjustView, @NonNull Switch stWordLine,
      @NonNull TabLayout tbFonts, @NonNull TextView tvFontSizeId, @NonNull TextView tvLineSpaceId,
      @NonNull TextView tvScaleId, @NonNull TextView tvSpaceId, @NonNull TextView tvStrLen,
      @NonNull AlphaSlider vAlphaSlider, @NonNull LightnessSlider vLightnessSlider) {
    // Stores references as given with no null check: the @NonNull annotations are not enforced at
    // runtime, and bind has already rejected any null before it calls this constructor.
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
    this.etEndValue = etEndValue;
    this.etInput = etInput;
    this.etInputs = etInputs;
    this.etStartValue = etStartValue;
    this.etStepValue = etStepValue;
    this.flInput = flInput;
    this.flInputs = flInputs;
    this.fontSizeNumberAdjustView = fontSizeNumberAdjustView;
    this.hlTabs = hlTabs;
    this.ivAddEnd = ivAddEnd;
    this.ivAddStart = ivAddStart;
    this.ivAddStep = ivAddStep;
    this.ivBigStrLen = ivBigStrLen;
    this.ivBottomAlign = ivBottomAlign;
    this.ivCbCounter = ivCbCounter;
    this.ivClearInputs = ivClearInputs;
    this.ivCloseDialog = ivCloseDialog;
    this.ivFontSizeSelect = ivFontSizeSelect;
    this.ivHAlign = ivHAlign;
    this.ivLeftAlign = ivLeftAlign;
    this.ivMoveBottom = ivMoveBottom;
    this.ivMoveLeft = ivMoveLeft;
    this.ivMoveRight = ivMoveRight;
    this.ivMoveTop = ivMoveTop;
    this.ivReduceEnd = ivReduceEnd;
    this.ivReduceStart = ivReduceStart;
    this.ivReduceStep = ivReduceStep;
    this.ivRightAlign = ivRightAlign;
    this.ivSmallStrLen = ivSmallStrLen;
    this.ivTopAlign = ivTopAlign;
    this.ivVAlign = ivVAlign;
    this.lineSpaceNumberAdjustView = lineSpaceNumberAdjustView;
    this.llAlign = llAlign;
    this.llColor = llColor;
    this.llCounter = llCounter;
    this.llFonts = llFonts;
    this.llStyle = llStyle;
    this.rbAlign = rbAlign;
    this.rbColor = rbColor;
    this.rbCounter = rbCounter;
    this.rbFont = rbFont;
    this.rbInput = rbInput;
    this.rbInputs = rbInputs;
    this.rbSelectStyle = rbSelectStyle;
    this.rbStyle = rbStyle;
    this.rbTabs = rbTabs;
    this.rbTextH = rbTextH;
    this.rbTextLR = rbTextLR;
    this.rbTextV = rbTextV;
    this.rgTextDir = rgTextDir;
    this.rvFonts = rvFonts;
    this.sbFontSize = sbFontSize;
    this.sbLineSpace = sbLineSpace;
    this.sbScale = sbScale;
    this.sbSpace = sbSpace;
    this.sbStrLen = sbStrLen;
    this.scaleNumberAdjustView = scaleNumberAdjustView;
    this.spaceNumberAdjustView = spaceNumberAdjustView;
    this.stWordLine = stWordLine;
    this.tbFonts = tbFonts;
    this.tvFontSizeId = tvFontSizeId;
    this.tvLineSpaceId = tvLineSpaceId;
    this.tvScaleId = tvScaleId;
    this.tvSpaceId = tvSpaceId;
    this.tvStrLen = tvStrLen;
    this.vAlphaSlider = vAlphaSlider;
    this.vLightnessSlider = vLightnessSlider;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant ConstraintLayout return type, so callers get
   * the layout type directly without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. With a null parent
   * LayoutInflater has no container to build layout params from, so the layout_ attributes on the
   * layout's top element are dropped and the root comes back detached.
   */
  @NonNull
  public static DialogTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates dialog_text, optionally adds it to parent, and binds it. When attachToParent is true,
   * parent must be non-null, because the code calls parent.addView on it without a check. Example:
   * inflate(inflater, container, false) uses container only to build layout params and leaves the
   * root detached.
   */
  @NonNull
  public static DialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is requested. With true,
    // LayoutInflater would add the view itself and return the parent instead of the inflated root,
    // so bind would search from the wrong view and cast a parent that may not be a
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_text, parent, false);
    // Attaching is done here, after inflating, so the returned root stays the layout's own top
    // view. Each call inflates a fresh tree, so two calls with attachToParent true add two
    // separate copies to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing view throws only after the tree has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose descendants carry every id this class reads,
   * each with the type its field declares. If all are found, a new instance is returned. If an id
   * is missing, a NullPointerException names the first such id in lookup order. If a view under an
   * id has the wrong type, the generic lookup throws a ClassCastException, and so does the final
   * cast when the root is not a ConstraintLayout.
   */
  @NonNull
  public static DialogTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    // The labelled block lets every failed lookup jump to the same throw below with a single
    // break, while the success path returns from inside the block; the statements after the block
    // therefore run only after a break.
    missingId: {
      // Lookups run in the order of the constructor's parameters. findChildViewById returns null
      // when no view with the id is found, and each null check exits at once, so later ids are
      // never searched.
      id = R.id.btnFontSizeBig;
      Button btnFontSizeBig = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSizeBig == null) {
        break missingId;
      }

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

      // Worked case: if the layout lacks cbCenter, the six button lookups above succeed, id
      // becomes R.id.cbCenter, this lookup returns null, and the break skips every remaining
      // lookup. The exception then names cbCenter even if other views are also missing.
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

      // The id here is snake_case while the local variable is camelCase; the exception message
      // uses the id's resource name, so it reports color_picker_view, not colorPickerView.
      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.etEndValue;
      EditText etEndValue = ViewBindings.findChildViewById(rootView, id);
      if (etEndValue == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etInputs;
      EditText etInputs = ViewBindings.findChildViewById(rootView, id);
      if (etInputs == null) {
        break missingId;
      }

      id = R.id.etStartValue;
      EditText etStartValue = ViewBindings.findChildViewById(rootView, id);
      if (etStartValue == null) {
        break missingId;
      }

      id = R.id.etStepValue;
      EditText etStepValue = ViewBindings.findChildViewById(rootView, id);
      if (etStepValue == null) {
        break missingId;
      }

      id = R.id.flInput;
      FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.flInputs;
      FrameLayout flInputs = ViewBindings.findChildViewById(rootView, id);
      if (flInputs == null) {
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

      id = R.id.ivAddEnd;
      ImageView ivAddEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivAddEnd == null) {
        break missingId;
      }

      id = R.id.ivAddStart;
      ImageView ivAddStart = ViewBindings.findChildViewById(rootView, id);
      if (ivAddStart == null) {
        break missingId;
      }

      id = R.id.ivAddStep;
      ImageView ivAddStep = ViewBindings.findChildViewById(rootView, id);
      if (ivAddStep == null) {
        break missingId;
      }

      id = R.id.ivBigStrLen;
      ImageView ivBigStrLen = ViewBindings.findChildViewById(rootView, id);
      if (ivBigStrLen == null) {
        break missingId;
      }

      id = R.id.ivBottomAlign;
      ImageView ivBottomAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomAlign == null) {
        break missingId;
      }

      id = R.id.ivCbCounter;
      ImageView ivCbCounter = ViewBindings.findChildViewById(rootView, id);
      if (ivCbCounter == null) {
        break missingId;
      }

      id = R.id.ivClearInputs;
      ImageView ivClearInputs = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInputs == null) {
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

      id = R.id.ivReduceEnd;
      ImageView ivReduceEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceEnd == null) {
        break missingId;
      }

      id = R.id.ivReduceStart;
      ImageView ivReduceStart = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceStart == null) {
        break missingId;
      }

      id = R.id.ivReduceStep;
      ImageView ivReduceStep = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceStep == null) {
        break missingId;
      }

      id = R.id.ivRightAlign;
      ImageView ivRightAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivRightAlign == null) {
        break missingId;
      }

      id = R.id.ivSmallStrLen;
      ImageView ivSmallStrLen = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallStrLen == null) {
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

      id = R.id.llCounter;
      LinearLayout llCounter = ViewBindings.findChildViewById(rootView, id);
      if (llCounter == null) {
        break missingId;
      }

      id = R.id.llFonts;
      LinearLayout llFonts = ViewBindings.findChildViewById(rootView, id);
      if (llFonts == null) {
        break missingId;
      }

      // Assigned to a ScrollView variable, so the view under R.id.llStyle must be a ScrollView or
      // a subclass; a LinearLayout there raises a ClassCastException, not the missing-view
      // exception.
      id = R.id.llStyle;
      ScrollView llStyle = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rbCounter;
      RadioButton rbCounter = ViewBindings.findChildViewById(rootView, id);
      if (rbCounter == null) {
        break missingId;
      }

      id = R.id.rbFont;
      RadioButton rbFont = ViewBindings.findChildViewById(rootView, id);
      if (rbFont == null) {
        break missingId;
      }

      id = R.id.rbInput;
      RadioButton rbInput = ViewBindings.findChildViewById(rootView, id);
      if (rbInput == null) {
        break missingId;
      }

      id = R.id.rbInputs;
      RadioButton rbInputs = ViewBindings.findChildViewById(rootView, id);
      if (rbInputs == null) {
        break missingId;
      }

      // Likewise, the view under R.id.rbSelectStyle must be a LinearLayout or a subclass; a
      // RadioButton there would fail the cast at this assignment.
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

      // A plain SeekBar, unlike the four CustomSliderSeekBar lookups before it; if the layout
      // changes the class under this id, the assignment succeeds only when that class extends
      // SeekBar.
      id = R.id.sbStrLen;
      SeekBar sbStrLen = ViewBindings.findChildViewById(rootView, id);
      if (sbStrLen == null) {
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

      id = R.id.tvStrLen;
      TextView tvStrLen = ViewBindings.findChildViewById(rootView, id);
      if (tvStrLen == null) {
        break missingId;
      }

      id = R.id.v_alpha_slider;
      AlphaSlider vAlphaSlider = ViewBindings.findChildViewById(rootView, id);
      if (vAlphaSlider == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every local holds a non-null view and control
      // falls through to the return.
      id = R.id.v_lightness_slider;
      LightnessSlider vLightnessSlider = ViewBindings.findChildViewById(rootView, id);
      if (vLightnessSlider == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast of rootView to ConstraintLayout is the
      // only type check on the root itself, and it runs after all child lookups, so a root of the
      // wrong type with every child present fails here with a ClassCastException.
      return new DialogTextBinding((ConstraintLayout) rootView, btnFontSizeBig, btnFontSizeMid,
          btnFontSizeSmall, btnLineSpace1, btnLineSpace1Half, btnLineSpaceHalf, cbCenter,
          cbFontBold, cbItalic, cbUnderLine, colorPickerView, etEndValue, etInput, etInputs,
          etStartValue, etStepValue, flInput, flInputs, fontSizeNumberAdjustView, hlTabs, ivAddEnd,
          ivAddStart, ivAddStep, ivBigStrLen, ivBottomAlign, ivCbCounter, ivClearInputs,
          ivCloseDialog, ivFontSizeSelect, ivHAlign, ivLeftAlign, ivMoveBottom, ivMoveLeft,
          ivMoveRight, ivMoveTop, ivReduceEnd, ivReduceStart, ivReduceStep, ivRightAlign,
          ivSmallStrLen, ivTopAlign, ivVAlign, lineSpaceNumberAdjustView, llAlign, llColor,
          llCounter, llFonts, llStyle, rbAlign, rbColor, rbCounter, rbFont, rbInput, rbInputs,
          rbSelectStyle, rbStyle, rbTabs, rbTextH, rbTextLR, rbTextV, rgTextDir, rvFonts,
          sbFontSize, sbLineSpace, sbScale, sbSpace, sbStrLen, scaleNumberAdjustView,
          spaceNumberAdjustView, stWordLine, tbFonts, tvFontSizeId, tvLineSpaceId, tvScaleId,
          tvSpaceId, tvStrLen, vAlphaSlider, vLightnessSlider);
    }
    // Turns the numeric id into its full resource name for the message. For the first lookup that
    // would be "com.lanmerix.printmini:id/btnFontSizeBig", giving "Missing required view with ID:
    // com.lanmerix.printmini:id/btnFontSizeBig".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The failure surfaces as a NullPointerException, so a caller
    // that wants to handle a missing view must catch that type. Because the lookups stop early,
    // adding the reported view to the layout and running again may expose the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
