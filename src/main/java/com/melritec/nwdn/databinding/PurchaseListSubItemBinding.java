/*
 * Binds the purchase_list_sub_item layout, whose root must be a RelativeLayout, to nine typed
 * child-view fields. Callers either inflate, which creates the tree and passes its root to bind,
 * or call bind directly on a tree inflated elsewhere. bind checks each child in a fixed order and
 * never builds a partial binding: the first absent id ends it with a NullPointerException naming
 * that id.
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

public final class PurchaseListSubItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; set only from the rootView argument of bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView itemCard;

    @NonNull
    public final ImageView itemCardIcon;

    @NonNull
    public final TextView itemCardMonth;

    @NonNull
    public final TextView itemCardPrice;

    @NonNull
    public final TextView itemCardPriceMonthly;

    @NonNull
    public final LinearLayout itemCardSolidBgLin;

    @NonNull
    public final LinearLayout itemCardSubscribedLin;

    @NonNull
    public final TextView subSaveText;

    @NonNull
    public final LinearLayout subSaveTextLin;

    /**
     * Only bind calls this, and only once every lookup has returned a view, so no argument is
     * null.
     */
    private PurchaseListSubItemBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView itemCard, @NonNull ImageView itemCardIcon,
            @NonNull TextView itemCardMonth, @NonNull TextView itemCardPrice,
            @NonNull TextView itemCardPriceMonthly, @NonNull LinearLayout itemCardSolidBgLin,
            @NonNull LinearLayout itemCardSubscribedLin, @NonNull TextView subSaveText,
            @NonNull LinearLayout subSaveTextLin) {
        this.rootView = rootView;
        this.itemCard = itemCard;
        this.itemCardIcon = itemCardIcon;
        this.itemCardMonth = itemCardMonth;
        this.itemCardPrice = itemCardPrice;
        this.itemCardPriceMonthly = itemCardPriceMonthly;
        this.itemCardSolidBgLin = itemCardSolidBgLin;
        this.itemCardSubscribedLin = itemCardSubscribedLin;
        this.subSaveText = subSaveText;
        this.subSaveTextLin = subSaveTextLin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached tree; with a null parent no LayoutParams are generated for the root, and
     * the caller decides where it goes.
     */
    @NonNull
    public static PurchaseListSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseListSubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root and not parent;
        // parent still lends its LayoutParams type.
        View root = inflater.inflate(R.layout.purchase_list_sub_item, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root, not one of its children: the root itself is cast to
     * RelativeLayout, and each id is searched from it downward.
     */
    @NonNull
    public static PurchaseListSubItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // If the first eight lookups succeed and sub_save_text_lin is absent, id equals
        // R.id.sub_save_text_lin when the break fires, and that id is named in the message; views
        // already found are dropped.
        missingId: {
            id = R.id.item_card;
            CardView itemCard = (CardView) rootView.findViewById(id);
            if (itemCard == null) {
                break missingId;
            }

            id = R.id.item_card_icon;
            ImageView itemCardIcon = (ImageView) rootView.findViewById(id);
            if (itemCardIcon == null) {
                break missingId;
            }

            id = R.id.item_card_month;
            TextView itemCardMonth = (TextView) rootView.findViewById(id);
            if (itemCardMonth == null) {
                break missingId;
            }

            id = R.id.item_card_price;
            TextView itemCardPrice = (TextView) rootView.findViewById(id);
            if (itemCardPrice == null) {
                break missingId;
            }

            id = R.id.item_card_price_monthly;
            TextView itemCardPriceMonthly = (TextView) rootView.findViewById(id);
            if (itemCardPriceMonthly == null) {
                break missingId;
            }

            id = R.id.item_card_solid_bg_lin;
            LinearLayout itemCardSolidBgLin = (LinearLayout) rootView.findViewById(id);
            if (itemCardSolidBgLin == null) {
                break missingId;
            }

            id = R.id.item_card_subscribed_lin;
            LinearLayout itemCardSubscribedLin = (LinearLayout) rootView.findViewById(id);
            if (itemCardSubscribedLin == null) {
                break missingId;
            }

            id = R.id.sub_save_text;
            TextView subSaveText = (TextView) rootView.findViewById(id);
            if (subSaveText == null) {
                break missingId;
            }

            id = R.id.sub_save_text_lin;
            LinearLayout subSaveTextLin = (LinearLayout) rootView.findViewById(id);
            if (subSaveTextLin == null) {
                break missingId;
            }

        // Reached only after all nine lookups; throws ClassCastException if the root is not a
        // RelativeLayout.
        return new PurchaseListSubItemBinding((RelativeLayout) rootView, itemCard, itemCardIcon, itemCardMonth, itemCardPrice, itemCardPriceMonthly, itemCardSolidBgLin, itemCardSubscribedLin, subSaveText, subSaveTextLin);
        }
        // Builds the readable package:type/entry name from the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
