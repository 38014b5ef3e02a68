/*
 * Hosts two result pages in a pager and lets a switch move between the original result and the
 * "again" result. setupPages makes page 0 a custom task page and page 1 either another custom page
 * or a prompt page, chosen by the first again item's phase, and picks the starting page from the
 * again_task argument. The listener methods forward to the current page when it is a
 * FruitCustomTaskFragment and return null or false otherwise. An EventBus subscription replaces
 * the stored again list when a new again-enhance response arrives, and the ad dialog manager gates
 * the jump into a new enhance task.
 */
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

import com.melritec.nwdn.databinding.FragmentFruitAgainBinding;
import com.melritec.nwdn.pages.home.TabPagerAdapter;
import com.melritec.nwdn.dialog.ad.ShowAdDialogManager;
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
public class FruitAgainFragment extends BaseFragment implements AgainEnhanceListener, FruitTaskListener {

    private FragmentFruitAgainBinding binding;
    /**
     * Picks the starting page: true opens page 1 with the switch checked.
     */
    private boolean isAgainTask;
    /**
     * True when the "fruit_from" argument is 1; then the host's header menu icon and action
     * visibility are left untouched.
     */
    private boolean fromCustom;
    private TabPagerAdapter pagerAdapter;
    /**
     * Null until setupPages runs, and each forwarding method checks for that. The index matches
     * the pager position: 0 is the original result and 1 is the again result.
     */
    private ArrayList<Fragment> fragments;

    private FruitTaskResponse taskResponse;
    private FruitsActivityListener host;
    private String title;
    /**
     * Created in onCreate and handed to a FruitToAgainFragment page, so both use the same manager.
     */
    protected ShowAdDialogManager adController;
    /**
     * Set only through setLiveTask. setupPages copies live and title into custom pages as it
     * creates them, and refreshChildLive does so later.
     */
    private boolean live;

