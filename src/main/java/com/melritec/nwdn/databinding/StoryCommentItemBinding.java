/*
 * Binds the story_comment_item layout, whose root must be a LinearLayout, to four child views: two
 * ImageViews and two TextViews. inflate builds the tree detached, attaches it to parent when
 * asked, and passes the root to bind. bind looks up each child in a fixed order and throws a
 * NullPointerException naming the first missing id, so a returned binding has every field set.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class StoryCommentItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvUserName;

    private StoryCommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeader,
            @NonNull ImageView ivMenu, @NonNull TextView tvContent, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivHeader = ivHeader;
        this.ivMenu = ivMenu;
        this.tvContent = tvContent;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false so the return value is its root rather than
     * parent; attaching is done by addView, which throws a NullPointerException if attachToParent
     * is true and parent is null.
     */
    @NonNull
    public static StoryCommentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.story_comment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryCommentItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Order is ivHeader, ivMenu, tvContent, tvUserName; with ivHeader present and ivMenu
        // absent, id is R.id.ivMenu at the break and the two TextViews are never looked up.
        missingId: {
            id = R.id.ivHeader;
            ImageView ivHeader = (ImageView) rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = (ImageView) rootView.findViewById(id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = (TextView) rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new StoryCommentItemBinding((LinearLayout) rootView, ivHeader, ivMenu, tvContent,
                    tvUserName);
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
