/*
 * Shows a banner of face-swap demo items and opens the swap page only when the user has face
 * balance left. The demo items come from AIChangeGuideModel: getFaceDemo sends the request, and
 * the observer builds a new adapter for each non-null list. The next button advances the banner by
 * one page, and onResume refreshes the balance label in the header each time the page comes back
 * to the foreground.
 */
package com.melritec.nwdn.pages.ai;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityAiChangeGuideBinding;
import com.melritec.nwdn.pages.ai.model.FaceChangeResult;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;

@RouterUri(path = "/ai/change/guide/page")
public class AIChangeGuideActivity extends AppBaseActivity {
    private ActivityAiChangeGuideBinding binding;
    private AIChangeGuideAdapter demoAdapter;
    private AIChangeGuideModel viewModel;
    private MainActionItem actionItem;
    private int index;
    private TextView goldBeanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionItem = (MainActionItem) getIntent().getSerializableExtra("home_action");
        index = getIntent().getIntExtra("index", 0);
        setContentView((binding = ActivityAiChangeGuideBinding.inflate(getLayoutInflater())).getRoot());

        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (actionItem != null) {
            binding.header.setTitle(actionItem.name);
        }
        // The custom right view holds the balance label; it is looked up once, and onResume relies
        // on it being set.
        View rightView = binding.header.addCustomerRight(R.layout.customer_right_face_change_sub);
        goldBeanText = (TextView) rightView.findViewById(R.id.goldbean);

        viewModel = new ViewModelProvider(this).get(AIChangeGuideModel.class);
        viewModel.getFaceLive().observe(this, new Observer<ArrayList<FaceChangeResult.FaceDemoModel>>() {
            @Override
            public void onChanged(ArrayList<FaceChangeResult.FaceDemoModel> items) {
                if (items != null) {
                    demoAdapter = new AIChangeGuideAdapter(items);
                    binding.faceChangeBanner.setAdapter(demoAdapter);
                }
            }
        });
        // ScaleInTransformer with 0.5 scales the neighbouring pages during the ViewPager2 swipe.
        binding.faceChangeBanner.getViewPager2().setPageTransformer(new ScaleInTransformer(0.5f));
        viewModel.getFaceDemo(getAsyncTag());

        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local index is the banner position plus one and shadows the field of the
                // same name. The field, taken from the intent, is still what the face-change click
                // passes on.
                int index = binding.faceChangeBanner.getCurrentItem() + 1;
                binding.faceChangeBanner.setCurrentItem(index, true);
            }
        });

        binding.faceChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The swap page opens only when user info exists and balance_face is above zero.
                // Otherwise the toast says today's gold beans are used up until they recover
                // tomorrow.
                if (AccountManager.getInstance().getUserInfo() != null && AccountManager.getInstance().getUserInfo().balance_face > 0) {
                    new com.sankuai.waimai.router.common.DefaultUriRequest(AIChangeGuideActivity.this, "/ai/change/page")
                        .putExtra("home_action", actionItem).putExtra("index", index).start();
                } else {
                    showToast("今天的金豆已用完，请在明天金豆恢复后使用");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.getInstance().getUserInfo() != null) {
            // The label is written only when user info exists; otherwise it keeps its previous
            // text.
            goldBeanText.setText("金豆:" + AccountManager.getInstance().getUserInfo().balance_face);
        }
    }
}
