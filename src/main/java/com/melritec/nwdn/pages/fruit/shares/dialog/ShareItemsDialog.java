/*
 * Adds a poster area on top of the channel sheet that ShareChannelDialog builds from the items.
 * The poster image, title and description are each shown only when supplied; otherwise they stay
 * as the layout defines them.
 */
package com.melritec.nwdn.pages.fruit.shares.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.vellalio.base.utils.ImageLoader;

import java.util.List;

/**
 * The channel sheet of a picture share: the poster with its title and text above the channels.
 */
public class ShareItemsDialog extends ShareChannelDialog {

    public ShareItemsDialog(Activity activity, List<ShareItem> items, String posterImage, String posterTitle, String posterDesc) {
        super(activity, items, true);
        ImageView poster = findViewById(R.id.sharePoster);
        // A null or empty image URL leaves the poster's visibility exactly as the layout sets it.
        if (!TextUtils.isEmpty(posterImage)) {
            poster.setVisibility(View.VISIBLE);
            new ImageLoader(activity).loadImage(posterImage, 0, poster);
        }
        showText(R.id.sharePosterTitle, posterTitle);
        showText(R.id.sharePosterDesc, posterDesc);
    }

    /**
     * Null or empty text leaves the view untouched, so a missing title or description never blanks
     * the layout's default.
     */
    private void showText(int id, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = findViewById(id);
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
