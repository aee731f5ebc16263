/*
 * Wraps one click listener and forwards a click only when at least 500ms of elapsed realtime have
 * passed since the last forwarded click. lastClickTime starts at -500, so the first click always
 * passes; clicks at 1000 and 1300 forward only the first.
 */
package com.welbelio.zhuoban.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener; repeat clicks within 500ms are dropped.
 */
public class ClickProxy implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private View.OnClickListener origin;
    private long lastClickTime = -INTERVAL;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime >= INTERVAL) {
            lastClickTime = time;
            origin.onClick(v);
        }
    }
}
