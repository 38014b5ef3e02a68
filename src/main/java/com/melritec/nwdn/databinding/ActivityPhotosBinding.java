/*
 * Binds the photo screen layout to typed references for its sixteen required views, from the ad
 * container and camera controls to the album list and photo grid. inflate creates the tree from
 * R.layout.activity_photos, and bind resolves each view by ID in field order, failing on the first
 * one absent. The fields are final and set once in the private constructor, so a binding stays
 * tied to the tree it was built from and is never refreshed. A different tree needs a new bind
 * call. rvPhotos is a RecyclerPreloadView from com.luck.picture.lib, while rvAlbumItems is a plain
 * RecyclerView.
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

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.CustomerHeader;
import com.luck.picture.lib.widget.RecyclerPreloadView;

public final class ActivityPhotosBinding implements ViewBinding {

	public final FrameLayout adContainer;
	public final ImageView arrowIcon;
	public final LinearLayout cameraButton;
	/**
	 * cameraDivider and cameraGuide are typed only as View, so the binding offers no
	 * widget-specific methods for them and their lookups cannot fail on a cast.
	 */
	public final View cameraDivider;
	public final View cameraGuide;
	public final TextView cameraGuideTip;
	public final ImageView cameraIcon;
	public final TextView cameraText;
	public final LinearLayout folderSelectLayout;
	/**
	 * The layout must declare a CustomerHeader under this ID. Any other view type makes bind throw
	 * ClassCastException at the cast instead of the missing-view exception.
	 */
	public final CustomerHeader header;
	public final LinearLayout llAlbum;
	public final RelativeLayout rlAlbumItems;
	public final RecyclerView rvAlbumItems;
	public final RecyclerPreloadView rvPhotos;
	/**
	 * Kept private and exposed only through getRoot, which returns it as RelativeLayout rather
	 * than the plain View declared by ViewBinding.
	 */
	private final RelativeLayout rootView;
	public final TextView selectedCountText;
	public final TextView tvTypeName;

	/**
	 * There are seventeen positional parameters, with the root first. Several share a type: four
	 * TextViews, three LinearLayouts and two plain Views. The argument order in bind must
	 * therefore match this list exactly, since a swap still compiles.
	 */
	private ActivityPhotosBinding(RelativeLayout rootView, FrameLayout adContainer, ImageView arrowIcon,
			LinearLayout cameraButton, View cameraDivider, View cameraGuide, TextView cameraGuideTip,
			ImageView cameraIcon, TextView cameraText, LinearLayout folderSelectLayout, CustomerHeader header,
			LinearLayout llAlbum, RelativeLayout rlAlbumItems, RecyclerView rvAlbumItems,
			RecyclerPreloadView rvPhotos, TextView selectedCountText, TextView tvTypeName) {
		this.rootView = rootView;
		this.adContainer = adContainer;
		this.arrowIcon = arrowIcon;
		this.cameraButton = cameraButton;
		this.cameraDivider = cameraDivider;
		this.cameraGuide = cameraGuide;
		this.cameraGuideTip = cameraGuideTip;
		this.cameraIcon = cameraIcon;
		this.cameraText = cameraText;
		this.folderSelectLayout = folderSelectLayout;
		this.header = header;
		this.llAlbum = llAlbum;
		this.rlAlbumItems = rlAlbumItems;
		this.rvAlbumItems = rvAlbumItems;
		this.rvPhotos = rvPhotos;
		this.selectedCountText = selectedCountText;
		this.tvTypeName = tvTypeName;
	}

	@Override
	public RelativeLayout getRoot() {
		return rootView;
	}

	public static ActivityPhotosBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * With attachToParent false the view is left detached for the caller to add. With true, it is
	 * added to parent after inflation and before binding, so parent must then be non-null.
	 */
	public static ActivityPhotosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_photos, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityPhotosBinding bind(View rootView) {
		int id;
		// Lookups run top to bottom and stop at the first null, so only one missing ID is reported
		// even if several are absent. A layout lacking both cameraIcon and rvPhotos reports
		// cameraIcon.
		missingId: {
			id = R.id.adContainer;
			FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
			if (adContainer == null) {
				break missingId;
			}

			id = R.id.arrowIcon;
			ImageView arrowIcon = (ImageView) rootView.findViewById(id);
			if (arrowIcon == null) {
				break missingId;
			}

			id = R.id.cameraButton;
			LinearLayout cameraButton = (LinearLayout) rootView.findViewById(id);
			if (cameraButton == null) {
				break missingId;
			}

			id = R.id.cameraDivider;
			// The cast to View changes nothing; a null result still takes the missing-view path.
			View cameraDivider = (View) rootView.findViewById(id);
			if (cameraDivider == null) {
				break missingId;
			}

			id = R.id.cameraGuide;
			View cameraGuide = (View) rootView.findViewById(id);
			if (cameraGuide == null) {
				break missingId;
			}

			id = R.id.cameraGuideTip;
			TextView cameraGuideTip = (TextView) rootView.findViewById(id);
			if (cameraGuideTip == null) {
				break missingId;
			}

			id = R.id.cameraIcon;
			ImageView cameraIcon = (ImageView) rootView.findViewById(id);
			if (cameraIcon == null) {
				break missingId;
			}

			id = R.id.cameraText;
			TextView cameraText = (TextView) rootView.findViewById(id);
			if (cameraText == null) {
				break missingId;
			}

			id = R.id.folderSelectLayout;
			LinearLayout folderSelectLayout = (LinearLayout) rootView.findViewById(id);
			if (folderSelectLayout == null) {
				break missingId;
			}

			id = R.id.header;
			CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
			if (header == null) {
				break missingId;
			}

			id = R.id.llAlbum;
			LinearLayout llAlbum = (LinearLayout) rootView.findViewById(id);
			if (llAlbum == null) {
				break missingId;
			}

			id = R.id.rlAlbumItems;
			RelativeLayout rlAlbumItems = (RelativeLayout) rootView.findViewById(id);
			if (rlAlbumItems == null) {
				break missingId;
			}

			id = R.id.rvAlbumItems;
			RecyclerView rvAlbumItems = (RecyclerView) rootView.findViewById(id);
			if (rvAlbumItems == null) {
				break missingId;
			}

			id = R.id.rvPhotos;
			RecyclerPreloadView rvPhotos = (RecyclerPreloadView) rootView.findViewById(id);
			if (rvPhotos == null) {
				break missingId;
			}

			id = R.id.selectedCountText;
			TextView selectedCountText = (TextView) rootView.findViewById(id);
			if (selectedCountText == null) {
				break missingId;
			}

			id = R.id.tvTypeName;
			TextView tvTypeName = (TextView) rootView.findViewById(id);
			if (tvTypeName == null) {
				break missingId;
			}

			// The root is cast to RelativeLayout only here, after all sixteen children were found.
			// A wrong root type therefore throws ClassCastException only once every lookup has
			// passed.
			return new ActivityPhotosBinding((RelativeLayout) rootView, adContainer, arrowIcon, cameraButton,
					cameraDivider, cameraGuide, cameraGuideTip, cameraIcon, cameraText, folderSelectLayout, header,
					llAlbum, rlAlbumItems, rvAlbumItems, rvPhotos, selectedCountText, tvTypeName);
		}
		// getResourceName turns the integer ID back into its full package:type/entry name for the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
