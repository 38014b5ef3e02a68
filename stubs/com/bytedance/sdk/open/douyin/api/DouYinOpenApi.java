/*
 * Stand-in for the Douyin open SDK's API (a closed share service): Douyin is not installed here,
 * so it supports no share and sends none.
 */
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;

public class DouYinOpenApi {
    public boolean isAppInstalled() {
        return false;
    }

    public boolean isAppSupportShare() {
        return false;
    }

    public boolean isAppSupportShareToPublish() {
        return false;
    }

    public boolean share(Share.Request request) {
        return false;
    }

    public boolean shareToContacts(ShareToContact.Request request) {
        return false;
    }
}
