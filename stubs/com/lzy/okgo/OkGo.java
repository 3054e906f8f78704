// Stand-in for OkGo (com.lzy.okgo.OkGo): starts the requests that go out through okhttp.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    // cancels the requests sent with this tag; their callbacks no longer run
    public void cancelTag(Object tag) {
        com.lzy.okgo.request.base.Request.cancelTag(tag);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
