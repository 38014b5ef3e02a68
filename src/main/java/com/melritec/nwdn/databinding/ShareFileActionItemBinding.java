/*
 * Binds the share_file_action_item layout, whose root must be a RelativeLayout, to six child
 * views. It checks the same five ids as ShareActionItemBinding plus vRedPoint. inflate creates the
 * tree detached, optionally adds it to parent, and calls bind. bind throws a NullPointerException
 * naming the first absent id, so a binding exists only when all six children are present.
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
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ShareFileActionItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cvIconBackground;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llIconContainer;

    @NonNull
    public final TextView tvIconRemark;

    @NonNull
    public final TextView tvTitle;

    /**
     * Held as a plain View: bind does no cast on it, so any view type at vRedPoint passes, and
     * callers get only View methods such as setVisibility.
     */
    @NonNull
    public final View vRedPoint;

    private ShareFileActionItemBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cvIconBackground, @NonNull ImageView ivIcon,
            @NonNull LinearLayout llIconContainer, @NonNull TextView tvIconRemark,
            @NonNull TextView tvTitle, @NonNull View vRedPoint) {
        this.rootView = rootView;
        this.cvIconBackground = cvIconBackground;
        this.ivIcon = ivIcon;
        this.llIconContainer = llIconContainer;
        this.tvIconRemark = tvIconRemark;
        this.tvTitle = tvTitle;
        this.vRedPoint = vRedPoint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareFileActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareFileActionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root; parent only
        // supplies LayoutParams.
        View root = inflater.inflate(R.layout.share_file_action_item, parent, false);
        // Attaching is done here by addView, which needs a non-null parent when attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareFileActionItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // vRedPoint is looked up last, so when it alone is missing the other five have been found
        // and are dropped before the exception names vRedPoint.
        missingId: {
            id = R.id.cvIconBackground;
            CardView cvIconBackground = (CardView) rootView.findViewById(id);
            if (cvIconBackground == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = (ImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.llIconContainer;
            LinearLayout llIconContainer = (LinearLayout) rootView.findViewById(id);
            if (llIconContainer == null) {
                break missingId;
            }

            id = R.id.tvIconRemark;
            TextView tvIconRemark = (TextView) rootView.findViewById(id);
            if (tvIconRemark == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vRedPoint;
            // No cast, so a type change of this view in the layout cannot make bind throw
            // ClassCastException.
            View vRedPoint = rootView.findViewById(id);
            if (vRedPoint == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ShareFileActionItemBinding((RelativeLayout) rootView, cvIconBackground,
                    ivIcon, llIconContainer, tvIconRemark, tvTitle, vRedPoint);
        }
        // Converts the failed id into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
