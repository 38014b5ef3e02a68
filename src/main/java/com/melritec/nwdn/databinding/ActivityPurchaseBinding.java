/*
 * Looks up the 21 child views of the activity_purchase layout under a RelativeLayout root and
 * keeps them in final fields that the annotations mark non-null. inflate creates the layout and
 * hands its root to bind, which checks every id in field order. Only a complete set reaches the
 * private constructor. The first missing id stops the search with an exception that names it.
 * Nothing here sets text, listeners or visibility; the binding only hands out references.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalritra.library.dialog.LoadWidget;
import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.youth.banner.Banner;

/**
 * Binds activity_purchase: the banner over a top background, the user's membership and cards, the
 * membership/Pro-card tabs over their two lists, the description and the buy button, the title bar
 * and the loading view.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with the narrowed RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;
  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View topBackground;
  @NonNull
  public final Banner banner;
  @NonNull
  public final ImageView defaultBanner;
  @NonNull
  public final LinearLayout indicatorContainer;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final ImageView avatar;
  @NonNull
  public final TextView nickname;
  @NonNull
  public final TextView subscribeTime;
  @NonNull
  public final TextView proCount;
  /**
   * The plain and selected variants of each tab are bound as four independent views, and this
   * class does not keep them in step.
   */
  @NonNull
  public final TextView tabSub;
  @NonNull
  public final TextView tabSubSelected;
  @NonNull
  public final TextView tabPro;
  @NonNull
  public final TextView tabProSelected;
  @NonNull
  public final FrameLayout listContainer;
  @NonNull
  public final RecyclerView subList;
  @NonNull
  public final RecyclerView proList;
  @NonNull
  public final LinearLayout descLayout;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  public final Button btnSubmit;
  @NonNull
  public final CustomerHeader titleBar;
  @NonNull
  public final LoadWidget loadingView;

  private ActivityPurchaseBinding(@NonNull RelativeLayout rootView, @NonNull View topBackground,
      @NonNull Banner banner, @NonNull ImageView defaultBanner, @NonNull LinearLayout
      indicatorContainer, @NonNull LinearLayout contentLayout, @NonNull ImageView avatar, @NonNull
      TextView nickname, @NonNull TextView subscribeTime, @NonNull TextView proCount, @NonNull
      TextView tabSub, @NonNull TextView tabSubSelected, @NonNull TextView tabPro, @NonNull TextView
      tabProSelected, @NonNull FrameLayout listContainer, @NonNull RecyclerView subList, @NonNull
      RecyclerView proList, @NonNull LinearLayout descLayout, @NonNull TextView tvDesc, @NonNull
      Button btnSubmit, @NonNull CustomerHeader titleBar, @NonNull LoadWidget loadingView) {
    this.rootView = rootView;
    this.topBackground = topBackground;
    this.banner = banner;
    this.defaultBanner = defaultBanner;
    this.indicatorContainer = indicatorContainer;
    this.contentLayout = contentLayout;
    this.avatar = avatar;
    this.nickname = nickname;
    this.subscribeTime = subscribeTime;
    this.proCount = proCount;
    this.tabSub = tabSub;
    this.tabSubSelected = tabSubSelected;
    this.tabPro = tabPro;
    this.tabProSelected = tabProSelected;
    this.listContainer = listContainer;
    this.subList = subList;
    this.proList = proList;
    this.descLayout = descLayout;
    this.tvDesc = tvDesc;
    this.btnSubmit = btnSubmit;
    this.titleBar = titleBar;
    this.loadingView = loadingView;
  }

  /**
   * Returns the same root view that was given to bind; it is not re-inflated.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's own layout attributes get no parent to build layout params from, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind needs; a
    // non-null parent is still used for layout params. With attachToParent true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws with the root already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for early returns: every step records id, then breaks out on null,
    // so the code after the block knows which view was missing.
    missingId: {
      id = R.id.topBackground;
      View topBackground = rootView.findViewById(id);
      if (topBackground == null) {
        break missingId;
      }
      id = R.id.banner;
      // findViewById is generic here, so the result type is taken from the variable; a view of
      // another type under this id throws ClassCastException at this assignment.
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.defaultBanner;
      ImageView defaultBanner = rootView.findViewById(id);
      if (defaultBanner == null) {
        break missingId;
      }
      id = R.id.indicatorContainer;
      LinearLayout indicatorContainer = rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }
      id = R.id.subscribeTime;
      TextView subscribeTime = rootView.findViewById(id);
      if (subscribeTime == null) {
        break missingId;
      }
      id = R.id.proCount;
      TextView proCount = rootView.findViewById(id);
      if (proCount == null) {
        break missingId;
      }
      id = R.id.tabSub;
      TextView tabSub = rootView.findViewById(id);
      if (tabSub == null) {
        break missingId;
      }
      id = R.id.tabSubSelected;
      TextView tabSubSelected = rootView.findViewById(id);
      if (tabSubSelected == null) {
        break missingId;
      }
      id = R.id.tabPro;
      TextView tabPro = rootView.findViewById(id);
      if (tabPro == null) {
        break missingId;
      }
      id = R.id.tabProSelected;
      TextView tabProSelected = rootView.findViewById(id);
      if (tabProSelected == null) {
        break missingId;
      }
      id = R.id.listContainer;
      FrameLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }
      id = R.id.subList;
      RecyclerView subList = rootView.findViewById(id);
      if (subList == null) {
        break missingId;
      }
      id = R.id.proList;
      RecyclerView proList = rootView.findViewById(id);
      if (proList == null) {
        break missingId;
      }
      // E.g. if every view up to proList is found but descLayout is not, 16 lookups pass and the
      // 17th breaks with id set to R.id.descLayout.
      id = R.id.descLayout;
      LinearLayout descLayout = rootView.findViewById(id);
      if (descLayout == null) {
        break missingId;
      }
      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }
      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }
      id = R.id.titleBar;
      CustomerHeader titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.loadingView;
      LoadWidget loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // The root must be a RelativeLayout, or this cast throws ClassCastException even though all
      // 21 lookups succeeded.
      return new ActivityPurchaseBinding((RelativeLayout) rootView, topBackground, banner,
          defaultBanner, indicatorContainer, contentLayout, avatar, nickname, subscribeTime,
          proCount, tabSub, tabSubSelected, tabPro, tabProSelected, listContainer, subList, proList,
          descLayout, tvDesc, btnSubmit, titleBar, loadingView);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, and the
    // NullPointerException carries it so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
