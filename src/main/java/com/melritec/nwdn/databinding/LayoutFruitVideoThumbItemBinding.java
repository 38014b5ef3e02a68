/*
 * Binds layout_fruit_video_thumb_item, exposing its LinearLayout root, two SquareProgressBar
 * views, a RoundImageView, a play ImageView and a title TextView. Both inflate overloads end in
 * bind with the layout root. bind looks up the five child ids in a fixed order under that root. It
 * either returns a binding holding all of them or throws naming the first id whose lookup returned
 * null.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.round.RoundImageView;
import com.jalritra.library.view.SquareProgressBar;

public final class LayoutFruitVideoThumbItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.bottomView and, like squareProgress, typed SquareProgressBar. A view of
   * another class under that id fails the assignment with ClassCastException.
   */
  @NonNull
  public final SquareProgressBar bottomView;

  @NonNull
  public final RoundImageView itemImage;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SquareProgressBar squareProgress;

  @NonNull
  public final TextView title;

  private LayoutFruitVideoThumbItemBinding(@NonNull LinearLayout rootView,
      @NonNull SquareProgressBar bottomView, @NonNull RoundImageView itemImage,
      @NonNull ImageView ivPlay, @NonNull SquareProgressBar squareProgress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.itemImage = itemImage;
    this.ivPlay = ivPlay;
    this.squareProgress = squareProgress;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFruitVideoThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFruitVideoThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached because inflate with attachToRoot true returns the parent, while bind must
    // get the layout root. The parent still provides layout params, and addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fruit_video_thumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFruitVideoThumbItemBinding bind(@NonNull View view) {
    // id records the current lookup, so after a break it names the missing view. If squareProgress
    // is absent, the first three lookups pass and the message names R.id.squareProgress.
    int id;
    missingId: {
      id = R.id.bottomView;
      SquareProgressBar bottomView = view.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.item_image;
      RoundImageView itemImage = view.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = view.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.squareProgress;
      SquareProgressBar squareProgress = view.findViewById(id);
      if (squareProgress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = view.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Built only after all five lookups return non-null. The root is cast to LinearLayout here.
      return new LayoutFruitVideoThumbItemBinding((LinearLayout) view, bottomView, itemImage,
          ivPlay, squareProgress, title);
    }
    // getResourceName gives the id's package:id/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
