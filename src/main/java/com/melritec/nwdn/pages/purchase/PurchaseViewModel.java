/*
 * Holds the purchase page's server data in LiveData: banner items, pro-card products, membership
 * plans, WeChat and Alipay order data, and the outcome of a purchase report. Each request method
 * calls AppNetworkManager for the given tag and posts the result with postValue, which can be
 * called from any thread. A null posted to proList, subList or either pay stream means the request
 * gave no data. subListError is shared by the plan list and both payment requests, and the pro
 * list is also cached for requestCachedData.
 */
package com.melritec.nwdn.pages.purchase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.purchase.alipay.AliPayRespose;
import com.melritec.nwdn.wxapi.pay.WxPayRespose;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import java.util.HashMap;
import java.util.Map;

public class PurchaseViewModel extends ViewModel {

    private MutableLiveData<PurchaseProBannerResponse> banner;
    private MutableLiveData<PurchaseProResponse> proList;
    private MutableLiveData<PurchaseSubResponse> subList;
    /**
     * Single-entry map from error code to message. Because three different requests post here, an
     * observer cannot tell from the map alone which request failed.
     */
    private MutableLiveData<Map<Integer, String>> subListError;
    private MutableLiveData<WxPayRespose> wxPayResponse;
    private MutableLiveData<AliPayRespose> aliPayResponse;

    /**
     * Set to true after a successful purchase report and to false after a failed one.
     */
    private MutableLiveData<Boolean> reportSuccess;

    /**
     * Creates all seven LiveData objects; the getters below return these same instances for the
     * ViewModel's whole lifetime.
     */
    public PurchaseViewModel() {
        if (banner == null) {
            banner = new MutableLiveData<>();
        }
        if (proList == null) {
            proList = new MutableLiveData<>();
        }
        if (subList == null) {
            subList = new MutableLiveData<>();
        }
        if (subListError == null) {
            subListError = new MutableLiveData<>();
        }
        if (wxPayResponse == null) {
            wxPayResponse = new MutableLiveData<>();
        }
        if (reportSuccess == null) {
            reportSuccess = new MutableLiveData<>();
        }
        if (aliPayResponse == null) {
            aliPayResponse = new MutableLiveData<>();
        }
    }

    public MutableLiveData<PurchaseProBannerResponse> bannerLive() {
        return banner;
    }

    public MutableLiveData<PurchaseProResponse> proListLive() {
        return proList;
    }

    public MutableLiveData<PurchaseSubResponse> subListLive() {
        return subList;
    }

    public MutableLiveData<Map<Integer, String>> subListErrorLive() {
        return subListError;
    }


    public MutableLiveData<WxPayRespose> wxPayResponseLive() {
        return wxPayResponse;
    }


    public MutableLiveData<Boolean> reportSuccessLive() {
        return reportSuccess;
    }

    public MutableLiveData<AliPayRespose> aliPayResponseLive() {
        return aliPayResponse;
    }


