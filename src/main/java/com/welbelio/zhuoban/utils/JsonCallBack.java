package com.welbelio.zhuoban.utils;

import android.util.Log;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Callback of MyOkHttp; both methods run on the main thread.
 */
public abstract class JsonCallBack {

    /**
     * Receives the parsed body of a successful reply; MyOkHttp never passes null here.
     */
    public abstract void jsonResponse(JSONObject object);

    /**
     * Network error, non-2xx response, or a reply that is not a JSON object.
     */
    public void onError(Call call, Exception e, int id) {
        Log.e("JsonCallBack", "onError: " + call.request().url(), e);
    }
}
