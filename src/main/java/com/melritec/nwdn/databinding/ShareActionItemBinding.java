/*
 * Binds the share_action_item layout, whose root must be a RelativeLayout, to five typed child
 * views. Both inflate overloads inflate detached and end in bind. bind finds each child in a fixed
 * order and throws a NullPointerException naming the first missing id instead of returning a
 * partial binding. ShareFileActionItemBinding looks up the same five ids on its own layout.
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

public final class ShareActionItemBinding implements ViewBinding {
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
     * Private; bind calls it only after every lookup found a view.
     */
    private ShareActionItemBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cvIconBackground, @NonNull ImageView ivIcon,
            @NonNull LinearLayout llIconContainer, @NonNull TextView tvIconRemark,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvIconBackground = cvIconBackground;
        this.ivIcon = ivIcon;
        this.llIconContainer = llIconContainer;
        this.tvIconRemark = tvIconRemark;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the root gets no LayoutParams from a
     * container.
     */
    @NonNull
    public static ShareActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareActionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the layout root rather than parent, which bind
        // depends on for its RelativeLayout cast.
        View root = inflater.inflate(R.layout.share_action_item, parent, false);
        // A null parent with attachToParent true fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ids are app-wide R.id values, so the same ids can exist in other layouts; this binding
     * only searches the tree rooted at rootView.
     */
    @NonNull
    public static ShareActionItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // If llIconContainer is missing, cvIconBackground and ivIcon have already been found, the
        // break fires with id set to R.id.llIconContainer, and tvIconRemark and tvTitle are never
        // checked.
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

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ShareActionItemBinding((RelativeLayout) rootView, cvIconBackground, ivIcon,
                    llIconContainer, tvIconRemark, tvTitle);
        }
        // getResourceName gives the full package:type/entry name of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
