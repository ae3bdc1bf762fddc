// Part of the cloud stand-in (see Cloud.java): areas for delivery addresses, gifts claimed for devices, and the notifications of the message centre.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class GiftRoutes {
    /** The gift each device's owner may claim once. */
    public static final String GIFT_NAME = "Litter starter pack";
    /** Message groups by type: 1 device, 2 update, 3 weekly, 4 mine. */
    public static final String[] GROUPS = {"Device status", "Update reminders", "Weekly reports", "Member invitations"};
    public static final int PER_PAGE = 10;

    /** Areas: {id, name, parent} with parent 0 for a province; a small tree of provinces → cities → districts. */
    static final List<int[]> TREE = new ArrayList<>();
    static final Map<Integer, String> AREA = new LinkedHashMap<>();
    static {
        area(44, "广东省", 0); area(4403, "深圳市", 44); area(440305, "南山区", 4403); area(440304, "福田区", 4403);
        area(4401, "广州市", 44); area(440106, "天河区", 4401); area(440104, "越秀区", 4401);
        area(33, "浙江省", 0); area(3301, "杭州市", 33); area(330106, "西湖区", 3301); area(330102, "上城区", 3301);
        area(11, "北京市", 0); area(1101, "北京市", 11); area(110105, "朝阳区", 1101); area(110108, "海淀区", 1101);
    }

    private static void area(int id, String name, int parent) { TREE.add(new int[]{id, parent}); AREA.put(id, name); }

    /** What one stand-in keeps here. */
    static class State {
        final List<JsonObject> gifts = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
    }

    private static final Map<Cloud, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    static State state(Cloud c) { return STATES.computeIfAbsent(c, k -> new State()); }

    static void register(Cloud c) {
        // E17: provinces without id, else the children of a province or city (none below a district).
        c.route("GET", "/1.0/city", false, r -> {
            int parent = r.query.containsKey("id") ? Integer.parseInt(r.query.get("id")) : 0;
            if (parent != 0 && !AREA.containsKey(parent)) throw new Cloud.Fail(404, "no such area");
            JsonArray cities = new JsonArray();
            for (int[] a : TREE) if (a[1] == parent) {
                JsonObject o = new JsonObject();
                o.addProperty("id", a[0]);
                o.addProperty("name", AREA.get(a[0]));
                cities.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("cities", cities);
            return o;
        });

        // E18: the request's name is the receiver (kept as person); the gift's own name is the stand-in's.
        c.route("POST", "/1.0/gift/new", true, r -> {
            JsonObject in = r.json();
            String sn = str(in, "sn");
            JsonObject d = sn.isEmpty() ? null : c.deviceBySn(sn);
            if (d == null) throw new Cloud.Fail(404, "no such device");
            if (d.get("user_id").getAsInt() != r.userId) throw new Cloud.Fail(403, "only the device's owner claims its gift");
            synchronized (state(c)) {
                for (JsonObject g : state(c).gifts)
                    if (sn.equals(g.get("sn").getAsString())) throw new Cloud.Fail(409, "gift already claimed");
                JsonObject g = new JsonObject();
                g.addProperty("id", c.newId());
                g.addProperty("user_id", r.userId);
                g.addProperty("sn", sn);
                g.addProperty("name", GIFT_NAME);
                g.addProperty("status", 1);
                g.addProperty("created_at", Cloud.now());
                setAddress(g, in);
                state(c).gifts.add(g);
                c.log("gift " + g.get("id") + " claimed for " + sn + " by user " + r.userId);
                return g;
            }
        });

        // E19: the user's gifts, newest first.
        c.route("GET", "/1.0/gift", true, r -> {
            JsonArray gifts = new JsonArray();
            synchronized (state(c)) {
                for (JsonObject g : state(c).gifts) if (g.get("user_id").getAsInt() == r.userId) gifts.add(g);
            }
            JsonArray newest = new JsonArray();
            for (int i = gifts.size() - 1; i >= 0; i--) newest.add(gifts.get(i));
            JsonObject o = new JsonObject();
            o.add("gifts", newest);
            return o;
        });

        // E20: a new address for a gift not yet shipped; replies with the whole gift.
        c.route("POST", "/1.0/gift/update_address", true, r -> {
            JsonObject in = r.json();
            JsonObject g = gift(c, in.has("gift_id") ? in.get("gift_id").getAsInt() : 0);
            if (g == null || g.get("user_id").getAsInt() != r.userId) throw new Cloud.Fail(404, "no such gift");
            synchronized (state(c)) {
                if (g.get("status").getAsInt() != 1) throw new Cloud.Fail(400, "the gift has been shipped");
                setAddress(g, in);
                return g.deepCopy();
            }
        });

        // E9: per group, the messages newer than since (ms) and the latest message.
        c.route("GET", "/1.0/notification/unread", true, r -> {
            long since = r.query.containsKey("since") ? Long.parseLong(r.query.get("since")) : 0L;
            JsonArray groups = new JsonArray();
            for (int type = 1; type <= GROUPS.length; type++) {
                int unread = 0;
                JsonObject latest = null;
                for (JsonObject n : notifications(c, r.userId, type)) {
                    if (latest == null) latest = n;
                    if (n.get("ms").getAsLong() > since) unread++;
                }
                JsonObject g = new JsonObject();
                g.addProperty("type", type);
                g.addProperty("name", GROUPS[type - 1]);
                g.addProperty("unread", unread);
                g.addProperty("latest_msg_content", latest == null ? "" : latest.get("content").getAsString());
                g.addProperty("latest_msg_time", latest == null ? "" : latest.get("created_at").getAsString());
                groups.add(g);
            }
            JsonObject o = new JsonObject();
            o.add("groups", groups);
            return o;
        });

        // E10: one group's messages, newest first, PER_PAGE a page.
        c.route("GET", "/1.0/notification/list", true, r -> {
            int type = Integer.parseInt(r.query.getOrDefault("type", "0"));
            int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
            List<JsonObject> all = notifications(c, r.userId, type);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) {
                JsonObject n = all.get(i).deepCopy();
                n.remove("ms");
                n.remove("user_id");
                list.add(n);
            }
            int pages = Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE);
            JsonObject p = new JsonObject();
            p.addProperty("has_next", page < pages);
            p.addProperty("has_previous", page > 1);
            p.addProperty("page", page);
            p.addProperty("per_page", PER_PAGE);
            p.addProperty("total", all.size());
            p.addProperty("total_pages", pages);
            JsonObject o = new JsonObject();
            o.add("notifications", list);
            o.add("pagination", p);
            return o;
        });
    }

    /** A notification for a user in a group (type 1–4); the stand-in keeps one text for every language. */
    public static JsonObject notify(Cloud c, int userId, int type, String title, String content, String extraJson) {
        JsonObject n = new JsonObject();
        n.addProperty("id", c.newId());
        n.addProperty("user_id", userId);
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("EN", content);
        n.addProperty("JP", content);
        n.add("extra", extraJson == null ? new JsonObject() : JsonParser.parseString(extraJson).getAsJsonObject());
        n.addProperty("created_at", Cloud.now());
        n.addProperty("ms", System.currentTimeMillis());
        synchronized (state(c)) { state(c).notifications.add(n); }
        return n;
    }

    /** A gift already claimed for a device, as E18 keeps it, with the given status (1 waiting, 2 shipping, 3 done). */
    public static JsonObject addGift(Cloud c, JsonObject device, String person, String phone, int status) {
        JsonObject g = new JsonObject();
        g.addProperty("id", c.newId());
        g.addProperty("user_id", device.get("user_id").getAsInt());
        g.addProperty("sn", device.get("sn").getAsString());
        g.addProperty("name", GIFT_NAME);
        g.addProperty("person", person);
        g.addProperty("phone", phone);
        g.addProperty("province", "广东省");
        g.addProperty("city", "深圳市");
        g.addProperty("district", "南山区");
        g.addProperty("address", "1 Keyuan Road");
        g.addProperty("status", status);
        g.addProperty("created_at", Cloud.now());
        synchronized (state(c)) { state(c).gifts.add(g); }
        return g;
    }

    /** The gifts the stand-in holds, in claim order. */
    public static List<JsonObject> gifts(Cloud c) {
        synchronized (state(c)) { return new ArrayList<>(state(c).gifts); }
    }

    static JsonObject gift(Cloud c, int id) {
        for (JsonObject g : gifts(c)) if (g.get("id").getAsInt() == id) return g;
        return null;
    }

    /** A user's notifications of one type, newest first. */
    static List<JsonObject> notifications(Cloud c, int userId, int type) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (state(c)) {
            for (JsonObject n : state(c).notifications)
                if (n.get("user_id").getAsInt() == userId && n.get("type").getAsInt() == type) out.add(0, n);
        }
        return out;
    }

    /** Receiver and address from a claim or change: every field is needed, and the area must be one of the tree's. */
    private static void setAddress(JsonObject g, JsonObject in) {
        String[] keys = {"name", "phone", "province", "city", "district", "address"};
        for (String k : keys) if (str(in, k).isEmpty()) throw new Cloud.Fail(400, k + " is required");
        if (areaId(str(in, "district"), areaId(str(in, "city"), areaId(str(in, "province"), 0))) < 0)
            throw new Cloud.Fail(400, "no such area");
        g.addProperty("person", str(in, "name"));
        for (String k : keys) if (!k.equals("name")) g.addProperty(k, str(in, k));
    }

    /** The id of the area of this name under the parent, or -1. */
    private static int areaId(String name, int parent) {
        for (int[] a : TREE) if (parent >= 0 && a[1] == parent && AREA.get(a[0]).equals(name)) return a[0];
        return -1;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : "";
    }
}
