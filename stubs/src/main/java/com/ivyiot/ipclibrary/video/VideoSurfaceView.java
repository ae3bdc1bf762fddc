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
import com.ivyiot.ipclibrary.model.SimulatedCameras;

/** Live view: shows one plain frame (uid and time) of the simulated camera. */
public class VideoSurfaceView extends View {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile IVideoListener listener;
    private Bitmap frame;

    public VideoSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** May be called off the main thread; logs in, then openVideoSucc and firstFrameDone, or openVideoFail. */
    public void openVideo(IvyCamera camera, IVideoListener l) {
        int r = camera.login();
        if (r == 0) listener = l;
        main.post(() -> {
            if (r != 0) {
                l.openVideoFail(r);
                return;
            }
            if (listener != l) return; // closed meanwhile
            frame = SimulatedCameras.frame(camera.uid, System.currentTimeMillis() / 1000, Color.rgb(40, 60, 80));
            invalidate();
            l.openVideoSucc();
            l.firstFrameDone(frame);
        });
    }

    /** closeVideoSucc when a video is open; nothing otherwise. */
    public void closeVideo() {
        IVideoListener l = listener;
        if (l == null) return;
        listener = null;
        frame = null;
        main.post(() -> {
            invalidate();
            l.closeVideoSucc();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }
}
