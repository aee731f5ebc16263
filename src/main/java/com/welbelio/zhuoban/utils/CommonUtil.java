/*
 * Reads the context's display metrics: screen width in pixels, and dp converted to pixels.
 */
package com.welbelio.zhuoban.utils;

import android.content.Context;

public class CommonUtil {

    /**
     * Screen width (px).
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 5dp at density 1.5 is 7.5 + 0.5, giving
        // 8px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
