/*
 * Binds a screen layout whose LinearLayout root holds two FrameLayout controls and an included
 * header. The header is not kept as a raw view: its view is handed to
 * LayoutMainHeaderBinding.bind, so the result nests a second binding. inflate and bind follow the
 * same pattern as the other bindings, throwing for the first required ID that is absent.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ActivityPictureEmptyBinding implements ViewBinding {

	public final FrameLayout commit;
	public final FrameLayout crop;
	/**
	 * A nested binding rather than a view; the header's own children are reached through it.
	 */
	public final LayoutMainHeaderBinding header;
	private final LinearLayout rootView;

	private ActivityPictureEmptyBinding(LinearLayout rootView, FrameLayout commit, FrameLayout crop,
			LayoutMainHeaderBinding header) {
		this.rootView = rootView;
		this.commit = commit;
		this.crop = crop;
		this.header = header;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivityPictureEmptyBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityPictureEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_picture_empty, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityPictureEmptyBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.commit;
			FrameLayout commit = (FrameLayout) rootView.findViewById(id);
			if (commit == null) {
				break missingId;
			}

			id = R.id.crop;
			FrameLayout crop = (FrameLayout) rootView.findViewById(id);
			if (crop == null) {
				break missingId;
			}

			id = R.id.header;
			// Left uncast because it is passed whole to the nested bind; only its absence is
			// checked here.
			View header = rootView.findViewById(id);
			if (header == null) {
				break missingId;
			}
			// Runs only after the header view was found. Nothing it throws is caught here, so any
			// exception from it leaves this method unchanged.
			LayoutMainHeaderBinding binding_header = LayoutMainHeaderBinding.bind(header);

			return new ActivityPictureEmptyBinding((LinearLayout) rootView, commit, crop, binding_header);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
