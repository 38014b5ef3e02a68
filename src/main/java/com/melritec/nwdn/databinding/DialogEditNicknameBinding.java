/*
 * Holds the four children of the dialog_edit_nickname layout, an EditText, two ImageViews and a
 * TextView, under a LinearLayout root. inflate creates the hierarchy and forwards it to bind. bind
 * finds etContent, ivClose, ivConfirm and tvCharacters in that order and throws for the first one
 * absent; otherwise it passes them all to the private constructor. getRoot returns the root.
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

public final class DialogEditNicknameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final TextView tvCharacters;

    private DialogEditNicknameBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
            @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
            @NonNull TextView tvCharacters) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivClose = ivClose;
        this.ivConfirm = ivConfirm;
        this.tvCharacters = tvCharacters;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the result is a detached tree with no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes inflate return the new tree, not the parent, and this tree is
        // what bind searches. A true attachToParent needs a non-null parent, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.dialog_edit_nickname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditNicknameBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The order of lookups decides what is reported: with ivClose and tvCharacters both
            // missing, the block breaks at ivClose.
            id = R.id.etContent;
            EditText etContent = (EditText) rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivConfirm;
            ImageView ivConfirm = (ImageView) rootView.findViewById(id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.tvCharacters;
            TextView tvCharacters = (TextView) rootView.findViewById(id);
            if (tvCharacters == null) {
                break missingId;
            }

            // Casting rootView assumes the layout's root is a LinearLayout; another root type
            // throws ClassCastException.
            return new DialogEditNicknameBinding((LinearLayout) rootView, etContent, ivClose,
                    ivConfirm, tvCharacters);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
