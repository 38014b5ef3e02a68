/*
 * Holds the RecyclerView found in the fragment_face_upload layout, whose root is a RelativeLayout.
 * inflate builds the views and passes the root to bind, which finds rv_upload_list and either
 * returns the holder or throws with that id's resource name. The list is returned unconfigured:
 * this binding sets no adapter, layout manager or item decoration on it.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class FragmentFaceUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvUploadList;

  private FragmentFaceUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvUploadList) {
    this.rootView = rootView;
    this.rvUploadList = rvUploadList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then attaching via addView separates layout-param resolution from
    // attachment. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_face_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceUploadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // findViewById also matches the root itself, so a root whose own id is rv_upload_list would
    // pass this lookup and then fail the RelativeLayout cast below.
    missingId: {
      id = R.id.rv_upload_list;
      RecyclerView rvUploadList = rootView.findViewById(id);
      if (rvUploadList == null) {
        break missingId;
      }

      return new FragmentFaceUploadBinding((RelativeLayout) rootView, rvUploadList);
    }
    // With a single lookup, id can only be R.id.rv_upload_list at this point, so the message
    // always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
