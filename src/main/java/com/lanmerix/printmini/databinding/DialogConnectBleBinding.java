/*
 * Binds the dialog_connect_ble layout to typed fields under a ConstraintLayout root: two
 * ImageViews, ivAnim and ivCloseDialog, and two TextViews, tvConnectStatus and tvOp. inflate
 * builds the tree and passes its root to bind. bind looks up the four views by id and, if any is
 * absent, throws with the name of the first missing one.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

public final class DialogConnectBleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvOp;

  /**
   * Stores references only; bind ensures all four are non-null before calling.
   */
  private DialogConnectBleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAnim,
      @NonNull ImageView ivCloseDialog, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvOp) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.ivCloseDialog = ivCloseDialog;
    this.tvConnectStatus = tvConnectStatus;
    this.tvOp = tvOp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not the parent, must reach bind. That is why attach is false at inflation and
    // attaching is done by a separate addView when requested.
    View root = inflater.inflate(R.layout.dialog_connect_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectBleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup under way so the error path below can name it. If tvOp alone were
    // missing, the message would end with id/tvOp.
    missingId: {
      id = R.id.ivAnim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tvConnectStatus;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tvOp;
      TextView tvOp = ViewBindings.findChildViewById(rootView, id);
      if (tvOp == null) {
        break missingId;
      }

      // Casts the root, so a root of any other type throws ClassCastException.
      return new DialogConnectBleBinding((ConstraintLayout) rootView, ivAnim, ivCloseDialog,
          tvConnectStatus, tvOp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
