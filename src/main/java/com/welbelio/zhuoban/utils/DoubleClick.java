package com.welbelio.zhuoban.utils;

import android.os.SystemClock;

/**
 * Guards against fast repeated clicks.
 */
public class DoubleClick {
    private static final long INTERVAL = 500;
    /**
     * This is static, so one click anywhere blocks clicks on every caller for 500ms.
     */
    private static long lastClickTime = -INTERVAL;

    /**
     * Returns true when less than 500ms have passed since the last accepted click.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        // The timeD >= 0 check means a negative gap never counts as a repeat click.
        if (timeD >= 0 && timeD < INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
