/*
 * Screen opened at the route "/photo/more". It loads the photo class list and turns it into a
 * horizontal tab strip above a ViewPager with one page per class. Tab taps move the pager, and
 * page changes move the tab highlight, so the two stay in step whichever the user touches. A null
 * or empty result only shows the resource's message.
 */
package com.melritec.nwdn.pages.photo.more;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityPhotoMoreSizeBinding;
import com.melritec.nwdn.pages.photo.model.PhotoClassList;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.widget.AppToast;

import java.util.List;

@com.sankuai.waimai.router.annotation.RouterUri(path = "/photo/more")
public class PhotoMoreSizeActivity extends AppBaseActivity {
    private ActivityPhotoMoreSizeBinding binding;
    private PhotoMoreViewModel viewModel;
    private TabAdapter tabAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoMoreSizeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle(R.string.photo_more_size_page_title);
        binding.titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViewModel();
    }

    /**
     * The load starts before observing. LiveData delivers its latest value once the observer is
     * active, so an early result is not lost.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PhotoMoreViewModel.class);
        viewModel.loadClasses(getAsyncTag());
        viewModel.getResult().observe(this, c -> handleClassResult(c));
    }

    private void showClassTabs(List<PhotoClassList.PhotoClass> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.tabList.setLayoutManager(linearLayoutManager);
        // Sets the left gap of each tab: the tab at position 0 gets dp_15 and every later tab gets
        // dp_8, so the strip starts with a wider margin than the gaps between tabs.
        binding.tabList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = AppContext.getDimenPx(R.dimen.dp_15);
                } else {
                    outRect.left = AppContext.getDimenPx(R.dimen.dp_8);
                }
            }
        });
        tabAdapter = new TabAdapter();
        tabAdapter.setOnTabClickListener(new TabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(View view, PhotoClassList.PhotoClass item, int position) {
                // Only moves the pager; the tab highlight follows through onPageSelected below
                // when the page actually changes.
                binding.viewPager.setCurrentItem(position);
            }
        });
        tabAdapter.setList(data);
        // Position 0 is highlighted up front because the ViewPager starts on page 0, and
        // onPageSelected does not fire for that first page.
        tabAdapter.setSelectedPosition(0);
        binding.tabList.setAdapter(tabAdapter);


        // Tabs and pages are built from the same data list, so tab position n and page n refer to
        // the same class.
        ClassPagerAdapter pagerAdapter = new ClassPagerAdapter(getSupportFragmentManager(), data);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabAdapter != null) {
                    tabAdapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void handleClassResult(PhotoMoreViewModel.Resource resource) {
        PhotoClassList list = (PhotoClassList) resource.data;
        // Null data, a null list or an empty list shows only the message, and no tabs or pages are
        // built.
        if (list == null || list.list == null || list.list.isEmpty()) {
            AppToast.show(resource.message);
        } else {
            showClassTabs(list.list);
        }
    }
}
