/*
 * Wraps the dialog_edit_comment layout: a RichEditText from the example.ricktextview library plus
 * two TextViews, all under a LinearLayout root. inflate builds the tree and calls bind. bind
 * resolves the three ids in order and calls the private constructor, and getRoot returns the root
 * for the dialog to display.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

import example.ricktextview.view.richtext.RichEditText;

public final class DialogEditCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as RichEditText, so the view under R.id.etContent must be that class or a subclass for
     * the cast in bind to succeed.
     */
    @NonNull
    public final RichEditText etContent;

    @NonNull
    public final TextView tvCharacters;

    @NonNull
    public final TextView tvSend;

    private DialogEditCommentBinding(@NonNull LinearLayout rootView,
            @NonNull RichEditText etContent, @NonNull TextView tvCharacters,
            @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.tvCharacters = tvCharacters;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached so that root is the layout's own view, which bind
        // expects. The addView step attaches it only when attachToParent is true, and then parent
        // must be non-null.
        View root = inflater.inflate(R.layout.dialog_edit_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditCommentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.etContent;
            RichEditText etContent = (RichEditText) rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.tvCharacters;
            TextView tvCharacters = (TextView) rootView.findViewById(id);
            if (tvCharacters == null) {
                break missingId;
            }

            // tvSend is checked last, so if tvCharacters is also absent the exception names
            // tvCharacters instead.
            id = R.id.tvSend;
            TextView tvSend = (TextView) rootView.findViewById(id);
            if (tvSend == null) {
                break missingId;
            }

            return new DialogEditCommentBinding((LinearLayout) rootView, etContent, tvCharacters,
                    tvSend);
        }
        // Only the first missing id is reported, so fixing the layout may reveal further missing
        // ids on the next bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