    /**
     * Returns a task only when the current page is a custom task page; on the prompt page or
     * before setup it returns null.
     */
    private FruitTaskItem getCurrentTaskItem(){
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getCurrentTask();
        }
        return null;
    }

    /**
     * Expects taskResponse with non-empty againList and tabList, because the first entry of each
     * is read without checks.
     */
    private void setupPages() {
        fragments = new ArrayList<>();
        // Page 0 is always a custom page built with false; page 1 is built with true when it is
        // also custom.
        Fragment fragment = FruitCustomTaskFragment.newInstanceAgain(taskResponse, false);
        fragments.add(fragment);
        if (fragment instanceof FruitCustomTaskFragment) {
            ((FruitCustomTaskFragment) fragment).setLiveTask(live, title);
        }

        FruitTaskItem againTask = taskResponse.againList.get(0);
        FruitTaskItem originTask = taskResponse.tabList.get(0);
        // Phase 7 on the first again item gives a second custom page. Any other phase gives the
        // prompt page, seeded with the original output, the again tip and the again title.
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
            ((FruitCustomTaskFragment) fragment).setLiveTask(live, title);
        }
        if (fragment instanceof FruitToAgainFragment) {
            ((FruitToAgainFragment) fragment).setAdDialogManager(adController);
        }

        // Child fragment manager, so the page fragments are owned by this fragment rather than by
        // the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        binding.againViewPager.setAdapter(pagerAdapter);
        if (isAgainTask) {
            // The switch is set before its listener is attached below, so this starting state
            // doesn't run onCheckedChanged.
            binding.sbText.setChecked(true);
            binding.againViewPager.setCurrentItem(1);
            fragment = fragments.get(1);
            if (host != null && !fromCustom) {
                // On page 1 the header menu icon shows only when that page is a custom page; on
                // page 0 it always shows.
                host.getHeader().setRightMenuIconVisible(fragment instanceof FruitCustomTaskFragment);
            }
        } else {
            binding.sbText.setChecked(false);
            binding.againViewPager.setCurrentItem(0);
            if (host != null && !fromCustom) {
                host.getHeader().setRightMenuIconVisible(true);
            }
        }
        binding.sbText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button,
                                         boolean isChecked) {
                if (isChecked) {
                    binding.againViewPager.setCurrentItem(1);
                    // Uses the tab selected on page 0 as the index into both tabList and
                    // againList, so againList must have an entry at that index. Page 0 can be cast
                    // safely because setupPages always makes it a custom page.
                    int index = ((FruitCustomTaskFragment)fragments.get(0)).getSelectedIndex();
                    String originUrl = taskResponse.tabList.get(index).output_url;
                    String againUrl = taskResponse.againList.get(index).againTip;
                    String againTitle = taskResponse.againList.get(index).title;
                    if (host != null && !fromCustom) {
                        host.setActionsVisible(fragments.get(1) instanceof FruitCustomTaskFragment);
                    }
                    // The prompt page is refreshed with the selected tab's URLs each time the
                    // switch is turned on, not just at creation.
                    if (fragments.get(1) instanceof FruitToAgainFragment) {
                        ((FruitToAgainFragment)fragments.get(1)).showContent(originUrl, againUrl, againTitle);
                    }
                } else {
                    binding.againViewPager.setCurrentItem(0);
                    if (host != null && !fromCustom) {
                        host.setActionsVisible(true);
                    }
                }
            }
        });
        // The labels are built from title; with title "Restore" they read "Restore2" and
        // "Restore1".
        binding.sbText.setText(title + "2", title + "1");
        // Swiping is off, so only the switch or code changes the page.
        binding.againViewPager.setSwipeEnable(false);
        binding.againViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the switch in step with the pager: checked once position plus offset
                // reaches 0.5. For example, position 0 with offset 0.6 gives 0.6 and checks it,
                // while position 0 with offset 0.3 clears it.
                binding.sbText.setCheckedNoEvent(position + positionOffset >= 0.5f);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * A "from" value of 1 marks the fragment as opened from a custom flow, which onCreate turns
     * into fromCustom.
     */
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
    public void goAgainEnhanceTask() {
        // Whatever the ad step's outcome, the callback finishes the host activity and then starts
        // the again-enhance flow. It passes whether the ad step succeeded, the response id, title
        // and the inverse of live.
        adController.showAdDialogIfNeed(true, new ShowAdDialogManager.OnDoNextListener() {
            @Override
            public void OnDoNext(boolean success) {
                getHostActivity().finish();
                TaskJumpUtil.goAgainEnhanceTaskPop(getHostActivity(), taskResponse.id,
                        success, title, taskResponse, !live);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FruitsActivityListener) {
            host = (FruitsActivityListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskResponse = (FruitTaskResponse) getArguments().getSerializable("fruit_task");
            title = getArguments().getString("fruit_title");
            isAgainTask = getArguments().getBoolean("again_task");
            fromCustom = getArguments().getInt("fruit_from", 0) == 1;
        }
        // The host activity must be a BaseActivity, or this cast throws.
        adController = new ShowAdDialogManager((BaseActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentFruitAgainBinding.inflate(inflater, container, false);
        // The fragment's own header title is hidden.
        binding.fragmentHeader.setTitleVisible(false);
        setupPages();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onStart and removal only here, so the subscription stays active
        // while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check matters because onStart runs again after each stop, and EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Like the other forwarding methods below, this reads the pager's current position and
     * delegates only when that page is a custom task page; the prompt page or missing pages give
     * false.
     */
    @Override
    public boolean isFaceResult() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isFaceResult();
        }
        return false;
    }

    @Override
    public boolean isOilPaintImageResult() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isOilPaintImageResult();
        }
        return false;
    }

    @Override
    public boolean isOilPaintResult() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isOilPaintResult();
        }
        return false;
    }

    @Override
    public boolean isBlinkResult() {

        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isBlinkResult();
        }
        return false;
    }

    @Override
    public boolean isAIChangeResult() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isAIChangeResult();
        }
        return false;
    }

    @Override
    public boolean needWatermark() {

        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).needWatermark();
        }
        return false;
    }

    @Override
    public String getThumbUrl() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getThumbUrl();
        }
        return null;
    }

    @Override
    public void onProgress(String itemUrl, String itemSaveTaskId, int progress) {

    }

    @Override
    public boolean isShowItem() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).isShowItem();
        }
        return false;
    }

    @Override
    public String getSelectedUrl() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getSelectedUrl();
        }
        return null;
    }

    /**
     * On the prompt page nothing is saved and false is returned.
     */
    @Override
    public boolean onSave() {
        Fragment fragment;
        if(fragments == null){
            return false;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).onSave();
        }
        return false;
    }

    @Override
    public String getCurrentID() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getCurrentID();
        }
        return null;
    }

    /**
     * Same lookup as getResultUrlOfTab and getInputUrlOfTab, via getCurrentTaskItem.
     */
    public String getType() {
        FruitTaskItem item = getCurrentTaskItem();
        if(item != null){
            return item.type;
        }
        return null;
    }

    /**
     * Only stores the values. Calling it before onCreateView lets setupPages pass them into new
     * pages and the switch labels; after that, refreshChildLive is needed.
     */
    @Override
    public void setLiveTask(boolean live, String title) {
        this.live = live;
        this.title = title;
    }

    @Override
    public String getSelectedInputUrl() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getSelectedInputUrl();
        }
        return null;
    }

    @Override
    public String getTotalUrl() {
        Fragment fragment;
        if(fragments == null){
            return null;
        }
        fragment = fragments.get(binding.againViewPager.getCurrentItem());
        if(fragment instanceof  FruitCustomTaskFragment){
            return  ((FruitCustomTaskFragment)fragment).getTotalUrl();
        }
        return null;
    }

    public String getResultUrlOfTab() {
        FruitTaskItem item = getCurrentTaskItem();
        if(item != null){
            return item.output_url;
        }
        return null;
    }

    public String getInputUrlOfTab() {

        FruitTaskItem item = getCurrentTaskItem();
        if(item != null){
            return item.input_url;
        }
        return null;
    }

    /**
     * Runs on the main thread. The list is replaced only when it is non-empty with a non-null
     * first item. Pages already built are not rebuilt, but the switch listener reads the new list
     * on its next toggle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgainEnhanceTask(AgainEnhanceEvent event) {
        if ((event != null) && (event.fruitTaskResponse != null)) {
            if ((event.fruitTaskResponse.againList != null)
                    && (event.fruitTaskResponse.againList.size() > 0)
                    && (event.fruitTaskResponse.againList.get(0) != null)) {
                taskResponse.againList = event.fruitTaskResponse.againList;
            }
        }

    }

    /**
     * setLiveTask only stores the values. This pushes them to every custom page already
     * created.
     */
    public void refreshChildLive() {
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof FruitCustomTaskFragment) {
                    ((FruitCustomTaskFragment)f).setLiveTask(live, title);
                }
            }
        }
    }
}
