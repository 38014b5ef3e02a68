// Stand-in for the Pangle (ByteDance openadsdk) ad SDK's TTAdDislike, which is not served.
// Only its callback interface, which the app's express-ad wrapper implements.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
