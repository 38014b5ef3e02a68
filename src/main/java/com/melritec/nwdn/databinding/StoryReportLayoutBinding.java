/*
 * Binds story_report_layout, a RelativeLayout holding two ImageViews, an EditText and a TextView,
 * all found by ID. The root is also exposed as storyItemReportLin, so that field and getRoot()
 * return the same view. inflate loads the layout and passes the root to bind. bind performs the
 * four lookups in order and throws naming the first absent ID before it casts the root.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

/**
 * A view binding class for a resource in the form of {@code layout/story_report_layout}.
 */
public final class StoryReportLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView storyItemReportActionCancel;

  @NonNull
  public final ImageView storyItemReportActionDo;

  @NonNull
  public final EditText storyItemReportEdit;

  @NonNull
  public final TextView storyItemReportLenght;

  /**
   * Not looked up by ID; bind assigns the root RelativeLayout here.
   */
  @NonNull
  public final RelativeLayout storyItemReportLin;

  private StoryReportLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView storyItemReportActionCancel, @NonNull ImageView storyItemReportActionDo,
      @NonNull EditText storyItemReportEdit, @NonNull TextView storyItemReportLenght,
      @NonNull RelativeLayout storyItemReportLin) {
    this.rootView = rootView;
    this.storyItemReportActionCancel = storyItemReportActionCancel;
    this.storyItemReportActionDo = storyItemReportActionDo;
    this.storyItemReportEdit = storyItemReportEdit;
    this.storyItemReportLenght = storyItemReportLenght;
    this.storyItemReportLin = storyItemReportLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than parent; addView
    // attaches it when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.story_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryReportLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the failure path can report whichever ID broke the
    // chain.
    missingId: {
      id = R.id.story_item_report_action_cancel;
      ImageView storyItemReportActionCancel = rootView.findViewById(id);
      if (storyItemReportActionCancel == null) {
        break missingId;
      }

      id = R.id.story_item_report_action_do;
      ImageView storyItemReportActionDo = rootView.findViewById(id);
      if (storyItemReportActionDo == null) {
        break missingId;
      }

      id = R.id.story_item_report_edit;
      EditText storyItemReportEdit = rootView.findViewById(id);
      if (storyItemReportEdit == null) {
        break missingId;
      }

      // The resource ID story_item_report_lenght feeds the field storyItemReportLenght, so
      // renaming that ID in the layout means changing this line to match.
      id = R.id.story_item_report_lenght;
      TextView storyItemReportLenght = rootView.findViewById(id);
      if (storyItemReportLenght == null) {
        break missingId;
      }

      // The cast comes after all lookups, so when a child is missing, the missing-ID error is
      // raised before any ClassCastException for a wrong root type.
      RelativeLayout storyItemReportLin = (RelativeLayout) rootView;

      return new StoryReportLayoutBinding((RelativeLayout) rootView, storyItemReportActionCancel,
          storyItemReportActionDo, storyItemReportEdit, storyItemReportLenght, storyItemReportLin);
    }
    // Turns the numeric ID into its resource name, for example one ending in
    // id/story_item_report_edit when the input field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
