/*
 * Binds layout_fruits_video_title, exposing its LinearLayout root together with a custom title,
 * three LinearLayout containers and three TextViews. The inflate overloads inflate the layout
 * detached and call bind on its root. bind finds the seven child ids in a fixed order. It returns
 * a binding only if all are present and otherwise throws with the resource name of the first one
 * missing. References are final and are set once in the private constructor.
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

public final class LayoutFruitsVideoTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customTitle;

  /**
   * The three containers share the LinearLayout type with the root. Each is found under its own id
   * (durationContainer, sizeContainer, whContainer) in the layout's spelling.
   */
  @NonNull
  public final LinearLayout durationContainer;

  @NonNull
  public final LinearLayout sizeContainer;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSize;

  /**
   * Field and id are both tvWH, unlike the snake_case tv_duration and tv_size ids beside it, so
   * the layout must keep each spelling exactly.
   */
  @NonNull
  public final TextView tvWH;

  @NonNull
  public final LinearLayout whContainer;

  /**
   * Private, so every instance comes from bind after all seven lookups have succeeded.
   */
  private LayoutFruitsVideoTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customTitle, @NonNull LinearLayout durationContainer,
      @NonNull LinearLayout sizeContainer, @NonNull TextView tvDuration, @NonNull TextView tvSize,
      @NonNull TextView tvWH, @NonNull LinearLayout whContainer) {
    this.rootView = rootView;
    this.customTitle = customTitle;
    this.durationContainer = durationContainer;
    this.sizeContainer = sizeContainer;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
    this.tvWH = tvWH;
    this.whContainer = whContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFruitsVideoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFruitsVideoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root for bind. Attaching then
    // happens via addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fruits_video_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFruitsVideoTitleBinding bind(@NonNull View view) {
    // id follows each lookup in turn. For example, if tv_size is missing, custom_title,
    // durationContainer, sizeContainer and tv_duration are found first, and id is R.id.tv_size at
    // the throw.
    int id;
    missingId: {
      id = R.id.custom_title;
      TextView customTitle = view.findViewById(id);
      if (customTitle == null) {
        break missingId;
      }

      id = R.id.durationContainer;
      LinearLayout durationContainer = view.findViewById(id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.sizeContainer;
      LinearLayout sizeContainer = view.findViewById(id);
      if (sizeContainer == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = view.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = view.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvWH;
      TextView tvWH = view.findViewById(id);
      if (tvWH == null) {
        break missingId;
      }

      id = R.id.whContainer;
      LinearLayout whContainer = view.findViewById(id);
      if (whContainer == null) {
        break missingId;
      }

      // Runs only when all seven views were found. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new LayoutFruitsVideoTitleBinding((LinearLayout) view, customTitle, durationContainer,
          sizeContainer, tvDuration, tvSize, tvWH, whContainer);
    }
    // The resource name in package:id/entry form makes the message name the missing XML id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
