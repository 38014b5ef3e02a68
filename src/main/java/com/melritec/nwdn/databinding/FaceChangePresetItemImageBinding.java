/*
 * Wraps the face_change_preset_item_image layout: a RelativeLayout root plus four required
 * children, namely a nested RelativeLayout, a CardView, an ImageView and a TextView. bind resolves
 * the four ids in order and throws on the first one absent. The two inflate methods load the
 * layout and then call bind.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class FaceChangePresetItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CardView cvAction;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView title;

  /**
   * All five arguments come from bind after their null checks, so each field is set once and is
   * never null.
   */
  private FaceChangePresetItemImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull CardView cvAction, @NonNull ImageView ivPic,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.cvAction = cvAction;
    this.ivPic = ivPic;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceChangePresetItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Even when not attaching, passing the parent lets the inflater derive the root's layout params
   * from it; attaching with a null parent fails at addView.
   */
  @NonNull
  public static FaceChangePresetItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_change_preset_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceChangePresetItemImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // findViewById checks rootView itself as well as its descendants, so if the root carries the
      // container id, container and getRoot return the same view.
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cvAction;
      CardView cvAction = rootView.findViewById(id);
      if (cvAction == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FaceChangePresetItemImageBinding((RelativeLayout) rootView, container, cvAction,
          ivPic, title);
    }
    // Only reached by a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
