/*
 * Common base for request bodies: Gson serializes the subclass's fields, including the protected
 * channel, into JSON. toString adds a requestTimestamp in yyyy-MM-dd HH:mm:ss device-local time
 * unless one is already present. toRequestBody wraps that string as a UTF-8 JSON body.
 */
package com.melritec.nwdn.network;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.jalritra.library.util.GsonUtils;
import com.jalritra.library.mvp.CDataBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestParams extends CDataBean {
    protected String channel;

    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toString());
    }

    @NonNull
    @SuppressLint("SimpleDateFormat")
    @Override
    public String toString() {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject(GsonUtils.toJson(this));
            // A subclass field serialized as requestTimestamp is kept, not overwritten.
            if (!jsonObject.has("requestTimestamp")) {
                jsonObject.put("requestTimestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
            }
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
