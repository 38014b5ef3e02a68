/*
 * Holds typed references to the progress bar, web view and error view inside the
 * fragment_custom_web layout, whose root is a LinearLayout. Both inflate overloads inflate that
 * layout and pass the root to bind. bind looks up each child by id and either builds this holder
 * or throws, naming the id it could not find. All fields are final and are set once by the private
 * constructor, so callers must obtain an instance through inflate or bind.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.jalritra.library.dialog.ErrorView;

public final class FragmentCustomWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView wbContent;

  @NonNull
  public final ErrorView webError;

  private FragmentCustomWebBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WebView wbContent, @NonNull ErrorView webError) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.wbContent = wbContent;
    this.webError = webError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view that was handed to bind, so after inflate(inflater, parent, true) it
    // is already a child of parent.
    return rootView;
  }

  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it without attaching.
    // The addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_custom_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomWebBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wbContent;
      WebView wbContent = rootView.findViewById(id);
      if (wbContent == null) {
        break missingId;
      }

      id = R.id.webError;
      ErrorView webError = rootView.findViewById(id);
      if (webError == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException even
      // though all three lookups succeeded.
      return new FragmentCustomWebBinding((LinearLayout) rootView, progressBar, wbContent,
          webError);
    }
    // This is reached only through a break, so id holds the lookup that failed. For example, if
    // progressBar and wbContent are found but webError is not, getResourceName yields a name of
    // the form package:id/webError for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
