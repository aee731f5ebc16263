/*
 * Sends form POSTs through one shared OkHttpClient and hands the parsed JSON reply to a
 * JsonCallBack on the main thread. post gives a PostBuilder, whose build turns the map, the stored
 * login token and an optional file into a Request; execute then enqueues that Request. deliver
 * keeps each answered call in the delivering set until the main thread runs it, so cancelTag still
 * reaches it.
 */
package com.welbelio.zhuoban.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welbelio.zhuoban.base.BaseApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Form POST request: MyOkHttp.post(url, params).tag(tag).build().execute(callBack)
 * Runs asynchronously and calls back on the main thread; adds access_token when logged in.
 */
public class MyOkHttp {
    /**
     * Shared by every request; its dispatcher is what cancelTag scans, and the tests reach it by
     * reflection.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Calls whose reply is posted to the main thread but not handed to the callback yet.
     */
    private static final Set<Call> delivering = Collections.synchronizedSet(new HashSet<Call>());

    public static PostBuilder post(String url, Map<String, ?> params) {
        return new PostBuilder(url, params);
    }

    /**
     * Cancels the queued and running requests under this tag, and those whose reply is not handed
     * back yet.
     */
    public static void cancelTag(Object tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        // Iterating a synchronized set needs its lock held, or a deliver on another thread could
        // change it mid-copy.
        synchronized (delivering) {
            calls.addAll(delivering);
        }
        for (Call call : calls) {
            // The tag must not be null; calls built without a tag carry null and never match.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class PostBuilder {
        private String url;
        private Map<String, ?> params;
        private Object tag;
        private String name;
        private String filename;
        private File file;

        PostBuilder(String url, Map<String, ?> params) {
            this.url = url;
            this.params = params;
        }

        public PostBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostBuilder addFile(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
            return this;
        }

        public RequestCall build() {
            // The copy leaves the caller's map untouched and keeps its key order; a null params
            // map fails here.
            Map<String, Object> all = new LinkedHashMap<String, Object>(params);
            String token = SharedPreferencesUtils.getToken(BaseApplication.getContext());
            if (!TextUtils.isEmpty(token)) {
                all.put("access_token", token);
            }
            FormBody.Builder form = new FormBody.Builder();
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Both bodies are filled in step, so the file check below only picks one.
            for (Map.Entry<String, Object> entry : all.entrySet()) {
                // Null values are not sent.
                if (entry.getValue() != null) {
                    String value = String.valueOf(entry.getValue());
                    form.add(entry.getKey(), value);
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            RequestBody body = form.build();
            // Only a file makes the request multipart, with the file as the last part after every
            // field.
            if (file != null) {
                body = multipart.addFormDataPart(name, filename,
                        RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
            }
            return new RequestCall(new Request.Builder().url(url).tag(tag).post(body).build());
        }
    }

    public static class RequestCall {
        private Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final JsonCallBack callBack) {
            // Runs on OkHttp's threads; every path ends in deliver.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(call, callBack, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx status such as 500 is closed and turned into IOException "HTTP
                        // 500", so it reaches onError like a network failure.
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        // A body that is not a JSON object, such as an array, throws JSONException
                        // and also goes to onError.
                        deliver(call, callBack, new JSONObject(response.body().string()), null);
                    } catch (Exception e) {
                        deliver(call, callBack, null, e);
                    }
                }
            });
        }
    }

    /**
     * Calls back on the main thread; a cancelled request gets no callback.
     */
    private static void deliver(final Call call, final JsonCallBack callBack, final JSONObject object, final Exception e) {
        // Added before posting, so the call stays cancellable through cancelTag after it leaves
        // the dispatcher.
        delivering.add(call);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                delivering.remove(call);
                // The call is removed first and then checked, so a cancel that lands before this
                // runnable suppresses the callback.
                if (call.isCanceled()) {
                    return;
                }
                if (e == null) {
                    callBack.jsonResponse(object);
                } else {
                    callBack.onError(call, e, 0);
                }
            }
        });
    }
}
