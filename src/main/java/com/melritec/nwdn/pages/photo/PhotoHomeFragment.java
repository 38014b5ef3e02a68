/*
 * Runs the photo home tab. It asks its ViewModel for home entry data, banner items and a short
 * template list, and shows each result through LiveData observers tied to the view's lifecycle.
 * Home data fills a horizontal list of photo kinds. Tapping a kind writes it into the shared
 * action item in homeResponse and opens the album, while a long press opens a task guide instead.
 * The banner adapter is built on the first banner data for each view. Two "more" buttons route to
 * the full size list and the full template list.
 */
package com.melritec.nwdn.pages.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.FragmentPhotoHomeBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.home.newhome.HomeBannerAdapter;
import com.melritec.nwdn.pages.home.newhome.HomeBannerItem;
import com.melritec.nwdn.pages.home.newhome.HomeBannerResp;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;
import com.melritec.nwdn.pages.photo.model.PhotoHomeResponse;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.utils.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.sankuai.waimai.router.Router;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.util.ViewUtils;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class PhotoHomeFragment extends BaseFragment {
    public static final String ID_PHOTO = "idPhoto";
    private FragmentPhotoHomeBinding binding;
    private PhotoHomeViewModel viewModel;
    /**
     * Built once per view by showBanner and reset to null in onViewCreated, so a rebuilt view gets
     * an adapter bound to its own banner widget.
     */
    private HomeBannerAdapter bannerAdapter;
    /**
     * Latest home result, stored even when empty; the list handlers read its index at tap time
     * rather than capturing it when the list is built.
     */
    private PhotoHomeResponse homeResponse;
    /**
     * Passed to the banner's setLoopTime as the delay between automatic page turns: 6000 ms, or
     * six seconds.
     */
    private static final int LOOP_INTERVAL = 6000;

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // The ViewModel refreshes each time the tab turns visible; a change to hidden triggers
        // nothing.
        if (isVisibleToUser) {
            viewModel.refresh(getAsyncTag());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PhotoHomeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPhotoHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.hideBackLayout();
        binding.titleBar.setTitle(R.string.photo_home_page_title);
        binding.titleBar.setBaseLineVisible(false);
        // A rebuilt view has a new banner widget. Dropping the old adapter makes showBanner run
        // its full setup again, instead of skipping it and leaving the new banner without an
        // adapter.
        bannerAdapter = null;
        // Loads start before the observers below are attached. LiveData hands its latest value to
        // an observer once it is active, so a result that arrives first is still shown.
        viewModel.loadHome(getAsyncTag(), ID_PHOTO);
        viewModel.loadTemplates(getAsyncTag(), 6);
        viewModel.getHomeResult().observe(getViewLifecycleOwner(), c -> handleHomeResult(c));
        viewModel.bannerData.observe(getViewLifecycleOwner(), c -> handleBannerResult(c));
        viewModel.templateData.observe(getViewLifecycleOwner(), c -> showTemplates(c));
        binding.moreSize.setOnClickListener(c -> onMoreClick(c));
        binding.moreTemplate.setOnClickListener(c -> onMoreTemplateClick(c));
    }

    /**
     * Resizes the banner from the screen width on every call. Only the first call per view creates
     * the adapter, sets the loop time and attaches listeners; later calls keep the items given
     * first.
     */
    private void showBanner(List<HomeBannerItem> list) {
        // banner height follows the screen width at a fixed aspect ratio
        float ratio = 2.1802325F;
        ViewUtils.setSizeByRatio(binding.banner, DensityUtils.getScreenWidth(), ratio);

        if (bannerAdapter == null) {
            bannerAdapter = new HomeBannerAdapter(getHostActivity(), list);
            binding.banner.setAdapter(bannerAdapter);
            binding.banner.setLoopTime(LOOP_INTERVAL);
            binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            bannerAdapter.setOnBannerListener(new OnBannerListener<HomeBannerItem>() {
                @Override
                public void OnBannerClick(HomeBannerItem model, int position) {
                    if (model != null) {
                        StatisticsUtils.clickBanner(model.id + "");
                    }
                    TaskJumpUtil.jumpBase(getActivity(), model, model.h5Redirect, model.alert);
                    if ("leadImage".equals(model.redirect)) {
                        StatisticsUtils.logLeadImageEntry("from_banner");
                    }
                }
            });
        }
    }

    private void showPhotoList(List<PhotoHomeResponse.PhotoHomeInfo> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.photoList.setLayoutManager(linearLayoutManager);
        PhotoHomeAdapter photoHomeAdapter = new PhotoHomeAdapter(getHostActivity());
        photoHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (homeResponse == null) {
                    return;
                }

                // index is one object shared by every tap. Each tap overwrites its template, name
                // and task_type before opening the album, so the values passed on are always those
                // of the last tapped item.
                MainActionItem actionItem = homeResponse.index;
                if (null == actionItem) {
                    return;
                }

                PhotoHomeResponse.PhotoHomeInfo data = (PhotoHomeResponse.PhotoHomeInfo) adapter.getItem(position);

                // Example: an item with id 42 and name "Passport" sets template to "42", sets name
                // to photo_camera_title formatted with "Passport", and sets task_type to
                // "Passport".
                actionItem.template = String.valueOf(data.id);
                actionItem.name = getString(R.string.photo_camera_title, data.name);
                actionItem.params.put("task_type", data.name);

                TaskJumpUtil.goAlbum(getContext(), actionItem, true);

                // Items with recent == 1 log an extra recent-click event on top of the type-click
                // event below; any other value logs only the latter.
                if (data.recent == 1) {
                    StatisticsUtils.logRecentPhotoTypeClick(data.name);
                }

                StatisticsUtils.logPhotoTypeClick(data.name);
            }
        });
        photoHomeAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Returning true even when nothing can be done consumes the long press, so it
                // never falls through to the tap handler.
                if (homeResponse == null) {
                    return true;
                }

                MainActionItem actionItem = homeResponse.index;
                if (null == actionItem) {
                    return true;
                }

                PhotoHomeResponse.PhotoHomeInfo data = (PhotoHomeResponse.PhotoHomeInfo) adapter.getItem(position);

                actionItem.template = String.valueOf(data.id);
                actionItem.name = getString(R.string.photo_camera_title, data.name);
                actionItem.params.put("task_type", data.name);

                TaskJumpUtil.goTaskGuide(getContext(), actionItem);

                return true;
            }
        });
        photoHomeAdapter.setList(list);
        binding.photoList.setAdapter(photoHomeAdapter);

    }

    private void handleHomeResult(PhotoHomeViewModel.Resource resource) {
        PhotoHomeResponse photoHomeResponse = (PhotoHomeResponse) resource.data;
        // Stored before the check, so a null result also makes the tap handlers return early.
        homeResponse = photoHomeResponse;
        if (photoHomeResponse != null && photoHomeResponse.list != null && !photoHomeResponse.list.isEmpty()) {
            showPhotoList(homeResponse.list);
        } else {
            // Null data, a null list or an empty list only shows the resource's message; any list
            // already on screen stays in place.
            AppToast.show(resource.message);
        }
    }

    private void handleBannerResult(HomeBannerResp homeBannerResp) {
        showBanner(homeBannerResp.list);
    }

    private void showTemplates(List<AiPhotoTemplate> list) {
        viewModel.bindTemplates(getContext(), list, binding.templateList);
    }

    private void onMoreClick(View view) {
        // This path is the RouterUri of PhotoMoreSizeActivity; the template button below uses the
        // RouterUri of PhotoMoretEmplateActivity.
        Router.startUri(getContext(), "/photo/more");
    }

    private void onMoreTemplateClick(View view) {
        Router.startUri(getContext(), "/photo/more/template");
    }
}
