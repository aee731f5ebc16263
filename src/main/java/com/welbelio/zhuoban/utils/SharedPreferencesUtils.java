/*
 * Static helpers that keep app values in two private SharedPreferences files. One file is a
 * generic key-value store: setParam and getParam pick the typed put or get from the runtime class
 * of the value or the default. The other file holds the user ID, token, user info, VIP and coin
 * values, a first-entry flag and location, each under a fixed key. Every setter ends with
 * commit(), which writes on the calling thread. Only the user ID passes through AES, on the way in
 * and out. Getters return a fixed default for keys never written.
 */
package com.welbelio.zhuoban.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesUtils {
    /**
     * Only setParam and getParam use this file, so a key passed to them never collides with the
     * fixed user keys kept in FILE_USER.
     */
    private static final String FILE_NAME = "share_date";
    private static final String FILE_USER = "share_yy";

    /**
     * 保存数据的方法，根据值的类型写入对应的数据
     *
     * @param context
     * @param key
     * @param object
     */
    public static void setParam(Context context, String key, Object object) {
        // The branch is chosen by simple class name, so setParam(ctx, "k", 5) autoboxes to Integer
        // and goes to putInt. A type outside the five, such as Double, matches no branch and
        // commit runs with nothing put. A null object throws NullPointerException here, before the
        // file is opened.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    /**
     * 存储用户ID的方法,加密后保存,为空时存储""
     *
     * @param context
     * @param userID
     */
    public static void setUserID(Context context, String userID) {
        SharedPreferences sp = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            // A null or empty ID is stored as "" without encryption. If AES.Encrypt throws, the
            // exception is only printed and nothing is put, so commit leaves the earlier stored
            // value in place.
            if (!TextUtils.isEmpty(userID)) {
                editor.putString("userID", AES.Encrypt(userID));
            }else {
                editor.putString("userID", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    /**
     * 获取用户ID的方法,解密出错的时候返回""
     *
     * @param context
     */
    public static String  getUserID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        String userID = "";
        try {
            // A missing key hands null to AES.Decrypt, and a stored "" is handed over as well.
            // Whatever Decrypt returns is passed back, and only when it throws does the method
            // return "".
            userID = AES.Decrypt(sharedPreferences.getString("userID", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userID;
    }

    /**
     * 得到保存的数据的方法
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default's class decides which getter runs, so it must be a non-null String, Integer,
        // Boolean, Float or Long. Any other type falls through to null. Reading a key with a type
        // other than the one stored makes SharedPreferences throw ClassCastException: after
        // setParam(ctx, "k", 5), getParam(ctx, "k", "") throws.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 保存用户类型、时间和性别
     *
     * @param context
     * @param uType
     * @param uTime
     * @param uSex
     */
    public static void setUserInfo(Context context, int uType, String uTime,int uSex) {
        SharedPreferences sp = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The three keys go into one editor and one commit, so they are written together.
        editor.putInt("uType", uType);
        editor.putString("uTime", uTime);
        editor.putInt("uSex",uSex);
        editor.commit();
    }

    /**
     * 获取存储的 用户的性别
     *
     * @param context
     * @return
     */
    public static int getUserSex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        // 0 is returned both when setUserInfo never ran and when 0 was stored, so callers cannot
        // tell these apart.
        return preferences.getInt("uSex", 0);
    }

    /**
     * 获取存储的 用户类型
     *
     * @param context
     * @return
     */
    public static int getUserType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        // As with sex, an unset type and a stored 0 both read as 0.
        return preferences.getInt("uType", 0);
    }

    /**
     * 获取存储的 用户时间
     *
     * @param context
     * @return
     */
    public static String getUserTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        return preferences.getString("uTime", "");
    }

    /**
     * 保存是否第一次进入用户
     *
     * @param context
     * @param isFirst
     */
    public static void setFirst(Context context, int isFirst) {
        SharedPreferences sp = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The flag is a plain int that is stored as given. getFirstTime reads 0 until this has
        // been called.
        editor.putInt("firstTime", isFirst);
        editor.commit();
    }

    /**
     * 获取存储的保存是否第一次进入用户
     *
     * @param context
     * @return
     */
    public static int getFirstTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        return preferences.getInt("firstTime", 0);
    }

    /**
     * 存储用户Token的方法,为空时存储""
     *
     * @param context
     * @param Token
     */
    public static void setUserToken(Context context, String Token) {
        SharedPreferences sp = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            // Unlike the user ID, the token is stored as given, without AES. Null becomes "", so
            // getToken returns "" both for an empty token and for one never saved.
            if (!TextUtils.isEmpty(Token)) {
                editor.putString("userToken", Token);
            } else {
                editor.putString("userToken", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    /**
     * 存储用户VIP和金币数值的方法
     *
     * @param context
     * @param hasVip
     * @param hasCoin
     */
    public static void setUserHasVIPAndSendCoin(Context context, int hasVip, int hasCoin) {
        SharedPreferences sp = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            // Both values share one commit. The getters read -1 for either key until this method
            // has run once.
            editor.putInt("vip", hasVip);
            editor.putInt("coin", hasCoin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    /**
     * 获取存储的VIP数值，未保存时返回-1
     *
     * @param context
     */
    public static int getHasVip(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        // The -1 default separates "never saved" from a saved 0.
        int hasVip = sharedPreferences.getInt("vip",-1);
        return hasVip;
    }

    /**
     * 获取存储的金币数值，未保存时返回-1
     *
     * @param context
     */
    public static int getHasCoin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        int hasCoin = sharedPreferences.getInt("coin",-1);
        return hasCoin;
    }

    /**
     * 获取存储的Token的值
     *
     * @param context
     */
    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        // Returns the token exactly as setUserToken stored it, or "" if it was never set.
        String userToken = sharedPreferences.getString("userToken", "");
        return userToken;
    }

    /**
     * 保存经纬度和城市的方法
     *
     * @param context
     * @param city
     * @param lat
     * @param lng
     */
    public static void setLocation(Context context, String city, String lat, String lng) {
        SharedPreferences sp = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Coordinates are kept as strings. Passing null to putString removes the key, so the
        // matching getter then falls back to its default.
        editor.putString("city", city);
        editor.putString("lat", lat);
        editor.putString("lng", lng);
        editor.commit();
    }

    /**
     * 得到城市数据
     *
     * @param context
     * @return
     */
    public static String getCity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        // The fixed city name is returned whenever no city has been saved or the key was removed.
        return preferences.getString("city", "武汉市");
    }

    /**
     * 得到经度数据
     *
     * @param context
     * @return
     */
    public static String getLng(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        // The default is the string "0", not a number, so callers parse it themselves.
        return preferences.getString("lng", "0");
    }

    /**
     * 得到纬度数据
     *
     * @param context
     * @return
     */
    public static String getLat(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
        // Like getLng, this returns "0" when no latitude has been saved.
        return preferences.getString("lat", "0");
    }

}
