/*
 * Binds the report_question_items layout, whose root must be a LinearLayout, to four child-view
 * fields. inflate builds the tree detached, attaches it to parent only on request, and passes the
 * root to bind. bind resolves the four ids in order and throws a NullPointerException naming the
 * first one it cannot find, so no partly filled binding exists.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class ReportQuestionItemsBinding implements ViewBinding {
    /**
     * Exposed through getRoot; the same instance given to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView editContainer;

    /**
     * Typed as TextView, so bind accepts any TextView subclass at edit_content, an EditText
     * included; code that needs the subclass API has to cast.
     */
    @NonNull
    public final TextView editContent;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView tvContent;

    private ReportQuestionItemsBinding(@NonNull LinearLayout rootView,
            @NonNull CardView editContainer, @NonNull TextView editContent,
            @NonNull ImageView ivCheck, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.editContainer = editContainer;
        this.editContent = editContent;
        this.ivCheck = ivCheck;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportQuestionItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportQuestionItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root for bind to cast; parent only
        // provides LayoutParams.
        View root = inflater.inflate(R.layout.report_question_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportQuestionItemsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run edit_container, edit_content, iv_check, tv_content; if both iv_check and
        // tv_content are missing, the break at iv_check fires first and only iv_check is named.
        missingId: {
            id = R.id.edit_container;
            CardView editContainer = (CardView) rootView.findViewById(id);
            if (editContainer == null) {
                break missingId;
            }

            id = R.id.edit_content;
            TextView editContent = (TextView) rootView.findViewById(id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.iv_check;
            ImageView ivCheck = (ImageView) rootView.findViewById(id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ReportQuestionItemsBinding((LinearLayout) rootView, editContainer,
                    editContent, ivCheck, tvContent);
        }
        // getResourceName maps the failed id to its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
