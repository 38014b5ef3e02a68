/*
 * Builds a Retrofit client for file uploads, with one instance cached per caller key through
 * ApiLifecycleManager. Its overrides supply BaseApiManager with Rx and converter factories,
 * 1000-second timeouts, no interceptors, and a call factory. That factory sends every request to
 * the current baseHost rather than to the request's own URL. Callers must call setBaseHost before
 * upload. Otherwise the request goes to the default Host and an error is logged.
 */
package com.melritec.nwdn.util.upload;

import com.melritec.nwdn.R;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.network.ApiLifecycleManager;
import com.jalritra.library.network.BaseApiManager;
import com.jalritra.library.network.CallFactoryProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadNetworkManager extends BaseApiManager<UploadService> {
    /**
     * Default host, used when baseHost is null and for requests made before setBaseHost.
     */
    private static final String Host = "https://upload-bucket.example/";
    private String baseHost = Host;
    /**
     * Becomes true on the first setBaseHost call, letting getNewUrl log requests sent before any
     * host was chosen.
     */
    private boolean hasSetHost = false;

    @Override
    protected Retrofit.Builder configRetrofit(Retrofit.Builder retrofitBuilder) {
        // Retrofit tries converters in the order added, so NullOnEmptyConverterFactory is
        // consulted before Gson.
        return retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create());
    }

    @Override
    protected OkHttpClient.Builder configOkHttp(OkHttpClient.Builder okHttpBuilder) {
        // Call, connect and read timeouts are each 1000 seconds, over 16 minutes, and failed
        // connections are retried.
        return okHttpBuilder
                .callTimeout(1000, TimeUnit.SECONDS)
                .connectTimeout(1000, TimeUnit.SECONDS)
                .readTimeout(1000, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
    }

    private UploadNetworkManager() {

    }

    /**
     * The re-check inside the lock stops two threads from each creating an instance for the same
     * key. The lock is AppNetworkManager.class, so it is shared with any code that locks that
     * class.
     */
    public static UploadNetworkManager getInstance(String key) {
        UploadNetworkManager instance = ApiLifecycleManager.getApiInstanceFromCache(key, UploadNetworkManager.class);
        if (instance == null) {
            synchronized (AppNetworkManager.class) {
                instance = ApiLifecycleManager.getApiInstanceFromCache(key, UploadNetworkManager.class);
                if (instance == null) {
                    instance = new UploadNetworkManager();
                    ApiLifecycleManager.addInstance(key, instance);
                }
            }
        }

        return instance;
    }

    @Override
    protected String configBaseUrl() {
        // Falls back to Host when setBaseHost was given null.
        return baseHost == null ? Host : baseHost;
    }

    @Override
    protected Call.Factory getCallFactory(OkHttpClient client) {
        // getNewUrl ignores originRequest and returns configBaseUrl() as read when the request is
        // made, so a later setBaseHost changes where later calls go.
        return new CallFactoryProxy(client) {
            @Override
            protected HttpUrl getNewUrl(String baseUrl, Request originRequest) {
                // Logs a statistics error when no host was set or it is null; the request still
                // proceeds to the resolved URL.
                if (baseHost == null || !hasSetHost) {
                    StatisticsUtils.logError("upload_host_unset", "host unset request");
                }
                return HttpUrl.parse(configBaseUrl());
            }
        };
    }

    /**
     * The host lives on the keyed instance, so it is shared by every caller using the same key;
     * UploadUtils sets it just before each upload.
     */
    public void setBaseHost(String baseHost) {
        hasSetHost = true;
        this.baseHost = baseHost;
    }

    @Override
    protected List<Interceptor> interceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        return interceptors;
    }

    @Override
    protected void onTokenInvalid(String token) {
    }

    @Override
    protected Class<UploadService> configApiService() {
        return UploadService.class;
    }

    @Override
    protected String networkNotConnect() {
        // Both error texts are read from app string resources through AppContext.
        return AppContext.getInstance().getResources().getString(R.string.network_connected_failed);
    }

    @Override
    protected String rspError() {
        return AppContext.getInstance().getResources().getString(R.string.network_server_exception);
    }

    public retrofit2.Call<String> upload(RequestBody requestBody) {
        return getApiService().upload(requestBody);
    }
}
