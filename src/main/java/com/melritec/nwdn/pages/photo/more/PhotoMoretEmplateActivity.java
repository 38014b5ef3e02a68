/*
 * Screen at the route "/photo/more/template". It calls loadTemplates with 100 and lets its
 * ViewModel bind each delivered list into templateList.
 */
package com.melritec.nwdn.pages.photo.more;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityPhotoMoreTemplateBinding;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;

import java.util.List;

@com.sankuai.waimai.router.annotation.RouterUri(path = "/photo/more/template")
public class PhotoMoretEmplateActivity extends AppBaseActivity {
    private ActivityPhotoMoreTemplateBinding binding;
    private PhotoMoreTemplateViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoMoreTemplateBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(PhotoMoreTemplateViewModel.class);
        setContentView(binding.getRoot());
        binding.titleBar.setTitle(R.string.photo_home_more_template);
        binding.titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View w) {
                finish();
            }
        });
        // Observed before loading starts, with the activity as lifecycle owner, so each list the
        // LiveData delivers is rebound into templateList while the screen is active.
        viewModel.templates.observe(this, new Observer<List<AiPhotoTemplate>>() {
            @Override
            public void onChanged(List<AiPhotoTemplate> tts) {
                viewModel.bindTemplates(getBaseActivity(), tts, binding.templateList);
            }
        });
        // 100 here, against 6 on the photo home tab.
        viewModel.loadTemplates(getAsyncTag(), 100);
    }
}
