/*
 * Binds one photo-grid item layout to typed view references. inflate builds the view tree from
 * R.layout.activity_photos_album_photo_items and hands its root to bind. bind looks up five
 * required children by ID and returns them in one holder whose fields cannot be reassigned. A
 * caller may also skip inflate and call bind on a view inflated elsewhere, provided its root is a
 * RelativeLayout.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ActivityPhotosAlbumPhotoItemsBinding implements ViewBinding {

	public final RelativeLayout bottomContainer;
	public final ImageView ivCheck;
	public final ImageView ivImg;
	public final ImageView ivType;
	private final RelativeLayout rootView;
	public final TextView tvType;

	/**
	 * Private, so bind is the only way an instance is made, and only after every field has been
	 * checked to be non-null.
	 */
	private ActivityPhotosAlbumPhotoItemsBinding(RelativeLayout rootView, RelativeLayout bottomContainer, ImageView ivCheck,
			ImageView ivImg, ImageView ivType, TextView tvType) {
		this.rootView = rootView;
		this.bottomContainer = bottomContainer;
		this.ivCheck = ivCheck;
		this.ivImg = ivImg;
		this.ivType = ivType;
		this.tvType = tvType;
	}

	@Override
	public RelativeLayout getRoot() {
		return rootView;
	}

	public static ActivityPhotosAlbumPhotoItemsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The layout is always inflated with attachToRoot false, so parent only supplies layout
	 * params. Attaching is a separate addView, so attachToParent true with a null parent throws.
	 */
	public static ActivityPhotosAlbumPhotoItemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_photos_album_photo_items, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityPhotosAlbumPhotoItemsBinding bind(View rootView) {
		int id;
		// Each step writes id before its lookup, so when a lookup returns null and breaks out of
		// the block, id still names the missing view. With ivImg absent, for example, the message
		// ends in id/ivImg.
		missingId: {
			id = R.id.bottomContainer;
			RelativeLayout bottomContainer = (RelativeLayout) rootView.findViewById(id);
			if (bottomContainer == null) {
				break missingId;
			}

			id = R.id.ivCheck;
			ImageView ivCheck = (ImageView) rootView.findViewById(id);
			if (ivCheck == null) {
				break missingId;
			}

			id = R.id.ivImg;
			ImageView ivImg = (ImageView) rootView.findViewById(id);
			if (ivImg == null) {
				break missingId;
			}

			id = R.id.ivType;
			ImageView ivType = (ImageView) rootView.findViewById(id);
			if (ivType == null) {
				break missingId;
			}

			id = R.id.tvType;
			TextView tvType = (TextView) rootView.findViewById(id);
			if (tvType == null) {
				break missingId;
			}

			return new ActivityPhotosAlbumPhotoItemsBinding((RelativeLayout) rootView, bottomContainer, ivCheck,
					ivImg, ivType, tvType);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
