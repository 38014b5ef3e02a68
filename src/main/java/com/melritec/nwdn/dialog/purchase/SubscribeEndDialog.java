/*
 * Shows a popup, not cancelable, telling the user their membership has ended. It is built from the
 * MemberInvalidAlertBean that AccountManager holds when the dialog is constructed. The constructor
 * inflates the binding and reads the bean, and show() displays nothing when that bean is null. The
 * first show() triggers onCreate, which fills the header image, a RecyclerView of benefits through
 * OneDayAdapter, and the button text. The close control and the main button both dismiss the
 * dialog and report the alert as handled to the server, refreshing user info when that call
 * succeeds; the main button also opens the subscription page.
 */
package com.melritec.nwdn.dialog.purchase;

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

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogSubscribeEndBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.MemberInvalidAlertBean;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.vellalio.base.MVVM.application.AppContext;
import com.sankuai.waimai.router.Router;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.ZoomUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribeEndDialog extends Dialog {
    /**
     * The activity must be a BaseActivity, because its async tag is used for the network calls
     * made on click; any other Activity fails the cast here. The bean reference is read once here,
     * so if AccountManager later holds a different bean, this dialog keeps the old one.
     */
    public SubscribeEndDialog(Activity context) {
        super(context, false, (OnCancelListener) null);
        this.mActivity = context;
        mAsyncTag = ((BaseActivity) this.mActivity).getAsyncTag();
        mBinding = DialogSubscribeEndBinding.inflate(getLayoutInflater());
        mMemberInvalidAlertBean = AccountManager.getInstance().getMemberInvalidAlertBean();
    }

    private Activity mActivity;
    private DialogSubscribeEndBinding mBinding;
    private MemberInvalidAlertBean mMemberInvalidAlertBean;
    private String mAsyncTag;

    /**
     * Runs each time the dialog becomes visible. The window spans the full width with its height
     * wrapping the content, the backdrop is dimmed to 40%, and the transparent background leaves
     * only the layout's own drawing visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.4F;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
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
        if (mMemberInvalidAlertBean != null) {
            // A memberVip of exactly 24 selects the one-day header image; any other value gets the
            // general one.
            boolean isOneDay = (mMemberInvalidAlertBean.memberVip == 24);
            mBinding.ivHeader.setImageResource((isOneDay) ? R.drawable.pic_onedayover_pop : R.drawable.pic_subover_pop);

            final float ratio = 1.8794327F;
            // The width is read after a 10 ms post because a view reports 0 width before it has
            // been laid out; that width and the fixed ratio are then handed to ZoomUtils.
            mBinding.ivHeader.postDelayed(() -> {
              int oldWidth = mBinding.ivHeader.getWidth();
              ZoomUtils.zoomHeightProportional(mBinding.ivHeader, oldWidth, ratio);
            }, 10);
        }
    }

    private void initContents() {
        if (mMemberInvalidAlertBean != null) {
            mBinding.rvTerms.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mBinding.rvTerms.setLayoutManager(layoutManager);
            OneDayAdapter adapter = new OneDayAdapter(mActivity);
            // memberBenefits and button must be non-null here, because setData copies the list
            // with addAll and the button title is read directly.
            adapter.setData(mMemberInvalidAlertBean.memberBenefits);
            mBinding.rvTerms.setAdapter(adapter);
            mBinding.tvBtnDesc.setText(mMemberInvalidAlertBean.button.title);
        }
    }

    private void initBtnListener() {
        // The isShowing() check stops a second tap after dismissal from sending the server report
        // again. Only onSuccess is overridden, so user info is refreshed only when the report
        // succeeds.
        mBinding.flClose.setOnClickListener(v -> {
          if (isShowing()) {
            dismiss();
            AppNetworkManager.getInstance(mAsyncTag).memberInvalidAlertSuccess(new ResponseCallback<EmptyDataResult>() {
              @Override
              public void onSuccess(int errCode, String errMessage, EmptyDataResult data) {
                AccountManager.getInstance().updateUserInfoFromServer();
              }
            });
          }
        });
        // Follows the same flow as the close control, and also routes to the subscription page and
        // logs the source as from_memberTimeout before the server report.
        mBinding.llBtn1.setOnClickListener(v -> {
          if (isShowing()) {
            dismiss();
            Router.startUri(getContext(), "/purchase/sub/page");
            StatisticsUtils.subscription01("from_memberTimeout");
            AppNetworkManager.getInstance(mAsyncTag).memberInvalidAlertSuccess(new ResponseCallback<EmptyDataResult>() {
              @Override
              public void onSuccess(int errCode, String errMessage, EmptyDataResult data) {
                AccountManager.getInstance().updateUserInfoFromServer();
              }
            });
          }
        });
    }

    @Override
    public void show() {
        // With no bean nothing is shown, and because Dialog calls onCreate on the first show, the
        // header and list are never built either.
        if (mMemberInvalidAlertBean == null) {
            return;
        }
        super.show();
        // The decor view is padded only after super.show(); padding its sides by dp_53 keeps the
        // full-width window away from the screen edges.
        View decorView = getWindow().getDecorView();
        decorView.setPadding(AppContext.getDimenPx(R.dimen.dp_53), 0, AppContext.getDimenPx(R.dimen.dp_53), 0);
    }

    /**
     * Holds its own list of benefits, which setData replaces as a whole, and binds each row's
     * title and an icon that cycles by position.
     */
    public static class OneDayAdapter extends RecyclerView.Adapter<OneDayViewHolder> {
        private List<MemberInvalidAlertBean.MemberBenefits> mContents = new ArrayList<>();

        private Context mContext;

        /**
         * Icons are picked by row position, not by benefit content; with four entries, position 5
         * uses index 5 % 4 = 1, the second icon.
         */
        private static int[] mIconResArray = {
                R.drawable.icon_sub_pop,
                R.drawable.icon_noad_pop,
                R.drawable.icon_nowatermark_pop,
                R.drawable.icon_pro_pop};

        public OneDayAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Clears the list and then copies the given one in, so later changes to the caller's list
         * do not affect the rows; notifyDataSetChanged redraws every row.
         */
        public void setData(List<MemberInvalidAlertBean.MemberBenefits> contents) {
            mContents.clear();
            mContents.addAll(contents);
            notifyDataSetChanged();
        }

        /**
         * Returns null for any index outside 0..size-1 instead of throwing, and onBindViewHolder
         * then leaves that row unbound.
         */
        public MemberInvalidAlertBean.MemberBenefits getItem(int index) {
            if (index >= 0 && index < mContents.size()) {
                return mContents.get(index);
            }
            return null;
        }

        @NonNull
        @Override
        public OneDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // attachToRoot is false because the RecyclerView adds the row itself; passing parent
            // still lets the item layout's params apply.
            View itemView = inflater.inflate(R.layout.dailog_subscribe_end_item, parent, false);
            return new OneDayViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull OneDayViewHolder holder, int position) {
            MemberInvalidAlertBean.MemberBenefits benefits = getItem(position);
            if (benefits != null) {
                holder.tvContent.setText(benefits.title);
                holder.ivIcon.setImageResource(mIconResArray[position % mIconResArray.length]);
            }
        }

        @Override
        public int getItemCount() {
            return mContents.size();
        }
    }

    public static class OneDayViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvContent;

        /**
         * Looks up the two views once per inflated row, so binding does not repeat findViewById.
         */
        public OneDayViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }
}
