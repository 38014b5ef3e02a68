/*
 * Gives typed access to the dialog_debug_info layout: a RecyclerView and two TextViews under a
 * LinearLayout root. The one-argument inflate passes a null parent and no attachment to the
 * three-argument form. That form inflates, optionally attaches, and hands the tree to bind. bind
 * resolves the three views in turn and either builds the binding or throws, naming the first id it
 * could not find.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class DialogDebugInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView infoList;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCancel;

    private DialogDebugInfoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView infoList,
            @NonNull TextView title, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.infoList = infoList;
        this.title = title;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDebugInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, inflate would return the parent rather than the new tree.
        // Passing false makes sure bind always gets the layout's root, and the addView step then
        // attaches it when asked.
        View root = inflater.inflate(R.layout.dialog_debug_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDebugInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.info_list;
            RecyclerView infoList = (RecyclerView) rootView.findViewById(id);
            if (infoList == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // If info_list and title exist but tvCancel does not, id is R.id.tvCancel when the
            // block breaks, and that name is reported.
            id = R.id.tvCancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            // Each view is cast to its expected type at lookup, so an id that maps to another
            // widget class throws ClassCastException before this point is reached.
            return new DialogDebugInfoBinding((LinearLayout) rootView, infoList, title, tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
