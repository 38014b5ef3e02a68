/*
 * Inflates the new story post layout and binds seven child views by id, among them a
 * PanelSwitchLayout and a RichEditText, storing each with the LinearLayout root in final fields.
 * Callers reach it through inflate, which passes the new view to bind; bind checks every id in
 * order and calls the constructor only after all succeed. The first id whose lookup returns null
 * is turned into a NullPointerException message, so a partly filled instance is never built.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.effective.android.panel.view.PanelSwitchLayout;

import example.ricktextview.view.richtext.RichEditText;

public final class ActivityStoryPostNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final RichEditText storyEditContent;

  @NonNull
  public final TextView storyNewpostContentLenght;

  @NonNull
  public final ImageView storyNewpostImg;

  @NonNull
  public final ImageView storyNewpostTag;

  /**
   * Private, so every instance comes out of bind with each argument already checked against null.
   */
  private ActivityStoryPostNewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomerHeader header, @NonNull LinearLayout llBottomBar,
      @NonNull PanelSwitchLayout panelSwitchLayout, @NonNull RichEditText storyEditContent,
      @NonNull TextView storyNewpostContentLenght, @NonNull ImageView storyNewpostImg,
      @NonNull ImageView storyNewpostTag) {
    this.rootView = rootView;
    this.header = header;
    this.llBottomBar = llBottomBar;
    this.panelSwitchLayout = panelSwitchLayout;
    this.storyEditContent = storyEditContent;
    this.storyNewpostContentLenght = storyNewpostContentLenght;
    this.storyNewpostImg = storyNewpostImg;
    this.storyNewpostTag = storyNewpostTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryPostNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent; the root is left detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryPostNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind expects; a given
    // parent still supplies layout params, and it is added to only on request.
    View root = inflater.inflate(R.layout.activity_story_post_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryPostNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was not found.
    missingId: {
      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = rootView.findViewById(id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.panelSwitchLayout;
      PanelSwitchLayout panelSwitchLayout = rootView.findViewById(id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.story_edit_content;
      RichEditText storyEditContent = rootView.findViewById(id);
      if (storyEditContent == null) {
        break missingId;
      }

      id = R.id.story_newpost_content_lenght;
      TextView storyNewpostContentLenght = rootView.findViewById(id);
      if (storyNewpostContentLenght == null) {
        break missingId;
      }

      id = R.id.storyNewpostImg;
      ImageView storyNewpostImg = rootView.findViewById(id);
      if (storyNewpostImg == null) {
        break missingId;
      }

      id = R.id.story_newpost_tag;
      ImageView storyNewpostTag = rootView.findViewById(id);
      if (storyNewpostTag == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the root cast throws ClassCastException
      // if bind received a view that is not a LinearLayout.
      return new ActivityStoryPostNewBinding((LinearLayout) rootView, header, llBottomBar,
          panelSwitchLayout, storyEditContent, storyNewpostContentLenght, storyNewpostImg,
          storyNewpostTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
