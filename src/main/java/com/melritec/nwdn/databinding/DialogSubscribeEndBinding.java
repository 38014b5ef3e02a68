/*
 * Holds typed references for the dialog_subscribe_end layout, whose root is a CardView. Either
 * inflate overload creates the tree and calls bind; bind reuses the root as cvHeader, then finds
 * eight views by id in a fixed order and passes all of them to the private constructor. The first
 * id that cannot be found ends bind with a NullPointerException carrying that id's resource name.
 * Because the root fills both rootView and cvHeader, getRoot() and cvHeader return one object.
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
public final class DialogSubscribeEndBinding implements ViewBinding {
    /**
     * The same object as cvHeader; bind passes the root for both arguments.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Not found by id: it is the root cast to CardView, so changes made through either field
     * affect the same view.
     */
    @NonNull
    public final CardView cvHeader;

    @NonNull
    public final FrameLayout flClose;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final LinearLayout llBtn1;

    @NonNull
    public final RecyclerView rvTerms;

    @NonNull
    public final TextView tvBtnDesc;

    @NonNull
    public final TextView tvBtnTitle;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind is the only caller and supplies the root twice, as rootView and as cvHeader.
     */
    private DialogSubscribeEndBinding(@NonNull CardView rootView, @NonNull CardView cvHeader,
            @NonNull FrameLayout flClose, @NonNull ImageView ivHeader,
            @NonNull LinearLayout llBtn1, @NonNull RecyclerView rvTerms,
            @NonNull TextView tvBtnDesc, @NonNull TextView tvBtnTitle, @NonNull TextView tvClose,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvHeader = cvHeader;
        this.flClose = flClose;
        this.ivHeader = ivHeader;
        this.llBtn1 = llBtn1;
        this.rvTerms = rvTerms;
        this.tvBtnDesc = tvBtnDesc;
        this.tvBtnTitle = tvBtnTitle;
        this.tvClose = tvClose;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSubscribeEndBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view without a parent and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubscribeEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so the returned root is the CardView and not
        // the parent.
        View root = inflater.inflate(R.layout.dialog_subscribe_end, parent, false);
        // A non-null parent is required when attaching, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view can be passed, but it must be a CardView and contain all eight ids; a wrong root
     * type fails before a missing id would be reported.
     */
    @NonNull
    public static DialogSubscribeEndBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // The cast happens before id is ever assigned, so a type failure surfaces as
            // ClassCastException and never reaches the missing-view message.
            CardView cvHeader = (CardView) rootView;

            id = R.id.flClose;
            FrameLayout flClose = rootView.findViewById(id);
            if (flClose == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.llBtn1;
            LinearLayout llBtn1 = rootView.findViewById(id);
            if (llBtn1 == null) {
                break missingId;
            }

            id = R.id.rvTerms;
            RecyclerView rvTerms = rootView.findViewById(id);
            if (rvTerms == null) {
                break missingId;
            }

            id = R.id.tvBtnDesc;
            TextView tvBtnDesc = rootView.findViewById(id);
            if (tvBtnDesc == null) {
                break missingId;
            }

            id = R.id.tvBtnTitle;
            TextView tvBtnTitle = rootView.findViewById(id);
            if (tvBtnTitle == null) {
                break missingId;
            }

            id = R.id.tvClose;
            TextView tvClose = rootView.findViewById(id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // All eight lookups succeeded, so every field is non-null; the root is cast again for
            // the rootView argument.
            return new DialogSubscribeEndBinding((CardView) rootView, cvHeader, flClose, ivHeader,
                    llBtn1, rvTerms, tvBtnDesc, tvBtnTitle, tvClose, tvTitle);
        }
        // Reports only the first gap in lookup order; for example, if both flClose and tvClose are
        // missing, only flClose is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
