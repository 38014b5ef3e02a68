/*
 * Collects typed references to the views of the dialog_operation_new layout. The inflate overloads
 * create the view tree and delegate to bind, which looks up ten views by id in a fixed order and
 * passes them, with the root, to the private constructor. If any lookup returns null, bind throws
 * a NullPointerException that names that id, so a returned object never holds a null field. The
 * root must be a LinearLayout, because bind casts it to one.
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
public final class DialogOperationNewBinding implements ViewBinding {
    /**
     * The inflated top-level view itself; getRoot returns it, and it is the view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final LinearLayout llBtn2;

    @NonNull
    public final LinearLayout llContentContainer;

    @NonNull
    public final LinearLayout llStartContainer;

    @NonNull
    public final RecyclerView rvContents;

    @NonNull
    public final TextView tvBtn1;

    @NonNull
    public final TextView tvBtn2;

    @NonNull
    public final TextView tvBtn2Icon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, and only after every lookup has found its view; the fields are final
     * and are assigned once here.
     */
    private DialogOperationNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeader,
            @NonNull LinearLayout llBtn2, @NonNull LinearLayout llContentContainer,
            @NonNull LinearLayout llStartContainer, @NonNull RecyclerView rvContents,
            @NonNull TextView tvBtn1, @NonNull TextView tvBtn2, @NonNull TextView tvBtn2Icon,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivHeader = ivHeader;
        this.llBtn2 = llBtn2;
        this.llContentContainer = llContentContainer;
        this.llStartContainer = llStartContainer;
        this.rvContents = rvContents;
        this.tvBtn1 = tvBtn1;
        this.tvBtn2 = tvBtn2;
        this.tvBtn2Icon = tvBtn2Icon;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns LinearLayout rather than plain View, so callers can use LinearLayout methods on the
     * root without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOperationNewBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as calling the three-argument overload with no parent and no attaching, so the
        // root is left detached for the caller to add, for example as dialog content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOperationNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed deliberately: with true, the inflater would return the parent instead of
        // the layout root, and bind would then search from the wrong view.
        View root = inflater.inflate(R.layout.dialog_operation_new, parent, false);
        // A null parent together with attachToParent true throws NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, and the first view not found stops the search; an id placed on
     * the root view itself also counts as found.
     */
    @NonNull
    public static DialogOperationNewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Every failure path breaks out of this labeled block to the error code below, while the
        // success path returns inside it.
        missingId: {
            id = R.id.ivHeader;
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.llBtn2;
            LinearLayout llBtn2 = rootView.findViewById(id);
            if (llBtn2 == null) {
                break missingId;
            }

            id = R.id.llContentContainer;
            LinearLayout llContentContainer = rootView.findViewById(id);
            if (llContentContainer == null) {
                break missingId;
            }

            id = R.id.llStartContainer;
            LinearLayout llStartContainer = rootView.findViewById(id);
            if (llStartContainer == null) {
                break missingId;
            }

            id = R.id.rvContents;
            RecyclerView rvContents = rootView.findViewById(id);
            if (rvContents == null) {
                break missingId;
            }

            id = R.id.tvBtn1;
            TextView tvBtn1 = rootView.findViewById(id);
            if (tvBtn1 == null) {
                break missingId;
            }

            id = R.id.tvBtn2;
            TextView tvBtn2 = rootView.findViewById(id);
            if (tvBtn2 == null) {
                break missingId;
            }

            id = R.id.tvBtn2Icon;
            TextView tvBtn2Icon = rootView.findViewById(id);
            if (tvBtn2Icon == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting here requires the root to be a LinearLayout; a root of another type throws
            // ClassCastException even though every lookup succeeded.
            return new DialogOperationNewBinding((LinearLayout) rootView, ivHeader, llBtn2,
                    llContentContainer, llStartContainer, rvContents, tvBtn1, tvBtn2, tvBtn2Icon,
                    tvContent, tvTitle);
        }
        // The message carries the full resource name of the first missing id, for example one
        // ending in id/ivHeader when the header image is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
