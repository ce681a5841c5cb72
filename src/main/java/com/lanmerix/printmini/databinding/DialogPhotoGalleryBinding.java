/*
 * Wraps the dialog_photo_gallery layout's root and eight child views, namely a
 * HorizontalScrollView, four ImageViews, a LinearLayout, a RadioGroup and a RecyclerView, in one
 * immutable holder. The inflate overloads create the tree and pass it to bind. bind resolves the
 * children in a fixed order and either returns a fully populated binding or throws, naming the
 * first id it could not find. Nothing is cached between calls, so each inflate or bind yields a
 * fresh object tied to the tree it was given.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

/**
 * The fields are public final and set once in the private constructor, so a binding keeps pointing
 * at the same view objects for its whole lifetime, even if the tree is later changed.
 */
public final class DialogPhotoGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HorizontalScrollView hl;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCloseDialog;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final LinearLayout llOp;

    @NonNull
    public final RadioGroup rgTabs;

    @NonNull
    public final RecyclerView rvPhotoGallery;

    private DialogPhotoGalleryBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final HorizontalScrollView hl, @NonNull final ImageView ivClose,
            @NonNull final ImageView ivCloseDialog, @NonNull final ImageView ivDelete,
            @NonNull final ImageView ivEdit, @NonNull final LinearLayout llOp,
            @NonNull final RadioGroup rgTabs, @NonNull final RecyclerView rvPhotoGallery) {
        this.rootView = rootView;
        this.hl = hl;
        this.ivClose = ivClose;
        this.ivCloseDialog = ivCloseDialog;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.llOp = llOp;
        this.rgTabs = rgTabs;
        this.rvPhotoGallery = rvPhotoGallery;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPhotoGalleryBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the returned root carries no container
        // layout params until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhotoGalleryBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // A non-null parent only supplies layout params here; the root joins parent solely through
        // addView below, and that call needs parent to be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.dialog_photo_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree whose root is a ConstraintLayout and that contains these eight ids, not
     * only on one produced by the inflate methods above.
     */
    @NonNull
    public static DialogPhotoGalleryBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.hl;
            HorizontalScrollView hl = ViewBindings.findChildViewById(rootView, id);
            if (hl == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivCloseDialog;
            ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivEdit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.llOp;
            LinearLayout llOp = ViewBindings.findChildViewById(rootView, id);
            if (llOp == null) {
                break missingId;
            }

            id = R.id.rgTabs;
            RadioGroup rgTabs = ViewBindings.findChildViewById(rootView, id);
            if (rgTabs == null) {
                break missingId;
            }

            // rvPhotoGallery is checked last, so if both it and hl were missing, the exception
            // would name hl, because hl's lookup fails first.
            id = R.id.rvPhotoGallery;
            RecyclerView rvPhotoGallery = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotoGallery == null) {
                break missingId;
            }

            return new DialogPhotoGalleryBinding((ConstraintLayout) rootView, hl, ivClose,
                    ivCloseDialog, ivDelete, ivEdit, llOp, rgTabs, rvPhotoGallery);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry,
        // for example one ending in id/ivEdit when that view is absent, so the
        // NullPointerException message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