    /**
     * 轮播内容
     *
     * @param tag
     */
    public void banner(String tag) {
        // A failure posts nothing, so banner observers keep whatever value they already had.
        AppNetworkManager.getInstance(tag).skuScroll(
                new ResponseCallback<PurchaseProBannerResponse>() {
                    @Override
                    public void onSuccess(int code, String msg, PurchaseProBannerResponse data) {
                        banner.postValue(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    /**
     * 现金卡商品
     *
     * @param tag
     */
    public void proList(String tag) {
        AppNetworkManager.getInstance(tag).getSku(
                new ResponseCallback<PurchaseProResponse>() {
                    @Override
                    public void onSuccess(int code, String msg, PurchaseProResponse data) {
                        // A success without data still shows a warning and posts null, as onFailed
                        // does; only non-null data is cached.
                        if (data == null) {
                            AppToast.showWarning(msg);
                        } else {
                            // Kept for requestCachedData on the next visit.
                            CacheDataManager.getInstance().cache(VellalioConstants.CACHE_KEY_PURCHASE_PRO_LIST, data);
                        }
                        proList.postValue(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Unlike the empty-success path, no toast is shown here.
                        proList.postValue(null);
                    }
                });
    }


    /**
     * 会员商品
     *
     * @param tag
     */
    public void subList(String tag) {
        AppNetworkManager.getInstance(tag).getMemberSku(
                new ResponseCallback<PurchaseSubResponse>() {
                    @Override
                    public void onSuccess(int code, String msg, PurchaseSubResponse data) {
                        // An empty success is handled like a failure: a warning toast, an error
                        // map, and then null on subList.
                        if (data == null) {
                            AppToast.showWarning(msg);
                            // A new map is built for each error, so an observer never sees an
                            // earlier entry change.
                            Map<Integer, String> errorMsg = new HashMap<>();
                            errorMsg.put(code, msg);
                            subListError.postValue(errorMsg);
                        }
                        subList.postValue(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // No toast is shown here, so the caller learns of the error only through
                        // subListError.
                        subList.postValue(null);
                        Map<Integer, String> errorMsg = new HashMap<>();
                        errorMsg.put(code, msg);
                        subListError.postValue(errorMsg);
                    }
                });
    }


    /**
     * 获取微信支付订单
     *
     * @param tag
     * @param payData
     * @param subVersion
     */
    public void reqWxData(String tag, String payData, boolean subVersion) {
        // subVersion is passed unchanged to getWxPayData, and errors land in subListError, the
        // same stream as plan-list errors.
        AppNetworkManager.getInstance(tag).getWxPayData(payData,
                new ResponseCallback<WxPayRespose>() {
                    @Override
                    public void onSuccess(int code, String msg, WxPayRespose data) {
                        if (data == null) {
                            AppToast.showWarning(msg);
                            Map<Integer, String> errorMsg = new HashMap<>();
                            // String concatenation turns a null msg into the text "null", so the
                            // map never holds a null message.
                            errorMsg.put(code, "" + msg);
                            subListError.postValue(errorMsg);
                        }
                        wxPayResponse.postValue(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        wxPayResponse.postValue(null);
                        Map<Integer, String> errorMsg = new HashMap<>();
                        errorMsg.put(code, "" + msg);
                        subListError.postValue(errorMsg);
                    }
                }, subVersion);
    }


    public void reportPurchase(String tag, String orderId, String packageName, String productId, String purchaseToken) {

        // packageName is used as the caller gives it, whereas PurchaseDataParam reads it from
        // DeviceInfo.
        AppNetworkManager.getInstance(tag).reportPurchase(orderId, packageName, productId, purchaseToken,
                new ResponseCallback<EmptyDataResult>() {
                    @Override
                    public void onSuccess(int code, String msg, EmptyDataResult data) {
                        AppToast.show(msg, 0);
                        // Stores show_report_purchase = true in SPUtils before observers receive
                        // the posted result.
                        SPUtils.getInstance().encode("show_report_purchase", true);
                        reportSuccess.postValue(true);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failed report only warns and posts false; the stored flag is not
                        // touched.
                        AppToast.showWarning(msg);
                        reportSuccess.postValue(false);
                    }
                });
    }

    /**
     * Posts the pro list kept by the last successful proList, if there is one, so the page can show
     * it before the fresh answer arrives.
     *
     * @param tag
     */
    public void requestCachedData(String tag) {
        // Reads what the last successful proList stored under CACHE_KEY_PURCHASE_PRO_LIST; when
        // nothing is stored, no value is posted.
        PurchaseProResponse cached = CacheDataManager.getInstance().getCacheData(VellalioConstants.CACHE_KEY_PURCHASE_PRO_LIST, PurchaseProResponse.class);
        if (cached != null) {
            // LiveData keeps only the latest posted value, so calling this after proList has
            // answered would replace the fresh list with the cached one; it belongs before
            // proList.
            proList.postValue(cached);
        }
    }

    /**
     * 获取支付宝支付订单; errors go to subListError as in reqWxData.
     *
     * @param tag
     * @param payData
     * @param subVersion
     */
    public void aliPay(String tag, String payData, boolean subVersion) {
        // Follows reqWxData step for step, but posts to aliPayResponse instead.
        AppNetworkManager.getInstance(tag).getAliPayData(payData,
                new ResponseCallback<AliPayRespose>() {
                    @Override
                    public void onSuccess(int code, String msg, AliPayRespose data) {
                        if (data == null) {
                            AppToast.showWarning(msg);
                            Map<Integer, String> errorMsg = new HashMap<>();
                            errorMsg.put(code, "" + msg);
                            subListError.postValue(errorMsg);
                        }
                        aliPayResponse.postValue(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        aliPayResponse.postValue(null);
                        Map<Integer, String> errorMsg = new HashMap<>();
                        errorMsg.put(code, "" + msg);
                        subListError.postValue(errorMsg);
                    }
                }, subVersion);
    }
}
