/*
 * Stand-in for WMRouter's common.DefaultUriRequest (library not served): the builder callers use
 * to open a path with extras, flags, a request code and a completion listener, then start().
 */
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Parcelable;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.Serializable;

public class DefaultUriRequest extends UriRequest {

    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    public DefaultUriRequest putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public DefaultUriRequest activityRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public DefaultUriRequest setIntentFlags(int flags) {
        this.intentFlags = flags;
        return this;
    }

    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        this.onCompleteListener = listener;
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
