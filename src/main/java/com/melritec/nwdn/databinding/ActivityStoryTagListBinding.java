/*
 * Inflates the story tag list layout and binds an EditText, an ImageView, a RecyclerView and a
 * TextView by id, keeping them with the LinearLayout root. bind checks the four ids in order after
 * inflate hands it the new view, and constructs the instance only if all are present; otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ActivityStoryTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText storyTagInput;

  @NonNull
  public final ImageView storyTagInputClean;

  @NonNull
  public final RecyclerView storyTagList;

  @NonNull
  public final TextView tagFlg;

  private ActivityStoryTagListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText storyTagInput, @NonNull ImageView storyTagInputClean,
      @NonNull RecyclerView storyTagList, @NonNull TextView tagFlg) {
    this.rootView = rootView;
    this.storyTagInput = storyTagInput;
    this.storyTagInputClean = storyTagInputClean;
    this.storyTagList = storyTagList;
    this.tagFlg = tagFlg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryTagListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout root itself; addView runs only when
    // attachToParent is true, and throws if the parent is then null.
    View root = inflater.inflate(R.layout.activity_story_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryTagListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The input is checked first, so if it and the list are both missing, the error names the
      // input's id.
      id = R.id.storyTagInput;
      EditText storyTagInput = rootView.findViewById(id);
      if (storyTagInput == null) {
        break missingId;
      }

      id = R.id.storyTagInputClean;
      ImageView storyTagInputClean = rootView.findViewById(id);
      if (storyTagInputClean == null) {
        break missingId;
      }

      id = R.id.story_tag_list;
      RecyclerView storyTagList = rootView.findViewById(id);
      if (storyTagList == null) {
        break missingId;
      }

      id = R.id.tagFlg;
      TextView tagFlg = rootView.findViewById(id);
      if (tagFlg == null) {
        break missingId;
      }

      return new ActivityStoryTagListBinding((LinearLayout) rootView, storyTagInput,
          storyTagInputClean, storyTagList, tagFlg);
    }
    // id keeps the last assigned value, which is the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
