/*
 * RecyclerView adapter that shows one icon per LoginTypeBean. The constructor reads the cached
 * login type once, and that value sets every row's height and decides which rows show the remark
 * image and text. A tap on an icon is passed to the listener given through
 * setOnClickLoginItemListener, along with the bean at that position.
 */
package com.melritec.nwdn.pages.entry.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.pages.entry.LoginTypeBean;
import com.vellalio.base.MVVM.application.AppContext;

import java.util.ArrayList;
import java.util.List;

public class LoginTypeAdapter extends RecyclerView.Adapter<LoginTypeAdapter.OnlyTextViewHolder> {
    private List<LoginTypeBean> mTypes;
    private Context mContext;
    /**
     * The constructor overwrites this with the cached value; -1 at that point selects the shorter
     * row height.
     */
    private int mLoginType = -1;
    private OnClickLoginItemListener mOnClickLoginItemListener;

    public LoginTypeAdapter(Context mContext) {
        this.mTypes = new ArrayList<>();
        this.mContext = mContext;
        mLoginType = CacheDataManager.getInstance().getTdLoginType();
    }

    /**
     * Null or empty input is ignored, so the previous rows stay; otherwise the list is replaced
     * and the whole view is refreshed.
     */
    public void setData(List<LoginTypeBean> data) {
        if (data != null && !data.isEmpty()) {
            mTypes.clear();
            mTypes.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public LoginTypeBean getItem(int position) {
        if (position < 0 || position >= mTypes.size())
            return null;
        return mTypes.get(position);
    }

    @Override
    public OnlyTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching it gives the view layout params from the
        // parent, which changeHeight then adjusts.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_mobile_login_type, parent, false);
        changeHeight(itemView);
        return new OnlyTextViewHolder(itemView);
    }

    /**
     * Row height comes from the dp_86 dimension when no login type was cached (-1) and from dp_125
     * otherwise.
     */
    private void changeHeight(View mView) {
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        if (mLoginType == -1) {
            layoutParams.height = AppContext.getDimenPx(R.dimen.dp_86);
        } else {
            layoutParams.height = AppContext.getDimenPx(R.dimen.dp_125);
        }
        mView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(OnlyTextViewHolder holder, int position) {
        holder.ivLoginType.setImageResource(getItem(position).mLoginIconRes);
        // The remark appears only on the row whose type equals the cached one. Setting GONE on
        // every other row keeps a recycled holder from showing a stale remark.
        holder.ivRemark.setVisibility(getItem(position).mLoginType == mLoginType ? View.VISIBLE : View.GONE);
        holder.tvRemark.setVisibility(getItem(position).mLoginType == mLoginType ? View.VISIBLE : View.GONE);
        // Only the icon is clickable; if no listener is set, the tap does nothing.
        holder.ivLoginType.setOnClickListener(view -> {
            if (null != mOnClickLoginItemListener) {
                mOnClickLoginItemListener.onClickLoginItem(getItem(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypes.size();
    }

    public void setOnClickLoginItemListener(OnClickLoginItemListener onClickLoginItemListener) {
        mOnClickLoginItemListener = onClickLoginItemListener;
    }

    public static class OnlyTextViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivLoginType;
        public ImageView ivRemark;
        public TextView tvRemark;

        public OnlyTextViewHolder(View view) {
            super(view);
            ivLoginType = view.findViewById(R.id.ivLoginType);
            ivRemark = view.findViewById(R.id.ivRemark);
            tvRemark = view.findViewById(R.id.tvRemark);
        }
    }

    public interface OnClickLoginItemListener {
        void onClickLoginItem(LoginTypeBean typeBean);
    }
}
