// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.ivyiot.ipclibrary.model.IvyCamera;
import com.ivyiot.ipclibrary.model.PlaybackRecordInfo;
import com.ivyiot.ipclibrary.model.PlaybackRecordListInfoArgsType0;
import com.ivyiot.ipclibrary.model.SimulatedCameras;

/** Playback of a recording in real time: one plain frame (uid and time) per second, onPlaying(percent). */
public class PBVideoSurfaceView extends View {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile IPBVideoListener listener;
    private String uid;
    private long start, duration, position;
    private Bitmap frame;
    private final Runnable tick = new Runnable() {
        public void run() {
            position = Math.min(position + 1, duration);
            showFrame();
            listener.onPlaying((int) (position * 100 / duration));
            if (position >= duration) listener.onPlayComplete();
            else main.postDelayed(this, 1000);
        }
    };

    public PBVideoSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * May be called off the main thread; logs in, then openPBVideoSucc and onPlayStart, or openPBVideoFail.
     * A player with a recording open (playing or paused) refuses another until closePBVideo.
     */
    public void openPBVideo(IvyCamera camera, PlaybackRecordInfo record, IPBVideoListener l) {
        int login = camera.login();
        int r = login == 0 && listener != null ? 1 : login;
        PlaybackRecordListInfoArgsType0 rec = (PlaybackRecordListInfoArgsType0) record;
        if (r == 0) listener = l;
        main.post(() -> {
            if (r != 0) {
                l.openPBVideoFail(r);
                return;
            }
            if (listener != l) return; // closed meanwhile
            main.removeCallbacks(tick);
            uid = camera.uid;
            start = rec.sTime;
            duration = Math.max(1, rec.eTime - rec.sTime);
            position = 0;
            showFrame();
            l.openPBVideoSucc();
            l.onPlayStart();
            main.postDelayed(tick, 1000);
        });
    }

    /** closePBVideoSucc when a recording is open; nothing otherwise. */
    public void closePBVideo() {
        IPBVideoListener l = listener;
        if (l == null) return;
        main.removeCallbacks(tick);
        listener = null;
        frame = null;
        invalidate();
        main.post(l::closePBVideoSucc);
    }

    public void pausePBVideo() {
        IPBVideoListener l = listener;
        if (l == null) return;
        main.removeCallbacks(tick);
        main.post(l::pausePBVideoSucc);
    }

    public void resumePBVideo() {
        IPBVideoListener l = listener;
        if (l == null) return;
        main.removeCallbacks(tick);
        main.postDelayed(tick, 1000);
        main.post(l::resumePBVideoSucc);
    }

    public void seekPBVideo(int percent) {
        IPBVideoListener l = listener;
        if (l == null) return;
        position = Math.max(0, Math.min(duration, duration * percent / 100));
        showFrame();
        main.post(() -> {
            l.seekPBVideoSucc();
            l.onPlayLoadProgress(100);
        });
    }

    private void showFrame() {
        frame = SimulatedCameras.frame(uid, start + position, Color.rgb(60, 50, 80));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }
}
