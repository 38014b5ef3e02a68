/*
 * Inflates the story likes layout and finds its header, list and refresh container by id, keeping
 * them with the LinearLayout root. inflate always hands the new view to bind, which checks the
 * three ids in order and builds the instance only when each is found; otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityStoryLikesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final RecyclerView storyLikesList;

  @NonNull
  public final SmartRefreshLayout storyLikesRefresh;

  private ActivityStoryLikesBinding(@NonNull LinearLayout rootView, @NonNull CustomerHeader header,
      @NonNull RecyclerView storyLikesList, @NonNull SmartRefreshLayout storyLikesRefresh) {
    this.rootView = rootView;
    this.header = header;
    this.storyLikesList = storyLikesList;
    this.storyLikesRefresh = storyLikesRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryLikesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent rather than the layout root,
    // so addView is done here instead.
    View root = inflater.inflate(R.layout.activity_story_likes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryLikesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.story_likes_list;
      RecyclerView storyLikesList = rootView.findViewById(id);
      if (storyLikesList == null) {
        break missingId;
      }

      id = R.id.story_likes_refresh;
      SmartRefreshLayout storyLikesRefresh = rootView.findViewById(id);
      if (storyLikesRefresh == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a LinearLayout; otherwise it throws
      // ClassCastException even though every lookup succeeded.
      return new ActivityStoryLikesBinding((LinearLayout) rootView, header, storyLikesList,
          storyLikesRefresh);
    }
    // If, say, only the list is missing, id holds the list's id at the break and its full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
