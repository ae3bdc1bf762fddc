// Stand-in for the OkGo HTTP library: a fluent request run asynchronously on the OkHttpClient
// given to OkGo, with OkGo's common headers, retried on transport failures.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final List<String[]> params = new ArrayList<>();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds a parameter; by default (isReplace true) earlier values of the same key are dropped. */
    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        if (isReplace.length == 0 || isReplace[0]) params.removeIf(p -> p[0].equals(key));
        params.add(new String[]{key, String.valueOf(value)});
        return (R) this;
    }

    /** The OkHttp request with its URL, method and body set. */
    protected abstract okhttp3.Request.Builder newBuilder();

    public void execute(Callback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        okhttp3.Request.Builder builder = newBuilder().tag(tag);
        for (Map.Entry<String, String> h : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        Call call = okGo.getOkHttpClient().newCall(builder.build());
        okGo.runOnUiThread(() -> callback.onStart(this));
        enqueue(call, callback, okGo.getRetryCount());
    }

    private void enqueue(Call call, Callback<T> callback, int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) return;
                // Any IOException is retried here, while OkGo retries only a
                // SocketTimeoutException and sends every other failure to onError at once.
                if (retriesLeft > 0) enqueue(c.clone(), callback, retriesLeft - 1);
                else deliver(c, callback, Response.error(e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    // 404 and 5xx are HTTP errors; any other reply goes to convertResponse, which decides.
                    if (raw.code() == 404 || raw.code() >= 500) {
                        result = Response.error(new HttpException("HTTP " + raw.code() + " " + raw.message()));
                    } else {
                        result = Response.success(callback.convertResponse(raw));
                    }
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    raw.close();
                }
                deliver(c, callback, result);
            }
        });
    }

    private void deliver(Call call, Callback<T> callback, Response<T> result) {
        OkGo.getInstance().runOnUiThread(() -> {
            if (call.isCanceled()) return;
            if (result.isSuccessful()) callback.onSuccess(result);
            else callback.onError(result);
            callback.onFinish();
        });
    }
}
