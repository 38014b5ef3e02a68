/*
 * Exposes the views of the dialog_sys layout through typed final fields. The inflate overloads
 * inflate the layout and pass the root to bind, which looks up eight views by their snake_case
 * ids, in a fixed order, and passes them with the root to the private constructor. If any id is
 * absent, bind throws a NullPointerException naming it, so a binding never holds a null view. The
 * root must be a LinearLayout.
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

@SuppressWarnings("ALL")
public final class DialogSysBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; it is the view given to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContentContainer;

    @NonNull
    public final RecyclerView rvContents;

    @NonNull
    public final TextView tvBtn1;

    @NonNull
    public final TextView tvBtn2;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Held as plain View, so any widget class with id v_line_1 is accepted and its lookup can fail
     * only by being absent.
     */
    @NonNull
    public final View vLine1;

    @NonNull
    public final View vLine2;

    /**
     * Called only from bind, once all eight lookups are non-null.
     */
    private DialogSysBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContentContainer, @NonNull RecyclerView rvContents,
            @NonNull TextView tvBtn1, @NonNull TextView tvBtn2, @NonNull TextView tvContent,
            @NonNull TextView tvTitle, @NonNull View vLine1, @NonNull View vLine2) {
        this.rootView = rootView;
        this.llContentContainer = llContentContainer;
        this.rvContents = rvContents;
        this.tvBtn1 = tvBtn1;
        this.tvBtn2 = tvBtn2;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSysBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller must add the returned root somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSysBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps root equal to the inflated LinearLayout even when a parent is
        // given; with true, the inflater would return the parent.
        View root = inflater.inflate(R.layout.dialog_sys, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up ll_content_container first and v_line_2 last; in this order the first missing id
     * wins, and an id on the root itself also matches.
     */
    @NonNull
    public static DialogSysBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Breaking out of this block leaves id set to the failed lookup's id; falling out of it is
        // impossible, because the block ends with a return.
        missingId: {
            id = R.id.ll_content_container;
            LinearLayout llContentContainer = rootView.findViewById(id);
            if (llContentContainer == null) {
                break missingId;
            }

            id = R.id.rv_contents;
            RecyclerView rvContents = rootView.findViewById(id);
            if (rvContents == null) {
                break missingId;
            }

            id = R.id.tv_btn_1;
            TextView tvBtn1 = rootView.findViewById(id);
            if (tvBtn1 == null) {
                break missingId;
            }

            id = R.id.tv_btn_2;
            TextView tvBtn2 = rootView.findViewById(id);
            if (tvBtn2 == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_line_1;
            View vLine1 = rootView.findViewById(id);
            if (vLine1 == null) {
                break missingId;
            }

            id = R.id.v_line_2;
            View vLine2 = rootView.findViewById(id);
            if (vLine2 == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; any other root type throws ClassCastException
            // here.
            return new DialogSysBinding((LinearLayout) rootView, llContentContainer, rvContents,
                    tvBtn1, tvBtn2, tvContent, tvTitle, vLine1, vLine2);
        }
        // For example, a layout without tv_btn_2 yields a message ending in id/tv_btn_2, even if
        // v_line_1 or v_line_2 are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
