/*
 * Base request body for paged lists: adds page and page_size, with 20 rows per page by default, to
 * the parent's fields. toString serializes the object with Gson and adds a requestTimestamp when
 * absent. toRequestBody sends that string as UTF-8 JSON.
 */
package com.melritec.nwdn.network;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.util.GsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseListRequestParams extends BaseRequestParams{
    @SerializedName("page")
    public int page;
    @SerializedName("page_size")
    public int pageSize= 20;

    @Override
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
            if (!jsonObject.has("requestTimestamp")){
                jsonObject.put("requestTimestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
            }
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
