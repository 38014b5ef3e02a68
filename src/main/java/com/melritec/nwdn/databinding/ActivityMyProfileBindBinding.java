/*
 * Binds the views of the activity_my_profile_bind layout to typed final fields, so callers can
 * reach them without their own findViewById calls. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up the ten child views by id in a fixed order and builds the
 * instance only when every lookup succeeds. The fields are set once in the constructor and never
 * reassigned, so an instance keeps pointing at the same view tree for its whole life.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.entry.ui.CountDownView;
import com.melritec.nwdn.widget.CustomerHeader;

public final class ActivityMyProfileBindBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the passed view to LinearLayout, so
   * the layout's root must be one or the cast throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBind;

  @NonNull
  public final Button btnBindChange;

  @NonNull
  public final CountDownView btnGetCode;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etVerCode;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final ScrollView slBindChange;

  @NonNull
  public final ScrollView syBind;

  @NonNull
  public final TextView tvMobileBinded;

  /**
   * Held as a plain View, so bind accepts a view of any class under this id and needs no cast for
   * it.
   */
  @NonNull
  public final View vVerLine;

  /**
   * Private, so an instance only comes from bind, which has already checked that no argument is
   * null.
   */
  private ActivityMyProfileBindBinding(@NonNull LinearLayout rootView, @NonNull Button btnBind,
      @NonNull Button btnBindChange, @NonNull CountDownView btnGetCode,
      @NonNull EditText etPhoneNumber, @NonNull EditText etVerCode, @NonNull CustomerHeader header,
      @NonNull ScrollView slBindChange, @NonNull ScrollView syBind,
      @NonNull TextView tvMobileBinded, @NonNull View vVerLine) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.btnBindChange = btnBindChange;
    this.btnGetCode = btnGetCode;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerCode = etVerCode;
    this.header = header;
    this.slBindChange = slBindChange;
    this.syBind = syBind;
    this.tvMobileBinded = tvMobileBinded;
    this.vVerLine = vVerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. With
    // attachToRoot false the call returns the layout's own root, which bind needs. Attaching
    // happens in the next step, and only when asked; attachToParent true needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.activity_my_profile_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileBindBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching. When a view is missing, the break leaves id
    // holding exactly that id. If several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.btnBind;
      Button btnBind = (Button) rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btnBindChange;
      Button btnBindChange = (Button) rootView.findViewById(id);
      if (btnBindChange == null) {
        break missingId;
      }

      id = R.id.btnGetCode;
      CountDownView btnGetCode = (CountDownView) rootView.findViewById(id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = (EditText) rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etVerCode;
      EditText etVerCode = (EditText) rootView.findViewById(id);
      if (etVerCode == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.slBindChange;
      ScrollView slBindChange = (ScrollView) rootView.findViewById(id);
      if (slBindChange == null) {
        break missingId;
      }

      id = R.id.syBind;
      ScrollView syBind = (ScrollView) rootView.findViewById(id);
      if (syBind == null) {
        break missingId;
      }

      id = R.id.tvMobileBinded;
      TextView tvMobileBinded = (TextView) rootView.findViewById(id);
      if (tvMobileBinded == null) {
        break missingId;
      }

      id = R.id.vVerLine;
      View vVerLine = rootView.findViewById(id);
      if (vVerLine == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityMyProfileBindBinding((LinearLayout) rootView, btnBind, btnBindChange,
          btnGetCode, etPhoneNumber, etVerCode, header, slBindChange, syBind, tvMobileBinded,
          vVerLine);
    }
    // Turns the numeric id into its resource name, such as com.melritec.nwdn:id/etVerCode if
    // etVerCode was the first missing view. The exception then names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
