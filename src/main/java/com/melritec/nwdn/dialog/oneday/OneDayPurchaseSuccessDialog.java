/*
 * Shows a success notice after a one-day membership purchase that the back key cannot cancel,
 * listing the membership content items from OneDayBeanHolder in a vertical RecyclerView with a
 * cycling icon per row. The binding is inflated in the constructor and attached in onCreate.
 * onStart then makes the window full width, wrap-content tall, 0.4 dim, with a transparent
 * background, and show() adds horizontal padding. The single button dismisses the dialog and
 * finishes the host activity.
 */
package com.melritec.nwdn.dialog.oneday;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogOneDayPurchaseSuccessBinding;
import com.melritec.nwdn.pages.purchase.oneday.OneDayBean;
import com.melritec.nwdn.pages.purchase.oneday.OneDayBeanHolder;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.util.ZoomUtils;

import java.util.ArrayList;
import java.util.List;

public class OneDayPurchaseSuccessDialog extends Dialog {
    private Activity mActivity;
    private DialogOneDayPurchaseSuccessBinding mBinding;

    public OneDayPurchaseSuccessDialog(Activity activity) {
        // Passing false as cancelable means the back key and outside touches do not close it; only
        // the button does.
        super(activity, false, (OnCancelListener) null);
        mActivity = activity;
        // Inflated here so the binding already exists when onCreate attaches its root.
        mBinding = DialogOneDayPurchaseSuccessBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        WindowManager.LayoutParams lpWindow = window.getAttributes();
        lpWindow.dimAmount = 0.4f;
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lpWindow);
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        initHeader();
        initContents();
        initBtnListener();
    }

    private void initHeader() {
        // The short delay gives layout a chance to run first, since getWidth returns 0 before the
        // view is laid out; the measured width is then passed with the ratio 320/132, about 2.42.
        mBinding.ivHeader.postDelayed(() -> {
            int imageWidth = mBinding.ivHeader.getWidth();
            ZoomUtils.zoomHeightProportional(mBinding.ivHeader, imageWidth, (float) 320 / 132);
        }, 10);
    }

    private void initContents() {
        mBinding.rvTerms.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rvTerms.setLayoutManager(linearLayoutManager);
        OneDayAdapter adapter = new OneDayAdapter(mActivity);
        // setData copies the items into the adapter's own list, so later changes to the holder's
        // list do not reach the adapter.
        adapter.setData(OneDayBeanHolder.getInstance().getContentList());
        mBinding.rvTerms.setAdapter(adapter);
    }

    private void initBtnListener() {
        mBinding.tvBtn1.setOnClickListener(v -> {
            // After the first tap dismisses, isShowing is false, so further taps do nothing.
            if (isShowing()) {
                dismiss();
                // Skips finish when the activity is already finishing.
                if (!mActivity.isFinishing()) {
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show() so the padding is applied to the decor view once the window has
        // been set up; the same dp_30 value is used left and right.
        int with = AppContext.getDimenPx(R.dimen.dp_30);
        getWindow().getDecorView().setPadding(with, 0, with, 0);
    }

    public static class OneDayViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvContent;

        public OneDayViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }

    public static class OneDayAdapter extends RecyclerView.Adapter<OneDayViewHolder> {
        private Context mContext;
        private List<OneDayBean.OneDayMemberShipContentItem> mContents = new ArrayList<>();

        //是否要区分成不同的类型来显示
        private static int[] mIconResArray = {R.drawable.icon_purchase_pop, R.drawable.icon_advertisement_pop, R.drawable.icon_pro_pop, R.drawable.icon_time_pop};

        public OneDayAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<OneDayBean.OneDayMemberShipContentItem> contentItems) {
            mContents.clear();
            mContents.addAll(contentItems);
            notifyDataSetChanged();
        }

        public OneDayBean.OneDayMemberShipContentItem getItem(int position) {
            // Positions outside the list give null, and onBindViewHolder then leaves the row
            // unbound.
            if (position >= 0 && position < mContents.size()) {
                return mContents.get(position);
            }
            return null;
        }

        @NonNull
        @Override
        public OneDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, because
            // RecyclerView attaches item views itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dailog_one_day_purchase_success_item, parent, false);
            OneDayViewHolder holder = new OneDayViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull OneDayViewHolder holder, int position) {
            OneDayBean.OneDayMemberShipContentItem item = getItem(position);
            if (item != null) {
                holder.tvContent.setText(item.content);
                holder.ivIcon.setImageResource(mIconResArray[position % mIconResArray.length]);
            }
        }

        @Override
        public int getItemCount() {
            return mContents.size();
        }
    }
}
