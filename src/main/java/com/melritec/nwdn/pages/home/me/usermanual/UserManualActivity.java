/*
 * Shows the user manual as a vertical list inside a pull-to-refresh layout, with the data coming
 * from a ViewModel. onCreate registers an observer on the ViewModel's list, builds the adapter and
 * list, and then starts the first load. A pull to refresh triggers the same load. Each item click
 * passes its link to TaskJumpUtil.goWeb. Once a non-empty list has arrived, pulling to refresh is
 * turned off, so the manual loads successfully only once per screen.
 */
package com.melritec.nwdn.pages.home.me.usermanual;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityUserManualBinding;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@RouterUri(path = "/user/manual")
public class UserManualActivity extends AppBaseActivity {
    /**
     * The ViewModel is taken from ViewModelProvider, so it lives through configuration changes
     * along with its list.
     */
    private UserManualViewModel viewModel;
    private ManualTextAdapter adapter;

    private ActivityUserManualBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserManualBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.header.setTitle(R.string.me_content_item_user_manual);
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewModel = new ViewModelProvider(this).get(UserManualViewModel.class);
        viewModel.listLive().observe(this, new Observer<List<UserManualItem>>() {
            @Override
            public void onChanged(List<UserManualItem> userManualItems) {
                // The refresh spinner is stopped on every delivery, whether the list is empty or
                // not.
                binding.userManualRefresh.finishRefresh();
                // A null or empty list leaves pull-to-refresh enabled, so the user can retry.
                if(null != userManualItems && !userManualItems.isEmpty()) {
                    binding.userManualRefresh.setEnableRefresh(false);
                    // The adapter is created further down in onCreate, so this check guards
                    // against a list arriving while it is still null.
                    if(null != adapter) {
                        adapter.setData(userManualItems);
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.userManualList.setLayoutManager(layoutManager);
        adapter = new ManualTextAdapter(this);
        adapter.setOnItemTextClickListener(new ManualTextAdapter.OnItemTextClickListener() {
            @Override
            public void OnItemTextClick(String linkUrl) {
                TaskJumpUtil.goWeb(getBaseActivity(), linkUrl, false);
            }
        });
        binding.userManualList.setAdapter(adapter);

        binding.userManualRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each load carries this screen's async tag, as the first load below does.
                viewModel.loadData(getAsyncTag());
            }
        });
        viewModel.loadData(getAsyncTag());
    }
}
