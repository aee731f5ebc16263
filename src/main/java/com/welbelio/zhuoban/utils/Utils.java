/*
 * View helpers: dp to pixel conversion, tab indicator narrowing built on it, and reading the app's
 * version code, which is 0 when the package lookup fails.
 */
package com.welbelio.zhuoban.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class Utils {

    public static int dip2px(Context context, int dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Narrows the indicator by giving each tab left and right margins in dp.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // TabLayout's first child is taken as the strip holding one view per tab.
        ViewGroup tabStrip = (ViewGroup) tabs.getChildAt(0);
        int left = dip2px(tabs.getContext(), leftDip);
        int right = dip2px(tabs.getContext(), rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, less its two
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
