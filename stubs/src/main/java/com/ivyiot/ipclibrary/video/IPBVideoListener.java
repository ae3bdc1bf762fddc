// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.video;

/** Playback events of PBVideoSurfaceView, on the main thread. */
public interface IPBVideoListener {
    void openPBVideoSucc();

    void openPBVideoFail(int errorCode);

    void closePBVideoSucc();

    void closePBVideoFail(int errorCode);

    void pausePBVideoSucc();

    void pausePBVideoFail(int errorCode);

    void resumePBVideoSucc();

    void resumePBVideoFail(int errorCode);

    void seekPBVideoSucc();

    void seekPBVideoFail(int errorCode);

    void onPlayLoadProgress(int progress);

    void onPlayStart();

    void onPlayComplete();

    void onPlayFail();

    void onPlaying(int percent);
}
