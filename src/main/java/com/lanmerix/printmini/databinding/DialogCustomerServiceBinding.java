/*
 * Binds the dialog_customer_service layout to typed fields. inflate builds the view tree and
 * passes it to bind, which looks up each required child by id. bind then either builds the binding
 * or throws, naming the first id it could not find. The root must be a ConstraintLayout, and no
 * field changes after the constructor runs.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

public final class DialogCustomerServiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvOk;

    /**
     * Private, so bind is the only way to create a binding; bind calls it only after every lookup
     * has succeeded, which is why each argument can be NonNull.
     */
    private DialogCustomerServiceBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout ll1,
            @NonNull TextView tv1, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.ll1 = ll1;
        this.tv1 = tv1;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is left unattached and any layout params it declares for a
        // parent are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from that
        // parent while attaching by hand below; parent must be non-null whenever attachToParent is
        // true, or addView has nothing to be called on.
        View root = inflater.inflate(R.layout.dialog_customer_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomerServiceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before its lookup, so when a break leaves the block, id still
            // holds the view that was not found.
            id = R.id.ll1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tvOk;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            // Casts the root itself: a layout whose top element is not a ConstraintLayout fails
            // here with ClassCastException, not with the missing-id error.
            return new DialogCustomerServiceBinding((ConstraintLayout) rootView, ll1, tv1, tvOk);
        }
        // getResourceName turns the int id into a readable name; a missing tvOk, for example,
        // yields "<package>:id/tvOk" in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
