/*
 * Shows a pull-to-refresh list of action items fetched from the network and grouped under tag
 * header rows. onCreate inflates the layout and calls initViews, which builds the adapter, wires
 * the tap and long-press handlers and starts a refresh. Each refresh calls loadActions, whose
 * callback regroups the response and replaces the adapter's list. A tap hands the item to
 * TaskJumpUtil.jump, and a long press opens the task guide for items that carry an indexId.
 */
package com.melritec.nwdn.pages.home.home.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityHomeMoreBinding;
import com.melritec.nwdn.list.ItemActionListener;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.oncemore.OnceMoreResponse;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.network.ResponseCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RouterUri(path = "/home/more/page")
public class HomeActionsMoreActivity extends AppBaseActivity {
    private MainActionsMoreListAdapter adapter;

    private ActivityHomeMoreBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The back control closes only this screen.
        binding.header.setTitle(R.string.more_function_task_more_function);
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initViews();
    }

    private void loadActions(RefreshLayout refreshLayout) {
        AppNetworkManager.getInstance(getAsyncTag()).getOnceMoreList(new ResponseCallback<OnceMoreResponse>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                // On failure the spinner is stopped and the previously shown list stays unchanged.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(int code, String errorMsg, @NonNull OnceMoreResponse response) {
                // The response is regrouped on every success, so the adapter always gets headers
                // plus items, never the raw list.
                List<MainActionItem> list = groupByTag(response.list);
                adapter.setList(list);
                // finishRefresh comes after setList, so the spinner stops only once the new rows
                // are in place.
                refreshLayout.finishRefresh();
            }
        });
    }

    // Groups items by tag, putting a header item before each group.
    private List<MainActionItem> groupByTag(List<MainActionItem> itemList) {
        List<MainActionItem> result = new ArrayList<>();
        Map<String, List<MainActionItem>> map = new LinkedHashMap<>();
        // Null items and items with a null tag are dropped, so they never reach the adapter.
        for (MainActionItem item : itemList) {
            if (item == null) {
                continue;
            }
            String tag = item.tag;
            if (tag == null) {
                continue;
            }

            List<MainActionItem> itemList2 = map.get(tag);
            if (itemList2 == null) {
                itemList2 = new ArrayList<>();
            }
            itemList2.add(item);
            // LinkedHashMap keeps tags in order of first appearance: tags A, B, A give A with two
            // items, then B with one.
            map.put(item.tag, itemList2);
        }

        List<String> tags = new ArrayList<>(map.keySet());
        // i counts emitted groups only, so header colours cycle by group position. With four
        // groups the indices are 0, 1, 2, 0. This needs TITLE_BG_COLOR to hold at least three entries.
        int i = 0;
        for (String tag: tags) {
            if (tag == null) {
                continue;
            }
            List<MainActionItem> itemList2 = map.get(tag);
            // The header row carries only the tag and a colour, which sets it apart from the real
            // items that follow it.
            MainActionItem item = new MainActionItem();
            item.tag = tag;
            item.tagRes = MainActionsMoreListAdapter.TITLE_BG_COLOR[i % 3];
            result.add(item);

            // For tags A, B, A the result is headerA, a1, a3, headerB, b2.
            result.addAll(itemList2);

            i++;
        }

        return result;
    }

    private void initViews() {
        // The adapter must exist before the first refresh completes, because loadActions writes
        // straight into it.
        adapter = new MainActionsMoreListAdapter(this, binding.llActions);

        adapter.setOnClickListener(new ItemActionListener<MainActionItem>() {
            @Override
            public void onItemAction(MainActionItem data) {
                TaskJumpUtil.jump(HomeActionsMoreActivity.this, data, null,
                        "tasklist");
            }
        });
        adapter.setOnLongClickListener(new ItemActionListener<MainActionItem>() {
            @Override
            public void onItemAction(MainActionItem data) {
                // A long press on an item whose indexId is null or empty does nothing.
                if (TextUtils.isEmpty(data.indexId)) {
                    return;
                }

                TaskJumpUtil.goTaskGuide(HomeActionsMoreActivity.this, data);
            }
        });

        binding.refreshhLayoutMore.autoRefresh();
        binding.refreshhLayoutMore.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadActions(refreshLayout);
            }
        });
    }
}
