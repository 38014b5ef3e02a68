package com.melritec.nwdn.pages.purchase;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;

import java.util.List;

/**
 * The membership SKU list of the subscription page: one card per SKU, one of them selected. The
 * listener hears of the selection set by setData and of every card the user picks.
 */
public class SkuListView {
    private final RecyclerView listView;
    private final PurchaseSubListAdapter adapter;
    private SkuSelectListener selectListener;

    public SkuListView(Activity activity) {
        listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setNestedScrollingEnabled(false);
        adapter = new PurchaseSubListAdapter(R.layout.purchase_list_sub_item);
        adapter.setPurchaseClickListener(this::notifySelected);
        listView.setAdapter(adapter);
    }

    public View getView() {
        return listView;
    }

    /**
     * Selects the item at selectedIndex, or the first one when the index is past the end.
     */
    public void setData(List<PurchaseSkuItemModel> items, int selectedIndex) {
        adapter.setList(items);
        if (items == null || items.isEmpty()) {
            return;
        }
        int index = selectedIndex >= 0 && selectedIndex < items.size() ? selectedIndex : 0;
        adapter.setSelected(index);
        notifySelected(items.get(index));
    }

    public void setSelectedSubListener(SkuSelectListener listener) {
        this.selectListener = listener;
    }

    private void notifySelected(PurchaseSkuItemModel item) {
        if (selectListener != null) {
            selectListener.onSelected(item);
        }
    }

    public interface SkuSelectListener {
        void onSelected(PurchaseSkuItemModel item);
    }
}
