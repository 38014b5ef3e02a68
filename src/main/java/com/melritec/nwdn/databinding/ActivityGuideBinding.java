/*
 * Holds typed references to four views of the activity_guide layout under a ConstraintLayout root:
 * a Button, a SliderIndicator, a CommonViewPager and a TextView. Either inflate overload inflates
 * the layout and passes the root to bind. bind looks up each view by id and builds the binding
 * only when all four are found; otherwise it throws with the name of the first id that is missing.
 * The fields are final and are set once in the private constructor.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.indicator.SliderIndicator;
import com.jalritra.library.view.CommonViewPager;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button guideNextLogin;

  @NonNull
  public final SliderIndicator guideSlideIndicator;

  @NonNull
  public final CommonViewPager guideViewPager;

  @NonNull
  public final TextView tvSkip;

  private ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Button guideNextLogin,
      @NonNull SliderIndicator guideSlideIndicator, @NonNull CommonViewPager guideViewPager,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.guideNextLogin = guideNextLogin;
    this.guideSlideIndicator = guideSlideIndicator;
    this.guideViewPager = guideViewPager;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. Because of this, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.guide_next_login;
      Button guideNextLogin = (Button) rootView.findViewById(id);
      if (guideNextLogin == null) {
        break missingId;
      }

      id = R.id.guide_slide_indicator;
      SliderIndicator guideSlideIndicator = (SliderIndicator) rootView.findViewById(id);
      if (guideSlideIndicator == null) {
        break missingId;
      }

      id = R.id.guide_view_pager;
      CommonViewPager guideViewPager = (CommonViewPager) rootView.findViewById(id);
      if (guideViewPager == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = (TextView) rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityGuideBinding((ConstraintLayout) rootView, guideNextLogin,
          guideSlideIndicator, guideViewPager, tvSkip);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
