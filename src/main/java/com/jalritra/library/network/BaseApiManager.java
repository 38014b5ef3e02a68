/*
 * Builds one OkHttp client and Retrofit instance per subclass, then runs calls that return
 * BaseResponse envelopes and routes each outcome to a ResponseCallback. The constructor takes
 * interceptors, client settings, base URL, converters, an optional call factory and the service
 * interface from subclass hooks, so those hooks run before subclass fields are initialised.
 * innerCall checks connectivity, enqueues the call and sorts the result into token-invalid,
 * success or failure, with onTerminal last on every path. Responses and timeouts also feed status
 * statistics, and non-zero codes or empty bodies become log parameters for the application.
 */
package com.jalritra.library.network;

import android.os.Build;
import android.text.TextUtils;

import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.NetworkUtils;
import com.jalritra.library.CommonApplication;
import com.jalritra.library.log.StatisticsManager;
import com.jalritra.library.util.CollectionUtils;
import com.jalritra.library.util.JavaTypesUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口相关管理类
 */
public abstract class BaseApiManager<Service> {
    private final List<Call> mRequestList = new CopyOnWriteArrayList<>();
    private final Service mAPIService;
    private final Retrofit mRetrofit;
    /**
     * URL substrings whose requests are never passed on by sendAliYunLog; isIgnore checks them.
     */
    private static final List<String> JUMP_PATHS = new ArrayList<>();

    static {
        JUMP_PATHS.add("v2/getLogConfig");
    }

