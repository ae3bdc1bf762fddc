// Part of the cloud stand-in (see Cloud.java): a litter box behind the cloud, one per device sn.
//
// The app posts a command to POST /1.0/device/command (DeviceRoutes); the cloud hands it to the box of
// that sn (answer(...)), and the box answers as the device does: only through a push, a JPush custom
// message whose extra is the PushMessage JSON {"device_id":sn, "req_id", "command", "data"}, sent to
// every member of the device (Cloud.pushToMembers). The HTTP reply itself is only {req_id}.
//
// Use in tests (state only through these calls):
//   LitterBox box = LitterBox.of(cloud, sn);      // the box of a device made with cloud.newDevice(...)
//   box.online = false;                          // /device/command answers 400 {code:60003} (offline)
//   box.silent = true;                           // takes commands but never answers (the app's timeout)
//   box.failNext(1002, 4);                        // the next 1002 answers result_code 4 (bin full), no effect
//   box.cat / engine / hold / risk / weightWarn / workMode / litterLevel / trashPercent / trashPosition,
//   box.sensor (door, left_hall, ...), box.sleepEnable/sleepStart/sleepEnd, box.uvc (quantity, run0..2, ...)
//                                                 // the state the 3001 status is built from
//   box.raise(4005, false, "percent", 100, "position", 1);   // a device event 4001–4009, as a custom
//                                                 // message (false) or a notification (true); the
//                                                 // named fields also update the state above
//   box.commands                                  // every command received: {command, data}
//   box.command(1002)                             // a command sent by another member's phone
//
// Commands and effects: 1002 clean, 2001 restart, 2005 sleep {enable,start,end},
// 2006 calibrate, 2007 firmware {firmware} (sets fm_version of the device in cloud.devices),
// 2008 litter clumping {level 1..5}, 2011 work mode {mode 2|3}, 3001 full status. Each answers
// {result_code}: 0 ok, 1 running, 2 sensor error, 3 bin missing, 4 bin full, 5 cat inside, 9 parameter
// error; 2006 answers 1 for a sensor error and 6 (illegal state) while running; 3001 answers the whole
// status with result_code 0. A notification (raise(..., true)) is also kept as a device-status
// message (GiftRoutes) for every member.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public class LitterBox {
    private static final Map<Cloud, Map<String, LitterBox>> BOXES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The box of the device with this sn in this cloud (made on first use). */
    public static LitterBox of(Cloud cloud, String sn) {
        synchronized (BOXES) {
            return BOXES.computeIfAbsent(cloud, k -> new HashMap<>()).computeIfAbsent(sn, k -> new LitterBox(cloud, sn));
        }
    }

    public final Cloud cloud;
    public final String sn;

    public volatile boolean online = true;
    /** Takes commands but never answers. */
    public volatile boolean silent = false;
    /** How long after the HTTP reply the answer is pushed. */
    public volatile long replyDelayMs = 150;

    public volatile int cat = 0, engine = 0, hold = 0, risk = 0, weightWarn = 0;
    public volatile int workMode = 2, litterLevel = 3;
    public volatile int trashPercent = 0, trashPosition = 1;
    public volatile int sleepEnable = 0;
    public volatile String sleepStart = "22:00", sleepEnd = "06:00";
    public final JsonObject sensor = new JsonObject();
    public final JsonObject uvc = new JsonObject();
    /** Every command received, in order: {command, data}. */
    public final List<JsonObject> commands = Collections.synchronizedList(new ArrayList<>());

    private final Map<Integer, Integer> failNext = new HashMap<>();

    private LitterBox(Cloud cloud, String sn) {
        this.cloud = cloud;
        this.sn = sn;
        for (String s : new String[]{"door", "left_hall", "right_hall", "location", "motor", "ultrasonic", "waste", "weight"}) sensor.addProperty(s, 0);
        uvc.addProperty("status", 0);
        uvc.addProperty("light", 0);
        uvc.addProperty("remain", 0);
        uvc.addProperty("time", "");
        uvc.addProperty("quantity", 0);
        uvc.addProperty("run0", 0);
        uvc.addProperty("run1", 0);
        uvc.addProperty("run2", 0);
    }

    /** The next answer to this command carries this result_code, and the command has no effect. */
    public synchronized void failNext(int command, int resultCode) { failNext.put(command, resultCode); }

    /** Takes a command from the cloud; returns its req_id. The answer follows as a push. */
    String answer(int command, JsonObject data) {
        String reqId = UUID.randomUUID().toString().replace("-", "");
        JsonObject c = new JsonObject();
        c.addProperty("command", command);
        c.add("data", data);
        commands.add(c);
        if (silent) return reqId;
        JsonObject reply = run(command, data);
        new Thread(() -> {
            try { Thread.sleep(replyDelayMs); } catch (InterruptedException ignored) { }
            push(reqId, command, reply, false);
        }, "litterbox-" + sn).start();
        return reqId;
    }

    /** A command from elsewhere (another member's phone): run and answered to all members as from the app. */
    public String command(int command, Object... kv) {
        JsonObject data = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) data.add((String) kv[i], Cloud.GSON.toJsonTree(kv[i + 1]));
        return answer(command, data);
    }

    private synchronized JsonObject run(int command, JsonObject data) {
        Integer forced = failNext.remove(command);
        if (forced != null) return result(forced);
        switch (command) {
            case 3001: return status();
            case 1002:
                if (sensorError()) return result(2);
                if (engine != 0) return result(1);
                if (trashPosition == 0) return result(3);
                if (trashPercent == 100) return result(4);
                if (cat != 0) return result(5);
                return result(0);
            case 2006:
                if (sensorError()) return result(1);
                if (engine != 0) return result(6);
                return result(0);
            case 2001: return result(0);
            case 2005: {
                String start = str(data, "start"), end = str(data, "end");
                if (!data.has("enable") || !hhmm(start) || !hhmm(end)) return result(9);
                sleepEnable = data.get("enable").getAsInt();
                sleepStart = start;
                sleepEnd = end;
                return result(0);
            }
            case 2007: {
                String fm = str(data, "firmware");
                if (fm == null || fm.isEmpty()) return result(9);
                JsonObject d = cloud.deviceBySn(sn);
                if (d != null) d.addProperty("fm_version", fm);
                return result(0);
            }
            case 2008: {
                int level = data.has("level") ? data.get("level").getAsInt() : 0;
                if (level < 1 || level > 5) return result(9);
                litterLevel = level;
                return result(0);
            }
            case 2011: {
                int mode = data.has("mode") ? data.get("mode").getAsInt() : 0;
                if (workMode <= 0 || (mode != 2 && mode != 3)) return result(9);
                workMode = mode;
                return result(0);
            }
            default: return result(9);
        }
    }

    /** The full status (3001), built from the state. */
    public synchronized JsonObject status() {
        JsonObject s = result(0);
        s.addProperty("cat", cat);
        s.addProperty("engine", engine);
        s.addProperty("hold", hold);
        s.addProperty("risk", risk);
        s.add("sensor", sensor.deepCopy());
        JsonObject sleep = new JsonObject();
        sleep.addProperty("enable", sleepEnable);
        sleep.addProperty("start", sleepStart);
        sleep.addProperty("end", sleepEnd);
        s.add("sleep_mode", sleep);
        JsonObject trash = new JsonObject();
        trash.addProperty("percent", trashPercent);
        trash.addProperty("position", trashPosition);
        s.add("trash", trash);
        s.addProperty("weight_warn", weightWarn);
        s.add("uvc_disinfect", uvc.deepCopy());
        JsonObject litter = new JsonObject();
        litter.addProperty("level", litterLevel);
        s.add("cat_litter", litter);
        s.addProperty("work_mode", workMode);
        return s;
    }

    /**
     * The device raises an event (4001–4009) with these fields (name, value pairs); fields it leaves
     * out get 0, and the state takes the ones it keeps.
     */
    public synchronized void raise(int command, boolean notification, Object... kv) {
        JsonObject given = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) given.add((String) kv[i], Cloud.GSON.toJsonTree(kv[i + 1]));
        JsonObject d = new JsonObject();
        switch (command) {
            case 4001: d = fields(given, "cat", "is_effective", "stay", "ultrasonic_sensor", "weight", "weight_sensor", "touch");
                cat = d.get("cat").getAsInt(); break;
            case 4002: d = fields(given, "is_app", "engine"); engine = d.get("engine").getAsInt(); break;
            case 4003: d = fields(given, "door", "left_hall", "right_hall", "location", "motor", "ultrasonic", "waste", "weight");
                for (String k : d.keySet()) sensor.add(k, d.get(k)); break;
            case 4004: d = fields(given, "risk"); d.add("reason", given.has("reason") ? given.get("reason")
                    : fields(new JsonObject(), "door", "ultrasonic", "weight", "waste", "motor"));
                risk = d.get("risk").getAsInt(); break;
            case 4005: d = fields(given, "position", "percent"); trashPosition = d.get("position").getAsInt();
                trashPercent = d.get("percent").getAsInt(); break;
            case 4006: d = fields(given, "hold"); hold = d.get("hold").getAsInt(); break;
            case 4008: d = fields(given, "warn", "weight"); weightWarn = d.get("warn").getAsInt(); break;
            case 4009: for (String k : given.keySet()) uvc.add(k, given.get(k)); d = uvc.deepCopy(); break;
            default: d = given;
        }
        if (!d.has("time")) d.addProperty("time", Cloud.now());
        push(UUID.randomUUID().toString().replace("-", ""), command, d, notification);
    }

    private void push(String reqId, int command, JsonObject data, boolean notification) {
        JsonObject d = cloud.deviceBySn(sn);
        if (d == null) return;
        JsonObject m = new JsonObject();
        m.addProperty("device_id", sn);
        m.addProperty("req_id", reqId);
        m.addProperty("command", command);
        m.add("data", data);
        String name = d.has("name") && !d.get("name").isJsonNull() ? d.get("name").getAsString() : sn;
        int id = d.get("id").getAsInt();
        String text = "command " + command;
        // A notification is kept in each member's message centre, as a device-status message.
        if (notification) for (int u : cloud.members.getOrDefault(id, Set.of()))
            GiftRoutes.notify(cloud, u, 1, name, text, "{\"device_id\":" + id + "}");
        cloud.pushToMembers(id, name, text, Cloud.GSON.toJson(m), notification);
        cloud.log("litter box " + sn + " pushes " + m);
    }

    private static JsonObject fields(JsonObject given, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) o.add(n, given.has(n) ? given.get(n) : Cloud.GSON.toJsonTree(0));
        for (String k : given.keySet()) if (!o.has(k)) o.add(k, given.get(k));
        return o;
    }

    private static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        return o;
    }

    private boolean sensorError() {
        for (String k : sensor.keySet()) if (sensor.get(k).getAsInt() != 0) return true;
        return false;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean hhmm(String s) { return s != null && s.matches("\\d{1,2}:\\d{2}"); }
}
