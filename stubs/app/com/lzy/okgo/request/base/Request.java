// Stand-in for OkGo's Request (not served by any registry): the shared part of all requests, run on OkHttp 3.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request<T, R>> {

    private static final String TAG = "Request";

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    /** Text parameters: name -> values, in insertion order. */
    protected final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** A header for this request only; it overrides a common header of the same name. */
    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** Null values are skipped. isReplace (default true): false adds a second value under the name. */
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
            List<String> values = params.get(key);
            if (values == null || replace) {
                values = new ArrayList<String>();
                params.put(key, values);
            }
            values.add(value);
        }
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** Builds the OkHttp request: the subclass picks the method and body. */
    protected abstract okhttp3.Request buildRequest();

    /** The url as given; IllegalArgumentException when it is not an http(s) url. */
    protected HttpUrl parsedUrl() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        return parsed;
    }

    /** The url with the text parameters appended to its query string. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = parsedUrl().newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build();
    }

    /** A builder with the common headers, then this request's own headers (which win), and the tag. */
    protected okhttp3.Request.Builder newBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> e : OkGo.getInstance().getCommonHeaders().toMap().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : headers.toMap().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    /**
     * Sends the request on the OkHttp client. Any HTTP reply goes to onSuccess; a failure (after
     * the retries set on OkGo) goes to onError. Both are called on the main thread, and neither
     * once OkGo.cancelTag has cancelled the request's tag. The callback
     * turns the reply into its body type, so any callback fits (also after OkGo.get(url) without a type argument).
     */
    public <B> void execute(final Callback<B> callback) {
        final Handler mainHandler = OkGo.getInstance().getDelivery();
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot build request for " + url, e);
            postError(mainHandler, tag, null, callback, e);
            return;
        }
        final int retryCount = OkGo.getInstance().getRetryCount();
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            private int retries;

            @Override
            public void onFailure(final Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (retries < retryCount) {
                    retries++;
                    Log.w(TAG, "retry " + retries + "/" + retryCount + " for " + url + ": " + e);
                    call.clone().enqueue(this);
                    return;
                }
                Log.e(TAG, "request failed: " + url, e);
                postError(mainHandler, tag, call, callback, e);
            }

            @Override
            public void onResponse(final Call call, okhttp3.Response response) {
                final B body;
                final int code = response.code();
                try {
                    body = callback.convertResponse(response);
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                } catch (RuntimeException e) {
                    response.close();
                    Log.e(TAG, "cannot read reply of " + url, e);
                    postError(mainHandler, tag, call, callback, e);
                    return;
                }
                response.close();
                mainHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onSuccess(Response.success(body, code));
                        }
                    }
                }, tag, SystemClock.uptimeMillis());
            }
        });
    }

    private static <B> void postError(Handler mainHandler, Object tag, final Call call, final Callback<B> callback,
                                      final Throwable e) {
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    callback.onError(Response.<B>error(e));
                }
            }
        }, tag, SystemClock.uptimeMillis());
    }
}
