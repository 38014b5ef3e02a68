/*
 * Binds the dialog_quit_one_day layout, whose root is a CardView, to typed fields. The inflate
 * overloads create the tree and call bind, which uses the root itself as cvHeader, looks up five
 * views by id in order, and then builds the object. A missing view stops bind with a
 * NullPointerException naming the id, and a root that is not a CardView fails the cast first.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.purchase.oneday.timer.OneDayTimerTextView;

@SuppressWarnings("ALL")
public final class DialogQuitOneDayBinding implements ViewBinding {
    /**
     * Refers to the same object as cvHeader, because bind passes the root for both.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cvHeader;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final TextView tvBtn1;

    @NonNull
    public final TextView tvBtn2;

    /**
     * Typed as OneDayTimerTextView, so the lookup in bind needs the view with this id to be that
     * class.
     */
    @NonNull
    public final OneDayTimerTextView tvTimer;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, so every argument has already been found or cast.
     */
    private DialogQuitOneDayBinding(@NonNull CardView rootView, @NonNull CardView cvHeader,
            @NonNull ImageView ivHeader, @NonNull TextView tvBtn1, @NonNull TextView tvBtn2,
            @NonNull OneDayTimerTextView tvTimer, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvHeader = cvHeader;
        this.ivHeader = ivHeader;
        this.tvBtn1 = tvBtn1;
        this.tvBtn2 = tvBtn2;
        this.tvTimer = tvTimer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQuitOneDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached, with no parent layout params, for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuitOneDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so root is always the layout's own CardView; the
        // optional parent only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_quit_one_day, parent, false);
        // Needs a non-null parent; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuitOneDayBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // cvHeader is not looked up: it is the root cast to CardView, so a root of another
            // type throws ClassCastException before any id is checked.
            CardView cvHeader = (CardView) rootView;

            id = R.id.ivHeader;
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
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

            id = R.id.tvTimer;
            // The result is cast to OneDayTimerTextView on assignment, so a view with this id but
            // another class throws ClassCastException instead of the missing-view error.
            OneDayTimerTextView tvTimer = rootView.findViewById(id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogQuitOneDayBinding((CardView) rootView, cvHeader, ivHeader, tvBtn1,
                    tvBtn2, tvTimer, tvTitle);
        }
        // Turns the recorded numeric id into its resource name, so the message names the first
        // view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
