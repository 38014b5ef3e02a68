/*
 * Gives typed access to three views of R.layout.activity_enhance_video under a RelativeLayout
 * root: two FrameLayouts and a CustomerHeader. Both inflate overloads end in bind. bind resolves
 * the ids one after another and throws at the first miss, so a returned binding always has all
 * three fields set.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityEnhanceVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound as a FrameLayout here, whereas ActivityFaceChangeBinding binds R.id.commit as a
   * LinearLayout. Each binding follows the view type used in its own layout.
   */
  @NonNull
  public final FrameLayout commit;

  @NonNull
  public final FrameLayout fruitsTaskContainer;

  @NonNull
  public final CustomerHeader header;

  private ActivityEnhanceVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout commit, @NonNull FrameLayout fruitsTaskContainer,
      @NonNull CustomerHeader header) {
    this.rootView = rootView;
    this.commit = commit;
    this.fruitsTaskContainer = fruitsTaskContainer;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnhanceVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnhanceVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent, and parent still shapes
    // the layout params. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_enhance_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnhanceVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw with
    // id still set.
    missingId: {
      id = R.id.commit;
      FrameLayout commit = rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.fruits_task_container;
      FrameLayout fruitsTaskContainer = rootView.findViewById(id);
      if (fruitsTaskContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityEnhanceVideoBinding((RelativeLayout) rootView, commit,
          fruitsTaskContainer, header);
    }
    // If both fruits_task_container and header are absent, id still holds
    // R.id.fruits_task_container, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
