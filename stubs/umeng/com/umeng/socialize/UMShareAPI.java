// Stand-in for Umeng share's UMShareAPI: platform sign-in. No platform app is on this device, so a sign-in is
// cancelled unless a test has set the account the platform hands back (setTestAccount).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /**
     * Static, so an account set by one test stays until cleared with null.
     */
    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new EnumMap<>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Test hook: the user data ("openid", "name", "screen_name", "profile_image_url") the platform answers
     * a sign-in with; null clears it, and the sign-in is cancelled again.
     */
    public static void setTestAccount(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            ACCOUNTS.remove(platform);
        } else {
            ACCOUNTS.put(platform, new HashMap<>(data));
        }
    }

    /** 直接在调用线程里回调 */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = ACCOUNTS.get(platform);
        if (data == null) {
            listener.onCancel(platform, 0);
            return;
        }
        listener.onStart(platform);
        listener.onComplete(platform, 0, new HashMap<>(data));
    }

    /** 授权结果已在 getPlatformInfo 里回调, 这里没有要转交的 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
