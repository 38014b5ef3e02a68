/*
 * Loads task history one page at a time and groups the entries by date into one insertion-ordered
 * map that builds up across pages, handing the whole map to the view after each successful load.
 * The first page is also cached, and getCacheList rebuilds a separate grouped map from that cache
 * without a network call. A loading flag drops any request made while another is still running.
 */
package com.melritec.nwdn.pages.home.history;

import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.jalritra.library.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;

public class HistoryPresenter extends HistoryContract.Presenter {

    /**
     * Holds the next page to request and advances only after a successful response.
     */
    private int mPage = 1;
    /**
     * Cleared again in onSuccess, onFailed and onTerminal.
     */
    private volatile boolean mIsLoading;

    /**
     * A LinkedHashMap keeps the date groups in the order their first entries arrived.
     */
    private HashMap<String, List<HistoryDataResult.ItemData>> mDataMap;

    public HistoryPresenter(HistoryContract.View view) {
        super(view);
        this.mIsLoading = false;
        mDataMap = new LinkedHashMap<>();
    }

    @Override
    public void getData(boolean isReset) {
        // A call made during a load is dropped, even one with isReset set, so that reset does not
        // happen.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;

        mPage = isReset ? 1 : mPage;
        // Also clears the map on the first non-reset load, while mPage is still 1.
        if (mPage == 1) {
            mDataMap.clear();
        }
        AppNetworkManager.getInstance(mView.getAsyncTag()).getTaskList(mPage + "", new ResponseCallback<HistoryDataResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, String msg, HistoryDataResult result) {
                // Only page 1 is cached, and each new page-1 result replaces the previous one.
                if (1 == mPage) {
                    CacheDataManager.getInstance().cache(VellalioConstants.CACHE_KEY_HISTORY_PAGE_1, result);
                }
                // Merges into the existing map, so if page 1 ends with two entries of a date and
                // page 2 starts with one more, that date's list ends up holding three.
                sortData(result, mDataMap);

                // The view gets the page that was just loaded, because the increment comes
                // afterwards.
                mView.onGetDataSuccess(mDataMap, result, mPage);
                mPage++;

                mIsLoading = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.onGetDataFailed(msg);
                mIsLoading = false;
            }

            @Override
            public void onTerminal(Call call) {
                mIsLoading = false;
            }
        });
    }

    @Override
    public HashMap<String, List<HistoryDataResult.ItemData>> getCacheList() {
        // Builds a new map on each call, kept apart from mDataMap.
        HashMap<String, List<HistoryDataResult.ItemData>> dataMap = new LinkedHashMap<>();
        HistoryDataResult cache = CacheDataManager.getInstance().getCacheData(VellalioConstants.CACHE_KEY_HISTORY_PAGE_1, HistoryDataResult.class);
        if (cache != null){
            sortData(cache, dataMap);
        }
        return dataMap;
    }

    @Override
    public HistoryDataResult getCache() {
        return CacheDataManager.getInstance().getCacheData(VellalioConstants.CACHE_KEY_HISTORY_PAGE_1, HistoryDataResult.class);
    }

    /**
     * Groups entries by getDate() rather than sorting them, and keeps the server order within each
     * group; a null result or an empty list leaves the map unchanged.
     */
    private void sortData(HistoryDataResult data, HashMap<String, List<HistoryDataResult.ItemData>> datas) {
        if (data == null) {
            return;
        }
        if (data.list != null && !data.list.isEmpty()) {
            for (HistoryDataResult.ItemData itemData : data.list) {
                List<HistoryDataResult.ItemData> itemDatas = datas.get(itemData.getDate());
                itemDatas = (itemDatas == null) ? new ArrayList<>() : itemDatas;
                itemDatas.add(itemData);
                // The put is needed for a newly created list; for an existing list it stores the
                // same list again.
                datas.put(itemData.getDate(), itemDatas);
            }
        }
    }

}
