/*
 * Maps the dialog_report_purchase layout to four typed view fields plus its LinearLayout root. The
 * inflate overloads create the view tree and pass its root to bind, which looks up each view by
 * its snake_case resource id and stores it under a camelCase field, for example btn_close as
 * btnClose. A missing id makes bind throw a NullPointerException naming it, so only complete
 * objects are returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

@SuppressWarnings("ALL")
public final class DialogReportPurchaseBinding implements ViewBinding {
    /**
     * The root LinearLayout, which getRoot returns; it is the view bind received, not a lookup
     * result.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found through R.id.btn_close; field names are the snake_case ids turned into camelCase, so
     * renaming an id in the layout also renames its field.
     */
    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RecyclerView chooseList;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final LinearLayout shareFriendsAction;

    /**
     * Reachable only through bind, which supplies four non-null views and the cast root.
     */
    private DialogReportPurchaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull RecyclerView chooseList, @NonNull TextView dialogTitle,
            @NonNull LinearLayout shareFriendsAction) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.chooseList = chooseList;
        this.dialogTitle = dialogTitle;
        this.shareFriendsAction = shareFriendsAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReportPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent, so the root is returned detached and without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReportPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so root is always the layout's root view, never the parent,
        // which keeps the later bind call searching the right tree.
        View root = inflater.inflate(R.layout.dialog_report_purchase, parent, false);
        // attachToParent true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReportPurchaseBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // The first lookup that returns null jumps past the return to the exception below, with id
        // naming the missing view.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.choose_list;
            RecyclerView chooseList = rootView.findViewById(id);
            if (chooseList == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.share_friends_action;
            LinearLayout shareFriendsAction = rootView.findViewById(id);
            if (shareFriendsAction == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // four lookups have passed.
            return new DialogReportPurchaseBinding((LinearLayout) rootView, btnClose, chooseList,
                    dialogTitle, shareFriendsAction);
        }
        // For example, a layout lacking share_friends_action produces a message whose resource
        // name ends in id/share_friends_action.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
