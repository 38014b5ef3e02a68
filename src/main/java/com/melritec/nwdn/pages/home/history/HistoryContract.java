/*
 * Defines the contract between the history page's view and presenter: the presenter loads history
 * pages, either from the first page or continuing, and reports the entries grouped by date
 * together with the raw result and page number, or a failure message. It also exposes the cached
 * first page as grouped entries and as the raw result.
 */
package com.melritec.nwdn.pages.home.history;

import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.jalritra.library.mvp.BasePresenter;
import com.jalritra.library.mvp.IBaseView;

import java.util.HashMap;
import java.util.List;

public interface HistoryContract {
    interface View extends IBaseView {
        void onGetDataSuccess(HashMap<String, List<HistoryDataResult.ItemData>> map, HistoryDataResult data, int page);

        void onGetDataFailed(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getData(boolean isReset);

        public abstract HashMap<String, List<HistoryDataResult.ItemData>> getCacheList();

        public abstract HistoryDataResult getCache();
    }
}
