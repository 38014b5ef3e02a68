/*
 * Binds a purchase screen layout: a ConstraintLayout root with a purchase button, avatar card and
 * image, close control, header and description images, text views, and a countdown view of type
 * OneDayTimerTextView. inflate creates the tree from R.layout.activity_purchase_one_day. bind then
 * checks fourteen children in field order and either builds the holder or throws for the first
 * missing ID. All references are final, so a binding stays tied to the tree it was created from.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.purchase.oneday.timer.OneDayTimerTextView;

public final class ActivityPurchaseOneDayBinding implements ViewBinding {

	public final Button btnPurchase;
	public final CardView cvAvatar;
	public final FrameLayout flAvatar;
	public final FrameLayout flClose;
	public final ImageView ivAvatar;
	public final ImageView ivBottom;
	public final ImageView ivDesc;
	public final ImageView ivHeader;
	public final LinearLayout llContentContainer;
	private final ConstraintLayout rootView;
	public final TextView tvBottomDesc;
	public final TextView tvClose;
	/**
	 * Typed as the custom OneDayTimerTextView rather than TextView, so the layout must declare
	 * that class under this ID or bind fails with ClassCastException.
	 */
	public final OneDayTimerTextView tvTimer;
	public final TextView tvUserName;
	/**
	 * Plain View with no cast in bind, so any view type under this ID is accepted.
	 */
	public final View vStatus;

	/**
	 * Fourteen views plus the root are passed by position. ImageView appears four times, TextView
	 * three times and FrameLayout twice, so a swapped argument still compiles and silently
	 * mislabels views.
	 */
	private ActivityPurchaseOneDayBinding(ConstraintLayout rootView, Button btnPurchase, CardView cvAvatar,
			FrameLayout flAvatar, FrameLayout flClose, ImageView ivAvatar, ImageView ivBottom, ImageView ivDesc,
			ImageView ivHeader, LinearLayout llContentContainer, TextView tvBottomDesc, TextView tvClose,
			OneDayTimerTextView tvTimer, TextView tvUserName, View vStatus) {
		this.rootView = rootView;
		this.btnPurchase = btnPurchase;
		this.cvAvatar = cvAvatar;
		this.flAvatar = flAvatar;
		this.flClose = flClose;
		this.ivAvatar = ivAvatar;
		this.ivBottom = ivBottom;
		this.ivDesc = ivDesc;
		this.ivHeader = ivHeader;
		this.llContentContainer = llContentContainer;
		this.tvBottomDesc = tvBottomDesc;
		this.tvClose = tvClose;
		this.tvTimer = tvTimer;
		this.tvUserName = tvUserName;
		this.vStatus = vStatus;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static ActivityPurchaseOneDayBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflation always passes false for attachToRoot, and attaching, when requested, is done by
	 * addView. The returned binding's root is therefore the inflated view itself, never parent.
	 */
	public static ActivityPurchaseOneDayBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_purchase_one_day, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityPurchaseOneDayBinding bind(View rootView) {
		int id;
		// id is reassigned before each lookup so that a break leaves it naming the missing view.
		// With tvTimer absent, the thrown message ends in id/tvTimer.
		missingId: {
			id = R.id.btnPurchase;
			Button btnPurchase = (Button) rootView.findViewById(id);
			if (btnPurchase == null) {
				break missingId;
			}

			id = R.id.cvAvatar;
			CardView cvAvatar = (CardView) rootView.findViewById(id);
			if (cvAvatar == null) {
				break missingId;
			}

			id = R.id.flAvatar;
			FrameLayout flAvatar = (FrameLayout) rootView.findViewById(id);
			if (flAvatar == null) {
				break missingId;
			}

			id = R.id.flClose;
			FrameLayout flClose = (FrameLayout) rootView.findViewById(id);
			if (flClose == null) {
				break missingId;
			}

			id = R.id.ivAvatar;
			ImageView ivAvatar = (ImageView) rootView.findViewById(id);
			if (ivAvatar == null) {
				break missingId;
			}

			id = R.id.ivBottom;
			ImageView ivBottom = (ImageView) rootView.findViewById(id);
			if (ivBottom == null) {
				break missingId;
			}

			id = R.id.ivDesc;
			ImageView ivDesc = (ImageView) rootView.findViewById(id);
			if (ivDesc == null) {
				break missingId;
			}

			id = R.id.ivHeader;
			ImageView ivHeader = (ImageView) rootView.findViewById(id);
			if (ivHeader == null) {
				break missingId;
			}

			id = R.id.llContentContainer;
			LinearLayout llContentContainer = (LinearLayout) rootView.findViewById(id);
			if (llContentContainer == null) {
				break missingId;
			}

			id = R.id.tvBottomDesc;
			TextView tvBottomDesc = (TextView) rootView.findViewById(id);
			if (tvBottomDesc == null) {
				break missingId;
			}

			id = R.id.tvClose;
			TextView tvClose = (TextView) rootView.findViewById(id);
			if (tvClose == null) {
				break missingId;
			}

			id = R.id.tvTimer;
			OneDayTimerTextView tvTimer = (OneDayTimerTextView) rootView.findViewById(id);
			if (tvTimer == null) {
				break missingId;
			}

			id = R.id.tvUserName;
			TextView tvUserName = (TextView) rootView.findViewById(id);
			if (tvUserName == null) {
				break missingId;
			}

			id = R.id.vStatus;
			// No cast is needed, since findViewById already returns View.
			View vStatus = rootView.findViewById(id);
			if (vStatus == null) {
				break missingId;
			}

			// The ConstraintLayout root cast is applied only here, after all fourteen lookups
			// succeed.
			return new ActivityPurchaseOneDayBinding((ConstraintLayout) rootView, btnPurchase, cvAvatar, flAvatar,
					flClose, ivAvatar, ivBottom, ivDesc, ivHeader, llContentContainer, tvBottomDesc, tvClose, tvTimer,
					tvUserName, vStatus);
		}
		// Reached only by a break. getResourceName expands the stored integer id into its full
		// resource name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
