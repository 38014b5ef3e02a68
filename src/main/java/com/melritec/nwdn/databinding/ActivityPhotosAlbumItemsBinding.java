/*
 * Binds the six child views of the activity_photos_album_items layout, rooted in a RelativeLayout,
 * to typed final fields. Either inflate overload inflates the layout and passes its root to bind.
 * bind looks each view up by id in a fixed order and stops at the first one absent, reporting it
 * by resource name. Otherwise it builds the instance through the private constructor.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ActivityPhotosAlbumItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvImg;

  @NonNull
  public final ImageView iconSelected;

  @NonNull
  public final ImageView ivImg;

  /**
   * Found by id like the other views rather than taken from the root. View.findViewById also
   * matches the view it is called on, so if the root carries this id, rlRoot and rootView are the
   * same object.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private ActivityPhotosAlbumItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvImg, @NonNull ImageView iconSelected, @NonNull ImageView ivImg,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvImg = cvImg;
    this.iconSelected = iconSelected;
    this.ivImg = ivImg;
    this.rlRoot = rlRoot;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosAlbumItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosAlbumItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params while still
    // returning the item root itself. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photos_album_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosAlbumItemsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves the missing view's id for the
    // message.
    missingId: {
      id = R.id.cvImg;
      CardView cvImg = (CardView) rootView.findViewById(id);
      if (cvImg == null) {
        break missingId;
      }

      id = R.id.iconSelected;
      ImageView iconSelected = (ImageView) rootView.findViewById(id);
      if (iconSelected == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = (ImageView) rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.rlRoot;
      RelativeLayout rlRoot = (RelativeLayout) rootView.findViewById(id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all six views were found. The root must be a RelativeLayout for this
      // cast to succeed.
      return new ActivityPhotosAlbumItemsBinding((RelativeLayout) rootView, cvImg, iconSelected,
          ivImg, rlRoot, tvCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
