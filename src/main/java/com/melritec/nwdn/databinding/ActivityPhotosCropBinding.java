/*
 * Looks up the ten child views of the activity_photos_crop layout under a RelativeLayout root and
 * holds them in final fields. Both inflate overloads build the layout and pass its root to bind.
 * bind searches for each id in a fixed order and constructs the binding only if every search
 * succeeds; otherwise it throws and names the first id it could not find.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;

/**
 * Binding for activity_photos_crop (the crop album): every view is required.
 */
public final class ActivityPhotosCropBinding implements ViewBinding {

	public final TextView commitButton;
	public final TextView cropGuide;
	public final ImageView folderArrow;
	public final RecyclerView folderList;
	public final TextView folderName;
	public final FrameLayout folderPanel;
	public final LinearLayout folderSwitch;
	public final RecyclerPreloadView mediaList;
	public final RecyclerView selectedList;
	public final CustomerHeader titleBar;
	/**
	 * Private and reached through getRoot, whose RelativeLayout return type narrows the
	 * ViewBinding one so callers need no cast.
	 */
	private final RelativeLayout rootView;

	/**
	 * Private, so bind is the only way to build one, and bind passes only views it has
	 * null-checked.
	 */
	private ActivityPhotosCropBinding(RelativeLayout rootView, TextView commitButton, TextView cropGuide, ImageView folderArrow, RecyclerView folderList, TextView folderName, FrameLayout folderPanel, LinearLayout folderSwitch, RecyclerPreloadView mediaList, RecyclerView selectedList, CustomerHeader titleBar) {
		this.rootView = rootView;
		this.commitButton = commitButton;
		this.cropGuide = cropGuide;
		this.folderArrow = folderArrow;
		this.folderList = folderList;
		this.folderName = folderName;
		this.folderPanel = folderPanel;
		this.folderSwitch = folderSwitch;
		this.mediaList = mediaList;
		this.selectedList = selectedList;
		this.titleBar = titleBar;
	}

	@Override
	public RelativeLayout getRoot() {
		return rootView;
	}

	public static ActivityPhotosCropBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityPhotosCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false even when attaching, so the call returns the layout's own root
		// rather than the parent, while a non-null parent still supplies layout params; attaching
		// happens by hand below and needs a non-null parent, or addView throws
		// NullPointerException.
		View root = inflater.inflate(R.layout.activity_photos_crop, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityPhotosCropBinding bind(View rootView) {
		int id;
		// Each step sets id before its search, so a break leaves id at the first view not found;
		// the order of steps decides which id is reported when several are missing.
		missingId: {
			id = R.id.commitButton;
			// The explicit cast throws ClassCastException if the view found under this id has
			// another type.
			TextView commitButton = (TextView) rootView.findViewById(id);
			if (commitButton == null) {
				break missingId;
			}

			id = R.id.cropGuide;
			TextView cropGuide = (TextView) rootView.findViewById(id);
			if (cropGuide == null) {
				break missingId;
			}

			id = R.id.folderArrow;
			ImageView folderArrow = (ImageView) rootView.findViewById(id);
			if (folderArrow == null) {
				break missingId;
			}

			id = R.id.folderList;
			RecyclerView folderList = (RecyclerView) rootView.findViewById(id);
			if (folderList == null) {
				break missingId;
			}

			id = R.id.folderName;
			TextView folderName = (TextView) rootView.findViewById(id);
			if (folderName == null) {
				break missingId;
			}

			id = R.id.folderPanel;
			FrameLayout folderPanel = (FrameLayout) rootView.findViewById(id);
			if (folderPanel == null) {
				break missingId;
			}

			id = R.id.folderSwitch;
			LinearLayout folderSwitch = (LinearLayout) rootView.findViewById(id);
			if (folderSwitch == null) {
				break missingId;
			}

			id = R.id.mediaList;
			RecyclerPreloadView mediaList = (RecyclerPreloadView) rootView.findViewById(id);
			if (mediaList == null) {
				break missingId;
			}

			id = R.id.selectedList;
			RecyclerView selectedList = (RecyclerView) rootView.findViewById(id);
			if (selectedList == null) {
				break missingId;
			}

			id = R.id.titleBar;
			CustomerHeader titleBar = (CustomerHeader) rootView.findViewById(id);
			if (titleBar == null) {
				break missingId;
			}

			// The root must itself be a RelativeLayout, or this cast throws ClassCastException.
			return new ActivityPhotosCropBinding((RelativeLayout) rootView, commitButton, cropGuide, folderArrow, folderList, folderName, folderPanel, folderSwitch, mediaList, selectedList, titleBar);
		}
		// Reached only through a break: e.g. with commitButton found but cropGuide not, id is
		// R.id.cropGuide and the message ends with a name of the form package:id/cropGuide.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
