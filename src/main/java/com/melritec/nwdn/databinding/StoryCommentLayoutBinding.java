/*
 * Inflates or wraps the story_comment_layout view tree and keeps typed references to its comment
 * input, action row, count label and send label, so callers can reach them without repeated
 * lookups. Either inflate overload loads the layout and passes the root to bind. bind finds each
 * child by ID in a fixed order and builds the instance, and a missing child stops binding with an
 * exception that names its ID. The root RelativeLayout also serves as rlCommentContainer, so both
 * references point at one view.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

import example.ricktextview.view.richtext.RichEditText;

public final class StoryCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCommentAction;

  @NonNull
  public final RichEditText retCommentContent;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout rlCommentContainer;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvSendComment;

  private StoryCommentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCommentAction, @NonNull RichEditText retCommentContent,
      @NonNull RelativeLayout rlCommentContainer, @NonNull TextView tvContentCount,
      @NonNull TextView tvSendComment) {
    this.rootView = rootView;
    this.llCommentAction = llCommentAction;
    this.retCommentContent = retCommentContent;
    this.rlCommentContainer = rlCommentContainer;
    this.tvContentCount = tvContentCount;
    this.tvSendComment = tvSendComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root take layout params from that parent, while passing
    // false makes the call return the layout root itself; addView then attaches it. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.story_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryCommentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id at the first
    // view that was not found and the code after the block can name it.
    missingId: {
      id = R.id.llCommentAction;
      LinearLayout llCommentAction = rootView.findViewById(id);
      if (llCommentAction == null) {
        break missingId;
      }

      id = R.id.retCommentContent;
      RichEditText retCommentContent = rootView.findViewById(id);
      if (retCommentContent == null) {
        break missingId;
      }

      // Needs no lookup because the container is the root; a root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout rlCommentContainer = (RelativeLayout) rootView;

      id = R.id.tvContentCount;
      TextView tvContentCount = rootView.findViewById(id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvSendComment;
      TextView tvSendComment = rootView.findViewById(id);
      if (tvSendComment == null) {
        break missingId;
      }

      return new StoryCommentLayoutBinding((RelativeLayout) rootView, llCommentAction,
          retCommentContent, rlCommentContainer, tvContentCount, tvSendComment);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing send
    // label gives a message ending in id/tvSendComment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
