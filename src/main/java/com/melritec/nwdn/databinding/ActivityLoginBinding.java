/*
 * Gives typed access to the thirteen child views of the activity_login layout, which sits under a
 * ConstraintLayout root. These include a header, two title images, a login-type RecyclerView, an
 * agreement row, several texts and two plain views. Callers get an instance through either inflate
 * overload or by calling bind on a view that is already inflated; the constructor is private. bind
 * resolves every id in declaration order and builds the binding only when all of them resolve, so
 * every public field stays non-null for the life of the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final LinearLayout llAgreeTerm;

  @NonNull
  public final RecyclerView rvLoginType;

  @NonNull
  public final TextView tvAgreeTermIcon;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvQuickLogin;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept as a plain View because the lookup in bind does no cast, so a view of any type with this
   * id is accepted.
   */
  @NonNull
  public final View vQuickLoginLeft;

  @NonNull
  public final View vQuickLoginRight;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CustomerHeader header,
      @NonNull ImageView ivTitleLeft, @NonNull ImageView ivTitleRight,
      @NonNull LinearLayout llAgreeTerm, @NonNull RecyclerView rvLoginType,
      @NonNull TextView tvAgreeTermIcon, @NonNull TextView tvCopyright,
      @NonNull TextView tvQuickLogin, @NonNull TextView tvSubTitle, @NonNull TextView tvTerms,
      @NonNull TextView tvTitle, @NonNull View vQuickLoginLeft, @NonNull View vQuickLoginRight) {
    this.rootView = rootView;
    this.header = header;
    this.ivTitleLeft = ivTitleLeft;
    this.ivTitleRight = ivTitleRight;
    this.llAgreeTerm = llAgreeTerm;
    this.rvLoginType = rvLoginType;
    this.tvAgreeTermIcon = tvAgreeTermIcon;
    this.tvCopyright = tvCopyright;
    this.tvQuickLogin = tvQuickLogin;
    this.tvSubTitle = tvSubTitle;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.vQuickLoginLeft = vQuickLoginLeft;
    this.vQuickLoginRight = vQuickLoginRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent false lets the inflater size the root from the
    // parent's layout params without adding it. The manual addView then attaches it when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all thirteen lookups a single exit: a break skips the return and
    // reaches the throw, with id naming the lookup that failed. For example, if tvTerms were
    // absent, the nine earlier lookups succeed, id is set to R.id.tvTerms, and the message names
    // that resource.
    missingId: {
      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivTitleLeft;
      // If a view has this id but is of another type, the cast throws ClassCastException instead
      // of reaching the missing-id path.
      ImageView ivTitleLeft = (ImageView) rootView.findViewById(id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      id = R.id.ivTitleRight;
      ImageView ivTitleRight = (ImageView) rootView.findViewById(id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.llAgreeTerm;
      LinearLayout llAgreeTerm = (LinearLayout) rootView.findViewById(id);
      if (llAgreeTerm == null) {
        break missingId;
      }

      id = R.id.rvLoginType;
      RecyclerView rvLoginType = (RecyclerView) rootView.findViewById(id);
      if (rvLoginType == null) {
        break missingId;
      }

      id = R.id.tvAgreeTermIcon;
      TextView tvAgreeTermIcon = (TextView) rootView.findViewById(id);
      if (tvAgreeTermIcon == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      TextView tvCopyright = (TextView) rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tvQuickLogin;
      TextView tvQuickLogin = (TextView) rootView.findViewById(id);
      if (tvQuickLogin == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = (TextView) rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vQuickLoginLeft;
      // There is no cast here, so only a missing view can make this lookup fail.
      View vQuickLoginLeft = rootView.findViewById(id);
      if (vQuickLoginLeft == null) {
        break missingId;
      }

      id = R.id.vQuickLoginRight;
      View vQuickLoginRight = rootView.findViewById(id);
      if (vQuickLoginRight == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; the compiler cannot catch
      // a swap between parameters of the same type, such as two TextViews or two ImageViews.
      return new ActivityLoginBinding((ConstraintLayout) rootView, header, ivTitleLeft,
          ivTitleRight, llAgreeTerm, rvLoginType, tvAgreeTermIcon, tvCopyright, tvQuickLogin,
          tvSubTitle, tvTerms, tvTitle, vQuickLoginLeft, vQuickLoginRight);
    }
    // The name is resolved only on the failure path. getResourceName throws
    // Resources.NotFoundException if the id is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
