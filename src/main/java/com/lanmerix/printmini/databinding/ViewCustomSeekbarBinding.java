/*
 * Binds the view_custom_seekbar layout, a RelativeLayout root with a SeekBar and a TextView, to
 * typed fields. The inflate methods load the layout and hand its root to bind. bind resolves
 * sb_main and then tv_follow and throws on the first one absent.
 */
package com.lanmerix.printmini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerix.printmini.R;

public final class ViewCustomSeekbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a SeekBar in the layout, or bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final SeekBar sbMain;

  @NonNull
  public final TextView tvFollow;

  private ViewCustomSeekbarBinding(@NonNull RelativeLayout rootView, @NonNull SeekBar sbMain,
      @NonNull TextView tvFollow) {
    this.rootView = rootView;
    this.sbMain = sbMain;
    this.tvFollow = tvFollow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the RelativeLayout root that bind casts, rather than parent;
    // attaching is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSeekbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are the snake-case names sb_main and tv_follow; if sb_main is missing the break
    // reports it and tv_follow is never checked.
    missingId: {
      id = R.id.sb_main;
      SeekBar sbMain = ViewBindings.findChildViewById(rootView, id);
      if (sbMain == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      // Reached only with both children found; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new ViewCustomSeekbarBinding((RelativeLayout) rootView, sbMain, tvFollow);
    }
    // Gives the package:type/entry name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
