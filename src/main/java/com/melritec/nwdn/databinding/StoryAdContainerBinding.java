/*
 * Binds the story_ad_container layout, whose root must be a LinearLayout, to flAdContainer and
 * vBottomLine. inflate creates the tree detached, adds it to parent on request, and passes the
 * root to bind. bind throws a NullPointerException naming whichever of the two ids it fails to
 * find first.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class StoryAdContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as FrameLayout, so the layout must hold a FrameLayout or subclass at this id, or
     * bind's cast throws ClassCastException.
     */
    @NonNull
    public final FrameLayout flAdContainer;

    @NonNull
    public final View vBottomLine;

    private StoryAdContainerBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flAdContainer, @NonNull View vBottomLine) {
        this.rootView = rootView;
        this.flAdContainer = flAdContainer;
        this.vBottomLine = vBottomLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryAdContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false so inflate returns the layout root; with attachToParent true, parent
        // must be non-null for the addView below.
        View root = inflater.inflate(R.layout.story_ad_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryAdContainerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // flAdContainer is checked before vBottomLine; if both are missing, id is
        // R.id.flAdContainer at the break and only that one is named.
        missingId: {
            id = R.id.flAdContainer;
            FrameLayout flAdContainer = (FrameLayout) rootView.findViewById(id);
            if (flAdContainer == null) {
                break missingId;
            }

            id = R.id.vBottomLine;
            // Kept uncast, so any view type is accepted at vBottomLine.
            View vBottomLine = rootView.findViewById(id);
            if (vBottomLine == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new StoryAdContainerBinding((LinearLayout) rootView, flAdContainer, vBottomLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
