/*
 * Provides typed fields for the dialog_edit_answer layout: an EditText and a TextView inside a
 * LinearLayout root. inflate produces the tree and hands it to bind. bind looks up both ids in
 * order and either constructs the binding or throws for the first one missing.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class DialogEditAnswerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final TextView tvCharacters;

    private DialogEditAnswerBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
            @NonNull TextView tvCharacters) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.tvCharacters = tvCharacters;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate with no parent and no attaching, so the root carries only its own
        // layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new tree rather than the parent. addView below
        // attaches it only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.dialog_edit_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditAnswerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.etContent;
            EditText etContent = (EditText) rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            // Only reached once etContent is found, so a failure here always reports tvCharacters.
            id = R.id.tvCharacters;
            TextView tvCharacters = (TextView) rootView.findViewById(id);
            if (tvCharacters == null) {
                break missingId;
            }

            // The root is cast to LinearLayout and throws ClassCastException if it is another
            // type.
            return new DialogEditAnswerBinding((LinearLayout) rootView, etContent, tvCharacters);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
