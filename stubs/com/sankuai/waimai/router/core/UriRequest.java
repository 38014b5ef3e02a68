/*
 * Stand-in for WMRouter's core.UriRequest (library not served): one navigation request, made of a
 * context, a URI ("/path", "/path?a=1" or "scheme://host/path"), the extras for the opened page,
 * intent flags, an optional request code and an optional OnCompleteListener. Query parameters of
 * the URI become String extras. Fields and extras are one store here: getStringField reads the
 * extras.
 */
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class UriRequest {
    private final Context context;
    private final Uri uri;
    protected final Bundle extras = new Bundle();
    protected int intentFlags;
    protected Integer requestCode;
    protected OnCompleteListener onCompleteListener;

    public UriRequest(Context context, String uri) {
        this.context = context;
        this.uri = Uri.parse(uri == null ? "" : uri);
        if (this.uri.isHierarchical()) {
            for (String name : this.uri.getQueryParameterNames()) {
                extras.putString(name, this.uri.getQueryParameter(name));
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public String getStringField(String key) {
        CharSequence value = extras.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getIntentFlags() {
        return intentFlags;
    }

    /** Null when no request code was set. */
    public Integer getRequestCode() {
        return requestCode;
    }

    public OnCompleteListener getOnCompleteListener() {
        return onCompleteListener;
    }
}
