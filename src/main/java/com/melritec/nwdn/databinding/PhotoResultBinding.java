/*
 * Holds typed references to the seventeen required views of photo_result under its LinearLayout
 * root. Callers obtain it through inflate, which inflates the layout unattached and passes the
 * root to bind, or by calling bind on an existing view. bind looks up the ids one by one in a
 * fixed order, titleBar through saveActionButton, and constructs the binding only when every
 * lookup succeeded. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.jalritra.library.view.CommonViewPager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Binds photo_result: the ID-photo previews, the decoration tabs and pages, and the save bar (pay to save, or the saved actions).
 */
public final class PhotoResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomerHeader titleBar;

  /**
   * A plain ViewPager, while decorationPager uses CommonViewPager; each lookup result is cast by
   * its assignment, so the layout must declare matching types or a ClassCastException follows.
   */
  @NonNull
  public final ViewPager previewPager;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView normalTab;

  @NonNull
  public final TextView aiTab;

  @NonNull
  public final TextView aiTemplateTip;

  @NonNull
  public final CommonViewPager decorationPager;

  @NonNull
  public final ProgressBar templateLoadingView;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView shareButton;

  /**
   * saveButton is held as a LinearLayout, not a TextView, so callers handle it as a container
   * rather than setting text on it.
   */
  @NonNull
  public final LinearLayout saveButton;

  @NonNull
  public final TextView proSaveText;

  @NonNull
  public final LinearLayout savedLayout;

  @NonNull
  public final TextView saveOptionsButton;

  @NonNull
  public final TextView profileSelectButton;

  @NonNull
  public final TextView saveActionButton;

  private PhotoResultBinding(@NonNull LinearLayout rootView, @NonNull CustomerHeader titleBar, @NonNull ViewPager previewPager, @NonNull ProgressBar loadingView, @NonNull TextView normalTab, @NonNull TextView aiTab, @NonNull TextView aiTemplateTip, @NonNull CommonViewPager decorationPager, @NonNull ProgressBar templateLoadingView, @NonNull LinearLayout buyLayout, @NonNull TextView tipsText, @NonNull TextView shareButton, @NonNull LinearLayout saveButton, @NonNull TextView proSaveText, @NonNull LinearLayout savedLayout, @NonNull TextView saveOptionsButton, @NonNull TextView profileSelectButton, @NonNull TextView saveActionButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.previewPager = previewPager;
    this.loadingView = loadingView;
    this.normalTab = normalTab;
    this.aiTab = aiTab;
    this.aiTemplateTip = aiTemplateTip;
    this.decorationPager = decorationPager;
    this.templateLoadingView = templateLoadingView;
    this.buyLayout = buyLayout;
    this.tipsText = tipsText;
    this.shareButton = shareButton;
    this.saveButton = saveButton;
    this.proSaveText = proSaveText;
    this.savedLayout = savedLayout;
    this.saveOptionsButton = saveOptionsButton;
    this.profileSelectButton = profileSelectButton;
    this.saveActionButton = saveActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching stays under the flag below; parent still supplies
    // layout params, and a true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.photo_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the missing view's id. For example, if
    // loadingView is absent, the checks stop right after previewPager succeeds, no later id is
    // looked up, and the message names loadingView.
    missingId: {
      id = R.id.titleBar;
      CustomerHeader titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.previewPager;
      ViewPager previewPager = rootView.findViewById(id);
      if (previewPager == null) {
        break missingId;
      }
      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.normalTab;
      TextView normalTab = rootView.findViewById(id);
      if (normalTab == null) {
        break missingId;
      }
      id = R.id.aiTab;
      TextView aiTab = rootView.findViewById(id);
      if (aiTab == null) {
        break missingId;
      }
      id = R.id.aiTemplateTip;
      TextView aiTemplateTip = rootView.findViewById(id);
      if (aiTemplateTip == null) {
        break missingId;
      }
      id = R.id.decorationPager;
      CommonViewPager decorationPager = rootView.findViewById(id);
      if (decorationPager == null) {
        break missingId;
      }
      id = R.id.templateLoadingView;
      ProgressBar templateLoadingView = rootView.findViewById(id);
      if (templateLoadingView == null) {
        break missingId;
      }
      id = R.id.buyLayout;
      LinearLayout buyLayout = rootView.findViewById(id);
      if (buyLayout == null) {
        break missingId;
      }
      id = R.id.tipsText;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }
      id = R.id.shareButton;
      TextView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.saveButton;
      LinearLayout saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.proSaveText;
      TextView proSaveText = rootView.findViewById(id);
      if (proSaveText == null) {
        break missingId;
      }
      id = R.id.savedLayout;
      LinearLayout savedLayout = rootView.findViewById(id);
      if (savedLayout == null) {
        break missingId;
      }
      id = R.id.saveOptionsButton;
      TextView saveOptionsButton = rootView.findViewById(id);
      if (saveOptionsButton == null) {
        break missingId;
      }
      id = R.id.profileSelectButton;
      TextView profileSelectButton = rootView.findViewById(id);
      if (profileSelectButton == null) {
        break missingId;
      }
      id = R.id.saveActionButton;
      TextView saveActionButton = rootView.findViewById(id);
      if (saveActionButton == null) {
        break missingId;
      }
      // Reached only when all seventeen lookups returned non-null, so every field of the result is
      // set.
      return new PhotoResultBinding((LinearLayout) rootView, titleBar, previewPager, loadingView, normalTab, aiTab, aiTemplateTip, decorationPager, templateLoadingView, buyLayout, tipsText, shareButton, saveButton, proSaveText, savedLayout, saveOptionsButton, profileSelectButton, saveActionButton);
    }
    // Turns the numeric id into its full resource name, of the form package:id/name, so the
    // exception reads "Missing required view with ID:" followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
