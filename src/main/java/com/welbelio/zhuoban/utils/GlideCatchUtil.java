package com.welbelio.zhuoban.utils;

import com.bumptech.glide.Glide;
import com.welbelio.zhuoban.base.BaseApplication;

import java.io.File;

/**
 * Size and clearing of Glide's disk cache.
 */
public class GlideCatchUtil {
    private static GlideCatchUtil instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * Cache size, e.g. "1.5M".
     */
    public String getCacheSize() {
        long size = 0;
        // Only the files directly in the cache folder are counted. If the folder does not exist,
        // listFiles gives null and the size stays 0.
        File[] files = Glide.getPhotoCacheDir(BaseApplication.getContext()).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        // For example, 1,572,864 bytes shows as "1.5M".
        return String.format("%.1fM", size / 1024f / 1024f);
    }

    /**
     * Clears the disk cache; Glide requires this off the main thread.
     */
    public void clearCacheDiskSelf() {
        // Each call starts a new thread, so two quick calls clear at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(BaseApplication.getContext()).clearDiskCache();
            }
        }).start();
    }
}
