package com.welbelio.zhuoban.utils;

import android.util.Log;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * MyOkHttp的回调, 两个方法都在主线程执行
 */
public abstract class JsonCallBack {

    public abstract void jsonResponse(JSONObject object);

    /**
     * 网络错误、非2xx响应或返回的不是JSON对象
     */
    public void onError(Call call, Exception e, int id) {
        Log.e("JsonCallBack", "onError: " + call.request().url(), e);
    }
}
