/*
 * Wraps the task guide layout, whose root is a RelativeLayout, in typed handles for its child
 * views. These include a custom picture view, a view pager with a circle indicator, a shimmer
 * layout, a RecyclerView and several containers. inflate builds the hierarchy from the layout and
 * hands it to bind, which looks up each ID in a fixed order, casts the result and stops at the
 * first one missing. Only when every lookup succeeds does the private constructor store the
 * handles, and the fields are final, so they never change afterwards.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.task.guide.GuidePictureView;
import com.melritec.nwdn.widget.CustomerHeader;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalritra.library.view.CommonViewPager;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Holds handles for the task guide screen. All fourteen child views are required, and bind returns
 * an instance only when every one of them is found.
 */
public final class ActivityTaskGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout commit;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout controlsWrapper;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final GuidePictureView llVp;

  @NonNull
  public final RelativeLayout nativeContainer;

  /**
   * Holds whatever bind found under R.id.root. It is stored apart from rootView, which is the view
   * handed to bind and returned by getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final RecyclerView tips;

  @NonNull
  public final CommonViewPager vp;

  @NonNull
  public final FrameLayout webContainer;

  private ActivityTaskGuideBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout commit,
      @NonNull TextView content, @NonNull FrameLayout controlsWrapper,
      @NonNull CustomerHeader header, @NonNull CircleIndicator indicator, @NonNull ImageView ivImg, @NonNull LinearLayout llContent,
      @NonNull GuidePictureView llVp, @NonNull RelativeLayout nativeContainer,
      @NonNull RelativeLayout root, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull RecyclerView tips, @NonNull CommonViewPager vp, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.commit = commit;
    this.content = content;
    this.controlsWrapper = controlsWrapper;
    this.header = header;
    this.indicator = indicator;
    this.ivImg = ivImg;
    this.llContent = llContent;
    this.llVp = llVp;
    this.nativeContainer = nativeContainer;
    this.root = root;
    this.shimmerLayout = shimmerLayout;
    this.tips = tips;
    this.vp = vp;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container takes part in inflation, so the layout root's own layout
    // params are not applied from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params matching that parent but
    // leaves adding it to the next step.
    View root = inflater.inflate(R.layout.activity_task_guide, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a caller asking to attach must therefore supply a
      // non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break out of this labeled block leaves it holding
    // the first ID, in lookup order, that was not found.
    missingId: {
      id = R.id.commit;
      // findViewById searches rootView and its descendants. A view found under an ID but of
      // another type fails the cast with ClassCastException and never reaches the missing-ID path.
      FrameLayout commit = (FrameLayout) rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.controls_wrapper;
      FrameLayout controlsWrapper = (FrameLayout) rootView.findViewById(id);
      if (controlsWrapper == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = (CircleIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = (ImageView) rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_vp;
      GuidePictureView llVp = (GuidePictureView) rootView.findViewById(id);
      if (llVp == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      RelativeLayout nativeContainer = (RelativeLayout) rootView.findViewById(id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = (RelativeLayout) rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      RecyclerView tips = (RecyclerView) rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.vp;
      CommonViewPager vp = (CommonViewPager) rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      id = R.id.webContainer;
      FrameLayout webContainer = (FrameLayout) rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      // The rootView cast throws ClassCastException if the view passed in is not a RelativeLayout,
      // even when every child was found.
      return new ActivityTaskGuideBinding((RelativeLayout) rootView, commit, content,
          controlsWrapper, header, indicator, ivImg, llContent, llVp, nativeContainer, root, shimmerLayout,
          tips, vp, webContainer);
    }
    // Example: if commit, content and controls_wrapper are found but header is not, id is
    // R.id.header, and getResourceName turns it into the package:id/header form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
