/*
 * Wraps a dialog layout that holds one EditText and three TextViews, so callers reach them through
 * typed final fields instead of repeated findViewById calls. Either inflate overload builds the
 * view tree from R.layout.dialog_input_psw and hands it to bind. bind looks up every required
 * child by id and throws if any is absent, and it can also be called directly on a tree inflated
 * elsewhere.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

/**
 * Instances come only from bind through the private constructor, so every view field is non-null
 * once an object exists.
 */
public final class DialogInputPswBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTitle;

    private DialogInputPswBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final EditText etInput, @NonNull final TextView tvCancel,
            @NonNull final TextView tvOk, @NonNull final TextView tvTitle) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputPswBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a container, and it
        // stays unattached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputPswBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from
        // parent without attaching, so attachment happens only through the addView below; that
        // addView requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_input_psw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputPswBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.etInput;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvOk;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout,
            // since the checks above only test the children.
            return new DialogInputPswBinding((ConstraintLayout) rootView, etInput, tvCancel, tvOk,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
