/*
 * Binds a purchase screen layout to typed references: a CustomerHeader, a Banner, a RecyclerView
 * list, a LoadWidget, a continue Button, and supporting images, containers and text. inflate
 * creates the tree from R.layout.activity_purchase_pro and passes its root to bind. bind resolves
 * the views and wraps them in a holder whose fields are final. The IDs mix snake_case and
 * camelCase, so field names do not always match resource names; bind maps each one explicitly, for
 * example ll_amount_parent to llAmountParent.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.jalritra.library.dialog.LoadWidget;
import com.youth.banner.Banner;

public final class ActivityPurchaseProBinding implements ViewBinding {

	/**
	 * The layout must declare a CustomerHeader under this ID, or the cast in bind fails.
	 */
	public final CustomerHeader header;
	public final ImageView ivBanner;
	public final LinearLayout llAmountParent;
	public final LinearLayout llDescContainer;
	public final LinearLayout llTitleContainer;
	/**
	 * Held as plain View, so any widget type under message_header is accepted.
	 */
	public final View messageHeader;
	public final TextView proCount;
	public final Banner purchaseProBanner;
	public final Button purchaseProContinue;
	public final RecyclerView purchaseProList;
	public final LoadWidget purchaseProLoad;
	public final TextView purchaseProNewUserTip;
	public final TextView tvPriceDesc;
	/**
	 * Private; callers reach it through getRoot, which returns it as ConstraintLayout rather than
	 * View.
	 */
	private final ConstraintLayout rootView;

	/**
	 * The constructor is private, so every instance comes from bind with all thirteen views
	 * already checked non-null.
	 */
	private ActivityPurchaseProBinding(ConstraintLayout rootView, CustomerHeader header, ImageView ivBanner, LinearLayout llAmountParent,
			LinearLayout llDescContainer, LinearLayout llTitleContainer, View messageHeader, TextView proCount,
			Banner purchaseProBanner, Button purchaseProContinue, RecyclerView purchaseProList,
			LoadWidget purchaseProLoad, TextView purchaseProNewUserTip, TextView tvPriceDesc) {
		this.rootView = rootView;
		this.header = header;
		this.ivBanner = ivBanner;
		this.llAmountParent = llAmountParent;
		this.llDescContainer = llDescContainer;
		this.llTitleContainer = llTitleContainer;
		this.messageHeader = messageHeader;
		this.proCount = proCount;
		this.purchaseProBanner = purchaseProBanner;
		this.purchaseProContinue = purchaseProContinue;
		this.purchaseProList = purchaseProList;
		this.purchaseProLoad = purchaseProLoad;
		this.purchaseProNewUserTip = purchaseProNewUserTip;
		this.tvPriceDesc = tvPriceDesc;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static ActivityPurchaseProBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * attachToRoot is always false in the inflate call. When attachToParent is true the view is
	 * added afterwards, so parent must be non-null in that case, and the binding's root is the new
	 * view, not parent.
	 */
	public static ActivityPurchaseProBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_purchase_pro, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Thirteen required views, checked in field order. purchase_pro_banner must be a Banner and
	 * purchase_pro_load a LoadWidget, or the cast throws ClassCastException rather than the
	 * missing-view exception.
	 */
	public static ActivityPurchaseProBinding bind(View rootView) {
		int id;
		missingId: {
			// The photos and picture-empty bindings also look up R.id.header. Because one integer
			// ID serves all layouts, each bind finds it only within the rootView it is given.
			id = R.id.header;
			CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
			if (header == null) {
				break missingId;
			}

			// The resource ID iv_banner feeds the field ivBanner. Renaming the ID in the layout
			// means changing this constant too, or bind throws for the old name.
			id = R.id.iv_banner;
			ImageView ivBanner = (ImageView) rootView.findViewById(id);
			if (ivBanner == null) {
				break missingId;
			}

			id = R.id.ll_amount_parent;
			LinearLayout llAmountParent = (LinearLayout) rootView.findViewById(id);
			if (llAmountParent == null) {
				break missingId;
			}

			id = R.id.llDescContainer;
			LinearLayout llDescContainer = (LinearLayout) rootView.findViewById(id);
			if (llDescContainer == null) {
				break missingId;
			}

			id = R.id.ll_title_container;
			LinearLayout llTitleContainer = (LinearLayout) rootView.findViewById(id);
			if (llTitleContainer == null) {
				break missingId;
			}

			id = R.id.message_header;
			// With no cast, a null result is the only way this lookup can fail.
			View messageHeader = rootView.findViewById(id);
			if (messageHeader == null) {
				break missingId;
			}

			id = R.id.pro_count;
			TextView proCount = (TextView) rootView.findViewById(id);
			if (proCount == null) {
				break missingId;
			}

			id = R.id.purchase_pro_banner;
			// The result stays typed as Banner, with its library API available on the field.
			Banner purchaseProBanner = (Banner) rootView.findViewById(id);
			if (purchaseProBanner == null) {
				break missingId;
			}

			id = R.id.purchase_pro_continue;
			Button purchaseProContinue = (Button) rootView.findViewById(id);
			if (purchaseProContinue == null) {
				break missingId;
			}

			id = R.id.purchase_pro_list;
			RecyclerView purchaseProList = (RecyclerView) rootView.findViewById(id);
			if (purchaseProList == null) {
				break missingId;
			}

			id = R.id.purchase_pro_load;
			LoadWidget purchaseProLoad = (LoadWidget) rootView.findViewById(id);
			if (purchaseProLoad == null) {
				break missingId;
			}

			id = R.id.purchase_pro_new_user_tip;
			TextView purchaseProNewUserTip = (TextView) rootView.findViewById(id);
			if (purchaseProNewUserTip == null) {
				break missingId;
			}

			id = R.id.tv_price_desc;
			TextView tvPriceDesc = (TextView) rootView.findViewById(id);
			if (tvPriceDesc == null) {
				break missingId;
			}

			// Arguments are positional and several share a type: three LinearLayouts and three
			// TextViews. Reordering them would compile but swap the views.
			return new ActivityPurchaseProBinding((ConstraintLayout) rootView, header, ivBanner, llAmountParent, llDescContainer,
					llTitleContainer, messageHeader, proCount, purchaseProBanner, purchaseProContinue,
					purchaseProList, purchaseProLoad, purchaseProNewUserTip, tvPriceDesc);
		}
		// Only reachable through a break. id then holds the first ID whose lookup returned null:
		// if proCount is the first missing view, id is R.id.pro_count and the message ends in
		// id/pro_count.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
