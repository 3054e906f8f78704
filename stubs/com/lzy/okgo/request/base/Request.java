// Stand-in for OkGo's request chain (com.lzy.okgo.request.base.Request): collects url, headers,
// params and text, then sends them through okhttp on its worker threads and reports back to the
// StringCallback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Sends each call through okhttp and reports back on the main thread, without OkGo's cache modes
 * or retries.
 */
public abstract class Request<T, R extends Request> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Set<Call> CALLS = ConcurrentHashMap.newKeySet(); // sent, not yet reported
    private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final String method;
    private String text;

    protected Request(String url, String method) {
        builder.url(url); // HttpUrl encodes what the url leaves unencoded
        this.method = method;
    }

    public R tag(Object tag) {
        builder.tag(tag);
        return (R) this;
    }

    public R headers(String key, String value) {
        builder.header(key, value);
        return (R) this;
    }

    /**
     * isReplace is ignored, so false also replaces the key's value, where OkGo would keep both
     * values.
     */
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R upString(String text) {
        this.text = text;
        return (R) this;
    }

    public static void cancelTag(Object tag) {
        CALLS.removeIf(call -> {
            if (!tag.equals(call.request().tag())) return false;
            call.cancel();
            return true;
        });
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart((Request) this));
        Call sent = CLIENT.newCall(builder.method(method, body()).build());
        CALLS.add(sent);
        sent.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any HTTP status reaches onSuccess here, whereas OkGo reports 404 and 5xx
                    // replies through onError.
                    String reply = response.body().string();
                    main.post(() -> {
                        if (!CALLS.remove(call)) return;
                        callback.onSuccess(new Response<>(reply));
                        callback.onFinish();
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    if (!CALLS.remove(call)) return;
                    callback.onError(new Response<>(null));
                    callback.onFinish();
                });
            }
        });
    }

    private RequestBody body() {
        // GET params are neither sent nor added to the URL, unlike OkGo, which appends them as a
        // query string.
        if (method.equals("GET")) {
            return null;
        }
        if (text != null) {
            return RequestBody.create(text, MediaType.get("text/plain;charset=utf-8"));
        }
        if (params.values().stream().noneMatch(v -> v instanceof File)) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach((k, v) -> form.add(k, (String) v));
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.forEach((k, v) -> {
            if (v instanceof File) {
                multipart.addFormDataPart(k, ((File) v).getName(), RequestBody.create((File) v, MediaType.get("application/octet-stream")));
            } else {
                multipart.addFormDataPart(k, (String) v);
            }
        });
        return multipart.build();
    }
}
