/*
 * Gives typed access to the six views of R.layout.activity_video_pro_create: a loading image, a
 * time-out section and four TextViews. inflate builds the view tree and hands it to bind. bind
 * finds each view by id and creates the binding through the private constructor only when every
 * lookup succeeds. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing view. getRoot returns the outer LinearLayout.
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

/**
 * Holds the found views as final public fields, so they stay fixed to the tree that was bound;
 * binding a new tree produces a new instance.
 */
public final class ActivityVideoProCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoadingGif;

  @NonNull
  public final LinearLayout llTimeOut;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvWaiting;

  /**
   * Arguments are taken by position, and four of them are TextViews, so swapping any two of those
   * still compiles while binding the wrong view.
   */
  private ActivityVideoProCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoadingGif, @NonNull LinearLayout llTimeOut, @NonNull TextView tvBack,
      @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvWaiting) {
    this.rootView = rootView;
    this.ivLoadingGif = ivLoadingGif;
    this.llTimeOut = llTimeOut;
    this.tvBack = tvBack;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvWaiting = tvWaiting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoProCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoProCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; attaching is done
    // by hand on the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_pro_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoProCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Any null lookup breaks out with id holding the id just tried; lookups go from ivLoadingGif
    // to tvWaiting, so only the first missing view is named.
    missingId: {
      id = R.id.ivLoadingGif;
      ImageView ivLoadingGif = rootView.findViewById(id);
      if (ivLoadingGif == null) {
        break missingId;
      }

      id = R.id.llTimeOut;
      LinearLayout llTimeOut = rootView.findViewById(id);
      if (llTimeOut == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      TextView tvWaiting = rootView.findViewById(id);
      if (tvWaiting == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root is cast to LinearLayout, so a root of
      // another type throws ClassCastException here.
      return new ActivityVideoProCreateBinding((LinearLayout) rootView, ivLoadingGif, llTimeOut,
          tvBack, tvCancel, tvContent, tvWaiting);
    }
    // Converts the stored id to its resource name; a missing back text, for example, gives a name
    // ending in tvBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
