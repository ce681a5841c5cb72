/*
 * Binds the dialog_preview layout: a ConstraintLayout root with eight ImageViews, three
 * RadioButtons, one RadioGroup, three SeekBars and four TextViews, all exposed as typed public
 * fields. Callers get a binding from either inflate overload, which builds the tree and delegates
 * to bind, or they call bind on a tree they already have. bind resolves all nineteen children in
 * declaration order and throws with the resource name of the first absent id, so a returned
 * binding never holds a null view. The set of ids equals DialogPrintconfigBinding's plus
 * ivPreview.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

/**
 * Holds references only: it attaches no listeners and stores no SeekBar progress or RadioGroup
 * selection, so that state must be read through the fields at the moment it is needed.
 */
public final class DialogPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBigConcentration;

    @NonNull
    public final ImageView ivBigLight;

    @NonNull
    public final ImageView ivBigSaturability;

    @NonNull
    public final ImageView ivCloseDialog;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final ImageView ivSmallConcentration;

    @NonNull
    public final ImageView ivSmallLight;

    @NonNull
    public final ImageView ivSmallSaturability;

    /**
     * The three RadioButtons are bound as separate fields beside rgResolutionRatio, and bind
     * checks each one on its own, so every button needs its own id in the layout even when the
     * group is present.
     */
    @NonNull
    public final RadioButton rbHighDefinition;

    @NonNull
    public final RadioButton rbNormal;

    @NonNull
    public final RadioButton rbStandard;

    @NonNull
    public final RadioGroup rgResolutionRatio;

    @NonNull
    public final SeekBar sbConcentration;

    @NonNull
    public final SeekBar sbLight;

    @NonNull
    public final SeekBar sbSaturability;

    @NonNull
    public final TextView tvConcentration;

    @NonNull
    public final TextView tvLight;

    @NonNull
    public final TextView tvSaturability;

    @NonNull
    public final TextView tvStartPrint;

    /**
     * Private, and its parameter order follows the field declarations. bind is its only caller, so
     * adding a view means changing the field list, this signature and the call in bind together.
     */
    private DialogPreviewBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView ivBigConcentration, @NonNull final ImageView ivBigLight,
            @NonNull final ImageView ivBigSaturability, @NonNull final ImageView ivCloseDialog,
            @NonNull final ImageView ivPreview, @NonNull final ImageView ivSmallConcentration,
            @NonNull final ImageView ivSmallLight, @NonNull final ImageView ivSmallSaturability,
            @NonNull final RadioButton rbHighDefinition, @NonNull final RadioButton rbNormal,
            @NonNull final RadioButton rbStandard, @NonNull final RadioGroup rgResolutionRatio,
            @NonNull final SeekBar sbConcentration, @NonNull final SeekBar sbLight,
            @NonNull final SeekBar sbSaturability, @NonNull final TextView tvConcentration,
            @NonNull final TextView tvLight, @NonNull final TextView tvSaturability,
            @NonNull final TextView tvStartPrint) {
        this.rootView = rootView;
        this.ivBigConcentration = ivBigConcentration;
        this.ivBigLight = ivBigLight;
        this.ivBigSaturability = ivBigSaturability;
        this.ivCloseDialog = ivCloseDialog;
        this.ivPreview = ivPreview;
        this.ivSmallConcentration = ivSmallConcentration;
        this.ivSmallLight = ivSmallLight;
        this.ivSmallSaturability = ivSmallSaturability;
        this.rbHighDefinition = rbHighDefinition;
        this.rbNormal = rbNormal;
        this.rbStandard = rbStandard;
        this.rgResolutionRatio = rgResolutionRatio;
        this.sbConcentration = sbConcentration;
        this.sbLight = sbLight;
        this.sbSaturability = sbSaturability;
        this.tvConcentration = tvConcentration;
        this.tvLight = tvLight;
        this.tvSaturability = tvSaturability;
        this.tvStartPrint = tvStartPrint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPreviewBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root stays unattached and without
        // container layout params until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreviewBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // A non-null parent lets the inflater build matching layout params without attaching, and
        // addView below then reuses them; attachToParent true with a null parent fails at that
        // addView call.
        View root = inflater.inflate(R.layout.dialog_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns id before searching, so when a check fails, the labeled break carries
     * exactly the id that was just missing to the code after the block.
     */
    @NonNull
    public static DialogPreviewBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ivBigConcentration;
            ImageView ivBigConcentration = ViewBindings.findChildViewById(rootView, id);
            if (ivBigConcentration == null) {
                break missingId;
            }

            id = R.id.ivBigLight;
            ImageView ivBigLight = ViewBindings.findChildViewById(rootView, id);
            if (ivBigLight == null) {
                break missingId;
            }

            id = R.id.ivBigSaturability;
            ImageView ivBigSaturability = ViewBindings.findChildViewById(rootView, id);
            if (ivBigSaturability == null) {
                break missingId;
            }

            id = R.id.ivCloseDialog;
            ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            // ivPreview is the one id this bind requires that DialogPrintconfigBinding.bind never
            // looks up, and it is the fifth of the nineteen lookups here.
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.ivSmallConcentration;
            ImageView ivSmallConcentration = ViewBindings.findChildViewById(rootView, id);
            if (ivSmallConcentration == null) {
                break missingId;
            }

            id = R.id.ivSmallLight;
            ImageView ivSmallLight = ViewBindings.findChildViewById(rootView, id);
            if (ivSmallLight == null) {
                break missingId;
            }

            id = R.id.ivSmallSaturability;
            ImageView ivSmallSaturability = ViewBindings.findChildViewById(rootView, id);
            if (ivSmallSaturability == null) {
                break missingId;
            }

            id = R.id.rbHighDefinition;
            RadioButton rbHighDefinition = ViewBindings.findChildViewById(rootView, id);
            if (rbHighDefinition == null) {
                break missingId;
            }

            id = R.id.rbNormal;
            RadioButton rbNormal = ViewBindings.findChildViewById(rootView, id);
            if (rbNormal == null) {
                break missingId;
            }

            id = R.id.rbStandard;
            RadioButton rbStandard = ViewBindings.findChildViewById(rootView, id);
            if (rbStandard == null) {
                break missingId;
            }

            id = R.id.rgResolutionRatio;
            RadioGroup rgResolutionRatio = ViewBindings.findChildViewById(rootView, id);
            if (rgResolutionRatio == null) {
                break missingId;
            }

            id = R.id.sbConcentration;
            SeekBar sbConcentration = ViewBindings.findChildViewById(rootView, id);
            if (sbConcentration == null) {
                break missingId;
            }

            id = R.id.sbLight;
            SeekBar sbLight = ViewBindings.findChildViewById(rootView, id);
            if (sbLight == null) {
                break missingId;
            }

            id = R.id.sbSaturability;
            SeekBar sbSaturability = ViewBindings.findChildViewById(rootView, id);
            if (sbSaturability == null) {
                break missingId;
            }

            id = R.id.tvConcentration;
            TextView tvConcentration = ViewBindings.findChildViewById(rootView, id);
            if (tvConcentration == null) {
                break missingId;
            }

            id = R.id.tvLight;
            TextView tvLight = ViewBindings.findChildViewById(rootView, id);
            if (tvLight == null) {
                break missingId;
            }

            id = R.id.tvSaturability;
            TextView tvSaturability = ViewBindings.findChildViewById(rootView, id);
            if (tvSaturability == null) {
                break missingId;
            }

            // tvStartPrint is the nineteenth and last lookup. If both sbLight and tvStartPrint
            // were absent, the check on sbLight, the fourteenth lookup, fails first and the
            // message names sbLight.
            id = R.id.tvStartPrint;
            TextView tvStartPrint = ViewBindings.findChildViewById(rootView, id);
            if (tvStartPrint == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups return non-null. The cast throws
            // ClassCastException if rootView is not a ConstraintLayout, because nothing above
            // inspects the root's own type.
            return new DialogPreviewBinding((ConstraintLayout) rootView, ivBigConcentration,
                    ivBigLight, ivBigSaturability, ivCloseDialog, ivPreview, ivSmallConcentration,
                    ivSmallLight, ivSmallSaturability, rbHighDefinition, rbNormal, rbStandard,
                    rgResolutionRatio, sbConcentration, sbLight, sbSaturability, tvConcentration,
                    tvLight, tvSaturability, tvStartPrint);
        }
        // getResourceName gives a package:id/entry string, so a layout lacking sbConcentration
        // yields a message ending in id/sbConcentration rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
