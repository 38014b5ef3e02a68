/*
 * Gives typed access to a LinearLayout-rooted layout that holds a CommonViewPager and a
 * CustomVideoView. Either inflate overload loads R.layout.fragment_video and passes the root to
 * bind. bind finds each child by id and either returns a binding holding both or throws, naming
 * the first id it could not find.
 */
package com.vellalio.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellalio.videos.CustomVideoView;
import com.melritec.nwdn.R;
import com.jalritra.library.view.CommonViewPager;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonViewPager cvpBottomAd;

  @NonNull
  public final CustomVideoView fragmentVideoView;

  /**
   * Private, so instances come only from bind, after both lookups have returned non-null.
   */
  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull CommonViewPager cvpBottomAd,
      @NonNull CustomVideoView fragmentVideoView) {
    this.rootView = rootView;
    this.cvpBottomAd = cvpBottomAd;
    this.fragmentVideoView = fragmentVideoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout_ attributes have no parent to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; the addView
    // below does the attaching, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.cvpBottomAd;
      CommonViewPager cvpBottomAd = rootView.findViewById(id);
      if (cvpBottomAd == null) {
        break missingId;
      }

      id = R.id.fragment_video_view;
      CustomVideoView fragmentVideoView = rootView.findViewById(id);
      if (fragmentVideoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentVideoBinding((LinearLayout) rootView, cvpBottomAd, fragmentVideoView);
    }
    // Turns the int id into its full resource name so the message says which view is absent, for
    // example cvpBottomAd when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
