/*
 * Glide module that swaps the default disk cache for a CustomCacheDiskCacheFactory with a fixed
 * size limit.
 */
package com.vellalio.base.glideconfig;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.jalritra.library.util.CustomCacheDiskCacheFactory;

/**
 * 配置Glide磁盘缓存
 */
public class BaseAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 250 = 262,144,000 bytes, or 250 MiB.
        long diskSize = 1024L * 1024 * 250;
        builder.setDiskCache(new CustomCacheDiskCacheFactory(context, diskSize));
    }
}
