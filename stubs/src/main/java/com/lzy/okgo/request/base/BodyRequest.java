// Stand-in for the OkGo HTTP library: a request with a body (JSON or bytes; form parameters otherwise).
package com.lzy.okgo.request.base;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");
    protected RequestBody body;

    public BodyRequest(String url) {
        super(url);
    }

    public R upJson(JSONObject json) {
        return upJson(json.toString());
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        body = RequestBody.create(json, JSON);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upBytes(byte[] bytes, MediaType type) {
        body = RequestBody.create(bytes, type);
        return (R) this;
    }

    /** The body set by upJson/upBytes, or else the parameters as a form. */
    protected RequestBody requestBody() {
        if (body != null) return body;
        FormBody.Builder form = new FormBody.Builder();
        for (String[] p : params) form.add(p[0], p[1]);
        return form.build();
    }
}
