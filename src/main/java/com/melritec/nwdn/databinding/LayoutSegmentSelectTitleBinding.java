/*
 * Binds layout_segment_select_title: a LinearLayout root holding an ImageView and a TextView that
 * callers reach through public final fields. inflate builds the tree and hands it to bind. bind
 * looks up segment_question and then title, stops at the first one absent, and throws with its
 * resource name.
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

public final class LayoutSegmentSelectTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView segmentQuestion;

  @NonNull
  public final TextView title;

  private LayoutSegmentSelectTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView segmentQuestion, @NonNull TextView title) {
    this.rootView = rootView;
    this.segmentQuestion = segmentQuestion;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSegmentSelectTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSegmentSelectTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, so bind runs on the right view; attaching happens afterwards through
    // addView.
    View root = inflater.inflate(R.layout.layout_segment_select_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSegmentSelectTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.segment_question;
      ImageView segmentQuestion = rootView.findViewById(id);
      if (segmentQuestion == null) {
        break missingId;
      }

      // id is reassigned here, so if this lookup fails the message names title rather than
      // segment_question.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Both children are known to be non-null at this point, so the constructor's @NonNull
      // parameters hold.
      return new LayoutSegmentSelectTitleBinding((LinearLayout) rootView, segmentQuestion, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
