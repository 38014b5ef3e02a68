/*
 * Fetches the payment FAQ list over the network and publishes each result as a PaymentFAQAction on
 * LiveData for an observer to read. getPayQA starts the request, and its success and failure
 * callbacks both post to the same LiveData.
 */
package com.melritec.nwdn.pages.home.me.feedback.paymentfaq;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.jalritra.library.network.ResponseCallback;

import java.util.List;

public class PaymentFAQViewModel extends ViewModel {

    /**
     * Both holders are created here and never reassigned, so the getters return non-null values.
     */
    public PaymentFAQViewModel() {
        if (paymentFAQMutableLiveData == null) {
            paymentFAQMutableLiveData = new MutableLiveData<>();
        }
        if (showLoading == null){
            showLoading= new MutableLiveData<>();
        }
    }

    public static class PaymentFAQAction {
        public PaymentFAQActionType type;
        public Object entry;
        public String msg;

        public PaymentFAQAction(PaymentFAQActionType type, Object entry, String msg) {
            this.type = type;
            this.entry = entry;
            this.msg = msg;
        }
    }

    public enum PaymentFAQActionType {
        loading,
    }

    private MutableLiveData<PaymentFAQAction> paymentFAQMutableLiveData;

    public MutableLiveData<PaymentFAQAction> paymentFAQMutableLiveData() {
        return paymentFAQMutableLiveData;
    }

    private MutableLiveData<Boolean>showLoading;

    public MutableLiveData<Boolean> loadingLive(){
        return showLoading;
    }


    /**
     * On success the response list becomes entry; on failure entry is null, so an observer tells
     * the two apart by checking entry, with the server message in msg either way. postValue lets
     * the callback deliver from any thread.
     */
    public void getPayQA(String tag) {
        AppNetworkManager.getInstance(tag).payQA(new ResponseCallback<List<PayQAResponse>>() {
            @Override
            public void onSuccess(int i, String s, List<PayQAResponse> response) {
                    paymentFAQMutableLiveData.postValue(new PaymentFAQAction(PaymentFAQActionType.loading, response, s));
            }

            @Override
            public void onFailed(int i, String s) {
                paymentFAQMutableLiveData.postValue(new PaymentFAQAction(PaymentFAQActionType.loading, null, s));
            }
        });
    }
}
