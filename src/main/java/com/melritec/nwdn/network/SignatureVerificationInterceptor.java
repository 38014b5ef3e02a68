/*
 * Adds device, locale, network, screen, build and session headers to every outgoing OkHttp
 * request. For POST requests it also signs and re-encodes the body. The original JSON body is read
 * into a string, and AccessUtil derives an md5 header from the URL plus that raw text. The body is
 * then replaced by the Base64 form of the same text, sent as plain text. Requests with other
 * methods pass through with the headers added and the body untouched.
 */
package com.melritec.nwdn.network;

import android.os.Build;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.device.DeviceInfo;
import com.melritec.nwdn.network.auth.AccessUtil;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.NetworkUtils;
import com.vellalio.base.utils.DensityUtils;

import example.ricktextview.util.DeviceUtils;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignatureVerificationInterceptor implements Interceptor {

    private static String TAG = "OkHttp";

    public SignatureVerificationInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Calendar cal = Calendar.getInstance();
        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving, and the integer
        // division below truncates to whole hours, so 28800000 becomes 8 and a +5:30 zone
        // (19800000) becomes 5.
        int timeZoneOffset = cal.get(Calendar.ZONE_OFFSET);
        //时区
        int secondsFromGMT = timeZoneOffset / 60 / 60 / 1000;
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .addHeader("lang", DeviceUtils.getLanguage())
                .addHeader("timezone", String.valueOf(secondsFromGMT))
                .addHeader("deviceId", DeviceInfo.getDeviceId())
                .addHeader("deviceName", String.valueOf(Build.MODEL))
                .addHeader("deviceOs", "android")
                .addHeader("osVersion", String.valueOf(Build.VERSION.SDK_INT))
                .addHeader("netWorkStatus", NetworkUtils.getNetworkStateString(AppContext.getInstance()))
                .addHeader("screenWidth", String.valueOf(DensityUtils.getScreenWidth()))
                .addHeader("screenHeight", String.valueOf(DensityUtils.getScreenHeight()))
                .addHeader("version", String.valueOf(202110210))
                .addHeader("channel", "baidu")
                .addHeader("token", AccountManager.getInstance().getToken());
        String reqValue = "";
        if ("POST".equalsIgnoreCase(originalRequest.method())) {
            //先获取请求中的参数
            //得到原始JSON
            reqValue = bodyToString(originalRequest.body());
            LogUtils.d(TAG, "req json length " + reqValue.length());
            //json 转为 base64字符串
            requestBuilder.addHeader("md5", AccessUtil.createHeaderMd5(originalRequest.url().toString(), reqValue));
            reqValue = AccessUtil.base64(reqValue);
            //创建新的body
            requestBuilder.post(RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), reqValue));
        }
        originalRequest = requestBuilder.build();
        return chain.proceed(originalRequest);
    }

    /**
     * Serialises the body into an in-memory okio Buffer and decodes it as UTF-8; a null body or an
     * IOException both give an empty string, so callers never receive null.
     */
    private static String bodyToString(final RequestBody request) {

        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return "";
    }

}
