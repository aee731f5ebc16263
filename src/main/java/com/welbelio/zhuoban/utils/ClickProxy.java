package com.welbelio.zhuoban.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 包装点击监听, 500ms内的重复点击被丢弃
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
