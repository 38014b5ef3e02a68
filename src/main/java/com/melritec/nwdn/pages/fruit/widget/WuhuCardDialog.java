/*
 * Fills the shared choice layout in two steps. The constructor wires the cancel button. bind then
 * loads the card's picture, writes its name and subtitle, and wires the open button; it needs to
 * run before the dialog is shown, or the picture and open button stay unset.
 */
package com.melritec.nwdn.pages.fruit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;

/**
 * The festival card a task gave: its picture and name; "open" shows the card page.
 */
public class WuhuCardDialog extends Dialog {
    /**
     * The inflated root is kept so that bind can look up views after construction.
     */
    private final View view;

    public WuhuCardDialog(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        view = LayoutInflater.from(context).inflate(R.layout.dialog_fruit_choice, null);
        setContentView(view);
        // The second button only dismisses the dialog.
        view.findViewById(R.id.tvChoice2).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.tvChoice2)).setText(R.string.about_action_cancel);
    }

    public void bind(FruitTaskResponse.FestivalItem card, ImageLoader loader) {
        ImageView image = view.findViewById(R.id.ivChoiceImage);
        image.setVisibility(View.VISIBLE);
        loader.loadImage(card.mainUrl, 0, image);
        ((TextView) view.findViewById(R.id.tvChoiceContent)).setText(card.name + "\n" + card.subTitle);
        TextView open = view.findViewById(R.id.tvChoice1);
        open.setText(R.string.fruit_card_open);
        open.setOnClickListener(v -> {
            // The dialog always closes; the web page opens only when h5Url is not empty.
            dismiss();
            if (StringUtils.notEmpty(card.h5Url)) {
                TaskJumpUtil.goWeb(getContext(), card.h5Url, true);
            }
        });
    }
}
