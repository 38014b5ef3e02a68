package com.melritec.nwdn.pages.home.me.feedback.paymentfaq;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.f.d_2;
import com.sankuai.waimai.router.f.i;

/**
 * c finishes the FAQ activity. d does nothing, so in that case the page stays open.
 */
class RouteResultCallback implements d_2 {
    final PaymentFAQActivity activity;

    RouteResultCallback(final PaymentFAQActivity activity) {
        this.activity = activity;
    }


    @Override
    public void c(@NonNull i request) {
        activity.finish();
    }

    @Override
    public void d(@NonNull i request, int resultCode) {

    }
}
