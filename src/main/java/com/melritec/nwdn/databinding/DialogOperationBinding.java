/*
 * Gives typed, ready-made references to the views of the dialog_operation layout so callers can
 * reach them without looking them up again. Both inflate overloads build the view tree and hand
 * its root to bind, which finds twelve views by id in a fixed order and passes them, with the
 * root, to the private constructor. bind throws a NullPointerException naming the first id it
 * cannot find, so an instance exists only when every field refers to a view. The root must be a
 * FrameLayout, because bind casts it to one before building the object.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

@SuppressWarnings("ALL")
public final class DialogOperationBinding implements ViewBinding {
    /**
     * The top-level view of the layout, returned by getRoot; it is the exact view handed to bind,
     * not the result of a lookup.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cvHeader;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivRightClose;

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
     * Private, so instances come only from bind after every lookup has succeeded; it stores each
     * reference as given and checks nothing itself.
     */
    private DialogOperationBinding(@NonNull FrameLayout rootView, @NonNull CardView cvHeader,
            @NonNull ImageView ivHeader, @NonNull ImageView ivRightClose,
            @NonNull LinearLayout llBtn2, @NonNull LinearLayout llContentContainer,
            @NonNull LinearLayout llStartContainer, @NonNull RecyclerView rvContents,
            @NonNull TextView tvBtn1, @NonNull TextView tvBtn2, @NonNull TextView tvBtn2Icon,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvHeader = cvHeader;
        this.ivHeader = ivHeader;
        this.ivRightClose = ivRightClose;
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
     * Narrows the ViewBinding return type to FrameLayout, so callers can place the root in a
     * dialog or container without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater has no parent to resolve the root's layout attributes
     * against, so the root gets no layout params from the XML until something adds it to a parent.
     */
    @NonNull
    public static DialogOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, even when attaching, so that the inflater returns the layout's own
        // root rather than the parent; the parent only supplies layout params here, and attaching
        // happens separately below.
        View root = inflater.inflate(R.layout.dialog_operation, parent, false);
        // attachToParent true requires a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all twelve ids, including one inflated elsewhere;
     * findViewById also matches the root view itself.
     */
    @NonNull
    public static DialogOperationBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup leaves this block with id still holding that lookup's id, which skips
        // the constructor; success returns from inside the block, so the code after it runs only
        // on failure.
        missingId: {
            id = R.id.cvHeader;
            CardView cvHeader = rootView.findViewById(id);
            if (cvHeader == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ivRightClose;
            ImageView ivRightClose = rootView.findViewById(id);
            if (ivRightClose == null) {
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

            // The root must be a FrameLayout; any other type throws ClassCastException here, and
            // only after all twelve lookups have passed.
            return new DialogOperationBinding((FrameLayout) rootView, cvHeader, ivHeader,
                    ivRightClose, llBtn2, llContentContainer, llStartContainer, rvContents, tvBtn1,
                    tvBtn2, tvBtn2Icon, tvContent, tvTitle);
        }
        // getResourceName returns the package-qualified name, so a missing tvTitle gives a message
        // ending in id/tvTitle; only the first missing view is named, even if later ones are also
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
