/*
 * Binds the dialog_clause layout, a LinearLayout root with an ImageView and a TextView, to final
 * fields set once by the private constructor. Creation goes through inflate, which calls bind, or
 * through bind alone on a view that is already inflated. getRoot returns that root.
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

public final class DialogClauseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTerms;

    private DialogClauseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull TextView tvTerms) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvTerms = tvTerms;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogClauseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClauseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached so that bind receives the layout's own root; attaching,
        // if asked for, needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_clause, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogClauseBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // Reached only once iv_close is found. If tv_terms is absent, id now holds
            // R.id.tv_terms and the exception below names it, for example package:id/tv_terms.
            id = R.id.tv_terms;
            TextView tvTerms = (TextView) rootView.findViewById(id);
            if (tvTerms == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException instead of
            // the missing-view exception.
            return new DialogClauseBinding((LinearLayout) rootView, ivClose, tvTerms);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
