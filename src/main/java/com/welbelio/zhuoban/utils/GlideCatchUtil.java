package com.welbelio.zhuoban.utils;

import com.bumptech.glide.Glide;
import com.welbelio.zhuoban.base.BaseApplication;

import java.io.File;

/**
 * Glide磁盘缓存的大小与清理
 */
public class GlideCatchUtil {
    private static GlideCatchUtil instance;

    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * 缓存大小, 如"1.5M"
     */
    public String getCacheSize() {
        long size = 0;
        File[] files = Glide.getPhotoCacheDir(BaseApplication.getContext()).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return String.format("%.1fM", size / 1024f / 1024f);
    }

    /**
     * 清除磁盘缓存, Glide要求在子线程执行
     */
    public void clearCacheDiskSelf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(BaseApplication.getContext()).clearDiskCache();
            }
        }).start();
    }
}
