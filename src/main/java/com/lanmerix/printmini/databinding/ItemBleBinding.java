/*
 * Holds typed references to the logo image, name text and status button of the item_ble layout,
 * whose root is a ConstraintLayout. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind. Both paths end in bind, which looks up
 * each child by id and builds the holder, whose fields are final and never null once it exists.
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

import com.jallaza.dxapp.lib.widget.effect.button.EffectColorButton;
import com.lanmerix.printmini.R;

public final class ItemBleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvName;

  /**
   * Must be an EffectColorButton in the layout; any other widget under this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EffectColorButton tvStatus;

  private ItemBleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvName, @NonNull EffectColorButton tvStatus) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while a
    // non-null parent still supplies layout params; attaching is done by hand below, so a true
    // flag with a null parent fails there.
    View root = inflater.inflate(R.layout.item_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a null lookup breaks out with the id of the first
    // missing view; e.g. if ivLogo and tvName are found but tvStatus is not, the message names the
    // tvStatus resource.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      EffectColorButton tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemBleBinding((ConstraintLayout) rootView, ivLogo, tvName, tvStatus);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
