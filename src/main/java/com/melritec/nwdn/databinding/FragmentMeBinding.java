/*
 * Binds the fragment_me layout to a LinearLayout root and fifty-one typed final fields, made up of
 * image views, text views, containers and custom item views. Either inflate overload inflates the
 * layout and passes its root to bind. bind runs one findViewById per id in a fixed sequence and
 * breaks out at the first null, turning that id into a NullPointerException that carries its
 * resource name. When every lookup succeeds, bind calls the private constructor. The constructor's
 * parameter sequence differs from the lookup sequence, so the final call lists the local views in
 * constructor order, not in the order they were found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.me.historyentrance.HistoryEntranceLayout;
import com.melritec.nwdn.pages.home.me.ui.MeTabItemView;
import com.jalritra.library.view.CustomerRecyclerView;

/**
 * Binds fragment_me. All fifty-one views are required: each must stay in the layout, shown or hidden
 * by visibility, or bind throws. Fields are final and set once, so the binding never looks a view
 * up again.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared in the same sequence bind looks them up. The constructor's parameters
   * follow a different sequence, so fields and parameters cannot be matched by position.
   */
  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final TextView btnSignOut;

  @NonNull
  public final TextView chanceNumText;

  @NonNull
  public final TextView commentNumText;

  /**
   * Typed as CustomerRecyclerView, the class that the assignment in bind casts to. A view of
   * another class under crvThird makes bind fail with ClassCastException.
   */
  @NonNull
  public final CustomerRecyclerView crvThird;

  @NonNull
  public final CardView cvAvatar;

  @NonNull
  public final HistoryEntranceLayout historyEntrance;

  @NonNull
  public final ImageView iconLogin;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivContactIcon;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final ImageView ivProcards;

  @NonNull
  public final ImageView ivQQ;

  @NonNull
  public final ImageView ivSubtag;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout likedStoryLayout;

  @NonNull
  public final TextView likeMessageCount;

  @NonNull
  public final LinearLayout likeMessageLayout;

  @NonNull
  public final TextView likeNumText;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout memberEndLayout;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final LinearLayout middleContainer;

  /**
   * First of six MeTabItemView fields. bind checks them as AboutUs, EraseAllContent, Feedback,
   * MyPosts, Terms, UserManual, and the constructor takes them in that same sequence.
   */
  @NonNull
  public final MeTabItemView mtivAboutUs;

  @NonNull
  public final MeTabItemView mtivEraseAllContent;

  @NonNull
  public final MeTabItemView mtivFeedback;

  @NonNull
  public final MeTabItemView mtivMyPosts;

  @NonNull
  public final MeTabItemView mtivTerms;

  @NonNull
  public final MeTabItemView mtivUserManual;

  @NonNull
  public final LinearLayout myCommentLayout;

  @NonNull
  public final LinearLayout myStoryLayout;

  @NonNull
  public final LinearLayout otherMenuLayout;

  @NonNull
  public final TextView proButton;

  @NonNull
  public final TextView proCountText;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final ImageView purchaseBg;

  @NonNull
  public final FrameLayout purchaseLayout;

  @NonNull
  public final RelativeLayout rlProcards;

  @NonNull
  public final RelativeLayout rlSubtag;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final TextView storyNumText;

  @NonNull
  public final TextView subscribeButton;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvProcards;

  @NonNull
  public final TextView tvProcardsValue;

  @NonNull
  public final TextView tvSubDesc;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView vipText;

  /**
   * Arguments follow the order of the lookups in bind for the older views, then the me tab's
   * views from chanceNumText on; the call there must match one for one.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCopy,
      @NonNull TextView btnSignOut, @NonNull CustomerRecyclerView crvThird,
      @NonNull CardView cvAvatar, @NonNull ImageView iconLogin, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivContactIcon, @NonNull ImageView ivMail, @NonNull ImageView ivProcards,
      @NonNull ImageView ivQQ, @NonNull ImageView ivSubtag, @NonNull ImageView ivWechat,
      @NonNull LinearLayout llContact, @NonNull LinearLayout llCopy,
      @NonNull LinearLayout middleContainer, @NonNull MeTabItemView mtivAboutUs,
      @NonNull MeTabItemView mtivEraseAllContent, @NonNull MeTabItemView mtivFeedback,
      @NonNull MeTabItemView mtivMyPosts, @NonNull MeTabItemView mtivTerms,
      @NonNull MeTabItemView mtivUserManual, @NonNull RelativeLayout rlProcards,
      @NonNull RelativeLayout rlSubtag, @NonNull TextView tvContactTitle,
      @NonNull TextView tvEndTime, @NonNull TextView tvNickname, @NonNull TextView tvProcards,
      @NonNull TextView tvProcardsValue, @NonNull TextView tvSubDesc,
      @NonNull TextView tvSubscription, @NonNull TextView chanceNumText,
      @NonNull TextView commentNumText, @NonNull HistoryEntranceLayout historyEntrance,
      @NonNull TextView likeMessageCount, @NonNull LinearLayout likeMessageLayout,
      @NonNull TextView likeNumText, @NonNull LinearLayout likedStoryLayout,
      @NonNull LinearLayout memberEndLayout, @NonNull LinearLayout menuLayout,
      @NonNull LinearLayout myCommentLayout, @NonNull LinearLayout myStoryLayout,
      @NonNull LinearLayout otherMenuLayout, @NonNull TextView proButton,
      @NonNull TextView proCountText, @NonNull LinearLayout profileLayout,
      @NonNull ImageView purchaseBg, @NonNull FrameLayout purchaseLayout,
      @NonNull ImageView sourceIcon, @NonNull TextView storyNumText,
      @NonNull TextView subscribeButton, @NonNull TextView vipText) {
    // Each parameter is stored in the field of the same name. The constructor neither checks for
    // null nor looks anything up, and relies on bind having done both.
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnSignOut = btnSignOut;
    this.crvThird = crvThird;
    this.cvAvatar = cvAvatar;
    this.iconLogin = iconLogin;
    this.ivAvatar = ivAvatar;
    this.ivContactIcon = ivContactIcon;
    this.ivMail = ivMail;
    this.ivProcards = ivProcards;
    this.ivQQ = ivQQ;
    this.ivSubtag = ivSubtag;
    this.ivWechat = ivWechat;
    this.llContact = llContact;
    this.llCopy = llCopy;
    this.middleContainer = middleContainer;
    this.mtivAboutUs = mtivAboutUs;
    this.mtivEraseAllContent = mtivEraseAllContent;
    this.mtivFeedback = mtivFeedback;
    this.mtivMyPosts = mtivMyPosts;
    this.mtivTerms = mtivTerms;
    this.mtivUserManual = mtivUserManual;
    this.rlProcards = rlProcards;
    this.rlSubtag = rlSubtag;
    this.tvContactTitle = tvContactTitle;
    this.tvEndTime = tvEndTime;
    this.tvNickname = tvNickname;
    this.tvProcards = tvProcards;
    this.tvProcardsValue = tvProcardsValue;
    this.tvSubDesc = tvSubDesc;
    this.tvSubscription = tvSubscription;
    // From here the assignments follow the constructor's second group, which starts at
    // chanceNumText. bind looks up chanceNumText third, right after btnSignOut, yet passes it as
    // the thirty-first view after the root.
    this.chanceNumText = chanceNumText;
    this.commentNumText = commentNumText;
    this.historyEntrance = historyEntrance;
    this.likeMessageCount = likeMessageCount;
    this.likeMessageLayout = likeMessageLayout;
    this.likeNumText = likeNumText;
    this.likedStoryLayout = likedStoryLayout;
    this.memberEndLayout = memberEndLayout;
    this.menuLayout = menuLayout;
    this.myCommentLayout = myCommentLayout;
    this.myStoryLayout = myStoryLayout;
    this.otherMenuLayout = otherMenuLayout;
    this.proButton = proButton;
    this.proCountText = proCountText;
    this.profileLayout = profileLayout;
    this.purchaseBg = purchaseBg;
    this.purchaseLayout = purchaseLayout;
    this.sourceIcon = sourceIcon;
    this.storyNumText = storyNumText;
    this.subscribeButton = subscribeButton;
    // After this assignment every field is set. Because all of them are final, the compiler
    // rejects any constructor path that leaves one unassigned.
    this.vipText = vipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Overrides the getRoot that ViewBinding declares with a narrower LinearLayout return type,
    // and returns the exact object bind received.
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated tree stays detached; the caller adds getRoot wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root, which bind casts
    // to LinearLayout. The attaching happens afterwards through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching. If an id is missing, the exception is thrown while the root
    // is already inside parent, and the root stays added.
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Every failed check leaves all fifty-one lookups with a single break, so they share the one
    // throw after the block.
    missingId: {
      // Each step stores the id in id before the lookup. That store has to come before the
      // possible break so the message names the right resource.
      id = R.id.btnCopy;
      // findViewById includes rootView itself and returns the first match in the tree, so if the
      // layout repeats an id, only one of those views is bound.
      ImageView btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnSignOut;
      TextView btnSignOut = rootView.findViewById(id);
      if (btnSignOut == null) {
        break missingId;
      }

      // Checked third here, but passed after tvSubscription in the constructor call. The lookup
      // order only decides which missing id is reported first.
      id = R.id.chanceNumText;
      TextView chanceNumText = rootView.findViewById(id);
      if (chanceNumText == null) {
        break missingId;
      }

      id = R.id.commentNumText;
      TextView commentNumText = rootView.findViewById(id);
      if (commentNumText == null) {
        break missingId;
      }

      id = R.id.crvThird;
      CustomerRecyclerView crvThird = rootView.findViewById(id);
      if (crvThird == null) {
        break missingId;
      }

      id = R.id.cvAvatar;
      CardView cvAvatar = rootView.findViewById(id);
      if (cvAvatar == null) {
        break missingId;
      }

      // A view with this id that is not a HistoryEntranceLayout fails the implicit cast at this
      // assignment with ClassCastException, before the null check runs.
      id = R.id.historyEntrance;
      HistoryEntranceLayout historyEntrance = rootView.findViewById(id);
      if (historyEntrance == null) {
        break missingId;
      }

      id = R.id.iconLogin;
      ImageView iconLogin = rootView.findViewById(id);
      if (iconLogin == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivContactIcon;
      ImageView ivContactIcon = rootView.findViewById(id);
      if (ivContactIcon == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView ivMail = rootView.findViewById(id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.ivProcards;
      ImageView ivProcards = rootView.findViewById(id);
      if (ivProcards == null) {
        break missingId;
      }

      id = R.id.ivQQ;
      ImageView ivQQ = rootView.findViewById(id);
      if (ivQQ == null) {
        break missingId;
      }

      id = R.id.ivSubtag;
      ImageView ivSubtag = rootView.findViewById(id);
      if (ivSubtag == null) {
        break missingId;
      }

      id = R.id.ivWechat;
      ImageView ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }

      // Checked before likeMessageCount, likeMessageLayout and likeNumText, while the constructor
      // takes those three first and likedStoryLayout after them.
      id = R.id.likedStoryLayout;
      LinearLayout likedStoryLayout = rootView.findViewById(id);
      if (likedStoryLayout == null) {
        break missingId;
      }

      id = R.id.likeMessageCount;
      TextView likeMessageCount = rootView.findViewById(id);
      if (likeMessageCount == null) {
        break missingId;
      }

      id = R.id.likeMessageLayout;
      LinearLayout likeMessageLayout = rootView.findViewById(id);
      if (likeMessageLayout == null) {
        break missingId;
      }

      id = R.id.likeNumText;
      TextView likeNumText = rootView.findViewById(id);
      if (likeNumText == null) {
        break missingId;
      }

      // llContact and llCopy are checked after the like views, yet they belong to the
      // constructor's first parameter group, just ahead of middleContainer.
      id = R.id.llContact;
      LinearLayout llContact = rootView.findViewById(id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llCopy;
      LinearLayout llCopy = rootView.findViewById(id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.memberEndLayout;
      LinearLayout memberEndLayout = rootView.findViewById(id);
      if (memberEndLayout == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.middleContainer;
      LinearLayout middleContainer = rootView.findViewById(id);
      if (middleContainer == null) {
        break missingId;
      }

      // The six MeTabItemView lookups run in the same relative sequence in which the constructor
      // takes them.
      id = R.id.mtivAboutUs;
      MeTabItemView mtivAboutUs = rootView.findViewById(id);
      if (mtivAboutUs == null) {
        break missingId;
      }

      id = R.id.mtivEraseAllContent;
      MeTabItemView mtivEraseAllContent = rootView.findViewById(id);
      if (mtivEraseAllContent == null) {
        break missingId;
      }

      id = R.id.mtivFeedback;
      MeTabItemView mtivFeedback = rootView.findViewById(id);
      if (mtivFeedback == null) {
        break missingId;
      }

      id = R.id.mtivMyPosts;
      MeTabItemView mtivMyPosts = rootView.findViewById(id);
      if (mtivMyPosts == null) {
        break missingId;
      }

      id = R.id.mtivTerms;
      MeTabItemView mtivTerms = rootView.findViewById(id);
      if (mtivTerms == null) {
        break missingId;
      }

      id = R.id.mtivUserManual;
      MeTabItemView mtivUserManual = rootView.findViewById(id);
      if (mtivUserManual == null) {
        break missingId;
      }

      id = R.id.myCommentLayout;
      LinearLayout myCommentLayout = rootView.findViewById(id);
      if (myCommentLayout == null) {
        break missingId;
      }

      id = R.id.myStoryLayout;
      LinearLayout myStoryLayout = rootView.findViewById(id);
      if (myStoryLayout == null) {
        break missingId;
      }

      id = R.id.otherMenuLayout;
      LinearLayout otherMenuLayout = rootView.findViewById(id);
      if (otherMenuLayout == null) {
        break missingId;
      }

      // proButton, proCountText and profileLayout keep this relative sequence in the constructor's
      // second group as well.
      id = R.id.proButton;
      TextView proButton = rootView.findViewById(id);
      if (proButton == null) {
        break missingId;
      }

      id = R.id.proCountText;
      TextView proCountText = rootView.findViewById(id);
      if (proCountText == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      // If both purchaseBg and purchaseLayout are missing, only purchaseBg is named because its
      // check comes first. purchaseLayout appears in the message once purchaseBg is restored.
      id = R.id.purchaseBg;
      ImageView purchaseBg = rootView.findViewById(id);
      if (purchaseBg == null) {
        break missingId;
      }

      id = R.id.purchaseLayout;
      FrameLayout purchaseLayout = rootView.findViewById(id);
      if (purchaseLayout == null) {
        break missingId;
      }

      id = R.id.rlProcards;
      RelativeLayout rlProcards = rootView.findViewById(id);
      if (rlProcards == null) {
        break missingId;
      }

      id = R.id.rlSubtag;
      RelativeLayout rlSubtag = rootView.findViewById(id);
      if (rlSubtag == null) {
        break missingId;
      }

      id = R.id.sourceIcon;
      ImageView sourceIcon = rootView.findViewById(id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.storyNumText;
      TextView storyNumText = rootView.findViewById(id);
      if (storyNumText == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      TextView subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      // From tvContactTitle to tvSubscription, the seven TextView lookups match the constructor's
      // sequence, and its first group of thirty views ends at tvSubscription.
      id = R.id.tvContactTitle;
      TextView tvContactTitle = rootView.findViewById(id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // tvProcards and tvProcardsValue are both TextView. Swapping them in the constructor call
      // below would still compile, and each field would then point at the other's view.
      id = R.id.tvProcards;
      TextView tvProcards = rootView.findViewById(id);
      if (tvProcards == null) {
        break missingId;
      }

      id = R.id.tvProcardsValue;
      TextView tvProcardsValue = rootView.findViewById(id);
      if (tvProcardsValue == null) {
        break missingId;
      }

      id = R.id.tvSubDesc;
      TextView tvSubDesc = rootView.findViewById(id);
      if (tvSubDesc == null) {
        break missingId;
      }

      id = R.id.tvSubscription;
      TextView tvSubscription = rootView.findViewById(id);
      if (tvSubscription == null) {
        break missingId;
      }

      // vipText is the last check. Once it passes, all fifty-one views have been found and control
      // falls through to the constructor call.
      id = R.id.vipText;
      TextView vipText = rootView.findViewById(id);
      if (vipText == null) {
        break missingId;
      }

      // The cast runs only after all fifty-one lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new FragmentMeBinding((LinearLayout) rootView, btnCopy, btnSignOut, crvThird,
          cvAvatar, iconLogin, ivAvatar, ivContactIcon, ivMail, ivProcards, ivQQ, ivSubtag,
          ivWechat, llContact, llCopy, middleContainer, mtivAboutUs, mtivEraseAllContent,
          mtivFeedback, mtivMyPosts, mtivTerms, mtivUserManual, rlProcards, rlSubtag, tvContactTitle,
          tvEndTime, tvNickname, tvProcards, tvProcardsValue, tvSubDesc, tvSubscription,
          chanceNumText, commentNumText, historyEntrance, likeMessageCount, likeMessageLayout,
          likeNumText, likedStoryLayout, memberEndLayout, menuLayout, myCommentLayout,
          myStoryLayout, otherMenuLayout, proButton, proCountText, profileLayout, purchaseBg,
          purchaseLayout, sourceIcon, storyNumText, subscribeButton, vipText);
    }
    // Only a break lands here, with id holding the lookup that failed. getResourceName turns the
    // int into package:type/entry text, for example naming subscribeButton when that is the first
    // id missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause or
    // catch block to compile.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
