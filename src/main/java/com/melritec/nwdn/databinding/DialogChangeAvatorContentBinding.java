/*
 * Holds typed references to the two children of the dialog_change_avator_content layout, a
 * TextView and a RecyclerView under a LinearLayout root. inflate creates the tree and delegates to
 * bind, which looks up each child. getRoot returns the root so the dialog can show it.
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

public final class DialogChangeAvatorContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chooseFromAlbum;

    @NonNull
    public final RecyclerView iconList;

    private DialogChangeAvatorContentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView chooseFromAlbum, @NonNull RecyclerView iconList) {
        this.rootView = rootView;
        this.chooseFromAlbum = chooseFromAlbum;
        this.iconList = iconList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeAvatorContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeAvatorContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the parent's layout parameters on root and
        // leaves attaching to the check below. When attachToParent is true, a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.dialog_change_avator_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangeAvatorContentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in a fixed order, so if both views are absent only chooseFromAlbum is
            // named in the exception.
            id = R.id.chooseFromAlbum;
            TextView chooseFromAlbum = (TextView) rootView.findViewById(id);
            if (chooseFromAlbum == null) {
                break missingId;
            }

            id = R.id.iconList;
            RecyclerView iconList = (RecyclerView) rootView.findViewById(id);
            if (iconList == null) {
                break missingId;
            }

            return new DialogChangeAvatorContentBinding((LinearLayout) rootView, chooseFromAlbum,
                    iconList);
        }
        // getResourceName gives a name of the form package:id/iconList, and that name ends up in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
