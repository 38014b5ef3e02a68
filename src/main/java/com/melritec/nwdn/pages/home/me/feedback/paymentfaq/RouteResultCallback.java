/*
 * Router completion listener for the FAQ contact link. It finishes the FAQ activity when the route
 * succeeds and does nothing on error, which leaves the FAQ screen open.
 */
package com.melritec.nwdn.pages.home.me.feedback.paymentfaq;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

class RouteResultCallback implements OnCompleteListener {
    final PaymentFAQActivity activity;

    RouteResultCallback(final PaymentFAQActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(@NonNull UriRequest request) {
        activity.finish();
    }

    @Override
    public void onError(@NonNull UriRequest request, int resultCode) {

    }
}
