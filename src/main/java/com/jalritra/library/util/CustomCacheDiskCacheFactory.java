package com.jalritra.library.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

/**
 * Glide's disk cache in its photo cache directory. The cache it last built is kept in lastWrapper,
 * so files can be put into the same cache that Glide reads.
 */
public class CustomCacheDiskCacheFactory extends DiskLruCacheFactory {
    public static volatile DiskCache lastWrapper;

    public CustomCacheDiskCacheFactory(final Context context, long diskCacheSize) {
        super(new CacheDirectoryGetter() {
            @Override
            public java.io.File getCacheDirectory() {
                return Glide.getPhotoCacheDir(context);
            }
        }, diskCacheSize);
    }

    @Override
    public DiskCache build() {
        DiskCache cache = super.build();
        lastWrapper = cache;
        return cache;
    }
}
