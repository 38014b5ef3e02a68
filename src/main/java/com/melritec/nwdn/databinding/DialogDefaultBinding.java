/*
 * Wraps the dialog_default layout, a LinearLayout root with three TextViews and one plain View,
 * and exposes each as a final field. inflate builds the tree and defers to bind, which must find
 * all four ids before the private constructor runs. getRoot returns the LinearLayout.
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

public final class DialogDefaultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final View lineCancel;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    private DialogDefaultBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
            @NonNull View lineCancel, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.content = content;
        this.lineCancel = lineCancel;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent layout parameters and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate would return the parent instead of the new tree if attachToRoot were true, so
        // false is passed and attaching happens separately. A true attachToParent with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDefaultBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.content;
            TextView content = (TextView) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // lineCancel is kept as a plain View with no cast, so any widget class under this id
            // is accepted.
            id = R.id.lineCancel;
            View lineCancel = rootView.findViewById(id);
            if (lineCancel == null) {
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

            return new DialogDefaultBinding((LinearLayout) rootView, content, lineCancel, tvCancel,
                    tvOk);
        }
        // id still holds the first id whose lookup returned null. For example, it is R.id.tvOk
        // when only that view is absent, and getResourceName turns it into the package:id/tvOk
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
