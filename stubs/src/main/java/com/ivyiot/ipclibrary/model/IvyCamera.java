// Stand-in for the IvyIoT camera SDK: only the members this app calls.
// Every request logs in with uid/usrName/password against SimulatedCameras and answers on the main
// thread: onLoginError(3 or 14) when the login fails, else onSuccess (onError(1) when it can't be done).
package com.ivyiot.ipclibrary.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.ivyio.sdk.PictureFile;
import com.ivyio.sdk.PictureInfo;
import com.ivyio.sdk.PictureInfoEx;
import com.ivyio.sdk.PictureList;
import com.ivyio.sdk.PictureListType1;
import com.ivyiot.ipclibrary.sdk.ISdkCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One camera session. Observers get android.os.Message events: what=88 connection lost, 2063 download progress. */
public class IvyCamera extends Observable {
    public String uid, usrName, password;
    private int loginTimeout;

    private interface Op<T> { T run(SimulatedCameras.Camera c) throws Exception; }

    /** 0 when uid, usrName and password match a camera that is online; else 3 or 14. */
    public int login() {
        int r = SimulatedCameras.check(uid, usrName, password);
        SimulatedCameras.session(this, r == 0);
        return r;
    }

    public void destroy() { SimulatedCameras.session(this, false); }

    public void setLoginTimeout(int ms) { loginTimeout = ms; }

    public void resetConfiguration() { destroy(); }

    public void getDevInfo(ISdkCallback<DevInfo> cb) {
        request(cb, c -> {
            DevInfo i = new DevInfo();
            i.serialNo = c.serialNo;
            i.uid = c.uid;
            i.mac = c.mac;
            i.productName = c.productName;
            i.firmwareVersion = c.firmwareVersion;
            i.hardwareVersion = c.hardwareVersion;
            return i;
        });
    }

    public void getDevAbility(ISdkCallback<Object> cb) { request(cb, c -> null); }

    /** Changes the camera's account; this session object keeps the credentials it was given (the app sets new ones itself). */
    public void modifyUsrNameAndPwd(String user, String pwd, ISdkCallback<Object> cb) {
        request(cb, c -> {
            if (user == null || pwd == null) throw new IllegalArgumentException();
            c.usrName = user;
            c.password = pwd;
            return null;
        });
    }

    public void setOnlineUpgrade(String url, ISdkCallback<Object> cb) {
        request(cb, c -> {
            String version = c.upgradeVersion;
            Matcher m = Pattern.compile("\\d+(\\.\\d+)+").matcher(String.valueOf(url));
            while (c.upgradeVersion == null && m.find()) version = m.group();
            if (version != null) c.firmwareVersion = version;
            return null;
        });
    }

    public void getSDInfo(ISdkCallback<DevSDInfo> cb) {
        request(cb, c -> {
            DevSDInfo i = new DevSDInfo();
            i.isExist = c.sdExist;
            i.freeSpace = c.sdExist ? c.sdFree : 0;
            i.totalSpace = c.sdExist ? c.sdTotal : 0;
            return i;
        });
    }

    public void formatSD(ISdkCallback<Object> cb) {
        request(cb, c -> {
            if (!c.sdExist) throw new IllegalStateException();
            c.records.clear();
            c.pictures.clear();
            c.sdFree = c.sdTotal;
            return null;
        });
    }

    /** The recordings starting within [startSec, endSec], oldest first. */
    public void getPBList(int startSec, int endSec, int type, ISdkCallback<ArrayList<PlaybackRecordInfo>> cb) {
        request(cb, c -> {
            if (!c.sdExist) throw new IllegalStateException();
            ArrayList<PlaybackRecordInfo> list = new ArrayList<>();
            for (long[] r : sorted(c.records)) {
                if (r[0] < startSec || r[0] > endSec) continue;
                PlaybackRecordListInfoArgsType0 i = new PlaybackRecordListInfoArgsType0();
                i.sTime = r[0];
                i.eTime = r[1];
                list.add(i);
            }
            return list;
        });
    }

    /** Up to 20 snapshots of [startSec, endSec] from index startNo, oldest first; totalCount counts all. */
    public void getPictureList(int startSec, int endSec, int type, int startNo, ISdkCallback<PictureList> cb) {
        request(cb, c -> {
            if (!c.sdExist) throw new IllegalStateException();
            List<long[]> all = new ArrayList<>();
            for (long[] p : sorted(c.pictures)) if (p[0] >= startSec && p[0] <= endSec) all.add(p);
            List<long[]> page = all.subList(Math.min(startNo, all.size()), Math.min(startNo + 20, all.size()));
            PictureListType1 l = new PictureListType1();
            l.totalCount = all.size();
            l.list = new PictureInfo[page.size()];
            l.listEx = new PictureInfoEx[page.size()];
            for (int i = 0; i < page.size(); i++) {
                l.list[i] = new PictureInfo();
                l.list[i].time = page.get(i)[0];
                l.listEx[i] = new PictureInfoEx();
                l.listEx[i].weight = (int) page.get(i)[1];
            }
            return l;
        });
    }

    /** A small JPEG of the camera's view at the picture's time. */
    public void downloadPictureFile(PictureInfo info, ISdkCallback<PictureFile> cb) {
        request(cb, c -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            SimulatedCameras.frame(c.uid, info.time, Color.rgb(90, 120, 150)).compress(Bitmap.CompressFormat.JPEG, 80, out);
            PictureFile f = new PictureFile();
            f.data = out.toByteArray();
            f.time = info.time;
            return f;
        });
    }

    /** Writes the file, then sends what=2063 {"progress":10..100} to observers, then onSuccess. */
    public void downloadSDCardRecord(PlaybackRecordInfo record, String filePath, ISdkCallback<Object> cb) {
        request(new ISdkCallback<Object>() {
            public void onSuccess(Object result) {
                Handler h = SimulatedCameras.main();
                for (int p = 10; p <= 100; p += 10) {
                    String progress = "{\"progress\":" + p + "}";
                    h.postDelayed(() -> event(2063, progress), p * 10L);
                }
                h.postDelayed(() -> cb.onSuccess(null), 1010);
            }

            public void onError(int errorCode) { cb.onError(errorCode); }

            public void onLoginError(int errorCode) { cb.onLoginError(errorCode); }
        }, c -> {
            PlaybackRecordListInfoArgsType0 r = (PlaybackRecordListInfoArgsType0) record;
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                out.write(("recording of " + c.uid + " from " + r.sTime + " to " + r.eTime + "\n").getBytes());
            }
            return null;
        });
    }

    void event(int what, Object obj) {
        Message m = Message.obtain();
        m.what = what;
        m.obj = obj;
        setChanged();
        notifyObservers(m);
    }

    private <T> void request(ISdkCallback<T> cb, Op<T> op) {
        Handler h = SimulatedCameras.main();
        int r = login();
        if (r != 0) {
            if (cb != null) h.post(() -> cb.onLoginError(r));
            return;
        }
        T result;
        try {
            synchronized (SimulatedCameras.class) { result = op.run(SimulatedCameras.get(uid)); }
        } catch (Exception e) {
            if (cb != null) h.post(() -> cb.onError(1));
            return;
        }
        if (cb != null) h.post(() -> cb.onSuccess(result));
    }

    private static List<long[]> sorted(List<long[]> items) {
        List<long[]> l = new ArrayList<>(items);
        l.sort(Comparator.comparingLong(a -> a[0]));
        return l;
    }
}
