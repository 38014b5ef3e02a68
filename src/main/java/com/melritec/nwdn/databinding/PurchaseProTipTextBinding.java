/*
 * Binds the purchase_pro_tip_text layout, a LinearLayout root with one required TextView,
 * tvSubtitle; inflate creates the tree and hands it to bind, which throws a NullPointerException
 * naming tvSubtitle if that child is absent.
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

public final class PurchaseProTipTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSubtitle;

    private PurchaseProTipTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchaseProTipTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseProTipTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root; attaching, if asked for, goes
        // through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.purchase_pro_tip_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurchaseProTipTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // With a single lookup the labeled block has one way out to the error path, where id can
        // only be R.id.tvSubtitle.
        missingId: {
            id = R.id.tvSubtitle;
            TextView tvSubtitle = (TextView) rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new PurchaseProTipTextBinding((LinearLayout) rootView, tvSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
