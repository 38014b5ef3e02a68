/*
 * Shows an input image with a tip text whose key phrase is highlighted, plus a button that asks
 * the parent fragment to start another enhancement. Arguments go in through newInstance and are
 * read back in onCreate; onCreateView then renders them through showContent. An optional ad
 * manager, if set before the view is created, is asked whether an ad applies, and the button label
 * is chosen from its answer while the button stays disabled.
 */
package com.melritec.nwdn.pages.fruit;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.FragmentFruitToAgainBinding;
import com.melritec.nwdn.dialog.ad.ShowAdDialogManager;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.BaseFragment;

public class FruitToAgainFragment extends BaseFragment {

    private FragmentFruitToAgainBinding binding;

    private String inputUrl;
    private String againTip;
    private String remarkKey;
    private String taskType;
    private String payed;
    private ShowAdDialogManager adDialogManager;

    /**
     * Keys written here must match the ones read in onCreate.
     */
    public static FruitToAgainFragment newInstance(String inputUrl, String againTip, String remarkKey, String taskType, String payed) {
        FruitToAgainFragment fragment = new FruitToAgainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("payed", payed);
        bundle.putString("input_url", inputUrl);
        bundle.putString("again_tip", againTip);
        bundle.putString("task_type", taskType);
        bundle.putString("remark_key", remarkKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            inputUrl = getArguments().getString("input_url");
            againTip = getArguments().getString("again_tip");
            taskType = getArguments().getString("task_type");
            remarkKey = getArguments().getString("remark_key");
            // Defaults to an empty string when the argument is absent; the other four stay null.
            payed = getArguments().getString("payed", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFruitToAgainBinding.inflate(inflater,container,false);

        // Uses the values read in onCreate; if any is empty the view stays without image or tip.
        showContent(inputUrl,againTip,remarkKey);

        binding.againCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a parent fragment implementing AgainEnhanceListener is told. When
                // hosted directly in an activity, the tap does nothing.
                if(FruitToAgainFragment.this.getParentFragment() != null && FruitToAgainFragment.this.getParentFragment() instanceof AgainEnhanceListener){
                    ((AgainEnhanceListener)FruitToAgainFragment.this.getParentFragment()).goAgainEnhanceTask();
                }
            }
        });

        if (adDialogManager != null) {
            // keep the button disabled until the ad check has answered
            binding.againCommit.setEnabled(false);
            // The ad check key is the task type plus _again, e.g. oil-paint becomes
            // oil-paint_again.
            adDialogManager.requestAdStatusFromServer(taskType + "_again", payed, new ShowAdDialogManager.OnRequestFinishListener() {
                @Override
                public void onRequestFinish(boolean needShowAd) {
                    updateNextButton(needShowAd);
                    binding.againCommit.setEnabled(true);
                }
            });
        }
        return binding.getRoot();
    }

    /**
     * Only has effect when called before onCreateView; set later, no ad check runs and the button
     * keeps its default label and stays enabled.
     */
    public void setAdDialogManager(ShowAdDialogManager adDialogManager) {
        this.adDialogManager = adDialogManager;
    }

    /**
     * true picks the ad tip label, false the plain next label.
     */
    private void updateNextButton(boolean adType) {
        if (adType) {
            binding.nextLabel.setText(AppContext.getString(R.string.pic_edit_ad_tip));
        } else {
            binding.nextLabel.setText(AppContext.getString(R.string.story_home_post_menu_next));
        }
    }

    /**
     * Needs the view created, since it writes to the binding. Returns without change when there is
     * no activity or any of the three strings is empty, so earlier content stays; otherwise it
     * stores the values, loads the image and shows the tip.
     */
    public void showContent(String inputUrl, String againTip, String remarkKey) {
        if(getActivity() == null){
            return;
        }
        if (StringUtils.isEmpty(inputUrl)) {
            return;
        }
        if (StringUtils.isEmpty(againTip)) {
            return;
        }
        if (StringUtils.isEmpty(remarkKey)) {
            return;
        }
        this.inputUrl = inputUrl;
        this.againTip = againTip;
        this.remarkKey = remarkKey;
        getImageLoader().loadImage(this.inputUrl, 0, binding.afterView);
        SpannableStringBuilder builder = new SpannableStringBuilder(againTip);
        // The decorator is given the tip and remarkKey with a text colour and bold; what
        // addContentDecorator returns is the text finally shown, replacing the plain builder set
        // just before.
        AbstractContentDecorator highlightDecorator = new TextContentDecorator(builder, remarkKey);
        highlightDecorator.setTextColor(new ColorValue(R.color.c_F185A2));
        highlightDecorator.setBold(true);
        binding.againTitle.setText(builder);
        // A transparent highlight hides the press background on clickable spans, and
        // LinkMovementMethod lets such spans receive taps.
        binding.againTitle.setHighlightColor(AppContext.getContext().getColor(android.R.color.transparent));
        binding.againTitle.setText(highlightDecorator.addContentDecorator());
        binding.againTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
