/*
 * Wraps an already inflated banner block and exposes its background view, banner and indicator
 * views. There is no inflate method here: the caller passes in the block's root, as
 * FragmentNewHomeBinding.bind does with the view it finds under layoutBanner. bind then returns
 * the binding or throws, naming the first missing child.
 */
package com.melritec.nwdn.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.newhome.BannerBgGradientView;
import com.youth.banner.Banner;

/**
 * Binds the new home's banner block: the colour background, the banner and its dot indicator.
 */
public final class LayoutHomeBannerBinding implements ViewBinding {
  /**
   * Must be a FrameLayout; bind casts the passed view, so another type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerBgGradientView bannerBg;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final View indicatorSelected;

  private LayoutHomeBannerBinding(@NonNull FrameLayout rootView, @NonNull BannerBgGradientView bannerBg,
      @NonNull Banner banner, @NonNull LinearLayout indicator, @NonNull View indicatorSelected) {
    this.rootView = rootView;
    this.bannerBg = bannerBg;
    this.banner = banner;
    this.indicator = indicator;
    this.indicatorSelected = indicatorSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bannerBg, banner, indicator, indicatorSelected, and id holds the
    // one that failed, so the NullPointerException names the first missing child rather than the
    // outer layoutBanner id.
    missingId: {
      id = R.id.bannerBg;
      BannerBgGradientView bannerBg = rootView.findViewById(id);
      if (bannerBg == null) {
        break missingId;
      }
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.indicator;
      LinearLayout indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }
      id = R.id.indicatorSelected;
      View indicatorSelected = rootView.findViewById(id);
      if (indicatorSelected == null) {
        break missingId;
      }
      return new LayoutHomeBannerBinding((FrameLayout) rootView, bannerBg, banner, indicator, indicatorSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
