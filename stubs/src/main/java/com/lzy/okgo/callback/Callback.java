// Stand-in for the OkGo HTTP library: the request callback. onStart, onSuccess/onError,
// onFinish and downloadProgress run on the main thread; convertResponse runs on a background thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * OkGo's Callback also declares onCacheSuccess and uploadProgress; this interface has neither.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /** Turns the HTTP reply into the body; whatever it throws goes to onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
