/*
 * Screen for exercising two profile-picture views. Both views get the same parameters, and a
 * successful save from the first one triggers profile generation on the second. Buttons apply the
 * same mask colour or outline to both views. Another button makes the first profile twice: once
 * immediately, then again with its first argument set to true through a delayed post.
 */
package com.melritec.nwdn;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.melritec.nwdn.databinding.LayoutProfilePageBinding;
import com.melritec.nwdn.pages.photo.result.profilepicture.ProfileListener;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * Reached through the router path "/profilePre".
 */
@RouterUri(path = "/profilePre")
public class ProfilePageTestActivity extends AppBaseActivity {

    private LayoutProfilePageBinding binding;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutProfilePageBinding.inflate(getLayoutInflater());
        binding.titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(binding.getRoot());

        // Both views are given identical parameters, so their results can be compared side by
        // side.
        binding.firstProfileView.initParam("10007","",897,1204,"testoutline","testhead");
        binding.firstProfileView.setProfileSaveListener(new ProfileListener.ProfileSaveListener() {
            @Override
            public void onSaveFailed(boolean hd, boolean isCache) {
            }

            @Override
            public void onSaveSuccess(boolean hd, boolean isCache, String path, String uri) {
                // Chains the views together: the second profile is made only after the first one
                // reports a successful save, not when it fails.
                binding.secondProfileView.makeProfile(false,true,true,true);
            }
        });


        binding.secondProfileView.initParam("10007","",897,1204,"testoutline","testhead");
        binding.secondProfileView.setProfileSaveListener(new ProfileListener.ProfileSaveListener() {
            @Override
            public void onSaveFailed(boolean hd, boolean isCache) {
            }

            @Override
            public void onSaveSuccess(boolean hd, boolean isCache, String path, String uri) {

            }
        });
        binding.maskBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives both views the same mask colour, #FF4240.
                binding.firstProfileView.setMaskBg("#FF4240");
                binding.secondProfileView.setMaskBg("#FF4240");
            }
        });
        binding.maskOutlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.firstProfileView.setMaskOuline("changeline",false);
                binding.secondProfileView.setMaskOuline("changeline",false);
            }
        });
        binding.makeProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second makeProfile call differs only in its first argument being true, and
                // it is posted through postToMainDelayed with the value 200 rather than run
                // straight away.
                binding.firstProfileView.makeProfile(false,true,true,true);
                postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.firstProfileView.makeProfile(true,true,true,true);
                    }
                },200L);
            }
        });
    }
}
