/*
 * Wraps the purchase_list_pro_item layout, whose root must be a RelativeLayout, and keeps direct
 * references to ten of its child views so callers need not repeat findViewById. Both inflate
 * overloads end in bind. bind looks up each required child once, in a fixed order, and builds the
 * binding only when every child is present. A missing child stops binding with a
 * NullPointerException that names the first absent id, so a layout edit that drops or renames one
 * of these ids fails at bind time rather than at a later field access.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class PurchaseListProItemBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot; it is the very view given to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field holds the child that bind found under the matching R.id; they are final
     * and non-null, so they can be used right after construction without checks.
     */
    @NonNull
    public final CardView cvRecommend;

    @NonNull
    public final CardView itemCard;

    @NonNull
    public final TextView itemCardBottom;

    @NonNull
    public final TextView itemCardCountOrignal;

    @NonNull
    public final TextView itemCardCountPreferential;

    @NonNull
    public final TextView itemCardProcardsText;

    @NonNull
    public final LinearLayout itemCardTop;

    @NonNull
    public final LinearLayout proNewUserSaveLin;

    @NonNull
    public final ImageView proNewUserSaveLinRecommend;

    @NonNull
    public final TextView proNewUserSaveText;

    private PurchaseListProItemBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cvRecommend, @NonNull CardView itemCard,
            @NonNull TextView itemCardBottom, @NonNull TextView itemCardCountOrignal,
            @NonNull TextView itemCardCountPreferential, @NonNull TextView itemCardProcardsText,
            @NonNull LinearLayout itemCardTop, @NonNull LinearLayout proNewUserSaveLin,
            @NonNull ImageView proNewUserSaveLinRecommend, @NonNull TextView proNewUserSaveText) {
        this.rootView = rootView;
        this.cvRecommend = cvRecommend;
        this.itemCard = itemCard;
        this.itemCardBottom = itemCardBottom;
        this.itemCardCountOrignal = itemCardCountOrignal;
        this.itemCardCountPreferential = itemCardCountPreferential;
        this.itemCardProcardsText = itemCardProcardsText;
        this.itemCardTop = itemCardTop;
        this.proNewUserSaveLin = proNewUserSaveLin;
        this.proNewUserSaveLinRecommend = proNewUserSaveLinRecommend;
        this.proNewUserSaveText = proNewUserSaveText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attach; with no container the
     * inflater has nothing to build LayoutParams from, so the root's layout_width and
     * layout_height are not applied until the caller adds it somewhere.
     */
    @NonNull
    public static PurchaseListProItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseListProItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is wanted: parent only supplies LayoutParams
        // here, and inflate then returns the layout root rather than parent, which is the view
        // bind must cast to RelativeLayout.
        View root = inflater.inflate(R.layout.purchase_list_pro_item, parent, false);
        // Attaching is done by hand after inflation; attachToParent true with a null parent throws
        // a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchaseListProItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break skips the return and falls through to the error path with id still set to the
        // failed lookup; for example, if cv_recommend is found but item_card is not, id is
        // R.id.item_card and no later lookup runs, so only the first missing view in this order is
        // reported.
        missingId: {
            id = R.id.cv_recommend;
            CardView cvRecommend = (CardView) rootView.findViewById(id);
            if (cvRecommend == null) {
                break missingId;
            }

            id = R.id.item_card;
            CardView itemCard = (CardView) rootView.findViewById(id);
            if (itemCard == null) {
                break missingId;
            }

            id = R.id.item_card_bottom;
            TextView itemCardBottom = (TextView) rootView.findViewById(id);
            if (itemCardBottom == null) {
                break missingId;
            }

            id = R.id.item_card_count_orignal;
            TextView itemCardCountOrignal = (TextView) rootView.findViewById(id);
            if (itemCardCountOrignal == null) {
                break missingId;
            }

            id = R.id.item_card_count_preferential;
            TextView itemCardCountPreferential = (TextView) rootView.findViewById(id);
            if (itemCardCountPreferential == null) {
                break missingId;
            }

            id = R.id.item_card_procards_text;
            TextView itemCardProcardsText = (TextView) rootView.findViewById(id);
            if (itemCardProcardsText == null) {
                break missingId;
            }

            id = R.id.item_card_top;
            LinearLayout itemCardTop = (LinearLayout) rootView.findViewById(id);
            if (itemCardTop == null) {
                break missingId;
            }

            id = R.id.pro_new_user_save_lin;
            LinearLayout proNewUserSaveLin = (LinearLayout) rootView.findViewById(id);
            if (proNewUserSaveLin == null) {
                break missingId;
            }

            id = R.id.pro_new_user_save_lin_recommend;
            ImageView proNewUserSaveLinRecommend = (ImageView) rootView.findViewById(id);
            if (proNewUserSaveLinRecommend == null) {
                break missingId;
            }

            id = R.id.pro_new_user_save_text;
            TextView proNewUserSaveText = (TextView) rootView.findViewById(id);
            if (proNewUserSaveText == null) {
                break missingId;
            }

            // Reached only when all ten children exist; the root cast throws ClassCastException if
            // the view passed in is not a RelativeLayout, just as the child casts above do for a
            // wrong view type at an id.
            return new PurchaseListProItemBinding((RelativeLayout) rootView, cvRecommend, itemCard,
                    itemCardBottom, itemCardCountOrignal, itemCardCountPreferential,
                    itemCardProcardsText, itemCardTop, proNewUserSaveLin, proNewUserSaveLinRecommend,
                    proNewUserSaveText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
