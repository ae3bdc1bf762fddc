// Part of the cloud stand-in (see Cloud.java): sign-in by SMS code, the account's profile and avatar, and the app update offer.
package cloud;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {
    /** The message the app matches to show its "wrong SMS code" toast (net/NetCallback.kt). */
    static final String WRONG_CODE = "验证码错误";

    /** Per cloud: phone number → {captcha key, code} of the last SMS sent to it. */
    private static final Map<Cloud, Map<String, String[]>> SMS = Collections.synchronizedMap(new WeakHashMap<>());
    /** Per cloud: the app version published as the latest (none until offerUpdate). */
    private static final Map<Cloud, String> LATEST = Collections.synchronizedMap(new WeakHashMap<>());
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Cloud c) {
        Map<String, String[]> sms = new ConcurrentHashMap<>();
        SMS.put(c, sms);

        // E1: makes a code for the phone, "sends" it (writes it to the log, as the SMS reaches the user) and keeps it.
        c.route("POST", "/1.1/captcha/sms/send", false, r -> {
            JsonObject b = r.json();
            String region = str(b, "region"), phone = str(b, "phone_number");
            if (!region.matches("\\+\\d{1,4}")) throw new Cloud.Fail(400, "invalid region: " + region);
            if (!phone.matches("\\d{5,15}")) throw new Cloud.Fail(400, "invalid phone number: " + phone);
            String code = String.format("%06d", RANDOM.nextInt(1_000_000)), key = UUID.randomUUID().toString();
            sms.put(phone, new String[]{key, code});
            c.log("SMS to " + phone + ": " + code);
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            return o;
        });

        // E2: accepts only the code last sent to that phone, with its key; creates the account on its first login.
        c.route("POST", "/1.1/account/login_with_captcha", false, r -> {
            JsonObject b = r.json();
            String phone = str(b, "phone_number");
            String[] sent = sms.get(phone);
            if (sent == null || !sent[0].equals(str(b, "captcha_key")) || !sent[1].equals(str(b, "captcha_code")))
                throw new Cloud.Fail(400, WRONG_CODE);
            sms.remove(phone);
            JsonObject user = c.userByPhone(phone);
            if (user == null) user = c.newUser(phone);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", c.token(user.get("id").getAsInt()));
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", UUID.randomUUID().toString());
            o.add("userinfo", profile(c, user));
            return o;
        });

        // E3: offers the published version to an older app; its file is an APK of the app's package (see apk()).
        c.route("POST", "/1.0/check_update", false, r -> {
            JsonObject o = new JsonObject();
            String version = LATEST.get(c);
            boolean latest = version == null || compare(str(r.json(), "client_version"), version) >= 0;
            o.addProperty("latest", latest);
            if (!latest) {
                String name = "Eldetia_v" + version + ".apk";
                byte[] apk = c.files.computeIfAbsent(name, n -> apk());
                JsonObject v = new JsonObject();
                v.addProperty("version", version);
                v.addProperty("content", "Bug fixes and improvements.");
                v.addProperty("url", c.url() + "/files/" + name);
                v.addProperty("size", apk == null ? "" : String.format("%.1fMB", apk.length / 1048576.0));
                o.add("latest_version", v);
            }
            return o;
        });

        // E5: the body is the cropped JPEG itself; it is kept and served, and becomes the avatar.
        c.route("POST", "/1.0/account/update_avatar", true, r -> {
            if (r.body.length < 3 || (r.body[0] & 0xff) != 0xFF || (r.body[1] & 0xff) != 0xD8)
                throw new Cloud.Fail(400, "not a JPEG image");
            String name = "avatar_" + r.userId + "_" + c.newId() + ".jpg";
            c.files.put(name, r.body);
            JsonObject user = c.users.get(r.userId);
            user.addProperty("avatar", c.url() + "/files/" + name);
            return profile(c, user);
        });

        // E6: only the screen name can be changed.
        c.route("POST", "/1.0/account/update_profile", true, r -> {
            String name = str(r.json(), "screen_name").trim();
            if (name.isEmpty()) throw new Cloud.Fail(400, "screen_name required");
            JsonObject user = c.users.get(r.userId);
            user.addProperty("screen_name", name);
            return profile(c, user);
        });

        // E7
        c.route("GET", "/1.0/account/profile", true, r -> profile(c, c.users.get(r.userId)));
    }

    /** Publishes a newer app version (say "2.4.0"; the app calls itself "2.3.12"): E3 then offers it for download. */
    public static void offerUpdate(Cloud c, String version) {
        LATEST.put(c, version);
        c.log("published app version " + version);
    }

    /** The code of the last SMS the stand-in sent to this phone (read from its log, as the user reads the SMS), or null. */
    public static String lastSmsCode(Cloud c, String phone) {
        List<String> log;
        synchronized (c) { log = List.copyOf(c.log); }
        String prefix = "SMS to " + phone + ": ";
        for (int i = log.size() - 1; i >= 0; i--) if (log.get(i).startsWith(prefix)) return log.get(i).substring(prefix.length());
        return null;
    }

    /** The user with device_count filled in from the devices they share. */
    private static JsonObject profile(Cloud c, JsonObject user) {
        int id = user.get("id").getAsInt(), n = 0;
        for (Map.Entry<Integer, java.util.Set<Integer>> m : c.members.entrySet()) if (m.getValue().contains(id)) n++;
        user.addProperty("device_count", n);
        return user;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Compares dotted version numbers ("2.3.12" < "2.4.0"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D.*", "")); } catch (NumberFormatException e) { return 0; }
    }

    /**
     * The update's file: the resource package that the build's aapt made from the app's own manifest
     * (Robolectric's test_config.properties names it). It is an APK of the app's package (binary
     * AndroidManifest.xml with package com.eldetia, resources.arsc, res/, assets/), without code.
     * Null (the download then fails) if the build has none.
     */
    private static byte[] apk() {
        try (InputStream in = AccountRoutes.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            if (in == null) return null;
            Properties p = new Properties();
            p.load(in);
            return Files.readAllBytes(Paths.get(p.getProperty("android_resource_apk")));
        } catch (IOException e) {
            return null;
        }
    }
}
