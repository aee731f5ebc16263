/*
 * Adapts UMAuthListener for third-party login: a completed authorization hands the returned data
 * map to the subclass's onSuccse, while errors and cancellations only show a short toast on the
 * given activity. onStart does nothing.
 */
package com.welbelio.zhuoban.utils;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party login callback; on success the user profile goes to onSuccse.
 */
public abstract class AuthListener implements UMAuthListener {
    private Activity activity;

    public AuthListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccse(Map<String, String> data);

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Platform and action are dropped; only the data map reaches the subclass.
        onSuccse(data);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity, "取消登录", Toast.LENGTH_SHORT).show();
    }
}
