/*
 * Gives typed access to the fourteen header child views of layout_main_header and to its
 * ConstraintLayout root. The root appears twice: privately as rootView behind getRoot, and
 * publicly as parentContainer. Both inflate overloads lead to bind, which looks up the children
 * one by one in a fixed order and constructs the binding only after all are found. The first
 * absent ID stops the search and is reported by name in a NullPointerException, so a partly built
 * binding never exists. A root of any type other than ConstraintLayout makes bind fail with a
 * ClassCastException.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class LayoutMainHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout headerBack;

  @NonNull
  public final ImageView headerLeftIcon;

  @NonNull
  public final ImageView headerRightMenuIcon;

  @NonNull
  public final RelativeLayout headerRightMenuIconLayout;

  @NonNull
  public final TextView headerRightMenuText;

  @NonNull
  public final RelativeLayout headerRightMenuTextLayout;

  /**
   * Typed as plain View, so callers get no widget-specific methods and must cast if they need one.
   */
  @NonNull
  public final View headerStatus;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final View headerTitleBaseLine;

  @NonNull
  public final ImageView headerTitleIcon;

  @NonNull
  public final CardView headerTitleIconLin;

  @NonNull
  public final CardView headerTitleIconLinRight;

  @NonNull
  public final ImageView headerTitleIconRight;

  @NonNull
  public final LinearLayout headerTitleLin;

  /**
   * Not found by ID: bind assigns the root itself here, so changes made through it affect the
   * whole header.
   */
  @NonNull
  public final ConstraintLayout parentContainer;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private LayoutMainHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout headerBack, @NonNull ImageView headerLeftIcon,
      @NonNull ImageView headerRightMenuIcon,
      @NonNull RelativeLayout headerRightMenuIconLayout, @NonNull TextView headerRightMenuText,
      @NonNull RelativeLayout headerRightMenuTextLayout, @NonNull View headerStatus,
      @NonNull TextView headerTitle, @NonNull View headerTitleBaseLine,
      @NonNull ImageView headerTitleIcon, @NonNull CardView headerTitleIconLin,
      @NonNull CardView headerTitleIconLinRight, @NonNull ImageView headerTitleIconRight,
      @NonNull LinearLayout headerTitleLin, @NonNull ConstraintLayout parentContainer) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.headerLeftIcon = headerLeftIcon;
    this.headerRightMenuIcon = headerRightMenuIcon;
    this.headerRightMenuIconLayout = headerRightMenuIconLayout;
    this.headerRightMenuText = headerRightMenuText;
    this.headerRightMenuTextLayout = headerRightMenuTextLayout;
    this.headerStatus = headerStatus;
    this.headerTitle = headerTitle;
    this.headerTitleBaseLine = headerTitleBaseLine;
    this.headerTitleIcon = headerTitleIcon;
    this.headerTitleIconLin = headerTitleIconLin;
    this.headerTitleIconLinRight = headerTitleIconLinRight;
    this.headerTitleIconRight = headerTitleIconRight;
    this.headerTitleLin = headerTitleLin;
    this.parentContainer = parentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params from one, and the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.layout_main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainHeaderBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it survives the break and still holds the ID of
    // the lookup that failed.
    int id;
    missingId: {
      // Lookups run in this order. If header_back and header_title were both absent, header_back
      // would be reported, since the block is left at the first null.
      id = R.id.header_back;
      RelativeLayout headerBack = rootView.findViewById(id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.header_left_icon;
      ImageView headerLeftIcon = rootView.findViewById(id);
      if (headerLeftIcon == null) {
        break missingId;
      }

      id = R.id.header_right_menu_icon;
      ImageView headerRightMenuIcon = rootView.findViewById(id);
      if (headerRightMenuIcon == null) {
        break missingId;
      }

      id = R.id.header_right_menu_icon_layout;
      RelativeLayout headerRightMenuIconLayout = rootView.findViewById(id);
      if (headerRightMenuIconLayout == null) {
        break missingId;
      }

      id = R.id.header_right_menu_text;
      TextView headerRightMenuText = rootView.findViewById(id);
      if (headerRightMenuText == null) {
        break missingId;
      }

      id = R.id.header_right_menu_text_layout;
      RelativeLayout headerRightMenuTextLayout = rootView.findViewById(id);
      if (headerRightMenuTextLayout == null) {
        break missingId;
      }

      id = R.id.header_status;
      View headerStatus = rootView.findViewById(id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_title_base_line;
      View headerTitleBaseLine = rootView.findViewById(id);
      if (headerTitleBaseLine == null) {
        break missingId;
      }

      id = R.id.header_title_icon;
      ImageView headerTitleIcon = rootView.findViewById(id);
      if (headerTitleIcon == null) {
        break missingId;
      }

      id = R.id.header_title_icon_lin;
      CardView headerTitleIconLin = rootView.findViewById(id);
      if (headerTitleIconLin == null) {
        break missingId;
      }

      id = R.id.header_title_icon_lin_right;
      CardView headerTitleIconLinRight = rootView.findViewById(id);
      if (headerTitleIconLinRight == null) {
        break missingId;
      }

      id = R.id.header_title_icon_right;
      ImageView headerTitleIconRight = rootView.findViewById(id);
      if (headerTitleIconRight == null) {
        break missingId;
      }

      id = R.id.header_title_lin;
      LinearLayout headerTitleLin = rootView.findViewById(id);
      if (headerTitleLin == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so this step sets no id and cannot break
      // out.
      ConstraintLayout parentContainer = (ConstraintLayout) rootView;

      // Reached only when all fourteen lookups returned non-null, which is what makes the @NonNull
      // field annotations hold.
      return new LayoutMainHeaderBinding((ConstraintLayout) rootView, headerBack, headerLeftIcon,
          headerRightMenuIcon, headerRightMenuIconLayout, headerRightMenuText,
          headerRightMenuTextLayout, headerStatus, headerTitle, headerTitleBaseLine,
          headerTitleIcon, headerTitleIconLin, headerTitleIconLinRight, headerTitleIconRight,
          headerTitleLin, parentContainer);
    }
    // Runs only after a break. getResourceName renders the stored int as its package:type/name
    // string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
