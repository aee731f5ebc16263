package com.welbelio.zhuoban.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class DoubleClick {
    private static final long INTERVAL = 500;
    private static long lastClickTime = -INTERVAL;

    /**
     * 距上次有效点击不到500ms时返回true
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        if (timeD >= 0 && timeD < INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
