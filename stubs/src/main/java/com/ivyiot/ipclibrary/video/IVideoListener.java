// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.video;

import android.graphics.Bitmap;

/** Live video events of VideoSurfaceView, on the main thread. */
public interface IVideoListener {
    void snapFinished(byte[] data);

    void firstFrameDone(Bitmap bitmap);

    void openVideoSucc();

    void openVideoFail(int errorCode);

    void closeVideoSucc();

    void closeVideoFail(int errorCode);

    void netFlowSpeedRefresh(String flow);
}
