/*
 * Exposes the twelve views of the dialog_enhance_video layout, under a LinearLayout root, as final
 * typed fields: two EditTexts, two nested LinearLayouts, two ImageViews and six TextViews. inflate
 * builds the tree and forwards it to bind. bind checks each id in a fixed order and either passes
 * all twelve to the private constructor or throws NullPointerException naming the first one that
 * is absent. getRoot returns the root so callers can display it.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class DialogEnhanceVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final EditText etEnd;

    @NonNull
    public final EditText etStart;

    /**
     * Cast as LinearLayout in bind, so the view under R.id.fullContainer must be that class or a
     * subclass.
     */
    @NonNull
    public final LinearLayout fullContainer;

    @NonNull
    public final TextView fullSeconds;

    @NonNull
    public final ImageView ivFullCheck;

    @NonNull
    public final ImageView ivPartCheck;

    @NonNull
    public final LinearLayout partContainer;

    @NonNull
    public final TextView partSeconds;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    /**
     * Parameter order matches the order in which bind looks the views up and passes them in.
     */
    private DialogEnhanceVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
            @NonNull EditText etEnd, @NonNull EditText etStart,
            @NonNull LinearLayout fullContainer, @NonNull TextView fullSeconds,
            @NonNull ImageView ivFullCheck, @NonNull ImageView ivPartCheck,
            @NonNull LinearLayout partContainer, @NonNull TextView partSeconds,
            @NonNull TextView title, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.content = content;
        this.etEnd = etEnd;
        this.etStart = etStart;
        this.fullContainer = fullContainer;
        this.fullSeconds = fullSeconds;
        this.ivFullCheck = ivFullCheck;
        this.ivPartCheck = ivPartCheck;
        this.partContainer = partContainer;
        this.partSeconds = partSeconds;
        this.title = title;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEnhanceVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with a null parent and no attaching, so the root keeps only its own layout
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnhanceVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new tree rather than the parent, which bind
        // needs. Attaching happens only on request, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.dialog_enhance_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnhanceVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Twelve lookups follow in this order. Each one overwrites id before searching, so
            // when the block breaks, id is exactly the id that was not found.
            id = R.id.content;
            TextView content = (TextView) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.etEnd;
            EditText etEnd = (EditText) rootView.findViewById(id);
            if (etEnd == null) {
                break missingId;
            }

            id = R.id.etStart;
            EditText etStart = (EditText) rootView.findViewById(id);
            if (etStart == null) {
                break missingId;
            }

            id = R.id.fullContainer;
            LinearLayout fullContainer = (LinearLayout) rootView.findViewById(id);
            if (fullContainer == null) {
                break missingId;
            }

            // Layout ids with underscores, such as full_seconds and part_seconds, map to the
            // camel-case fields fullSeconds and partSeconds.
            id = R.id.full_seconds;
            TextView fullSeconds = (TextView) rootView.findViewById(id);
            if (fullSeconds == null) {
                break missingId;
            }

            id = R.id.ivFullCheck;
            ImageView ivFullCheck = (ImageView) rootView.findViewById(id);
            if (ivFullCheck == null) {
                break missingId;
            }

            id = R.id.ivPartCheck;
            ImageView ivPartCheck = (ImageView) rootView.findViewById(id);
            if (ivPartCheck == null) {
                break missingId;
            }

            id = R.id.partContainer;
            LinearLayout partContainer = (LinearLayout) rootView.findViewById(id);
            if (partContainer == null) {
                break missingId;
            }

            id = R.id.part_seconds;
            TextView partSeconds = (TextView) rootView.findViewById(id);
            if (partSeconds == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvOk;
            TextView tvOk = (TextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. If the layout's root is not a
            // LinearLayout, the cast throws ClassCastException rather than the missing-view
            // exception.
            return new DialogEnhanceVideoBinding((LinearLayout) rootView, content, etEnd, etStart,
                    fullContainer, fullSeconds, ivFullCheck, ivPartCheck, partContainer,
                    partSeconds, title, tvCancel, tvOk);
        }
        // Example: with content, etEnd and etStart present but fullContainer absent, the block
        // breaks at the fourth check and the message ends in id/fullContainer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
