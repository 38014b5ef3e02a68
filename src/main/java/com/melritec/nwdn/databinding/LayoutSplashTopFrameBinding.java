/*
 * Binds layout_splash_top_frame: a LinearLayout root, one TextView and six plain View fields that
 * callers reach directly. Both inflate overloads end in bind, which looks up the seven children by
 * ID in declaration order. It builds the wrapper only if none is absent. The first missing ID is
 * turned into its resource name and thrown as a NullPointerException, so a half-filled binding
 * cannot be returned.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class LayoutSplashTopFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEnter;

  /**
   * Declared as View, so bind accepts any view type under this ID and never fails with a cast
   * error for it.
   */
  @NonNull
  public final View vAdClickLeft;

  @NonNull
  public final View vAdClickRight;

  @NonNull
  public final View vAdTopLeft;

  @NonNull
  public final View vAdbottom;

  @NonNull
  public final View vAdtop;

  @NonNull
  public final View vAdtopStatusbar;

  private LayoutSplashTopFrameBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEnter,
      @NonNull View vAdClickLeft, @NonNull View vAdClickRight, @NonNull View vAdTopLeft,
      @NonNull View vAdbottom, @NonNull View vAdtop, @NonNull View vAdtopStatusbar) {
    this.rootView = rootView;
    this.tvEnter = tvEnter;
    this.vAdClickLeft = vAdClickLeft;
    this.vAdClickRight = vAdClickRight;
    this.vAdTopLeft = vAdTopLeft;
    this.vAdbottom = vAdbottom;
    this.vAdtop = vAdtop;
    this.vAdtopStatusbar = vAdtopStatusbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashTopFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashTopFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, which is what bind
    // expects. Attaching it through addView afterwards gives the same end result without handing
    // bind the parent.
    View root = inflater.inflate(R.layout.layout_splash_top_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashTopFrameBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path after a break still knows which ID failed.
    int id;
    missingId: {
      id = R.id.tvEnter;
      TextView tvEnter = rootView.findViewById(id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.vAdClickLeft;
      View vAdClickLeft = rootView.findViewById(id);
      if (vAdClickLeft == null) {
        break missingId;
      }

      id = R.id.vAdClickRight;
      View vAdClickRight = rootView.findViewById(id);
      if (vAdClickRight == null) {
        break missingId;
      }

      id = R.id.vAdTopLeft;
      View vAdTopLeft = rootView.findViewById(id);
      if (vAdTopLeft == null) {
        break missingId;
      }

      id = R.id.vAdbottom;
      View vAdbottom = rootView.findViewById(id);
      if (vAdbottom == null) {
        break missingId;
      }

      id = R.id.vAdtop;
      View vAdtop = rootView.findViewById(id);
      if (vAdtop == null) {
        break missingId;
      }

      id = R.id.vAdtopStatusbar;
      View vAdtopStatusbar = rootView.findViewById(id);
      if (vAdtopStatusbar == null) {
        break missingId;
      }

      return new LayoutSplashTopFrameBinding((LinearLayout) rootView, tvEnter, vAdClickLeft,
          vAdClickRight, vAdTopLeft, vAdbottom, vAdtop, vAdtopStatusbar);
    }
    // For example, if vAdtop is missing, id still holds R.id.vAdtop and the message ends with its
    // id/vAdtop name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
