/*
 * Looks up the fifteen views of the purchase-sub layout once and keeps them in final fields, so
 * callers reach each one without their own findViewById calls. A caller either calls inflate,
 * which builds R.layout.activity_purchase_sub and passes the new root to bind, or calls bind
 * directly on a root inflated elsewhere. bind fetches the views by id in a fixed order and throws
 * with the resource name of the first one it cannot find. Only when all of them are found does it
 * cast the root to ConstraintLayout and run the private constructor, after which nothing is
 * reassigned.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.jalritra.library.dialog.LoadWidget;
import com.youth.banner.Banner;

/**
 * Holds the views of R.layout.activity_purchase_sub. Every field is non-null because the private
 * constructor is reached only after bind has found all fifteen child views.
 */
public final class ActivityPurchaseSubBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llTitleContainer;

  /**
   * Typed as plain View, so the lookup for message_header accepts a view of any class; every other
   * field's lookup needs the view to be of the declared class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final View messageHeader;

  @NonNull
  public final Banner purchaseSubBanner;

  @NonNull
  public final Button purchaseSubContinue;

  @NonNull
  public final RecyclerView purchaseSubList;

  @NonNull
  public final LoadWidget purchaseSubLoad;

  @NonNull
  public final TextView tvBottomDesc;

  @NonNull
  public final TextView tvSubtitle1;

  @NonNull
  public final TextView tvSubtitle2;

  @NonNull
  public final TextView tvSubtitle3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each argument has been checked for null; the constructor stores
   * the arguments as given and does no checks of its own.
   */
  private ActivityPurchaseSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descLayout, @NonNull CustomerHeader header,
      @NonNull ImageView ivBanner, @NonNull LinearLayout llList,
      @NonNull LinearLayout llTitleContainer, @NonNull View messageHeader,
      @NonNull Banner purchaseSubBanner, @NonNull Button purchaseSubContinue,
      @NonNull RecyclerView purchaseSubList, @NonNull LoadWidget purchaseSubLoad,
      @NonNull TextView tvBottomDesc, @NonNull TextView tvSubtitle1, @NonNull TextView tvSubtitle2,
      @NonNull TextView tvSubtitle3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.descLayout = descLayout;
    this.header = header;
    this.ivBanner = ivBanner;
    this.llList = llList;
    this.llTitleContainer = llTitleContainer;
    this.messageHeader = messageHeader;
    this.purchaseSubBanner = purchaseSubBanner;
    this.purchaseSubContinue = purchaseSubContinue;
    this.purchaseSubList = purchaseSubList;
    this.purchaseSubLoad = purchaseSubLoad;
    this.tvBottomDesc = tvBottomDesc;
    this.tvSubtitle1 = tvSubtitle1;
    this.tvSubtitle2 = tvSubtitle2;
    this.tvSubtitle3 = tvSubtitle3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout parameters are not
   * built against any container.
   */
  @NonNull
  public static ActivityPurchaseSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that the inflater can build layout
    // parameters for the root from it without adding the root; adding happens on the next line,
    // and only on request.
    View root = inflater.inflate(R.layout.activity_purchase_sub, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseSubBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.desc_layout;
      // findViewById searches rootView itself and then its descendants; if two views share an id,
      // whichever one it reaches first is bound.
      LinearLayout descLayout = rootView.findViewById(id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = rootView.findViewById(id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = rootView.findViewById(id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.message_header;
      View messageHeader = rootView.findViewById(id);
      if (messageHeader == null) {
        break missingId;
      }

      id = R.id.purchase_sub_banner;
      Banner purchaseSubBanner = rootView.findViewById(id);
      if (purchaseSubBanner == null) {
        break missingId;
      }

      id = R.id.purchase_sub_continue;
      Button purchaseSubContinue = rootView.findViewById(id);
      if (purchaseSubContinue == null) {
        break missingId;
      }

      id = R.id.purchase_sub_list;
      RecyclerView purchaseSubList = rootView.findViewById(id);
      if (purchaseSubList == null) {
        break missingId;
      }

      id = R.id.purchase_sub_load;
      LoadWidget purchaseSubLoad = rootView.findViewById(id);
      if (purchaseSubLoad == null) {
        break missingId;
      }

      id = R.id.tvBottomDesc;
      TextView tvBottomDesc = rootView.findViewById(id);
      if (tvBottomDesc == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_1;
      TextView tvSubtitle1 = rootView.findViewById(id);
      if (tvSubtitle1 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_2;
      TextView tvSubtitle2 = rootView.findViewById(id);
      if (tvSubtitle2 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_3;
      TextView tvSubtitle3 = rootView.findViewById(id);
      if (tvSubtitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The lookups run in a fixed order, so when several views are missing the error names the
      // earliest one; for example, if both header and tv_title are absent, id still holds
      // R.id.header when the break happens.
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes only after all fifteen lookups, so a missing view is reported before a root
      // that is not a ConstraintLayout, which would throw ClassCastException here.
      return new ActivityPurchaseSubBinding((ConstraintLayout) rootView, descLayout, header,
          ivBanner, llList,
          llTitleContainer, messageHeader, purchaseSubBanner, purchaseSubContinue, purchaseSubList,
          purchaseSubLoad, tvBottomDesc, tvSubtitle1, tvSubtitle2, tvSubtitle3, tvTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view, such as one ending in :id/tv_title, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
