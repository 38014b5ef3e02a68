/*
 * Shows the menu rows of the "me" page in a RecyclerView from a list of UserDetail.MeMenu entries.
 * Each row takes its title, subtitle, colours, boldness and icon from its entry. A subtitle that
 * is empty is hidden. Tapping a row that has a url opens it in the web page through TaskJumpUtil
 * and logs the host and title to StatisticsUtils. For app URLs, the user's token is first added as
 * the appToken query parameter.
 */
package com.melritec.nwdn.pages.home.me;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面菜单列表Adapter
 */
public class ThirdListAdapter extends RecyclerView.Adapter<ThirdListAdapter.ThirdViewHolder> {

    private Activity mActivity;
    private ImageLoader mImageLoader;

    private List<UserDetail.MeMenu> mData;

    public static final int VIEW_TYPE_TAG = 1;

    public ThirdListAdapter(Activity activity) {
        mData = new ArrayList<>();
        mActivity = activity;
        mImageLoader = new ImageLoader(activity);
    }

    @Override
    public ThirdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_me_third_item, parent, false);
        return new ThirdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThirdViewHolder holder, int position) {
        // A null entry leaves the recycled holder with whatever the previous row bound into it.
        UserDetail.MeMenu item = mData.get(position);
        if (item != null) {
            bindThirdItemView(holder, item);
        }
    }

    private void bindThirdItemView(ThirdViewHolder holder, final UserDetail.MeMenu thirdItem) {
        holder.tvTitle.setText(thirdItem.title);
        int titleColor;
        try {
            // A colour string that Color.parseColor cannot read throws IllegalArgumentException,
            // and the title falls back to c_font_a. A null or short string never reaches this
            // fallback, because getColorStr already maps it to #19191A.
            titleColor = Color.parseColor(getColorStr(thirdItem.title_color));
        } catch (IllegalArgumentException e) {
            titleColor = AppContext.getColor(R.color.c_font_a);
        }
        holder.tvTitle.setTextColor(titleColor);
        // Only a value of exactly 1 gives bold; any other value gives normal.
        holder.tvTitle.setTypeface(Typeface.defaultFromStyle(thirdItem.title_bold == 1 ? Typeface.BOLD : Typeface.NORMAL));
        if (StringUtils.isEmpty(thirdItem.subtitle)) {
            holder.tvSubTitle.setVisibility(View.GONE);
        } else {
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(thirdItem.subtitle);
        }
        int subTitleColor;
        try {
            // An empty subtitle colour goes straight to c_font_sub. Only a non-empty string is
            // parsed.
            subTitleColor = StringUtils.isEmpty(thirdItem.subtitle_color) ? AppContext.getColor(R.color.c_font_sub) : Color.parseColor(getColorStr(thirdItem.subtitle_color));
        } catch (IllegalArgumentException e) {
            subTitleColor = AppContext.getColor(R.color.c_font_sub);
        }
        holder.tvSubTitle.setTextColor(subTitleColor);
        holder.tvSubTitle.setTypeface(Typeface.defaultFromStyle(thirdItem.subtitle_bold == 1 ? Typeface.BOLD : Typeface.NORMAL));
        // The 0 passed as the placeholder resource means no placeholder drawable is given.
        mImageLoader.loadImage(thirdItem.icon, 0, holder.ivIcon);
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a url ignores taps. The statistics host is taken from the URL
                // without the token.
                if (StringUtils.notEmpty(thirdItem.url)) {
                    String url = appendToken(thirdItem.url);
                    TaskJumpUtil.goWeb(mActivity, url, false);
                    StatisticsUtils.platform3(getHost(thirdItem.url), thirdItem.title);
                }
            }
        });
    }

    /**
     * Example: if isAppUrl accepts them, "path" becomes "path?appToken=T" and "path?k=1" becomes
     * "path&appToken=T" with the existing query kept as "path?k=1&appToken=T". URLs that are not
     * app URLs are returned unchanged.
     */
    private String appendToken(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        if (!AppNetworkManager.isAppUrl(url)) {
            return url;
        }
        String token = AccountManager.getInstance().getToken();
        if (url.contains("?")) {
            return url + "&appToken=" + token;
        }
        return url + "?appToken=" + token;
    }

    public static String getHost(String url) {

        int start = url.indexOf("://");

        if (start != -1) {
            url = url.substring(start + 3);
        }
        int end = url.indexOf("/");
        return (end != -1) ? url.substring(0, end) : url;
    }


    /**
     * This keeps only the last six characters, so an alpha prefix is dropped. For example,
     * "ff19191a" becomes "#19191a". A null string or one shorter than six characters becomes
     * "#19191A".
     */
    private String getColorStr(String color) {
        if (color == null || color.length() < 6) {
            return "#19191A";
        }
        return "#" + color.substring(color.length() - 6);
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The adapter copies the entries into its own list, so later changes to the caller's list are
     * not shown. The data must not be null, because addAll is called on it directly.
     */
    public void setData(List<UserDetail.MeMenu> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public static class ThirdViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlRoot;
        public ImageView ivIcon;
        public ImageView btnArrow;
        public TextView tvTitle;
        public TextView tvSubTitle;

        public ThirdViewHolder(View itemView) {
            super(itemView);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            btnArrow = itemView.findViewById(R.id.btnArrow);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);

        }

    }


}
