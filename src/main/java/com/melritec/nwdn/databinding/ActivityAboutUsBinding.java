/*
 * Binds the views of R.layout.activity_about_us to typed fields. inflate builds the view tree,
 * optionally adds it to a parent, and hands the root to bind. bind looks up seven views by id and
 * either returns a binding holding them or throws, naming the first view that is missing. An
 * instance only stores these references and keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

import me.codeboy.android.aligntextview.AlignTextView;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AlignTextView tvContent;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull CustomerHeader header,
      @NonNull ImageView ivIcon, @NonNull AlignTextView tvContent, @NonNull TextView tvCopyright,
      @NonNull TextView tvDelete, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.header = header;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvCopyright = tvCopyright;
    this.tvDelete = tvDelete;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout_* attributes on the layout's root element are not
    // resolved against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false stops it from
    // attaching. Attaching inside inflate would make it return the parent instead of the inflated
    // root that bind needs.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // A true flag needs a non-null parent, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AlignTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      TextView tvCopyright = rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, even when every child view was found.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, contentLayout, header, ivIcon, tvContent,
          tvCopyright, tvDelete, tvVersion);
    }
    // This point is reached only through a break, so id still holds the first id whose lookup
    // returned null. For example, if tvCopyright and tvVersion are both absent, the lookups stop
    // at tvCopyright and only that name, in the package:id/entry form, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
