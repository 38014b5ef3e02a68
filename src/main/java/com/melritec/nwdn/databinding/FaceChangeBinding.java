/*
 * Binds the face_change layout, whose CardView root holds one required ChangeLayout, and returns
 * that root from getRoot. bind finds the ChangeLayout by id or throws naming the missing id, and
 * both inflate methods funnel into it.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.ChangeLayout;

public final class FaceChangeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ChangeLayout faceChangeBanner;

  private FaceChangeBinding(@NonNull CardView rootView,
      @NonNull ChangeLayout faceChangeBanner) {
    this.rootView = rootView;
    this.faceChangeBanner = faceChangeBanner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_change, parent, false);
    // attachToParent true with a null parent fails on addView; the inflater itself never attaches
    // the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceChangeBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only be face_change_banner when the labeled block is left by
    // break.
    int id;
    missingId: {
      id = R.id.face_change_banner;
      ChangeLayout faceChangeBanner = rootView.findViewById(id);
      if (faceChangeBanner == null) {
        break missingId;
      }

      // The cast requires a CardView root; another root type throws ClassCastException.
      return new FaceChangeBinding((CardView) rootView, faceChangeBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
