/*
 * Handles the pay type picked in PurchaseConfirmDialog for Purchase1DayActivity. It reads the
 * activity's payViewModel, payChannel and skuHelper. Type 0 shows loading and starts a WeChat
 * order, and type 1 starts an Alipay order. Both log the selected sku, and any other type does
 * nothing. payViewModel must already exist, which onCreate ensures before the button can be
 * clicked.
 */
package com.melritec.nwdn.pages.purchase.oneday;

import com.melritec.nwdn.R;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.purchase.PurchaseConfirmDialog;

class PayTypeCallback implements PurchaseConfirmDialog.PurchaseConfirmListener{

    final Purchase1DayActivity purchaseActivity;

    PayTypeCallback(Purchase1DayActivity purchaseActivity) {
        this.purchaseActivity = purchaseActivity;
    }

    @Override
    public void onPayTypeSelected(int type) {
        if (type == 0) {
            purchaseActivity.showLoading(purchaseActivity.getResources().getString(R.string.nwdn_loadding));
            purchaseActivity.payViewModel.payWeChat(purchaseActivity.getActivity(), purchaseActivity.payChannel,true);
            StatisticsUtils.oneDayVip02(purchaseActivity.skuHelper.getSelectedSku());
        } else if (type == 1) {
            purchaseActivity.payViewModel.payAliPay(purchaseActivity.getActivity(), purchaseActivity.payChannel,true);
            StatisticsUtils.oneDayVip02(purchaseActivity.skuHelper.getSelectedSku());
        }
    }
}
