/*
 * Binds the dialog_edit_about_answer layout, an EditText and a TextView under a LinearLayout root,
 * into final fields. Callers get an instance either from inflate, which inflates and forwards to
 * bind, or from bind directly on a view already inflated from this layout.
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

public final class DialogEditAboutAnswerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final TextView next;

    private DialogEditAboutAnswerBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etContent, @NonNull TextView next) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.next = next;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditAboutAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditAboutAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is built detached so that root is the layout's own top view; it is attached
        // afterwards only on request, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_edit_about_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditAboutAnswerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // etContent is checked before next, so when both are absent the message names
            // etContent only.
            id = R.id.etContent;
            EditText etContent = (EditText) rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.next;
            TextView next = (TextView) rootView.findViewById(id);
            if (next == null) {
                break missingId;
            }

            // Reached only when both lookups succeed. The root must be a LinearLayout or the cast
            // throws ClassCastException.
            return new DialogEditAboutAnswerBinding((LinearLayout) rootView, etContent, next);
        }
        // Resolving the name uses the view's resources, so the message shows package:id/next
        // rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
