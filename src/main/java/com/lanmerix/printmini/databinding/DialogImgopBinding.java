/*
 * Binds the dialog_imgop layout to typed fields: buttons, check boxes, image views, radio tabs,
 * sliders, text views, and color-picker views from com.flask.colorpicker. inflate creates the view
 * tree and hands it to bind. bind looks up every required child by id in a fixed order and stops
 * at the first one that is absent. If all are found, bind passes them positionally to the private
 * constructor; otherwise it throws a NullPointerException naming that id. Nothing here sets
 * listeners or values, so the code that holds the binding wires the views after bind returns.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.view.CustomSliderSeekBar;
import com.lanmerix.printmini.view.NumberAdjustView;

public final class DialogImgopBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Buttons come in minus, plus and standard groups for contrast, light and scale; each is a
     * direct reference into the inflated tree, not a copy.
     */
    @NonNull
    public final Button btnContrastMinus;

    @NonNull
    public final Button btnContrastPlus;

    @NonNull
    public final Button btnContrastStandard;

    @NonNull
    public final Button btnLightMinus;

    @NonNull
    public final Button btnLightPlus;

    @NonNull
    public final Button btnLightStandard;

    @NonNull
    public final Button btnScaleMinus;

    @NonNull
    public final Button btnScalePlus;

    @NonNull
    public final Button btnScaleStandard;

    /**
     * Two independent check boxes; bind only requires that they exist and reads no checked state.
     */
    @NonNull
    public final CheckBox cbLrMirrorImage;

    @NonNull
    public final CheckBox cbTdMirrorImage;

    /**
     * The only field whose layout id uses underscores: it is found through R.id.color_picker_view,
     * so renaming the id means editing the lookup, not this field.
     */
    @NonNull
    public final ColorPickerView colorPickerView;

    /**
     * NumberAdjustView fields sit beside the matching CustomSliderSeekBar fields for contrast,
     * light, rotate and scale; bind ties them to their ids and nothing else.
     */
    @NonNull
    public final NumberAdjustView contrastNumberAdjustView;

    /**
     * All image views, from the rotation and alignment icons to the move arrows and the close
     * icon, are plain ImageView references; any click handling is attached elsewhere.
     */
    @NonNull
    public final ImageView ivAnticlockwise45;

    @NonNull
    public final ImageView ivBottomAlign;

    @NonNull
    public final ImageView ivClockwise45;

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
    public final NumberAdjustView lightNumberAdjustView;

    /**
     * Three LinearLayout containers, which bind ties to the align, color and style ids; nothing
     * here hides or shows them.
     */
    @NonNull
    public final LinearLayout llAlign;

    @NonNull
    public final LinearLayout llColor;

    @NonNull
    public final LinearLayout llStyle;

    /**
     * Radio buttons and their group are bound separately, so each button and the group can be
     * reached without searching inside rgTabs.
     */
    @NonNull
    public final RadioButton rbAlign;

    @NonNull
    public final RadioButton rbColor;

    @NonNull
    public final RadioButton rbStyle;

    @NonNull
    public final RadioGroup rgTabs;

    @NonNull
    public final NumberAdjustView rotateNumberAdjustView;

    /**
     * Slider fields typed as CustomSliderSeekBar; a layout element of another class under the same
     * id makes bind fail with ClassCastException.
     */
    @NonNull
    public final CustomSliderSeekBar sbContrast;

    @NonNull
    public final CustomSliderSeekBar sbLight;

    /**
     * The field and R.id.sbRoate share this spelling; the layout id and the lookup in bind must be
     * renamed together.
     */
    @NonNull
    public final CustomSliderSeekBar sbRoate;

    @NonNull
    public final CustomSliderSeekBar sbScale;

    @NonNull
    public final NumberAdjustView scaleNumberAdjustView;

    /**
     * Text views paired by name with the contrast, light, rotate and scale controls.
     */
    @NonNull
    public final TextView tvContrastId;

    @NonNull
    public final TextView tvLightId;

    @NonNull
    public final TextView tvRotateId;

    @NonNull
    public final TextView tvScaleId;

    /**
     * Both sliders come from com.flask.colorpicker.slider and are found through the underscore ids
     * v_alpha_slider and v_lightness_slider.
     */
    @NonNull
    public final AlphaSlider vAlphaSlider;

    @NonNull
    public final LightnessSlider vLightnessSlider;

    /**
     * Arguments are matched by position, and several runs share a type (nine Buttons, thirteen
     * ImageViews in a row); swapping two in the call from bind still compiles but binds the wrong
     * views, so the parameter order and the call order must stay in step.
     */
    private DialogImgopBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContrastMinus,
            @NonNull Button btnContrastPlus, @NonNull Button btnContrastStandard, @NonNull Button btnLightMinus,
            @NonNull Button btnLightPlus, @NonNull Button btnLightStandard, @NonNull Button btnScaleMinus,
            @NonNull Button btnScalePlus, @NonNull Button btnScaleStandard, @NonNull CheckBox cbLrMirrorImage,
            @NonNull CheckBox cbTdMirrorImage, @NonNull ColorPickerView colorPickerView,
            @NonNull NumberAdjustView contrastNumberAdjustView, @NonNull ImageView ivAnticlockwise45,
            @NonNull ImageView ivBottomAlign, @NonNull ImageView ivClockwise45, @NonNull ImageView ivCloseDialog,
            @NonNull ImageView ivHAlign, @NonNull ImageView ivLeftAlign, @NonNull ImageView ivMoveBottom,
            @NonNull ImageView ivMoveLeft, @NonNull ImageView ivMoveRight, @NonNull ImageView ivMoveTop,
            @NonNull ImageView ivRightAlign, @NonNull ImageView ivTopAlign, @NonNull ImageView ivVAlign,
            @NonNull NumberAdjustView lightNumberAdjustView, @NonNull LinearLayout llAlign,
            @NonNull LinearLayout llColor, @NonNull LinearLayout llStyle, @NonNull RadioButton rbAlign,
            @NonNull RadioButton rbColor, @NonNull RadioButton rbStyle, @NonNull RadioGroup rgTabs,
            @NonNull NumberAdjustView rotateNumberAdjustView, @NonNull CustomSliderSeekBar sbContrast,
            @NonNull CustomSliderSeekBar sbLight, @NonNull CustomSliderSeekBar sbRoate,
            @NonNull CustomSliderSeekBar sbScale, @NonNull NumberAdjustView scaleNumberAdjustView,
            @NonNull TextView tvContrastId, @NonNull TextView tvLightId, @NonNull TextView tvRotateId,
            @NonNull TextView tvScaleId, @NonNull AlphaSlider vAlphaSlider,
            @NonNull LightnessSlider vLightnessSlider) {
        // Plain assignments with no checks: bind has already rejected any null before calling, so
        // each final field is non-null for the binding's whole life.
        this.rootView = rootView;
        this.btnContrastMinus = btnContrastMinus;
        this.btnContrastPlus = btnContrastPlus;
        this.btnContrastStandard = btnContrastStandard;
        this.btnLightMinus = btnLightMinus;
        this.btnLightPlus = btnLightPlus;
        this.btnLightStandard = btnLightStandard;
        this.btnScaleMinus = btnScaleMinus;
        this.btnScalePlus = btnScalePlus;
        this.btnScaleStandard = btnScaleStandard;
        this.cbLrMirrorImage = cbLrMirrorImage;
        this.cbTdMirrorImage = cbTdMirrorImage;
        this.colorPickerView = colorPickerView;
        this.contrastNumberAdjustView = contrastNumberAdjustView;
        this.ivAnticlockwise45 = ivAnticlockwise45;
        this.ivBottomAlign = ivBottomAlign;
        this.ivClockwise45 = ivClockwise45;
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
        this.lightNumberAdjustView = lightNumberAdjustView;
        this.llAlign = llAlign;
        this.llColor = llColor;
        this.llStyle = llStyle;
        this.rbAlign = rbAlign;
        this.rbColor = rbColor;
        this.rbStyle = rbStyle;
        this.rgTabs = rgTabs;
        this.rotateNumberAdjustView = rotateNumberAdjustView;
        this.sbContrast = sbContrast;
        this.sbLight = sbLight;
        this.sbRoate = sbRoate;
        this.sbScale = sbScale;
        this.scaleNumberAdjustView = scaleNumberAdjustView;
        this.tvContrastId = tvContrastId;
        this.tvLightId = tvLightId;
        this.tvRotateId = tvRotateId;
        this.tvScaleId = tvScaleId;
        this.vAlphaSlider = vAlphaSlider;
        this.vLightnessSlider = vLightnessSlider;
    }

    /**
     * Returns the same root that was inflated or passed to bind; callers use it as the dialog's
     * content view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the root unattached and ignoring any layout params it
     * declares for a parent.
     */
    @NonNull
    public static DialogImgopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImgopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can create the root's layout params; false
        // keeps the inflater from attaching it, because the next step attaches it explicitly.
        View root = inflater.inflate(R.layout.dialog_imgop, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must not be null, since
            // addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImgopBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; the labelled block below leaves it set to the first id
        // whose view was not found.
        int id;
        missingId: {
            // Order matters only for error reporting: if both ivHAlign and sbScale were absent,
            // the message would name ivHAlign, because its lookup comes first.
            id = R.id.btnContrastMinus;
            // findChildViewById returns null when the id is not found below rootView; the result
            // is cast to the declared type at this assignment.
            Button btnContrastMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnContrastMinus == null) {
                break missingId;
            }

            id = R.id.btnContrastPlus;
            Button btnContrastPlus = ViewBindings.findChildViewById(rootView, id);
            if (btnContrastPlus == null) {
                break missingId;
            }

            id = R.id.btnContrastStandard;
            Button btnContrastStandard = ViewBindings.findChildViewById(rootView, id);
            if (btnContrastStandard == null) {
                break missingId;
            }

            id = R.id.btnLightMinus;
            Button btnLightMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnLightMinus == null) {
                break missingId;
            }

            id = R.id.btnLightPlus;
            Button btnLightPlus = ViewBindings.findChildViewById(rootView, id);
            if (btnLightPlus == null) {
                break missingId;
            }

            id = R.id.btnLightStandard;
            Button btnLightStandard = ViewBindings.findChildViewById(rootView, id);
            if (btnLightStandard == null) {
                break missingId;
            }

            id = R.id.btnScaleMinus;
            Button btnScaleMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnScaleMinus == null) {
                break missingId;
            }

            id = R.id.btnScalePlus;
            Button btnScalePlus = ViewBindings.findChildViewById(rootView, id);
            if (btnScalePlus == null) {
                break missingId;
            }

            id = R.id.btnScaleStandard;
            Button btnScaleStandard = ViewBindings.findChildViewById(rootView, id);
            if (btnScaleStandard == null) {
                break missingId;
            }

            id = R.id.cbLrMirrorImage;
            CheckBox cbLrMirrorImage = ViewBindings.findChildViewById(rootView, id);
            if (cbLrMirrorImage == null) {
                break missingId;
            }

            id = R.id.cbTdMirrorImage;
            CheckBox cbTdMirrorImage = ViewBindings.findChildViewById(rootView, id);
            if (cbTdMirrorImage == null) {
                break missingId;
            }

            // Resource id and field name differ here (color_picker_view versus colorPickerView);
            // the id is what must match the layout.
            id = R.id.color_picker_view;
            ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
            if (colorPickerView == null) {
                break missingId;
            }

            // Same null check as the other lookups; a present view of the wrong class fails with
            // ClassCastException at this assignment instead of breaking out.
            id = R.id.contrastNumberAdjustView;
            // NumberAdjustView and CustomSliderSeekBar come from com.lanmerix.printmini.view. If either
            // class is renamed or moved, the import, these casts and the element names in the
            // layout must all change together.
            NumberAdjustView contrastNumberAdjustView = ViewBindings.findChildViewById(rootView, id);
            if (contrastNumberAdjustView == null) {
                break missingId;
            }

            id = R.id.ivAnticlockwise45;
            ImageView ivAnticlockwise45 = ViewBindings.findChildViewById(rootView, id);
            if (ivAnticlockwise45 == null) {
                break missingId;
            }

            id = R.id.ivBottomAlign;
            ImageView ivBottomAlign = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomAlign == null) {
                break missingId;
            }

            id = R.id.ivClockwise45;
            ImageView ivClockwise45 = ViewBindings.findChildViewById(rootView, id);
            if (ivClockwise45 == null) {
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

            // A second NumberAdjustView lookup; the light, rotate and scale variants repeat this
            // step with their own ids.
            id = R.id.lightNumberAdjustView;
            NumberAdjustView lightNumberAdjustView = ViewBindings.findChildViewById(rootView, id);
            if (lightNumberAdjustView == null) {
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

            // The group is looked up like any other child; nothing here checks that the three
            // radio buttons above sit inside it.
            id = R.id.rgTabs;
            RadioGroup rgTabs = ViewBindings.findChildViewById(rootView, id);
            if (rgTabs == null) {
                break missingId;
            }

            id = R.id.rotateNumberAdjustView;
            NumberAdjustView rotateNumberAdjustView = ViewBindings.findChildViewById(rootView, id);
            if (rotateNumberAdjustView == null) {
                break missingId;
            }

            // The four CustomSliderSeekBar lookups follow one another, so a layout missing all of
            // them reports sbContrast first.
            id = R.id.sbContrast;
            CustomSliderSeekBar sbContrast = ViewBindings.findChildViewById(rootView, id);
            if (sbContrast == null) {
                break missingId;
            }

            id = R.id.sbLight;
            CustomSliderSeekBar sbLight = ViewBindings.findChildViewById(rootView, id);
            if (sbLight == null) {
                break missingId;
            }

            // Spelled sbRoate to match R.id.sbRoate; correcting only one side would fail to
            // compile, because the R field would no longer exist.
            id = R.id.sbRoate;
            CustomSliderSeekBar sbRoate = ViewBindings.findChildViewById(rootView, id);
            if (sbRoate == null) {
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

            id = R.id.tvContrastId;
            TextView tvContrastId = ViewBindings.findChildViewById(rootView, id);
            if (tvContrastId == null) {
                break missingId;
            }

            id = R.id.tvLightId;
            TextView tvLightId = ViewBindings.findChildViewById(rootView, id);
            if (tvLightId == null) {
                break missingId;
            }

            id = R.id.tvRotateId;
            TextView tvRotateId = ViewBindings.findChildViewById(rootView, id);
            if (tvRotateId == null) {
                break missingId;
            }

            id = R.id.tvScaleId;
            TextView tvScaleId = ViewBindings.findChildViewById(rootView, id);
            if (tvScaleId == null) {
                break missingId;
            }

            // Underscore id for a field named vAlphaSlider; v_lightness_slider below follows the
            // same rule.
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

            // Reached only after every lookup succeeded; the cast of rootView to ConstraintLayout
            // is the last check and throws ClassCastException if the layout's top element is
            // another type.
            return new DialogImgopBinding((ConstraintLayout) rootView, btnContrastMinus, btnContrastPlus,
                    btnContrastStandard, btnLightMinus, btnLightPlus, btnLightStandard, btnScaleMinus, btnScalePlus,
                    btnScaleStandard, cbLrMirrorImage, cbTdMirrorImage, colorPickerView, contrastNumberAdjustView,
                    ivAnticlockwise45, ivBottomAlign, ivClockwise45, ivCloseDialog, ivHAlign, ivLeftAlign,
                    ivMoveBottom, ivMoveLeft, ivMoveRight, ivMoveTop, ivRightAlign, ivTopAlign, ivVAlign,
                    lightNumberAdjustView, llAlign, llColor, llStyle, rbAlign, rbColor, rbStyle, rgTabs,
                    rotateNumberAdjustView, sbContrast, sbLight, sbRoate, sbScale, scaleNumberAdjustView, tvContrastId,
                    tvLightId, tvRotateId, tvScaleId, vAlphaSlider, vLightnessSlider);
        }
        // Builds the message from the id left behind by the break; a missing tvScaleId, for
        // example, gives "Missing required view with ID: <package>:id/tvScaleId".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
