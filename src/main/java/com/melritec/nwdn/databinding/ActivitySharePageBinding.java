/*
 * Looks up the twelve child views of the activity_share_page layout under a RelativeLayout root
 * and keeps them in final fields. inflate builds the layout and passes the root to bind. bind
 * tries each id in the order of the fields and constructs the binding only when all twelve are
 * present; the first absent id ends the search with a NullPointerException naming it.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.story.ui.tag.virtualtag.TagCanvasView;
import com.melritec.nwdn.widget.CustomerHeader;
import example.ricktextview.view.richtext.RichEditText;

/**
 * Binds activity_share_page: the result's preview and the post's text, hot words and reward tips, the post button,
 * the share channels and the ad's place.
 */
public final class ActivitySharePageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomerHeader titleBar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView storyRewardView;

  @NonNull
  public final ImageView previewImage;

  /**
   * Typed as RichEditText, so the view under this id must be that class or a subclass of it.
   */
  @NonNull
  public final RichEditText contentEdit;

  @NonNull
  public final FrameLayout hotWordContainer;

  @NonNull
  public final TagCanvasView hotWordList;

  @NonNull
  public final TextView storyTipsText;

  @NonNull
  public final TextView postButton;

  @NonNull
  public final RecyclerView shareList;

  @NonNull
  public final TextView scrollTipsText;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Private: instances come only from bind, whose checks make every field non-null.
   */
  private ActivitySharePageBinding(@NonNull RelativeLayout rootView, @NonNull CustomerHeader titleBar, @NonNull RelativeLayout contentLayout, @NonNull ImageView storyRewardView, @NonNull ImageView previewImage, @NonNull RichEditText contentEdit, @NonNull FrameLayout hotWordContainer, @NonNull TagCanvasView hotWordList, @NonNull TextView storyTipsText, @NonNull TextView postButton, @NonNull RecyclerView shareList, @NonNull TextView scrollTipsText, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
    this.storyRewardView = storyRewardView;
    this.previewImage = previewImage;
    this.contentEdit = contentEdit;
    this.hotWordContainer = hotWordContainer;
    this.hotWordList = hotWordList;
    this.storyTipsText = storyTipsText;
    this.postButton = postButton;
    this.shareList = shareList;
    this.scrollTipsText = scrollTipsText;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false: no layout params from a parent and no
   * attaching.
   */
  @NonNull
  public static ActivitySharePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. The parent, if given, only
    // supplies layout params until the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves the id of the first view not found for
    // the code after this block.
    missingId: {
      id = R.id.titleBar;
      CustomerHeader titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.contentLayout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.storyRewardView;
      ImageView storyRewardView = rootView.findViewById(id);
      if (storyRewardView == null) {
        break missingId;
      }
      id = R.id.previewImage;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }
      id = R.id.contentEdit;
      RichEditText contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }
      id = R.id.hotWordContainer;
      FrameLayout hotWordContainer = rootView.findViewById(id);
      if (hotWordContainer == null) {
        break missingId;
      }
      id = R.id.hotWordList;
      // A lookup that hits a view of another type throws ClassCastException here rather than
      // reporting a missing id.
      TagCanvasView hotWordList = rootView.findViewById(id);
      if (hotWordList == null) {
        break missingId;
      }
      id = R.id.storyTipsText;
      TextView storyTipsText = rootView.findViewById(id);
      if (storyTipsText == null) {
        break missingId;
      }
      id = R.id.postButton;
      TextView postButton = rootView.findViewById(id);
      if (postButton == null) {
        break missingId;
      }
      id = R.id.shareList;
      RecyclerView shareList = rootView.findViewById(id);
      if (shareList == null) {
        break missingId;
      }
      id = R.id.scrollTipsText;
      TextView scrollTipsText = rootView.findViewById(id);
      if (scrollTipsText == null) {
        break missingId;
      }
      id = R.id.adContainer;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      // All twelve views were found; the cast requires the root to be a RelativeLayout.
      return new ActivitySharePageBinding((RelativeLayout) rootView, titleBar, contentLayout, storyRewardView, previewImage, contentEdit, hotWordContainer, hotWordList, storyTipsText, postButton, shareList, scrollTipsText, adContainer);
    }
    // E.g. when storyTipsText alone is absent, seven lookups pass, id is left at
    // R.id.storyTipsText, and the message ends with its name in package:id/storyTipsText form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
