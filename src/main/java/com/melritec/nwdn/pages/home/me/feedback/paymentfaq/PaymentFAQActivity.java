/*
 * Shows payment FAQ entries loaded by PaymentFAQViewModel as a stacked list of bold titles, each
 * followed by its paragraphs. A loading overlay covers the screen until a result arrives. The
 * bottom bar opens the feedback form in FAQ mode, and this screen closes once that route succeeds.
 */
package com.melritec.nwdn.pages.home.me.feedback.paymentfaq;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityPayQaBinding;
import com.melritec.nwdn.pages.home.me.feedback.FeedBackPayActivity;
import com.vellalio.base.utils.DensityUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.List;

@RouterUri(path = "/payment/FAQ/page")
public class PaymentFAQActivity extends AppBaseActivity {
    private ActivityPayQaBinding binding;
    private PaymentFAQViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPayQaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.header.setOnClickBackListener(this::onBackClick);
        binding.header.setTitle(R.string.payment_FAQ);
        binding.header.setBaseLineVisible(false);
        viewModel = new PaymentFAQViewModel();
        // The result arrives through the LiveData observed below. LiveData replays its latest
        // value to an active observer, so starting the request before calling observe still
        // delivers the result.
        viewModel.getPayQA(getAsyncTag());
        // The loading view stays up until a loading action arrives.
        showLoading(getString(R.string.nwdn_loadding));
        viewModel.paymentFAQMutableLiveData().observe(this, new Observer<PaymentFAQViewModel.PaymentFAQAction>() {
            @Override
            public void onChanged(PaymentFAQViewModel.PaymentFAQAction paymentFAQAction) {
                // Only loading-type actions are handled. A null entry counts as a failure, so the
                // overlay is hidden and the action's message is shown instead.
                if (paymentFAQAction.type == PaymentFAQViewModel.PaymentFAQActionType.loading) {
                    if (paymentFAQAction.entry == null) {
                        hideLoading();
                        showToast(paymentFAQAction.msg);
                        return;
                    }
                    // The entry is cast to a list of FAQ items. Each item appends its title and
                    // then its paragraphs to one container, so the on-screen order follows the
                    // list order.
                    List<PayQAResponse> qa = (List<PayQAResponse>) paymentFAQAction.entry;
                    if (qa != null && !qa.isEmpty()) {
                        for (int i = 0; i < qa.size(); i++) {
                            PayQAResponse tmp = qa.get(i);
                            addTitleView(tmp.title, i);
                            addContentViews(tmp.content, i);
                        }
                    }
                    // Also runs for an empty list, so the overlay never stays up after a non-null
                    // result.
                    hideLoading();
                }
            }
        });

        binding.flBottom.setOnClickListener(this::onContactClick);
    }

    /**
     * A null paragraph list adds nothing. Paragraphs of the first entry get a 10dp top margin and
     * all later ones get 8dp.
     */
    private void addContentViews(List<String> content, int position) {
        if (content == null) {
            return;
        }

        for (int i = 0; i < content.size(); i++) {
            String text = content.get(i);
            TextView textView = new TextView(this);
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(this, R.color.c_black));
            textView.setTextSize(15);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(position == 0) {
                layoutParams.topMargin = DensityUtils.dp2px(10);
            }else {
                layoutParams.topMargin = DensityUtils.dp2px(8);
            }
            binding.llContainer.addView(textView, layoutParams);
        }
    }

    private void addTitleView(String title, int position) {
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(this, R.color.c_black));
        textView.setTextSize(15);
        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first title sits at the top with no margin, and each later title gets 20dp to
        // separate it from the previous section.
        if (position != 0) {
            layoutParams.topMargin = DensityUtils.dp2px(20);
        }
        binding.llContainer.addView(textView, layoutParams);
    }

    private void onContactClick(View v) {
        // Opens the /feedback/pay route with the FAQ form tag. RouteResultCallback then closes
        // this screen if the route succeeds.
        new com.sankuai.waimai.router.common.DefaultUriRequest(this, "/feedback/pay").putExtra(FeedBackPayActivity.FORM_TAG_KEY, FeedBackPayActivity.FORM_TAG_FAQ_VALUE).onComplete(new RouteResultCallback(this)).start();
    }

    private void onBackClick(View v) {
        finish();
    }
}
