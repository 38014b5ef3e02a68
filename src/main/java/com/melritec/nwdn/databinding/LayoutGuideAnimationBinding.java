/*
 * Wraps the inflated layout_guide_animation view tree in an object whose final fields hold nine
 * child views, so callers reach them without repeated lookups. Both inflate overloads funnel into
 * bind, which looks up each child by ID on the given root. bind builds the instance only when
 * every lookup succeeds; otherwise it throws. The root must be a FrameLayout because bind casts
 * it, and getRoot hands back that same view for attaching to a window or parent.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.jalritra.library.view.love.Love;

public final class LayoutGuideAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nextAction;

  @NonNull
  public final Love rlImageContainer;

  @NonNull
  public final LinearLayout startLoginView;

  @NonNull
  public final ImageView storyOne;

  @NonNull
  public final ImageView storyThree;

  @NonNull
  public final ImageView storyTwo;

  @NonNull
  public final ImageView storyWords;

  @NonNull
  public final ImageView storyZan;

  @NonNull
  public final View whiteBg;

  private LayoutGuideAnimationBinding(@NonNull FrameLayout rootView, @NonNull TextView nextAction,
      @NonNull Love rlImageContainer, @NonNull LinearLayout startLoginView,
      @NonNull ImageView storyOne, @NonNull ImageView storyThree, @NonNull ImageView storyTwo,
      @NonNull ImageView storyWords, @NonNull ImageView storyZan, @NonNull View whiteBg) {
    this.rootView = rootView;
    this.nextAction = nextAction;
    this.rlImageContainer = rlImageContainer;
    this.startLoginView = startLoginView;
    this.storyOne = storyOne;
    this.storyThree = storyThree;
    this.storyTwo = storyTwo;
    this.storyWords = storyWords;
    this.storyZan = storyZan;
    this.whiteBg = whiteBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_guide_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideAnimationBinding bind(@NonNull View rootView) {
    // Each step stores the ID before its lookup. When a lookup returns null, the break therefore
    // leaves id naming exactly the absent view. If several are absent, the first one in this order
    // is the one reported.
    int id;
    missingId: {
      id = R.id.nextAction;
      TextView nextAction = rootView.findViewById(id);
      if (nextAction == null) {
        break missingId;
      }

      id = R.id.rlImageContainer;
      Love rlImageContainer = rootView.findViewById(id);
      if (rlImageContainer == null) {
        break missingId;
      }

      id = R.id.startLoginView;
      LinearLayout startLoginView = rootView.findViewById(id);
      if (startLoginView == null) {
        break missingId;
      }

      id = R.id.storyOne;
      ImageView storyOne = rootView.findViewById(id);
      if (storyOne == null) {
        break missingId;
      }

      id = R.id.storyThree;
      ImageView storyThree = rootView.findViewById(id);
      if (storyThree == null) {
        break missingId;
      }

      id = R.id.storyTwo;
      ImageView storyTwo = rootView.findViewById(id);
      if (storyTwo == null) {
        break missingId;
      }

      id = R.id.storyWords;
      ImageView storyWords = rootView.findViewById(id);
      if (storyWords == null) {
        break missingId;
      }

      id = R.id.story_zan;
      ImageView storyZan = rootView.findViewById(id);
      if (storyZan == null) {
        break missingId;
      }

      id = R.id.whiteBg;
      View whiteBg = rootView.findViewById(id);
      if (whiteBg == null) {
        break missingId;
      }

      return new LayoutGuideAnimationBinding((FrameLayout) rootView, nextAction, rlImageContainer,
          startLoginView, storyOne, storyThree, storyTwo, storyWords, storyZan, whiteBg);
    }
    // getResourceName turns the stored int into its package:type/name form, so the error names the
    // view, for example one ending in id/whiteBg, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
