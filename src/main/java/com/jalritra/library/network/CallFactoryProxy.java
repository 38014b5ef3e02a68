package com.jalritra.library.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Call factory that may send each request to another host: getNewUrl gives the base URL to use
 * (null keeps the request as it is); path and query stay the same.
 */
public abstract class CallFactoryProxy implements Call.Factory {
    private final Call.Factory delegate;

    public CallFactoryProxy(OkHttpClient client) {
        this.delegate = client;
    }

    @NonNull
    @Override
    public Call newCall(@NonNull Request request) {
        HttpUrl url = request.url();
        HttpUrl newBase = getNewUrl(url.scheme() + "://" + url.host() + ":" + url.port() + "/", request);
        if (newBase != null) {
            HttpUrl newUrl = url.newBuilder()
                    .scheme(newBase.scheme())
                    .host(newBase.host())
                    .port(newBase.port())
                    .build();
            request = request.newBuilder().url(newUrl).build();
        }
        return delegate.newCall(request);
    }

    /**
     * baseUrl is the request's current scheme, host and port.
     */
    @Nullable
    protected abstract HttpUrl getNewUrl(String baseUrl, Request originRequest);
}
