/*
 * Shows the user's past tasks in a three-column grid grouped under full-width date rows, and lets
 * the user open, retry, delete or get a QR dialog for each task. The presenter loads data
 * (getData(true) on refresh, getData(false) on load more) and calls back onGetDataSuccess or
 * onGetDataFailed. On success the adapter is cleared and rebuilt through showHistoryData, and the
 * one-time delete guide is posted. Tapping an item with phase up to 7 asks the FruitTaskViewModel
 * for the full task, and its LiveData observer then opens a result page through the router. Select
 * mode comes from the "fruit_from" argument and changes the title, which taps are allowed and
 * whether date rows are added.
 */
package com.melritec.nwdn.pages.home.history;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.config.WechatQrcode;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.databinding.FragmentHistoryBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.FruitTaskViewModel;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.melritec.nwdn.pages.task.TaskInfoResp;
import com.vellalio.base.MVVM.application.AppContext;
import com.melritec.nwdn.pages.home.me.WechatKFDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.BaseFragment;
import com.vellalio.base.utils.DensityUtils;
import com.jalritra.library.util.JavaTypesUtils;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.list.ListScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryFragment extends BaseFragment implements HistoryContract.View {

    private FragmentHistoryBinding binding;
    private HistoryAdapter adapter;
    /**
     * True only when the "fruit_from" argument equals 1 (read in onCreate); it hides date rows,
     * blocks some items on tap and is passed on as fruit_from to the result page.
     */
    private boolean isSelectMode;
    private FruitTaskViewModel viewModel;
    /**
     * Item last sent to lookFullTask; the fruits observer updates its phase when a response
     * carries the same id.
     */
    private HistoryDataResult.ItemData selectedItem;
    /**
     * Five-second countdown for the delete guide, built anew each time the guide is shown.
     */
    private CountDownTimer deleteGuideTimer;
    /**
     * Built on the first showTaskDialog and then reused; its click listener is replaced on each
     * call so it acts on the latest item.
     */
    private TaskDialog taskDialog;
    /**
     * Built during field initialisation with this fragment as its view, so it exists before
     * onCreate; every list load goes through it.
     */
    private HistoryContract.Presenter presenter = new HistoryPresenter(this);

    /**
     * Builds one date row per group from the group's first item (date parts, year flag, today
     * flag, expiry tip), then appends that row and the group's items to the adapter; null or empty
     * groups are skipped. expires is the day limit for flagging expiry, and showTxt is the tip
     * text shown once.
     */
    private void showHistoryData(@androidx.annotation.NonNull HashMap<String, List<HistoryDataResult.ItemData>> groupMaps, int expires, String showTxt) {
        Calendar currentYear = Calendar.getInstance();
        // lastYear starts at the current year, so a row shows its year only when it differs from
        // the row before (or, for the first row, from this year). E.g. in year Y, groups from Y-1,
        // Y-1 and Y-2 show the year on the first and third rows only.
        int lastYear = currentYear.get(Calendar.YEAR);
        boolean showTip = false;
        for (Map.Entry<String, List<HistoryDataResult.ItemData>> entry : groupMaps.entrySet()) {
            System.out.println(entry.getKey() + "-" + entry.getValue());
            if (entry.getValue() == null || entry.getValue().size() < 1) {
                continue;
            }

            HistoryDataResult.ItemData itemData = new HistoryDataResult.ItemData();
            // The group's date is taken from its first item, so the whole group shares that item's
            // create_time.
            itemData.create_time = entry.getValue().get(0).create_time;

            SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Calendar firstDayYear = Calendar.getInstance();
            try {
                // If parsing fails, the stack trace is printed and the row keeps its unset date
                // fields and flags but is still added.
                Date date = sbf.parse(itemData.create_time);
                firstDayYear.setTime(date);
                itemData.creat_year = firstDayYear.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, hence the +1 (January gives 1).
                itemData.creat_month = 1 + firstDayYear.get(Calendar.MONTH);
                itemData.creat_day = firstDayYear.get(Calendar.DAY_OF_MONTH);
                if (lastYear != itemData.creat_year) {
                    itemData.showYear = true;
                    lastYear = itemData.creat_year;
                } else {
                    itemData.showYear = false;
                }
                // Today means the same year and the same day of the year as now.
                if (currentYear.get(Calendar.YEAR) == itemData.creat_year && (currentYear.get(Calendar.DAY_OF_YEAR) == firstDayYear.get(Calendar.DAY_OF_YEAR))) {
                    itemData.isToday = true;
                } else {
                    itemData.isToday = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            itemData.privateCusTag = "tag";
            itemData.expire_day = entry.getValue().get(0).expire_day;


            // A group is flagged when expire_day lies in 1..expires; e.g. with expires 3,
            // expire_day 2 shows the days left while 0 or 5 do not. Only the first flagged row in
            // this call carries the tip text, tracked by the local showTip.
            if (itemData.expire_day > 0 && itemData.expire_day <= expires) {
                if (!showTip) {
                    itemData.showTip = true;
                    itemData.expireTip = showTxt;
                    showTip = true;
                } else {
                    itemData.showTip = false;
                }
                itemData.showExpireDay = true;
            } else {
                itemData.showTip = false;
                itemData.showExpireDay = false;
            }


            // Date rows are added only outside select mode, so select mode lists items with no
            // date rows.
            if (!isSelectMode) {
                adapter.setData(itemData);
            }
            // The group's items are appended right after their date row, so the adapter order is
            // row, items, row, items.
            adapter.setData(entry.getValue());
        }
        // A single full redraw after every group has been appended.
        adapter.notifyDataSetChanged();
    }

    private void showDeleteGuide() {
        // The guide shows only while the stored "delete_guide" flag is false and the list has
        // rows; the flag is saved at once, so the guide appears a single time even if it is closed
        // early.
        boolean deleteGuideShow = SPUtils.getInstance().decodeBoolean("delete_guide");
        int size = adapter == null ? 0 : adapter.getItemCount();
        if (!deleteGuideShow && size > 0) {
            SPUtils.getInstance().encode("delete_guide", true);

            // AT_MOST with the screen width lets the first row measure at its natural height
            // without going past the screen.
            int maxWidth = View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), View.MeasureSpec.AT_MOST);
            // The first row's measured height becomes the guide image's top margin, so the image
            // sits just below that row.
            View view = binding.rvHistory.getLayoutManager().findViewByPosition(0);
            if (view != null) {
                View childView = view;
                if (childView != null) {
                    childView.measure(maxWidth, 0);
                    int height = childView.getMeasuredHeight();
                    if (binding.deleteGuideImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) binding.deleteGuideImage.getLayoutParams()).topMargin = height;
                        // The image is made square, with each side the width of one grid item as
                        // reported by the adapter.
                        binding.deleteGuideImage.getLayoutParams().width = adapter.getItemWidth();
                        binding.deleteGuideImage.getLayoutParams().height = adapter.getItemWidth();
                        ImageView imageView = binding.deleteGuideImage;
                        // Setting the same params object again makes the view lay itself out with
                        // the new size and margin.
                        imageView.setLayoutParams(imageView.getLayoutParams());

                    }
                }
            }

            //5秒倒计时，自动消失
            deleteGuideTimer = new CountDownTimer(5 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The host check skips ticks once the fragment has no activity. The text shows
                    // whole seconds left, and the division truncates, e.g. 4999 ms shows 4.
                    if (getHostActivity() != null) {
                        binding.deleteGuideTimeout.setText(getHostActivity().getString(R.string.delete_guide_timeout_title, millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    // When time runs out, the guide and its mask are hidden, the same as tapping
                    // the countdown text.
                    binding.deleteGuideLayout.setVisibility(View.GONE);
                    binding.deleteGuideMask.setVisibility(View.GONE);
                }
            };


            // Tapping the countdown text closes the guide early; the timer keeps running, and its
            // onFinish later hides views that are already hidden.
            binding.deleteGuideTimeout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.deleteGuideLayout.setVisibility(View.GONE);
                    binding.deleteGuideMask.setVisibility(View.GONE);
                }
            });


            //拦截遮罩下的点击
            binding.deleteGuideMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Mask and guide are made visible before the timer starts, so the first tick updates
            // visible text.
            binding.deleteGuideMask.setVisibility(View.VISIBLE);
            binding.deleteGuideLayout.setVisibility(View.VISIBLE);
            deleteGuideTimer.start();
        }
    }

    /**
     * Opens a WechatKFDialog with the first configured entry's url and the task id; nothing
     * happens when the config is null. The dialog is shown before its data is set.
     */
    private void showQrcodeDialog(String id) {
        WechatQrcode wechatQrcode = SwitchConfigManager.getInstance().getWechatkfConfigUrl();
        if (wechatQrcode != null) {
            WechatKFDialog lookDialog = new WechatKFDialog(getHostActivity());
            lookDialog.show();
            lookDialog.setData(wechatQrcode.config.get(0).url, id);
        }
    }

    /**
     * Asks the server to rerun the task. On success the item's phase is replaced by the returned
     * one and the grid redrawn, so the row changes in place without a reload; on failure only the
     * loader is hidden.
     */
    private void retryFruitTask(HistoryDataResult.ItemData item) {
        showLoading("");
        AppNetworkManager.getInstance(getAsyncTag()).retryTask(item.id, new ResponseCallback<FruitTaskResponse>() {
            @Override
            public void onFailed(int code, String message) {
                hideLoading();
            }

            @Override
            public void onSuccess(int code, String msg, @androidx.annotation.NonNull FruitTaskResponse data) {
                hideLoading();
                if (data != null) {
                    showToast(AppContext.getString(R.string.fruit_task_retry_success), 0);
                    item.phase = data.phase;
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Ends delete mode for the single item the adapter tracks, if there is one; the item's flag is
     * reset before the adapter drops it.
     */
    private void clearDeleteMode() {
        if (adapter != null && adapter.getDeleteModelItem() != null) {
            adapter.getDeleteModelItem().isDelModel = false;
            adapter.setDeleteModelItem(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes by id; type only goes into the statistics event. Success reloads from the start with
     * getData(true) instead of removing the row locally.
     */
    private void deleteTask(String id, String type) {
        showLoading("");
        AppNetworkManager.getInstance(getAsyncTag()).deleteVideoOrPicTask(id, new ResponseCallback() {
            @Override
            public void onFailed(int code, String message) {
                hideLoading();
            }

            @Override
            public void onSuccess(int code, String msg, @androidx.annotation.NonNull Object data) {
                StatisticsUtils.pictureTaskDelete(type);
                hideLoading();
                showToast(msg, 0);
                presenter.getData(true);
            }
        });
    }

    private void initRecyclerView() {
        // Pull to refresh reloads from the start, while load more asks the presenter for the next
        // page.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                presenter.getData(true);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                presenter.getData(false);
            }
        });

        // The adapter is built after onCreate, so isSelectMode already holds the argument value.
        adapter = new HistoryAdapter(getHostActivity(), isSelectMode);
        adapter.setOnClickListener(new HistoryAdapter.OnClickListener() {
            @Override
            public void onClick(HistoryDataResult.ItemData item) {

                // In select mode, items whose quality converts to more than 15 are refused with a
                // toast that also shows 15; e.g. quality "20" is refused and "15" passes.
                if (JavaTypesUtils.toInt(item.quality) > 15 && isSelectMode) {
                    AppToast.show(String.format(AppContext.getString(R.string.story_video_enhance_limit_time), 15));
                    return;
                }
                // idPhoto tasks cannot be picked in select mode.
                if ("idPhoto".equals(item.type) && isSelectMode) {
                    AppToast.show(AppContext.getString(R.string.story_profile_task_share_tip));
                    return;
                }

                // Items past phase 7 are not opened: with sync_num above 0 the QR dialog is shown,
                // otherwise the task is retried.
                if (item.phase > 7) {
                    if (item.sync_num > 0) {
                        showQrcodeDialog(item.id);
                    } else {
                        retryFruitTask(item);
                    }
                    return;
                }

                // The answer comes through the fruits observer set in onActivityCreated;
                // selectedItem is kept so that observer can update this row.
                viewModel.lookFullTask(getAsyncTag(), item.id);
                selectedItem = item;
            }

            @Override
            public void onOriginalClick(HistoryDataResult.ItemData item) {
                if (item == null) return;
                // Shows the task's input image in TaskDialog; choosing any position other than 0
                // deletes the task.
                showTaskDialog(item.input_url, item.id, item.task_type);
            }
        });

        // Three columns; getSpanSize gives view type 1 all three spans, so date rows fill a whole
        // line and items take one column each.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (1 == binding.rvHistory.getAdapter().getItemViewType(position))
                    return 3;
                return 1;
            }
        });
        gridLayoutManager.computeHorizontalScrollOffset(new RecyclerView.State());
        binding.rvHistory.setLayoutManager(gridLayoutManager);
        binding.rvHistory.setAdapter(adapter);

        // When the presenter already holds a cached list and result, they are drawn at once, using
        // the result's expiry limit and tip text.
        if (presenter.getCacheList() != null && presenter.getCache() != null) {
            showHistoryData(presenter.getCacheList(), presenter.getCache().expires_day, presenter.getCache().expires_content);
        }
    }

    public void showTaskDialog(String input_url, String taskId, String taskType) {
        if (null == taskDialog) {
            taskDialog = new TaskDialog(getHostActivity());
        }
        // The listener is replaced before the dialog is shown, so a click acts on this call's task
        // and not an earlier one.
        taskDialog.setClickListener(position -> onTaskDialogClick(taskId, taskType, position));
        taskDialog.show();
        taskDialog.setUrl(input_url);
    }

    private void onTaskDialogClick(String taskId, String taskType, int position) {
        // Position 0 only closes the dialog; any other position deletes the task first.
        if (0 != position) {
            deleteTask(taskId, taskType);
        }
        taskDialog.dismiss();
    }

    /**
     * Passing 1 turns on select mode when onCreate reads the argument; any other value leaves it
     * off.
     */
    public static HistoryFragment newInstance(int fruitFrom) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fruit_from", fruitFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onGetDataSuccess(HashMap<String, List<HistoryDataResult.ItemData>> groupedData, HistoryDataResult result, int page) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (result == null || result.list == null || result.list.size() == 0) {
            if (page == 1) {
                binding.rvHistory.setVisibility(View.GONE);
                binding.flNoData.setVisibility(View.VISIBLE);
            } else {
                binding.refreshLayout.setNoMoreData(true);
            }
        } else {
            binding.rvHistory.setVisibility(View.VISIBLE);
            binding.flNoData.setVisibility(View.GONE);
            adapter.clearDate();
            showHistoryData(groupedData, result.expires_day, result.expires_content);
            // The guide is posted to run after the next layout, so the first row exists for
            // findViewByPosition.
            binding.rvHistory.post(new Runnable() {
                @Override
                public void run() {
                    showDeleteGuide();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the binding from onCreateView and the viewModel from onCreate are both
        // ready by now.
        initRecyclerView();
        viewModel.getFruitsLive().observe(getViewLifecycleOwner(), new Observer<FruitTaskResponse>() {
            @Override
            public void onChanged(FruitTaskResponse fruitTaskResponse) {
                // Only phase 7 opens a result; a null response or any other phase shows the
                // processing message and stops.
                if (fruitTaskResponse == null || 7 != fruitTaskResponse.phase) {
                    showMessageRes(R.string.history_page_look_item_processing_tip);
                    return;
                }
                // If the response belongs to the last tapped item and its phase differs, that row
                // takes the new phase and the grid is redrawn.
                if (selectedItem != null && selectedItem.id != null && selectedItem.id.equals(fruitTaskResponse.id) && selectedItem.phase != fruitTaskResponse.phase) {
                    selectedItem.phase = fruitTaskResponse.phase;
                    adapter.notifyDataSetChanged();
                }

                // Without indexItem nothing is opened.
                if (null == fruitTaskResponse.indexItem) {
                    return;
                }

                // idPhoto tasks first fetch task info by taskid and then open /photo/result, where
                // a non-zero code shows the server message instead; every other type opens
                // /fruits/page with the response itself.
                if (fruitTaskResponse.indexItem.taskType.equals("idPhoto")) {
                    AppNetworkManager.getInstance(getAsyncTag()).getTaskInfo(fruitTaskResponse.taskid, new ResponseCallback<TaskInfoResp>() {
                        @Override
                        public void onSuccess(int code, String msg, @androidx.annotation.NonNull TaskInfoResp data) {
                            if (code != 0) {
                                AppToast.show(msg);
                                return;
                            }
                            new com.sankuai.waimai.router.common.DefaultUriRequest(getContext(), "/photo/result")
                                    .putExtra("fruit_task", data)
                                    .putExtra("fruit_title", "")
                                    .putExtra("fromHistory", true)
                                    .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                                        @Override
                                        public void onSuccess(@NonNull com.sankuai.waimai.router.core.UriRequest request) {

                                        }

                                        @Override
                                        public void onError(@NonNull com.sankuai.waimai.router.core.UriRequest request, int resultCode) {

                                        }
                                    }).start();
                        }
                    });
                } else {
                    new com.sankuai.waimai.router.common.DefaultUriRequest(getContext(), "/fruits/page")
                            .putExtra("fruit_task", fruitTaskResponse)
                            .putExtra("fromHistory", true)
                            .putExtra("fruit_from", isSelectMode ? 1 : 0)
                            .start();
                }

            }
        });

        viewModel.getShowLoadingLive().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Mirrors the view model's loading flag onto the fragment's loader.
                if (aBoolean) {
                    showLoading("");
                } else {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is given this fragment, so the view model is scoped to it.
        viewModel = new ViewModelProvider(this).get(FruitTaskViewModel.class);
        if (getArguments() != null) {
            // Without arguments isSelectMode stays false, as when HistoryActivity adds the
            // fragment.
            isSelectMode = getArguments().getInt("fruit_from", 0) == 1;
        }
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(getLayoutInflater());
        if (isSelectMode) {
            binding.header.setTitle(R.string.story_select_history_title);
        } else {
            binding.header.setTitle(R.string.history_entrance_title);
        }

        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHostActivity() != null && !getHostActivity().isFinishing()) {
                    getHostActivity().finish();
                }
            }
        });

        // Starts an automatic refresh as the view is made; the data request itself goes through
        // the refresh listener set in initRecyclerView.
        binding.refreshLayout.autoRefresh();
        binding.rvHistory.addOnScrollListener(new ListScrollListener(getImageLoader()));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onGetDataFailed(String errorMessage) {
        // Stops both indicators and shows the error text; the rows already shown stay as they are.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        AppToast.show(errorMessage);
    }
}
