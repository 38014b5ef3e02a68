/*
 * Holds typed references to the dialog_fruits_shared_content layout: a RoundImageView, four
 * TextViews and a LinearLayout under a LinearLayout root. Both inflate overloads delegate to bind,
 * which checks six ids one after another and either builds the binding or throws naming the first
 * missing one.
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
import com.melritec.nwdn.widget.round.RoundImageView;

public final class DialogFruitsSharedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView savePic;

  @NonNull
  public final TextView saveTitle;

  @NonNull
  public final TextView shareFriendsAction;

  @NonNull
  public final TextView shareStoryAction;

  @NonNull
  public final LinearLayout shareStoryPop;

  @NonNull
  public final TextView tvShareStoryPop;

  private DialogFruitsSharedContentBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView savePic, @NonNull TextView saveTitle,
      @NonNull TextView shareFriendsAction, @NonNull TextView shareStoryAction,
      @NonNull LinearLayout shareStoryPop, @NonNull TextView tvShareStoryPop) {
    this.rootView = rootView;
    this.savePic = savePic;
    this.saveTitle = saveTitle;
    this.shareFriendsAction = shareFriendsAction;
    this.shareStoryAction = shareStoryAction;
    this.shareStoryPop = shareStoryPop;
    this.tvShareStoryPop = tvShareStoryPop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFruitsSharedContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params come from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFruitsSharedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that adding to parent happens only through the explicit addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fruits_shared_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFruitsSharedContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids mix naming styles: savePic, shareStoryPop and tvShareStoryPop are camelCase while
      // save_title and the two share actions are snake_case; each R.id name must match the layout
      // exactly or this class stops compiling.
      id = R.id.savePic;
      // savePic's declared type is RoundImageView; if the view under that id has another class,
      // the assignment throws ClassCastException rather than taking the missing-id path.
      RoundImageView savePic = rootView.findViewById(id);
      if (savePic == null) {
        break missingId;
      }

      id = R.id.save_title;
      TextView saveTitle = rootView.findViewById(id);
      if (saveTitle == null) {
        break missingId;
      }

      id = R.id.share_friends_action;
      TextView shareFriendsAction = rootView.findViewById(id);
      if (shareFriendsAction == null) {
        break missingId;
      }

      id = R.id.share_story_action;
      TextView shareStoryAction = rootView.findViewById(id);
      if (shareStoryAction == null) {
        break missingId;
      }

      id = R.id.shareStoryPop;
      LinearLayout shareStoryPop = rootView.findViewById(id);
      if (shareStoryPop == null) {
        break missingId;
      }

      id = R.id.tvShareStoryPop;
      TextView tvShareStoryPop = rootView.findViewById(id);
      if (tvShareStoryPop == null) {
        break missingId;
      }

      return new DialogFruitsSharedContentBinding((LinearLayout) rootView, savePic, saveTitle,
          shareFriendsAction, shareStoryAction, shareStoryPop, tvShareStoryPop);
    }
    // Reached only via break, with id on the first lookup that returned null; getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
