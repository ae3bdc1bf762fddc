// Stand-in for the IvyIoT camera SDK: the cameras "on the local network" that the stand-in SDK
// talks to. Not part of the real SDK; tests and the start run fill it with add(...).
package com.ivyiot.ipclibrary.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimulatedCameras {
    /** Login result codes: 3 wrong user name or password, 14 camera offline or unknown. */
    public static final int ERR_USER_PWD = 3, ERR_OFFLINE = 14;

    public static class Camera {
        public final String uid;
        public String mac, usrName, password;
        /** What SDKManager.getUnfeelingPassword answers (the factory password of "admin"). */
        public String defaultPassword;
        public boolean online = true;
        public String serialNo, productName = "IPC-C1", firmwareVersion = "1.0.0", hardwareVersion = "1.0";
        /** The firmware version after setOnlineUpgrade; if null, the last "n.n..." in the URL. */
        public String upgradeVersion;
        public boolean sdExist = true;
        public long sdTotal = 32L << 30, sdFree = 30L << 30;
        /** Recordings: {sTime, eTime}, epoch seconds. */
        public final List<long[]> records = new ArrayList<>();
        /** Snapshots: {time (epoch seconds), cat weight in g}. */
        public final List<long[]> pictures = new ArrayList<>();

        Camera(String uid) { this.uid = uid; }

        public Camera addRecord(long sTime, long eTime) {
            synchronized (SimulatedCameras.class) { records.add(new long[]{sTime, eTime}); }
            return this;
        }

        public Camera addPicture(long time, int weight) {
            synchronized (SimulatedCameras.class) { pictures.add(new long[]{time, weight}); }
            return this;
        }
    }

    private static final Map<String, Camera> cameras = new LinkedHashMap<>();
    private static final List<IvyCamera> sessions = new ArrayList<>();

    /** Adds (or replaces) a camera, online, with an SD card; defaultPassword = password. */
    public static synchronized Camera add(String uid, String mac, String usrName, String password) {
        Camera c = new Camera(uid);
        c.mac = mac;
        c.usrName = usrName;
        c.password = password;
        c.defaultPassword = password;
        c.serialNo = uid;
        cameras.put(uid, c);
        return c;
    }

    public static synchronized Camera get(String uid) { return cameras.get(uid); }

    public static synchronized List<Camera> all() { return new ArrayList<>(cameras.values()); }

    public static synchronized void remove(String uid) { cameras.remove(uid); }

    public static synchronized void clear() {
        cameras.clear();
        sessions.clear();
    }

    /** Going offline drops the logged-in sessions of that camera: their observers get what=88. */
    public static void setOnline(String uid, boolean online) {
        List<IvyCamera> lost = new ArrayList<>();
        synchronized (SimulatedCameras.class) {
            Camera c = cameras.get(uid);
            if (c == null) return;
            c.online = online;
            if (online) return;
            for (IvyCamera s : sessions) if (uid.equals(s.uid)) lost.add(s);
            sessions.removeAll(lost);
        }
        for (IvyCamera s : lost) main().post(() -> s.event(88, null));
    }

    static synchronized int check(String uid, String usrName, String password) {
        Camera c = cameras.get(uid);
        if (c == null || !c.online) return ERR_OFFLINE;
        return c.usrName.equals(usrName) && c.password.equals(password) ? 0 : ERR_USER_PWD;
    }

    static synchronized void session(IvyCamera camera, boolean open) {
        sessions.remove(camera);
        if (open) sessions.add(camera);
    }

    static Handler main() { return new Handler(Looper.getMainLooper()); }

    /** A plain picture of the camera's view: a filled colour with the uid and the time. */
    public static Bitmap frame(String uid, long timeSec, int color) {
        Bitmap b = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(color);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        p.setTextSize(20);
        canvas.drawText(String.valueOf(uid), 16, 40, p);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeSec * 1000)), 16, 70, p);
        return b;
    }
}
