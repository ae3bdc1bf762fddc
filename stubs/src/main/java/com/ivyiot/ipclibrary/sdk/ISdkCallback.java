// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.sdk;

/** Result of a camera request, delivered on the main thread. */
public interface ISdkCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode);

    void onLoginError(int errorCode);
}
