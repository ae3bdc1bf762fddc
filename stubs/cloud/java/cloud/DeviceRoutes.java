// Part of the cloud stand-in (see Cloud.java): the home tab's device routes (device list, commands, activation).
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.TreeMap;

public class DeviceRoutes {
    static void register(Cloud c) {
        // The user's devices: those they own and those shared with them (members), owned first.
        c.route("GET", "/1.0/device", true, r -> {
            JsonArray owned = new JsonArray(), shared = new JsonArray();
            for (JsonObject d : new TreeMap<>(c.devices).values()) {
                Set<Integer> m = c.members.get(d.get("id").getAsInt());
                if (d.get("user_id").getAsInt() == r.userId) owned.add(d);
                else if (m != null && m.contains(r.userId)) shared.add(d);
            }
            owned.addAll(shared);
            JsonObject o = new JsonObject();
            o.add("devices", owned);
            o.add("pagination", pagination(owned.size()));
            return o;
        });

        // A command for the litter box with this sn (device_id is the sn here); the box answers by push.
        c.route("POST", "/1.0/device/command", true, r -> {
            JsonObject b = r.json();
            String sn = b.get("device_id").getAsString();
            JsonObject d = c.deviceBySn(sn);
            Set<Integer> m = d == null ? null : c.members.get(d.get("id").getAsInt());
            if (m == null || !m.contains(r.userId)) throw new Cloud.Fail(400, "bad request", inner(60001, "No such device"));
            LitterBox box = LitterBox.of(c, sn);
            if (!box.online) throw new Cloud.Fail(400, "device offline", inner(60003, "The litter box is not connected"));
            JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("req_id", box.answer(b.get("command").getAsInt(), data));
            return o;
        });

        // Activation of a device's camera service: a licence server's stand-in refuses every code.
        c.route("POST", "/1.0/device/active", true, r -> {
            throw new Cloud.Fail(400, "invalid activation code", inner(60010, "Invalid activation code"));
        });
    }

    /** The inner {code, msg} that the command callers read from a 400 reply. */
    static JsonObject inner(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject pagination(int total) {
        JsonObject p = new JsonObject();
        p.addProperty("has_next", false);
        p.addProperty("has_previous", false);
        p.addProperty("page", 1);
        p.addProperty("per_page", Math.max(total, 20));
        p.addProperty("total", total);
        p.addProperty("total_pages", 1);
        return p;
    }
}
