/*
 * Retrofit interface that posts a request body to the root path, returning a String.
 */
package com.melritec.nwdn.util.upload;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadService {
    @POST("/")
    Call<String> upload(@Body RequestBody requestBody);
}
