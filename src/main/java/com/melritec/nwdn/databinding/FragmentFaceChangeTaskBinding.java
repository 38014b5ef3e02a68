/*
 * Holds the six children of the fragment_face_change_task layout under a LinearLayout root: a
 * CommonViewPager, a ChangeLayout, two TextViews, an ImageView and the RelativeLayout around that
 * image. Data flows one way: inflate creates the tree and passes the root to bind, and bind
 * resolves the children in field order. bind then either returns an immutable holder or throws on
 * the first id it cannot find. No listeners or content are set here; callers work with the views
 * through the public fields.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.ChangeLayout;
import com.jalritra.library.view.CommonViewPager;

public final class FragmentFaceChangeTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonViewPager cvpBottomAd;

  @NonNull
  public final ChangeLayout faceChangeBanner;

  @NonNull
  public final TextView playAgain;

  @NonNull
  public final TextView share;

  @NonNull
  public final ImageView waterMark;

  /**
   * waterMarkContainer and waterMark are looked up independently from the root, so bind does not
   * check that the image actually sits inside the container.
   */
  @NonNull
  public final RelativeLayout waterMarkContainer;

  private FragmentFaceChangeTaskBinding(@NonNull LinearLayout rootView,
      @NonNull CommonViewPager cvpBottomAd, @NonNull ChangeLayout faceChangeBanner,
      @NonNull TextView playAgain, @NonNull TextView share, @NonNull ImageView waterMark,
      @NonNull RelativeLayout waterMarkContainer) {
    this.rootView = rootView;
    this.cvpBottomAd = cvpBottomAd;
    this.faceChangeBanner = faceChangeBanner;
    this.playAgain = playAgain;
    this.share = share;
    this.waterMark = waterMark;
    this.waterMarkContainer = waterMarkContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceChangeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceChangeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView yourself keeps the returned root
    // the inflated view itself rather than parent. This matters because bind casts that root to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_face_change_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceChangeTaskBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The six lookups run in the order cvpBottomAd, face_change_banner, play_again, share,
    // water_mark, water_mark_container. For example, if both share and water_mark are absent, the
    // exception names share and the later lookups never run.
    missingId: {
      id = R.id.cvpBottomAd;
      CommonViewPager cvpBottomAd = rootView.findViewById(id);
      if (cvpBottomAd == null) {
        break missingId;
      }

      id = R.id.face_change_banner;
      ChangeLayout faceChangeBanner = rootView.findViewById(id);
      if (faceChangeBanner == null) {
        break missingId;
      }

      // play_again and share are both TextViews, so swapping their ids in the layout would still
      // pass the type check and bind without error.
      id = R.id.play_again;
      TextView playAgain = rootView.findViewById(id);
      if (playAgain == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.water_mark;
      ImageView waterMark = rootView.findViewById(id);
      if (waterMark == null) {
        break missingId;
      }

      id = R.id.water_mark_container;
      RelativeLayout waterMarkContainer = rootView.findViewById(id);
      if (waterMarkContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root must be a LinearLayout here,
      // or the cast throws ClassCastException.
      return new FragmentFaceChangeTaskBinding((LinearLayout) rootView, cvpBottomAd,
          faceChangeBanner, playAgain, share, waterMark, waterMarkContainer);
    }
    // The message joins the fixed prefix with the resolved name, so a missing play_again reads as
    // the prefix followed by a name ending in id/play_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
