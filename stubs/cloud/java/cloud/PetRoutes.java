// Part of the cloud stand-in (see Cloud.java): the cats of each litter box, their photos, toilet visits and daily weights.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PetRoutes {

    /** What the stand-in keeps about the cats of one Cloud. */
    static class Cats {
        /** Cat id → cat (the app's Cat shape plus device_id), in the order they were added. */
        final Map<Integer, JsonObject> cats = new TreeMap<>();
        /** Cat id → its toilet visits: when it went in, and for how many seconds. */
        final Map<Integer, List<Object[]>> visits = new ConcurrentHashMap<>();
        /** Cat id → the weight (grams) the box measured on a day. */
        final Map<Integer, Map<LocalDate, Float>> weights = new ConcurrentHashMap<>();
    }

    private static final Map<Cloud, Cats> STORES = new WeakHashMap<>();

    static synchronized Cats of(Cloud c) {
        return STORES.computeIfAbsent(c, k -> new Cats());
    }

    static void register(Cloud c) {
        // E11: the cats of a device, for anyone who shares it.
        c.route("GET", "/1.0/cat/{deviceId}", true, r -> {
            int deviceId = parseId(r.vars.get("deviceId"));
            member(c, deviceId, r.userId);
            JsonArray list = new JsonArray();
            synchronized (of(c)) {
                for (JsonObject cat : of(c).cats.values()) if (cat.get("device_id").getAsInt() == deviceId) list.add(cat);
            }
            JsonObject o = new JsonObject();
            o.add("cats", list);
            return o;
        });

        // E12: a cat's last 7 days of toilet visits and last 21 days of weights, newest first.
        c.route("GET", "/1.0/cat/{catId}/stat", true, r -> {
            JsonObject cat = cat(c, parseId(r.vars.get("catId")));
            member(c, cat.get("device_id").getAsInt(), r.userId);
            return stat(c, cat.get("id").getAsInt(), LocalDate.now());
        });

        // E13: a photo, sent as the raw JPEG bytes; it is served back at /files/{name}.
        c.route("POST", "/1.0/upload_image", true, r -> {
            if (r.body.length < 3 || (r.body[0] & 0xff) != 0xff || (r.body[1] & 0xff) != 0xd8) throw new Cloud.Fail(400, "not a JPEG image");
            String name = UUID.randomUUID() + ".jpg";
            c.files.put(name, r.body);
            JsonObject o = new JsonObject();
            o.addProperty("url", c.url() + "/files/" + name);
            return o;
        });

        // E14: a new cat, by the device's owner.
        c.route("POST", "/1.0/cat/new", true, r -> {
            JsonObject b = r.json();
            int deviceId = b.get("device_id").getAsInt();
            owner(c, deviceId, r.userId, "only the device's owner may add a cat");
            checkFields(b);
            return addCat(c, deviceId, b.get("name").getAsString(), b.get("gender").getAsInt(), b.get("birth").getAsString(),
                    b.get("weight").getAsInt(), str(b.get("photo")));
        });

        // E15: a cat's profile, by the device's owner; the photo changes only when one is sent.
        c.route("POST", "/1.0/cat/update_profile", true, r -> {
            JsonObject b = r.json();
            JsonObject cat = cat(c, b.get("cat_id").getAsInt());
            owner(c, cat.get("device_id").getAsInt(), r.userId, "only the device's owner may edit a cat");
            checkFields(b);
            synchronized (of(c)) {
                for (String k : new String[]{"name", "gender", "birth", "weight"}) cat.add(k, b.get(k));
                if (b.has("photo")) cat.addProperty("photo", str(b.get("photo")));
            }
            c.log("cat " + cat.get("id") + " now " + cat);
            return cat;
        });

        // E16: deletes a cat of the device, by the device's owner.
        c.route("POST", "/1.0/cat/del", true, r -> {
            JsonObject b = r.json();
            int deviceId = b.get("device_id").getAsInt();
            JsonObject cat = cat(c, b.get("cat_id").getAsInt());
            if (cat.get("device_id").getAsInt() != deviceId) throw new Cloud.Fail(404, "no such cat on this device");
            owner(c, deviceId, r.userId, "only the device's owner may delete a cat");
            int id = cat.get("id").getAsInt();
            synchronized (of(c)) {
                of(c).cats.remove(id);
                of(c).visits.remove(id);
                of(c).weights.remove(id);
            }
            c.log("cat " + id + " deleted");
            return new JsonObject();
        });
    }

    /** Adds a cat to a device (birth "yyyy-MM-dd HH:mm:ss", gender 1 GG / 2 MM, weight in grams, photo a URL or ""). */
    public static JsonObject addCat(Cloud c, int deviceId, String name, int gender, String birth, int weight, String photo) {
        JsonObject cat = new JsonObject();
        int id = c.newId();
        cat.addProperty("id", id);
        cat.addProperty("device_id", deviceId);
        cat.addProperty("name", name);
        cat.addProperty("gender", gender);
        cat.addProperty("birth", birth);
        cat.addProperty("weight", weight);
        cat.addProperty("photo", photo);
        cat.addProperty("created_at", Cloud.now());
        synchronized (of(c)) {
            of(c).cats.put(id, cat);
        }
        c.log("cat " + id + " added: " + cat);
        return cat;
    }

    /** The stand-in's copy of a cat, or null once it is deleted. */
    public static JsonObject cat(Cloud c, String name) {
        synchronized (of(c)) {
            for (JsonObject cat : of(c).cats.values()) if (name.equals(cat.get("name").getAsString())) return cat;
        }
        return null;
    }

    /** Records that the cat used the litter box at this time, for this many seconds. */
    public static void addVisit(Cloud c, int catId, LocalDateTime time, int seconds) {
        of(c).visits.computeIfAbsent(catId, k -> new CopyOnWriteArrayList<>()).add(new Object[]{time, seconds});
    }

    /** Records the cat's weight (grams) as the box measured it on that day. */
    public static void addWeight(Cloud c, int catId, LocalDate day, float grams) {
        of(c).weights.computeIfAbsent(catId, k -> new ConcurrentHashMap<>()).put(day, grams);
    }

    static JsonObject stat(Cloud c, int catId, LocalDate today) {
        List<Object[]> visits = new ArrayList<>(of(c).visits.getOrDefault(catId, List.of()));
        Map<LocalDate, Float> weights = of(c).weights.getOrDefault(catId, Map.of());
        JsonArray detail = new JsonArray();
        int sum = 0;
        long seconds = 0;
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.minusDays(i);
            int count = 0;
            for (Object[] v : visits) if (((LocalDateTime) v[0]).toLocalDate().equals(day)) {
                count++;
                seconds += (Integer) v[1];
            }
            sum += count;
            JsonObject d = new JsonObject();
            d.addProperty("count", count);
            d.addProperty("day", day.toString());
            detail.add(d);
        }
        JsonObject last7 = new JsonObject();
        last7.addProperty("avg_time", sum == 0 ? 0.0 : seconds / (double) sum);
        last7.addProperty("avg_toilet", sum / 7.0);
        last7.addProperty("sum_toilet", sum);
        JsonArray weight = new JsonArray();
        for (int i = 0; i < 21; i++) {
            LocalDate day = today.minusDays(i);
            JsonObject w = new JsonObject();
            w.addProperty("weight", weights.getOrDefault(day, 0f));
            w.addProperty("day", day.toString());
            weight.add(w);
        }
        JsonObject o = new JsonObject();
        o.add("last7days", last7);
        o.add("last7days_detail", detail);
        o.add("last21days_weight", weight);
        return o;
    }

    private static int parseId(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Cloud.Fail(404, "not found");
        }
    }

    private static JsonObject cat(Cloud c, int catId) {
        JsonObject cat;
        synchronized (of(c)) {
            cat = of(c).cats.get(catId);
        }
        if (cat == null) throw new Cloud.Fail(404, "no such cat");
        return cat;
    }

    private static void member(Cloud c, int deviceId, int userId) {
        if (!c.devices.containsKey(deviceId)) throw new Cloud.Fail(404, "no such device");
        Set<Integer> m = c.members.get(deviceId);
        if (m == null || !m.contains(userId)) throw new Cloud.Fail(403, "not a member of this device");
    }

    private static void owner(Cloud c, int deviceId, int userId, String refusal) {
        JsonObject d = c.devices.get(deviceId);
        if (d == null) throw new Cloud.Fail(404, "no such device");
        if (d.get("user_id").getAsInt() != userId) throw new Cloud.Fail(403, refusal);
    }

    private static void checkFields(JsonObject b) {
        if (str(b.get("name")).isEmpty()) throw new Cloud.Fail(400, "name is empty");
        int g = b.get("gender").getAsInt();
        if (g != 1 && g != 2) throw new Cloud.Fail(400, "gender must be 1 or 2");
        if (!str(b.get("birth")).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) throw new Cloud.Fail(400, "birth must be yyyy-MM-dd HH:mm:ss");
        if (b.get("weight").getAsInt() < 0) throw new Cloud.Fail(400, "weight is negative");
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
