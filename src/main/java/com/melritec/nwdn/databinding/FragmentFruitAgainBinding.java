/*
 * Holds a CommonViewPager, a CustomerHeader and a SwitchButton from the fragment_fruit_again
 * layout, under a RelativeLayout root. inflate builds the tree and hands it to bind. bind resolves
 * the three ids in order (again_view_pager, fragmentHeader, sb_text) and fails on the first one
 * missing. The binding stores references only; it registers no switch listener and no pager
 * adapter.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.kyleduo.switchbutton.SwitchButton;
import com.jalritra.library.view.CommonViewPager;

public final class FragmentFruitAgainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonViewPager againViewPager;

  @NonNull
  public final CustomerHeader fragmentHeader;

  /**
   * sbText is a SwitchButton from an external switch widget library; bind requires the view with
   * id sb_text to be that exact class or a subclass.
   */
  @NonNull
  public final SwitchButton sbText;

  private FragmentFruitAgainBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonViewPager againViewPager, @NonNull CustomerHeader fragmentHeader,
      @NonNull SwitchButton sbText) {
    this.rootView = rootView;
    this.againViewPager = againViewPager;
    this.fragmentHeader = fragmentHeader;
    this.sbText = sbText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFruitAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFruitAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root comes from fragment_fruit_again. It becomes a child of parent only through
    // the explicit addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_fruit_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFruitAgainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if again_view_pager is found but fragmentHeader is missing, id holds
    // R.id.fragmentHeader when the break runs, and sb_text is never looked up.
    missingId: {
      id = R.id.again_view_pager;
      CommonViewPager againViewPager = rootView.findViewById(id);
      if (againViewPager == null) {
        break missingId;
      }

      id = R.id.fragmentHeader;
      CustomerHeader fragmentHeader = rootView.findViewById(id);
      if (fragmentHeader == null) {
        break missingId;
      }

      id = R.id.sb_text;
      SwitchButton sbText = rootView.findViewById(id);
      if (sbText == null) {
        break missingId;
      }

      // All three children are non-null at this point. The RelativeLayout cast is the last check
      // that can fail.
      return new FragmentFruitAgainBinding((RelativeLayout) rootView, againViewPager, fragmentHeader,
          sbText);
    }
    // getResources comes from the root view. Resolving the id name therefore uses the resources of
    // the context the root was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
