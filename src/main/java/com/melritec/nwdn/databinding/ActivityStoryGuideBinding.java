/*
 * Inflates the story guide layout and finds six of its child views by id, holding them and the
 * ConstraintLayout root in final fields. Both inflate overloads end in bind, which checks each id
 * in a fixed order and calls the private constructor only when all were found, so a built instance
 * holds no null view. A missing id ends the search with a NullPointerException naming that id.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

import me.codeboy.android.aligntextview.AlignTextView;

public final class ActivityStoryGuideBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commit;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ScrollView llContentContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AlignTextView tvCopyright;

  private ActivityStoryGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView commit,
      @NonNull CustomerHeader header, @NonNull ImageView ivIcon,
      @NonNull ScrollView llContentContainer, @NonNull TextView tvContent,
      @NonNull AlignTextView tvCopyright) {
    this.rootView = rootView;
    this.commit = commit;
    this.header = header;
    this.ivIcon = ivIcon;
    this.llContentContainer = llContentContainer;
    this.tvContent = tvContent;
    this.tvCopyright = tvCopyright;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, and its layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root itself and the parent only
    // shapes its layout params. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_story_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.commit;
      // findViewById searches the root and its descendants; if both commit and header were absent,
      // the message would name commit because it is checked first.
      TextView commit = rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      ScrollView llContentContainer = rootView.findViewById(id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      AlignTextView tvCopyright = rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      return new ActivityStoryGuideBinding((ConstraintLayout) rootView, commit, header, ivIcon,
          llContentContainer, tvContent, tvCopyright);
    }
    // id still holds the value set before the failed lookup, so it names the first null view in
    // check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
