// Stand-in for the OkGo HTTP library: download progress handed to FileCallback.downloadProgress.
package com.lzy.okgo.model;

public class Progress {
    /** Share downloaded so far, 0 to 1. */
    public float fraction;
}
