/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.welbelio.zhuoban.utils;

import android.widget.Toast;

import com.welbelio.zhuoban.base.BaseApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
