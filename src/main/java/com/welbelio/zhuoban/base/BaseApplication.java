package com.welbelio.zhuoban.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.welbelio.zhuoban.mine.bean.UserInfoBean;
import com.welbelio.zhuoban.utils.SharedPreferencesUtils;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    /**
     * The logged-in user's info.
     */
    public static UserInfoBean babyInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // babyInfo is null on every process start, and only saveUserInfo fills it. It can be null
        // while a saved token still counts as logged in.
        babyInfo = null;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Whether the user is logged in (a token is saved).
     */
    public static boolean isLogin() {
        // Login depends only on the stored token, not on babyInfo.
        return !TextUtils.isEmpty(SharedPreferencesUtils.getToken(getContext()));
    }

    /**
     * Saves the user's info.
     */
    public static void saveUserInfo(UserInfoBean info) {
        // info must be non-null. Its token decides isLogin from now on.
        SharedPreferencesUtils.setUserToken(getContext(), info.access_token);
        SharedPreferencesUtils.setUserHasVIPAndSendCoin(getContext(), info.has_bound_ych, info.has_send_coin);
        babyInfo = info;
    }

    /**
     * Logs out.
     */
    public static void signOut() {
        // An empty token makes isLogin false. -1 clears both flags, so getHasVIP no longer returns
        // 1.
        SharedPreferencesUtils.setUserToken(getContext(), "");
        SharedPreferencesUtils.setUserHasVIPAndSendCoin(getContext(), -1, -1);
        babyInfo = null;
    }

    /**
     * Whether the user is a member; 1 means a member.
     */
    public static int getHasVIP() {
        return SharedPreferencesUtils.getHasVip(getContext());
    }
}
