package com.welbelio.zhuoban.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.welbelio.zhuoban.mine.bean.UserInfoBean;
import com.welbelio.zhuoban.utils.SharedPreferencesUtils;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    /**
     * 当前登录用户信息
     */
    public static UserInfoBean babyInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        babyInfo = null;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * 是否已登录（已保存token）
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(SharedPreferencesUtils.getToken(getContext()));
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(UserInfoBean info) {
        SharedPreferencesUtils.setUserToken(getContext(), info.access_token);
        SharedPreferencesUtils.setUserHasVIPAndSendCoin(getContext(), info.has_bound_ych, info.has_send_coin);
        babyInfo = info;
    }

    /**
     * 退出登录
     */
    public static void signOut() {
        SharedPreferencesUtils.setUserToken(getContext(), "");
        SharedPreferencesUtils.setUserHasVIPAndSendCoin(getContext(), -1, -1);
        babyInfo = null;
    }

    /**
     * 是否是会员，1为会员
     */
    public static int getHasVIP() {
        return SharedPreferencesUtils.getHasVip(getContext());
    }
}
