/*
 * Holds typed references to the fifteen child views of the activity_mobile_login layout under a
 * ConstraintLayout root. These are a CountDownView, a Button, two StatusEditText inputs, a
 * CustomerHeader, two title images, an agreement LinearLayout, a login-type RecyclerView, five
 * TextViews and a plain View. The views are resolved once, by bind, which either inflate overload
 * calls after inflating the layout. bind checks every id in a fixed order and throws on the first
 * one that is absent, so no public field is ever null.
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
import com.melritec.nwdn.pages.entry.ui.CountDownView;
import com.melritec.nwdn.pages.entry.ui.StatusEditText;
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityMobileLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CountDownView, so the layout element with id btnGetCode must be that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final CountDownView btnGetCode;

  @NonNull
  public final Button btnLogin;

  /**
   * etPhoneNumber and etVerCode share the StatusEditText type, so only their ids tell them apart.
   */
  @NonNull
  public final StatusEditText etPhoneNumber;

  @NonNull
  public final StatusEditText etVerCode;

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
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vVerLine;

  /**
   * The parameters follow the field order, and bind passes its arguments in that same order.
   * Several parameters share a type, so any reordering here must be mirrored in bind, or views
   * will land in the wrong fields without a compile error.
   */
  private ActivityMobileLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountDownView btnGetCode, @NonNull Button btnLogin,
      @NonNull StatusEditText etPhoneNumber, @NonNull StatusEditText etVerCode,
      @NonNull CustomerHeader header, @NonNull ImageView ivTitleLeft,
      @NonNull ImageView ivTitleRight, @NonNull LinearLayout llAgreeTerm,
      @NonNull RecyclerView rvLoginType, @NonNull TextView tvAgreeTermIcon,
      @NonNull TextView tvCopyright, @NonNull TextView tvSubTitle, @NonNull TextView tvTerms,
      @NonNull TextView tvTitle, @NonNull View vVerLine) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerCode = etVerCode;
    this.header = header;
    this.ivTitleLeft = ivTitleLeft;
    this.ivTitleRight = ivTitleRight;
    this.llAgreeTerm = llAgreeTerm;
    this.rvLoginType = rvLoginType;
    this.tvAgreeTermIcon = tvAgreeTermIcon;
    this.tvCopyright = tvCopyright;
    this.tvSubTitle = tvSubTitle;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.vVerLine = vVerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, which gives a detached root without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here so that the root is added only once, by the addView
    // below, and only when asked; that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mobile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileLoginBinding bind(@NonNull View rootView) {
    int id;
    // All fifteen lookups share this block, and any null result breaks to the throw with id
    // holding the failing id. For example, if the layout lacked etVerCode, the first three lookups
    // would pass, id would be set to R.id.etVerCode, the lookup would return null, and that name
    // would be reported.
    missingId: {
      id = R.id.btnGetCode;
      CountDownView btnGetCode = (CountDownView) rootView.findViewById(id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = (Button) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      StatusEditText etPhoneNumber = (StatusEditText) rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etVerCode;
      StatusEditText etVerCode = (StatusEditText) rootView.findViewById(id);
      if (etVerCode == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivTitleLeft;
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

      id = R.id.vVerLine;
      // This is the only lookup without a cast, so a view of any type is accepted for vVerLine.
      View vVerLine = rootView.findViewById(id);
      if (vVerLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout, even after
      // all fifteen children have been found.
      return new ActivityMobileLoginBinding((ConstraintLayout) rootView, btnGetCode, btnLogin,
          etPhoneNumber, etVerCode, header, ivTitleLeft, ivTitleRight, llAgreeTerm, rvLoginType,
          tvAgreeTermIcon, tvCopyright, tvSubTitle, tvTerms, tvTitle, vVerLine);
    }
    // id is definitely assigned here, because the block's first statement assigns it before any
    // break can run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
