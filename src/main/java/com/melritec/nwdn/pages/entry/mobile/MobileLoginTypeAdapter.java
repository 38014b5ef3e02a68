/*
 * RecyclerView adapter that renders LoginTypeBean icons from the item_login_type layout. It reads
 * the cached login type once in the constructor; that integer fixes the row height for every row
 * and marks the row with the matching type by showing its remark views. Icon taps are passed to
 * the listener set through setOnClickLoginItemListener, together with the bean at that position.
 */
package com.melritec.nwdn.pages.entry.mobile;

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

public class MobileLoginTypeAdapter extends RecyclerView.Adapter<MobileLoginTypeAdapter.OnlyTextViewHolder> {
    private List<LoginTypeBean> mTypes;
    private Context mContext;
    /**
     * Overwritten in the constructor; -1 means no login type was cached and leads to the lower row
     * height.
     */
    private int mLoginType = -1;
    private OnClickLoginItemListener mOnClickLoginItemListener;

    public MobileLoginTypeAdapter(Context mContext) {
        this.mTypes = new ArrayList<>();
        this.mContext = mContext;
        mLoginType = CacheDataManager.getInstance().getTdLoginType();
    }

    /**
     * A null or empty list leaves the current rows untouched; any other list fully replaces them
     * and triggers a full refresh.
     */
    public void setData(List<LoginTypeBean> data) {
        if (data != null && !data.isEmpty()) {
            mTypes.clear();
            mTypes.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions outside 0..size-1 yield null.
     */
    public LoginTypeBean getItem(int position) {
        if (position < 0 || position >= mTypes.size())
            return null;
        return mTypes.get(position);
    }

    @Override
    public OnlyTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching gives the view layout params for changeHeight to
        // change.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_login_type, parent, false);
        changeHeight(itemView);
        return new OnlyTextViewHolder(itemView);
    }

    /**
     * Uses the dp_76 dimension when the cached type is -1 and dp_115 otherwise, applied once per
     * created holder.
     */
    private void changeHeight(View mView) {
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        if (mLoginType == -1) {
            layoutParams.height = AppContext.getDimenPx(R.dimen.dp_76);
        } else {
            layoutParams.height = AppContext.getDimenPx(R.dimen.dp_115);
        }
        mView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(OnlyTextViewHolder holder, int position) {
        holder.ivLoginType.setImageResource(getItem(position).mLoginIconRes);
        // Both remark views are shown only on the row whose type matches the cached type and are
        // hidden elsewhere, so reused holders are reset.
        holder.ivRemark.setVisibility(getItem(position).mLoginType == mLoginType ? View.VISIBLE : View.GONE);
        holder.tvRemark.setVisibility(getItem(position).mLoginType == mLoginType ? View.VISIBLE : View.GONE);
        // The click is bound to the icon view only, and nothing happens while no listener is
        // registered.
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