    /**
     * Order matters here: interceptors are added before configOkHttp, the client is built before
     * the optional call factory sees it, and configRetrofit runs last before build, so it can
     * still change the builder.
     */
    protected BaseApiManager() {

        final OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder();
        List<Interceptor> interceptors = interceptors();
        if (CollectionUtils.notEmpty(interceptors)) {
            for (Interceptor interceptor : interceptors) {
                mOkHttpClient.addInterceptor(interceptor);
            }
        }

        configOkHttp(mOkHttpClient);
        OkHttpClient mCachingClient = mOkHttpClient.build();

        Retrofit.Builder retrofit = new Retrofit.Builder()
                .client(mCachingClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(configBaseUrl());

        // A non-null factory replaces the built client as the source of calls; the default null
        // keeps that client.
        okhttp3.Call.Factory callFactory = getCallFactory(mCachingClient);
        if (callFactory != null) {
            retrofit.callFactory(callFactory);
        }

        configRetrofit(retrofit);

        mRetrofit = retrofit.build();

        //必须在mRetrofit创建后执行，否则Service为Null
        mAPIService = mRetrofit.create(configApiService());
    }

    /**
     * Adds Gson so BaseResponse bodies can be parsed; an override that drops this call must add
     * another converter, or Retrofit cannot convert the response types.
     */
    protected Retrofit.Builder configRetrofit(Retrofit.Builder retrofit) {
        retrofit.addConverterFactory(GsonConverterFactory.create());
        return retrofit;
    }

    /**
     * Changes the builder in place, and the constructor ignores the return value. The same
     * timeoutInSeconds value is applied separately to connect, read and write.
     */
    protected OkHttpClient.Builder configOkHttp(OkHttpClient.Builder mOkHttpClient) {
        //配置https证书
        mOkHttpClient
                .sslSocketFactory(new SSL(SSL.getX509TrustManager()), SSL.getX509TrustManager())
                .connectTimeout(timeoutInSeconds(), TimeUnit.SECONDS)
                .readTimeout(timeoutInSeconds(), TimeUnit.SECONDS)
                .writeTimeout(timeoutInSeconds(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);   // 错误重连
        return mOkHttpClient;
    }

    /**
     * Called on the response callback before onFailed when the business code is -2.
     */
    protected abstract void onTokenInvalid(String resultMsg);

    protected abstract String configBaseUrl();

    protected abstract Class<Service> configApiService();

    /**
     * Message given to onFailed for empty bodies and transport failures.
     */
    protected abstract String rspError();

    /**
     * Message given to onFailed when the network is unavailable and no request is made.
     */
    protected abstract String networkNotConnect();

    protected okhttp3.Call.Factory getCallFactory(OkHttpClient client) {
        return null;
    }

    /**
     * Each returned interceptor is added as an application interceptor in list order; an empty
     * list adds none.
     */
    protected List<Interceptor> interceptors() {
        return new ArrayList<>();
    }

    protected Service getApiService() {
        return mAPIService;
    }

    protected long timeoutInSeconds() {
        return 30;
    }

    /**
     * When offline, the callback gets onFailed(1001, networkNotConnect()) and then onTerminal,
     * without onStart and without enqueueing. Otherwise onStart runs on the calling thread and the
     * result arrives asynchronously. callback may be null on every path.
     */
    protected <T> void innerCall(final Call<BaseResponse<T>> call, final ResponseCallback<T> callback) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            if (callback != null) {
                callback.onFailed(NetErrorStatus.NetworkInvalid, networkNotConnect());
                callback.onTerminal(call);
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        call.enqueue(new Callback<BaseResponse<T>>() {
            @Override
            public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
                // Retrofit leaves the body null for non-2xx codes and for 204 or 205, so these end
                // as ResponseError 1002.
                BaseResponse<T> rsp = response.body();
                String errorMsg = rspError();
                // Status and duration statistics are recorded for every response before the body
                // is examined.
                addUmlogWithServerError(response, null);
                if (rsp == null) {
                    sendAliYunLog(response.code(), response.message(), NetErrorStatus.ResponseError, errorMsg, response.raw());
                    if (callback != null) {
                        callback.onFailed(NetErrorStatus.ResponseError, errorMsg);
                    }
                    if (!TextUtils.isEmpty(errorMsg)) {
                        LogUtils.e("BaseApiManager", "errorCode: " + NetErrorStatus.ResponseError + ",errorMsg: " + errorMsg);
                    }
                } else {
                    int successCode = rsp.code;
                    // String.valueOf turns a null message into the text "null".
                    String successMsg = String.valueOf(rsp.message);
                    LogUtils.d("BaseApiManager", "successCode: " + successCode + ",successMsg: " + successMsg);
                    T data = rsp.data;
                    //判断业务code等于-2，token失效，由于请求端外部处理
                    if (successCode == ApiConstants.CODE_TOKEN_INVALID) {
                        // For -2 the subclass hook runs first, then onFailed(-2, message);
                        // onSuccess is not called and data is dropped.
                        onTokenInvalid(successMsg);
                        if (callback != null) {
                            callback.onFailed(successCode, successMsg);
                        }
                    } else {
                        // Every other code, including non-zero business errors, goes to onSuccess,
                        // so callers must inspect code themselves.
                        if (callback != null) {
                            callback.onSuccess(successCode, successMsg, data);
                        }
                    }
                    // Any code but 0 is logged, so a token-invalid -2 is logged too.
                    if (isNeedAliYunLog(successCode)) {
                        sendAliYunLog(response.code(), response.message(), successCode, successMsg, response.raw());
                    }
                }
                // onTerminal comes after onFailed or onSuccess in both branches.
                if (callback != null) {
                    callback.onTerminal(call);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
                // Transport errors, cancellations and conversion failures land here. Callers get
                // rspError(), while the throwable's own message only reaches the log.
                String errorMsg = t.getMessage();
                if (callback != null) {
                    callback.onFailed(NetErrorStatus.ResponseError, rspError());
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    LogUtils.e("BaseApiManager", "errorCode: " + NetErrorStatus.ResponseError + ",errorMsg: " + errorMsg);
                }
                if (callback != null) {
                    callback.onTerminal(call);
                }
                // Timeout statistics come after onTerminal, and any exception while building the
                // URL is swallowed so it never escapes the callback.
                try {
                    if (t instanceof SocketTimeoutException || t.getCause() instanceof SocketTimeoutException) {
                        String url = call.request().url().toString().replace("/", ".");
                        addUmlogWithServerError(null, url);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * @param code         网络code
     * @param desc         网络描述
     * @param responseCode 服务器code
     * @param msg          服务器网络描述
     * @param response     响应体
     */
    private void sendAliYunLog(int code, String desc, int responseCode, String msg, okhttp3.Response response) {
        // Nothing is sent when there is no raw response or the URL contains an ignored path.
        Map<String, String> paramMap = new HashMap<>();
        if (null == response) {
            return;
        }
        Request request = response.request();
        //如果为指定接口不上传
        if (isIgnore(request.url().toString())) {
            return;
        }
        addLogParams(paramMap, "ResponseCode", String.valueOf(code));
        addLogParams(paramMap, "ResponseDesc", desc);
        addLogParams(paramMap, "Code", String.valueOf(responseCode));
        addLogParams(paramMap, "Desc", msg);
        addLogParams(paramMap, "URL", request.url().toString());
        addLogParams(paramMap, "Method", request.method());
        // Milliseconds between sending the request and receiving the response headers, taken from
        // the raw response.
        addLogParams(paramMap, "Duration", String.valueOf((response.receivedResponseAtMillis() - response.sentRequestAtMillis())));
        addLogParams(paramMap, "Model", Build.MODEL);
        addLogParams(paramMap, "UserId", ((CommonApplication) AppContext.getInstance()).getUserId_2());
        // A body entry is added only for POST; other methods get none even if they carry a body.
        if ("POST".equals(request.method())) {
            addLogParams(paramMap, "Body", request.body().toString());
        }
        //添加请求头部信息
        Headers headers = request.headers();
        // Each header other than credential headers becomes its own entry. A header with the same
        // name as a fixed key such as URL overwrites that key, and a repeated header keeps its last value.
        for (int i = 0, count = headers.size(); i < count; i++) {
            if (isCredentialHeader(headers.name(i))) {
                continue;
            }
            addLogParams(paramMap, headers.name(i), headers.value(i));
        }
        ((CommonApplication) AppContext.getInstance()).addLogParams(paramMap);
    }


    /**
     * The match ignores case, and Locale.US keeps lower-casing independent of the device locale.
     * Any name containing token is skipped, so X-Access-Token lower-cases to x-access-token and is
     * left out.
     */
    private boolean isCredentialHeader(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.equals("authorization") || lower.equals("proxy-authorization")
                || lower.equals("cookie") || lower.contains("token");
    }

    /**
     * Null values are stored as null because HashMap accepts them; a failing put is logged, not
     * thrown.
     */
    private void addLogParams(Map<String, String> paramMap, String key, String value) {
        if (paramMap == null) {
            return;
        }
        try {
            paramMap.put(key, value);
        } catch (Exception e) {
            LogUtils.e("addParams", e.toString());
        }
    }

    /**
     * 判断是否是指定接口
     *
     * @param url url
     * @return boolean
     */
    private boolean isIgnore(String url) {
        // Matches a substring anywhere in the URL, so v2/getLogConfig also matches a longer path
        // or a query that contains it.
        for (String path : JUMP_PATHS) {
            if (url.contains(path)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 当response==null,为连接超时或者连接中断
     */
    private void addUmlogWithServerError(Response response, String url) {
        // With a response, two events are logged under the dotted URL: ServerStatusCode with the
        // HTTP code, and ServerTotalDuration with the elapsed milliseconds passed to
        // JavaTypesUtils.getDouble2f with 1000. Without one, url is the key and the status is the
        // fixed -990909. Any exception is swallowed so statistics never break the callback.
        try {
            if (response != null) {
                int responseCode = response.code();
                String url1 = response.raw().request().url().toString().replace("/", ".");
                double delta = JavaTypesUtils.getDouble2f(response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis(), 1000);
                Map<String, Object> code = new HashMap<>();
                code.put(url1, responseCode + "");
                StatisticsManager.getInstance().logEvent("ServerStatusCode", code);
                Map<String, Object> duration = new HashMap<>();
                duration.put(url1, delta + "");
                StatisticsManager.getInstance().logEvent("ServerTotalDuration", duration);
            } else {
                Map<String, Object> code = new HashMap<>();
                code.put(url, "-990909");
                StatisticsManager.getInstance().logEvent("ServerStatusCode", code);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true for every code except 0.
     */
    private boolean isNeedAliYunLog(int code) {
        //成功，code为0，无需上传
        boolean flag = true;
        if (code == ApiConstants.CODE_CUSTOM_SUCCESS) {
            flag = false;
        }
        return flag;
    }
}
