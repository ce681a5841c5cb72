/*
 * Binds the dialog_privacy layout's ConstraintLayout root and four TextViews. The inflate
 * overloads create the tree and call bind. bind looks up tvAgree, tvDisagree, tvMessage and
 * tvTitle in that order and throws on the first one missing, so a returned binding always has all
 * four set.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

/**
 * Built only by bind through the private constructor, so its four public TextView fields are final
 * and never null.
 */
public final class DialogPrivacyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvDisagree;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    private DialogPrivacyBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TextView tvAgree, @NonNull final TextView tvDisagree,
            @NonNull final TextView tvMessage, @NonNull final TextView tvTitle) {
        this.rootView = rootView;
        this.tvAgree = tvAgree;
        this.tvDisagree = tvDisagree;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Giving parent with attachToRoot false lets the inflater derive layout params without
        // attaching; the addView below then attaches, and it needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.tvAgree;
            TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tvDisagree;
            TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
            if (tvDisagree == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // all four children were found.
            return new DialogPrivacyBinding((ConstraintLayout) rootView, tvAgree, tvDisagree,
                    tvMessage, tvTitle);
        }
        // If tvMessage alone is absent, the first two lookups pass, id holds R.id.tvMessage at the
        // break, and the message ends in its package:id/tvMessage name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
