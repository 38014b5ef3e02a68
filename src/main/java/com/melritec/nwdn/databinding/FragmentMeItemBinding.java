/*
 * Holds typed references to the four views of the fragment_me_item layout so callers can reach
 * them without repeated lookups. inflate adds the layout's views directly into a caller-supplied
 * parent, and that parent then serves as the binding's root. bind searches the root with
 * findViewById and throws on the first required view it cannot find.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

import java.util.Objects;

public final class FragmentMeItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every view reference has passed its null check.
   */
  private FragmentMeItemBinding(@NonNull View rootView, @NonNull ImageView btnArrow,
      @NonNull ImageView ivIcon, @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException whose message is "parent",
    // because the layout is inflated straight into it and it becomes the root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so no
    // separate addView step is needed here.
    inflater.inflate(R.layout.fragment_me_item, parent);
    return bind(parent);
  }

  @NonNull
  public static FragmentMeItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnArrow;
      ImageView btnArrow = rootView.findViewById(id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentMeItemBinding(rootView, btnArrow, ivIcon, tvCount, tvTitle);
    }
    // This is reached only through a break, so id still holds the first id whose lookup returned
    // null; the message carries its resource name, for example one ending in ":id/ivIcon" when
    // only ivIcon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
