/*
 * Binds the privacy screen layout, whose ConstraintLayout root holds a back ImageView, a Material
 * TabLayout and a CommonViewPager. inflate builds the tree from R.layout.activity_privacy and
 * passes the root to bind. bind checks the three views in field order and throws
 * NullPointerException with the resource name of the first one missing.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.google.android.material.tabs.TabLayout;
import com.jalritra.library.view.CommonViewPager;

public final class ActivityPrivacyBinding implements ViewBinding {

	public final CommonViewPager cvpPrivacy;
	public final ImageView ivBack;
	private final ConstraintLayout rootView;
	public final TabLayout tabLayout;

	private ActivityPrivacyBinding(ConstraintLayout rootView, CommonViewPager cvpPrivacy, ImageView ivBack,
			TabLayout tabLayout) {
		this.rootView = rootView;
		this.cvpPrivacy = cvpPrivacy;
		this.ivBack = ivBack;
		this.tabLayout = tabLayout;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static ActivityPrivacyBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * parent may be null only when attachToParent is false, because addView is then skipped.
	 */
	public static ActivityPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_privacy, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * rootView itself must be a ConstraintLayout. That cast runs last, after the three child
	 * lookups, so a wrong root type surfaces as ClassCastException only when all children exist.
	 */
	public static ActivityPrivacyBinding bind(View rootView) {
		int id;
		// id is reassigned before every lookup so that a break leaves it holding the missing
		// view's ID. If tabLayout is absent, for example, the message ends in id/tabLayout.
		missingId: {
			id = R.id.cvpPrivacy;
			CommonViewPager cvpPrivacy = (CommonViewPager) rootView.findViewById(id);
			if (cvpPrivacy == null) {
				break missingId;
			}

			id = R.id.ivBack;
			ImageView ivBack = (ImageView) rootView.findViewById(id);
			if (ivBack == null) {
				break missingId;
			}

			id = R.id.tabLayout;
			TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
			if (tabLayout == null) {
				break missingId;
			}

			return new ActivityPrivacyBinding((ConstraintLayout) rootView, cvpPrivacy, ivBack, tabLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
