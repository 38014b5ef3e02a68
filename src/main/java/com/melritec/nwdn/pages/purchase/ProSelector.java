package com.melritec.nwdn.pages.purchase;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;

import java.util.List;

/**
 * The pro-card SKU grid of the pro page, three cards a row, one of them selected. The listener
 * hears of the first card selected by setData and of every card the user picks.
 */
public class ProSelector {
    private final RecyclerView gridView;
    private final PurchaseProListAdapter adapter;
    private SelectedProListener selectListener;

    public ProSelector(Activity activity) {
        gridView = new RecyclerView(activity);
        gridView.setLayoutManager(new GridLayoutManager(activity, 3));
        gridView.setNestedScrollingEnabled(false);
        adapter = new PurchaseProListAdapter(R.layout.purchase_list_pro_item);
        adapter.setPurchaseClickListener(this::notifySelected);
        gridView.setAdapter(adapter);
    }

    public View getView() {
        return gridView;
    }

    public void setData(List<PurchaseSkuItemModel> list) {
        adapter.setList(list);
        if (list != null && !list.isEmpty()) {
            adapter.setSelected(0);
            notifySelected(list.get(0));
        }
    }

    /**
     * Applies the server's pro-card offer to the grid: each card then also shows its original
     * count next to the offered one.
     */
    public void selectSku(ProCardSkuModel proCard) {
        adapter.setSku(proCard);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedProListener(SelectedProListener listener) {
        this.selectListener = listener;
    }

    private void notifySelected(PurchaseSkuItemModel item) {
        if (selectListener != null) {
            selectListener.onSelected(item);
        }
    }

    public interface SelectedProListener {
        void onSelected(PurchaseSkuItemModel item);
    }
}
