// Part of the cloud stand-in (see Cloud.java): binding a litter box to the account (both bind flows) and
// the camera's routes (its versions, its firmware offer).
//
//   POST /1.0/device/new {sn, name, [ipc_uid, ipc_name, ipc_pwd, ipc_model, ipc_fm_version, ipc_hard_version,
//        ipc_mac, latitude, longitude, country, province, city, locality, street]}
//        -> the Device, owned by the caller; the same sn bound again by its owner updates it (a camera
//        bound anew); 400 {code:60020} without an sn, 400 {code:60021} when another account owns that sn.
//   POST /1.0/device/ipc/update {sn, ipc_fm_version, ipc_hard_version} -> {} (the device's camera versions);
//        400 {code:60001} for a device the caller does not share.
//   POST /1.0/firmware_update {sn, model, fm_version} -> {latest, latest_version:{url, content, release_date,
//        model, fm_version}|null}: a newer version when one is offered for that model (offerFirmware) and the
//        device's version differs from it.
//
// Use in tests: CameraRoutes.offerFirmware(cloud, "IPC-C1", "1.2.0") (the camera stand-in's setOnlineUpgrade
// takes the version from the url it is given, which ends in "-<version>.bin").
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class CameraRoutes {
    private static final Map<Cloud, Map<String, String>> OFFERS = Collections.synchronizedMap(new WeakHashMap<>());

    static void register(Cloud c) {
        c.route("POST", "/1.0/device/new", true, r -> {
            JsonObject b = r.json();
            String sn = b.has("sn") && !b.get("sn").isJsonNull() ? b.get("sn").getAsString() : "";
            if (sn.isEmpty()) throw new Cloud.Fail(400, "sn required", DeviceRoutes.inner(60020, "Unknown device"));
            String name = b.has("name") ? b.get("name").getAsString() : "";
            JsonObject d = c.deviceBySn(sn);
            if (d != null && d.get("user_id").getAsInt() != r.userId)
                throw new Cloud.Fail(400, "device bound to another account", DeviceRoutes.inner(60021, "The device is bound to another account"));
            if (d == null) d = c.newDevice(r.userId, sn, name);
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                String k = e.getKey();
                if (k.startsWith("ipc_") || k.equals("latitude") || k.equals("longitude") || k.equals("country")
                        || k.equals("province") || k.equals("city") || k.equals("locality") || k.equals("street"))
                    d.add(k, e.getValue());
            }
            return d;
        });

        c.route("POST", "/1.0/device/ipc/update", true, r -> {
            JsonObject b = r.json();
            JsonObject d = shared(c, b.get("sn").getAsString(), r.userId);
            d.add("ipc_fm_version", b.get("ipc_fm_version"));
            d.add("ipc_hard_version", b.get("ipc_hard_version"));
            return new JsonObject();
        });

        c.route("POST", "/1.0/firmware_update", true, r -> {
            JsonObject b = r.json();
            shared(c, b.get("sn").getAsString(), r.userId);
            String model = b.get("model").getAsString();
            String version = offers(c).get(model);
            JsonObject o = new JsonObject();
            boolean latest = version == null || version.equals(b.get("fm_version").getAsString());
            o.addProperty("latest", latest);
            if (latest) {
                o.add("latest_version", null);
            } else {
                JsonObject v = new JsonObject();
                v.addProperty("url", c.url() + "/files/" + model + "-" + version + ".bin");
                v.addProperty("content", "");
                v.addProperty("release_date", Cloud.now());
                v.addProperty("model", model);
                v.addProperty("fm_version", version);
                o.add("latest_version", v);
            }
            return o;
        });
    }

    /** Offers firmware version [version] for devices (or cameras) of [model]. */
    public static void offerFirmware(Cloud c, String model, String version) {
        offers(c).put(model, version);
    }

    private static Map<String, String> offers(Cloud c) {
        return OFFERS.computeIfAbsent(c, k -> new ConcurrentHashMap<>());
    }

    /** The device with this sn if the user shares it; else a 400 as the command routes answer. */
    private static JsonObject shared(Cloud c, String sn, int userId) {
        JsonObject d = c.deviceBySn(sn);
        Set<Integer> m = d == null ? null : c.members.get(d.get("id").getAsInt());
        if (m == null || !m.contains(userId)) throw new Cloud.Fail(400, "bad request", DeviceRoutes.inner(60001, "No such device"));
        return d;
    }
}
