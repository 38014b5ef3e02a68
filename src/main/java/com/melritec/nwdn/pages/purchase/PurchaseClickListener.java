/*
 * Callback the purchase list adapters call when a card other than the selected one is tapped.
 */
package com.melritec.nwdn.pages.purchase;

public interface PurchaseClickListener {
    void onItemClick(PurchaseSkuItemModel model);
}
