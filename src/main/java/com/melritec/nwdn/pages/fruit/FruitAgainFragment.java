package com.melritec.nwdn.pages.fruit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.databinding.FruitAgainBinding;
import com.melritec.nwdn.dialog.ad.AdController;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 再次使用
 */
public class FruitAgainFragment extends BaseFragment implements FruitAgainCallback, AiDrawView {

    private FruitAgainBinding binding;
    private boolean isAgainTask;
    private boolean fromCustom;
    private FruitPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;

    private FruitTaskResponse taskResponse;
    private AiDrawHost host;
    private String title;
    protected AdController adController;
    private boolean live;

    /**
     * Only a FruitCustomTaskFragment page has a current task. On the FruitToAgainFragment page,
     * this returns null.
     */
    private FruitTaskItem getCurrentTaskItem(){
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getCurrentTask();
        }
        return null;
    }

    /**
     * Page 0 is always the original task. Page 1 is either a second custom page, when the first
     * again item has phase 7, or a FruitToAgainFragment. Both againList and tabList must be
     * non-empty, or get(0) throws.
     */
    private void setupPages() {
        fragments = new ArrayList<>();
        Fragment fragment = FruitCustomTaskFragment.newInstanceAgain(taskResponse, false);
        fragments.add(fragment);
        if (fragment instanceof FruitCustomTaskFragment) {
            ((FruitCustomTaskFragment) fragment).setLiveAndTitle(live, title);
        }

        FruitTaskItem againTask = taskResponse.againList.get(0);
        FruitTaskItem originTask = taskResponse.tabList.get(0);
        if (againTask.phase == 7){
            fragment = FruitCustomTaskFragment.newInstanceAgain(taskResponse, true);
        } else {

            String originUrl = originTask.output_url;
            String againUrl = againTask.againTip;
            String againTitle = againTask.title;
            fragment = FruitToAgainFragment.newInstance(originUrl,againUrl,againTitle, taskResponse.type, taskResponse.payed);

        }
        fragments.add(fragment);
        if (fragment instanceof FruitCustomTaskFragment) {
            ((FruitCustomTaskFragment) fragment).setLiveAndTitle(live, title);
        }
        // Only the FruitToAgainFragment page gets the ad controller. onCreate builds it before
        // onCreateView, so it is non-null here.
        if (fragment instanceof FruitToAgainFragment) {
            ((FruitToAgainFragment) fragment).setAdDialogManager(adController);
        }

        pagerAdapter = new FruitPagerAdapter(getChildFragmentManager(), fragments);
        binding.pager.setAdapter(pagerAdapter);
        if (isAgainTask) {
            // The switch is checked before its listener is attached below. Because of that, this
            // initial state does not trigger showContent or the menu update.
            binding.compareSwitch.setChecked(true);
            binding.pager.setCurrentItem(1);
            fragment = fragments.get(1);
            if (host != null && !fromCustom) {
                host.getTitleBar().setRightMenuIconVisible(fragment instanceof FruitCustomTaskFragment);
            }
        } else {
            binding.compareSwitch.setChecked(false);
            binding.pager.setCurrentItem(0);
            if (host != null && !fromCustom) {
                host.getTitleBar().setRightMenuIconVisible(true);
            }
        }
        binding.compareSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button,
                                         boolean isChecked) {
                if (isChecked) {
                    binding.pager.setCurrentItem(1);
                    // The tab selected on page 0 indexes both tabList and againList, so againList
                    // must have an entry at every tab index. The cast relies on setupPages always
                    // putting a FruitCustomTaskFragment at page 0.
                    int index = ((FruitCustomTaskFragment)fragments.get(0)).getSelectedIndex();
                    String originUrl = taskResponse.tabList.get(index).output_url;
                    String againUrl = taskResponse.againList.get(index).againTip;
                    String againTitle = taskResponse.againList.get(index).title;
                    if (host != null && !fromCustom) {
                        host.setRightMenuVisible(fragments.get(1) instanceof FruitCustomTaskFragment);
                        if (fragments.get(1) instanceof FruitToAgainFragment) {
                            ((FruitToAgainFragment)fragments.get(1)).showContent(originUrl, againUrl, againTitle);
                        }
                    }
                } else {
                    binding.pager.setCurrentItem(0);
                    if (host != null && !fromCustom) {
                        host.setRightMenuVisible(true);
                    }
                }
            }
        });
        binding.compareSwitch.setTextThumb(title + "2", title + "1");
        // Swiping is disabled, so the switch is the only way to change pages. onPageScrolled keeps
        // the thumb in step with the scroll: halfway from page 0 to page 1 gives progress 0.5.
        binding.pager.setSwipeEnable(false);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.compareSwitch.setProgress(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public static FruitAgainFragment newInstance(FruitTaskResponse task, String title, boolean isAgainTask, int from) {
        FruitAgainFragment fragment = new FruitAgainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fruit_task", task);
        bundle.putString("fruit_title", title);
        bundle.putBoolean("again_task", isAgainTask);
        bundle.putInt("fruit_from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAgainConfirmed(String remark) {
        // The activity is finished and the result page opened whether or not the ad succeeded. The
        // success flag is passed on, and live is passed inverted.
        adController.showAd(true, new AdController.AdShowCallback() {
            @Override
            public void onAdFinished(boolean success) {
                getHostActivity().finish();
                TaskJumpUtil.goAgainEnhanceTaskPop(getHostActivity(), taskResponse.id,
                        success, title, taskResponse, !live);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AiDrawHost) {
            host = (AiDrawHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskResponse = (FruitTaskResponse) getArguments().getSerializable("fruit_task");
            title = getArguments().getString("fruit_title");
            isAgainTask = getArguments().getBoolean("again_task");
            // A from value of 1 marks the custom flow. In that flow, the title bar's right menu is
            // left untouched.
            fromCustom = getArguments().getInt("fruit_from", 0) == 1;
        }
        adController = new AdController((BaseActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FruitAgainBinding.inflate(inflater, container, false);
        binding.titleBar.setTitleVisible(false);
        setupPages();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the fragment registers only when not
        // already registered. It unregisters only in onDestroy, so events still arrive while
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * These getters delegate to the page shown now. A non-custom page, or pages not yet built,
     * report false or null.
     */
    @Override
    public boolean isSaveEnabled() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isSaveEnabled();
        }
        return false;
    }

    @Override
    public boolean isShareEnabled() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isShareEnabled();
        }
        return false;
    }

    @Override
    public boolean isDownloadEnabled() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isDownloadEnabled();
        }
        return false;
    }

    @Override
    public boolean isCompareEnabled() {

        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isCompareEnabled();
        }
        return false;
    }

    @Override
    public boolean isTitleVisible() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isTitleVisible();
        }
        return false;
    }

    @Override
    public boolean isLoading() {

        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isLoading();
        }
        return false;
    }

    @Override
    public String getThumbUrl() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getThumbUrl();
        }
        return null;
    }

    @Override
    public void onSaveProgress(String itemUrl, String itemSaveTaskId, int progress) {

    }

    @Override
    public boolean isShowScore() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isShowScore();
        }
        return false;
    }

    @Override
    public String getOutputUrl() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getOutputUrl();
        }
        return null;
    }

    @Override
    public boolean saveToAlbum() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).saveToAlbum();
        }
        return false;
    }

    @Override
    public String getTaskId() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getTaskId();
        }
        return null;
    }

    /**
     * getType and the tab URL getters read the current page's task item instead of delegating, so
     * they return null on the FruitToAgainFragment page.
     */
    @Override
    public String getType() {
        FruitTaskItem item = getCurrentTaskItem();
        if(item != null){
            return item.type;
        }
        return null;
    }

    @Override
    public void setLiveAndTitle(boolean live, String title) {
        this.live = live;
        this.title = title;
    }

    @Override
    public String getInputUrl() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getInputUrl();
        }
        return null;
    }

    @Override
    public String getResultUrl() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.pager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getResultUrl();
        }
        return null;
    }

    @Override
    public String getResultUrlOfTab() {
        FruitTaskItem item = getCurrentTaskItem();
        if(item != null){
            return item.output_url;
        }
        return null;
    }

    @Override
    public String getInputUrlOfTab() {

        FruitTaskItem item = getCurrentTaskItem();
        if(item != null){
            return item.input_url;
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgainEnhanceTask(AgainEnhanceEvent event) {
        if ((event != null) && (event.taskResponse != null)) {
            if ((event.taskResponse.againList != null)
                    && (event.taskResponse.againList.size() > 0)
                    && (event.taskResponse.againList.get(0) != null)) {
                // againList is replaced only by a non-empty list whose first item is non-null,
                // because setupPages and the switch listener index into it. The pages are not
                // rebuilt. Only later switch toggles read the new list.
                taskResponse.againList = event.taskResponse.againList;
            }
        }

    }

    /**
     * setLiveAndTitle only stores the values. This pushes them to every custom page already
     * created.
     */
    public void refreshChildLive() {
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof FruitCustomTaskFragment) {
                    ((FruitCustomTaskFragment)f).setLiveAndTitle(live, title);
                }
            }
        }
    }
}
