/*
 * Binds the dialog_edit_report layout, an EditText, two ImageViews and a TextView under a
 * LinearLayout root, to final fields. Both inflate overloads funnel into bind, which checks the
 * four ids in declaration order. It builds the binding only when all are present; otherwise it
 * throws NullPointerException naming the first id missing.
 */
package com.melritec.nwdn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.nwdn.R;

public final class DialogEditReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etContent;

    /**
     * Field names follow the layout ids with underscores turned into camel case, so
     * R.id.story_item_report_action_cancel becomes this field.
     */
    @NonNull
    public final ImageView storyItemReportActionCancel;

    @NonNull
    public final ImageView storyItemReportActionDo;

    @NonNull
    public final TextView tvCharacters;

    private DialogEditReportBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
            @NonNull ImageView storyItemReportActionCancel,
            @NonNull ImageView storyItemReportActionDo, @NonNull TextView tvCharacters) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.storyItemReportActionCancel = storyItemReportActionCancel;
        this.storyItemReportActionDo = storyItemReportActionDo;
        this.tvCharacters = tvCharacters;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so that it returns the layout's own root for bind.
        // Attaching is done by addView only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_edit_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditReportBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.etContent;
            EditText etContent = (EditText) rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.story_item_report_action_cancel;
            ImageView storyItemReportActionCancel = (ImageView) rootView.findViewById(id);
            if (storyItemReportActionCancel == null) {
                break missingId;
            }

            // With the cancel image found but story_item_report_action_do absent, id holds
            // R.id.story_item_report_action_do and the message reads
            // package:id/story_item_report_action_do.
            id = R.id.story_item_report_action_do;
            ImageView storyItemReportActionDo = (ImageView) rootView.findViewById(id);
            if (storyItemReportActionDo == null) {
                break missingId;
            }

            id = R.id.tvCharacters;
            TextView tvCharacters = (TextView) rootView.findViewById(id);
            if (tvCharacters == null) {
                break missingId;
            }

            // All four references are non-null here, matching the @NonNull fields; the constructor
            // stores them without further checks.
            return new DialogEditReportBinding((LinearLayout) rootView, etContent,
                    storyItemReportActionCancel, storyItemReportActionDo, tvCharacters);
        }
        // The resource name is looked up only on failure, so the success path does no string work.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
