/*
 * Configures the app's Glide instance with a 250 MiB custom disk cache and an OkHttp client. The
 * client has fixed timeouts and logs each request URL, and it replaces Glide's default network
 * loader for GlideUrl models.
 */
package com.melritec.nwdn.img;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.vellalio.base.utils.LogUtils;
import com.jalritra.library.util.CustomCacheDiskCacheFactory;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

@GlideModule
public class BaseAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 250 * 1024 * 1024 = 262,144,000 bytes, well within int range.
        builder.setDiskCache(new CustomCacheDiskCacheFactory(context, 250*1024*1024));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to scan the manifest for older-style modules, so only
        // annotated modules apply.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .eventListener(new EventListener() {
                    @Override
                    public void callStart(@NonNull Call call) {
                        // Passes every request URL to LogUtils as its call starts.
                        LogUtils.d("BaseAppGlideModule", call.request().url().toString());
                    }
                })
                .build();
        // replace, not append, makes every GlideUrl-to-stream load go through this client instead
        // of Glide's default loader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
