/*
 * Binds the dialog_ai_change_loading layout, a LinearLayout with two RelativeLayout containers, a
 * source image, a target image and a title, to typed fields. Both inflate overloads inflate the
 * layout resource and pass its root to bind. bind finds cvSource, cvTarget, sourceImage,
 * targetImage and title by id, in that order. All five must exist before the holder, which cannot
 * be changed, is built; the first one missing ends the scan, and its resource name goes into the
 * thrown NullPointerException.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class DialogAiChangeLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cvSource;

  @NonNull
  public final RelativeLayout cvTarget;

  @NonNull
  public final ImageView sourceImage;

  @NonNull
  public final ImageView targetImage;

  @NonNull
  public final TextView title;

  private DialogAiChangeLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cvSource, @NonNull RelativeLayout cvTarget,
      @NonNull ImageView sourceImage, @NonNull ImageView targetImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.cvSource = cvSource;
    this.cvTarget = cvTarget;
    this.sourceImage = sourceImage;
    this.targetImage = targetImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiChangeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiChangeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent adds the root afterwards, so parent must
    // then be non-null, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.dialog_ai_change_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiChangeLoadingBinding bind(@NonNull View rootView) {
    // Each missing view records its id so the error names it.
    int id;
    missingId: {
      id = R.id.cvSource;
      RelativeLayout cvSource = (RelativeLayout) rootView.findViewById(id);
      if (cvSource == null) {
        break missingId;
      }

      id = R.id.cvTarget;
      RelativeLayout cvTarget = (RelativeLayout) rootView.findViewById(id);
      if (cvTarget == null) {
        break missingId;
      }

      id = R.id.sourceImage;
      ImageView sourceImage = (ImageView) rootView.findViewById(id);
      if (sourceImage == null) {
        break missingId;
      }

      id = R.id.targetImage;
      ImageView targetImage = (ImageView) rootView.findViewById(id);
      if (targetImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new DialogAiChangeLoadingBinding((LinearLayout) rootView, cvSource, cvTarget,
          sourceImage, targetImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
