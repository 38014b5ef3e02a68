/*
 * Binds the fragment_story_detail_master_nest layout, whose root is a LinearLayout, to typed
 * fields for nine child views. These include a header, its container, a nested scroll view, a
 * nested-scrolling comment list, its refresh layout, a no-data container and a CardView comment
 * button. inflate creates the tree and calls bind, which resolves each child by id in a fixed
 * order and throws on the first missing one. Every public field of a returned binding is therefore
 * non-null.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.list.CustomRefreshHeader;
import com.melritec.nwdn.widget.CustomerHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalritra.library.view.PrioritySmoothNestedScrollView;
import com.jalritra.library.view.RMNestedScrollRecyclerView;

public final class FragmentStoryDetailMasterNestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as a CardView, so the layout's btnComment element must be a CardView or a
   * subclass of it.
   */
  @NonNull
  public final CardView btnComment;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout flNoData;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final CustomRefreshHeader homeStoryListTitle;

  /**
   * This field is typed as RMNestedScrollRecyclerView rather than a plain RecyclerView, so the
   * layout must declare that class for rvComment.
   */
  @NonNull
  public final RMNestedScrollRecyclerView rvComment;

  @NonNull
  public final PrioritySmoothNestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout storyDetailRefresh;

  private FragmentStoryDetailMasterNestBinding(@NonNull LinearLayout rootView,
      @NonNull CardView btnComment, @NonNull TextView emptyText, @NonNull FrameLayout flNoData,
      @NonNull CustomerHeader header, @NonNull FrameLayout headerContainer,
      @NonNull CustomRefreshHeader homeStoryListTitle,
      @NonNull RMNestedScrollRecyclerView rvComment,
      @NonNull PrioritySmoothNestedScrollView scrollView,
      @NonNull SmartRefreshLayout storyDetailRefresh) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.emptyText = emptyText;
    this.flNoData = flNoData;
    this.header = header;
    this.headerContainer = headerContainer;
    this.homeStoryListTitle = homeStoryListTitle;
    this.rvComment = rvComment;
    this.scrollView = scrollView;
    this.storyDetailRefresh = storyDetailRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryDetailMasterNestBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryDetailMasterNestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout params, and attaching is left to the attachToParent
    // check below.
    View root = inflater.inflate(R.layout.fragment_story_detail_master_nest, parent, false);
    // Passing true with a null parent leads to a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryDetailMasterNestBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // A failed lookup breaks out while id still holds its value, which the code after the block
      // uses to name the missing view.
      id = R.id.btnComment;
      CardView btnComment = rootView.findViewById(id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.flNoData;
      FrameLayout flNoData = rootView.findViewById(id);
      if (flNoData == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.homeStoryListTitle;
      CustomRefreshHeader homeStoryListTitle = rootView.findViewById(id);
      if (homeStoryListTitle == null) {
        break missingId;
      }

      // The id here is rvComment, while the sibling master layout's binding looks up rv_comment;
      // each binding must use the id its own layout declares.
      id = R.id.rvComment;
      RMNestedScrollRecyclerView rvComment = rootView.findViewById(id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.scrollView;
      PrioritySmoothNestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The field storyDetailRefresh is bound from the id story_detail_refresh.
      id = R.id.story_detail_refresh;
      SmartRefreshLayout storyDetailRefresh = rootView.findViewById(id);
      if (storyDetailRefresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new FragmentStoryDetailMasterNestBinding((LinearLayout) rootView, btnComment,
          emptyText, flNoData, header, headerContainer, homeStoryListTitle, rvComment, scrollView,
          storyDetailRefresh);
    }
    // For example, if header and scrollView are both absent, header is checked first, so the
    // message names the header id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
