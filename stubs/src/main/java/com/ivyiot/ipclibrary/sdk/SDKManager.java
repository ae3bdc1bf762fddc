// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.sdk;

import android.content.Context;

import com.ivyiot.ipclibrary.model.DiscoveryDev;
import com.ivyiot.ipclibrary.model.SimulatedCameras;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();
    private Context context;

    public static SDKManager getInstance() { return INSTANCE; }

    public void init(Context context) { this.context = context.getApplicationContext(); }

    /** The factory password of the camera, or "" for an unknown uid. */
    public String getUnfeelingPassword(String uid) {
        SimulatedCameras.Camera c = SimulatedCameras.get(uid);
        return c == null ? "" : c.defaultPassword;
    }

    /** The online cameras of SimulatedCameras. */
    public List<DiscoveryDev> discoveryDeviceInWLAN() {
        List<DiscoveryDev> list = new ArrayList<>();
        for (SimulatedCameras.Camera c : SimulatedCameras.all()) {
            if (c.online) list.add(new DiscoveryDev(c.uid, c.mac));
        }
        return list;
    }

    /** The text of the Wi-Fi QR code a camera scans: {"ssid":..., "pwd":...}. */
    public String createQRInfo(String ssid, String pwd) {
        return "{\"ssid\":" + JSONObject.quote(ssid) + ",\"pwd\":" + JSONObject.quote(pwd) + "}";
    }
}
