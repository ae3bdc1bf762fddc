// Part of the cloud stand-in (see Cloud.java): the device settings routes (members, rename, unbind, info).
//
//   GET  /1.0/device/{id}/users -> {pagination, users:[User]}, the owner first; 400 for a device the caller
//        does not share.
//   GET  /1.0/device/{id}/info -> {device:Device}; 400 likewise.
//   POST /1.0/account/search_user {phone_number} -> {user:User}; 400 when it is not an 11-digit number, 404
//        when no account has it.
//   POST /1.0/device/add_user {device_id, user_id} (the owner) -> {}: the user shares the device; 400 with
//        msg "设备下已存在该用户" when they already do, 404 for an unknown user.
//   POST /1.0/device/del_user {device_id, user_id} (the owner) -> {}: the user no longer shares it; 400 for
//        the owner or a non-member.
//   POST /1.0/device/update_profile {device_id, name} (the owner) -> {}: the device's name; 400 for an empty one.
//   POST /1.0/device/del {device_id} (the owner) -> {}: the device is unbound and leaves every member's list.
//   POST /1.0/device/del_share {device_id} (a member, not the owner) -> {}: it leaves the caller's list.
// Errors are 400 {code, msg, data:{code, msg}} as the command routes answer (60001 no such device, 60002 not
// the owner). Each device id here is the numeric id, not the sn. The firmware offer of the update page
// (POST /1.0/firmware_update) is CameraRoutes' (CameraRoutes.offerFirmware); commands go to LitterBox.
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

public class DeviceManageRoutes {
    static void register(Cloud c) {
        c.route("GET", "/1.0/device/{id}/users", true, r -> {
            JsonArray users = new JsonArray();
            for (int u : members(c, r.intVar("id"), r.userId)) if (c.users.containsKey(u)) users.add(c.users.get(u));
            JsonObject o = new JsonObject();
            o.add("pagination", DeviceRoutes.pagination(users.size()));
            o.add("users", users);
            return o;
        });

        c.route("GET", "/1.0/device/{id}/info", true, r -> {
            int id = r.intVar("id");
            members(c, id, r.userId);
            JsonObject o = new JsonObject();
            o.add("device", c.devices.get(id));
            return o;
        });

        c.route("POST", "/1.0/account/search_user", true, r -> {
            String phone = r.json().get("phone_number").getAsString().trim();
            if (!phone.matches("\\d{11}")) throw new Cloud.Fail(400, "invalid phone number", DeviceRoutes.inner(40001, "Invalid phone number"));
            JsonObject u = c.userByPhone(phone);
            if (u == null) throw new Cloud.Fail(404, "no such user");
            JsonObject o = new JsonObject();
            o.add("user", u);
            return o;
        });

        c.route("POST", "/1.0/device/add_user", true, r -> {
            JsonObject b = r.json();
            Set<Integer> m = owned(c, b.get("device_id").getAsInt(), r.userId);
            int user = b.get("user_id").getAsInt();
            if (!c.users.containsKey(user)) throw new Cloud.Fail(404, "no such user");
            if (m.contains(user)) throw new Cloud.Fail(400, "设备下已存在该用户", DeviceRoutes.inner(60014, "Already a member"));
            m.add(user);
            return new JsonObject();
        });

        c.route("POST", "/1.0/device/del_user", true, r -> {
            JsonObject b = r.json();
            Set<Integer> m = owned(c, b.get("device_id").getAsInt(), r.userId);
            int user = b.get("user_id").getAsInt();
            if (user == r.userId || !m.contains(user)) throw new Cloud.Fail(400, "not a member", DeviceRoutes.inner(60011, "Not a member"));
            m.remove(user);
            return new JsonObject();
        });

        c.route("POST", "/1.0/device/update_profile", true, r -> {
            JsonObject b = r.json();
            int id = b.get("device_id").getAsInt();
            owned(c, id, r.userId);
            String name = b.has("name") && !b.get("name").isJsonNull() ? b.get("name").getAsString().trim() : "";
            if (name.isEmpty()) throw new Cloud.Fail(400, "name required", DeviceRoutes.inner(60012, "Name required"));
            c.devices.get(id).addProperty("name", name);
            return new JsonObject();
        });

        c.route("POST", "/1.0/device/del", true, r -> {
            int id = r.json().get("device_id").getAsInt();
            owned(c, id, r.userId);
            c.members.remove(id);
            c.devices.remove(id);
            return new JsonObject();
        });

        c.route("POST", "/1.0/device/del_share", true, r -> {
            int id = r.json().get("device_id").getAsInt();
            Set<Integer> m = members(c, id, r.userId);
            if (c.devices.get(id).get("user_id").getAsInt() == r.userId)
                throw new Cloud.Fail(400, "the owner unbinds", DeviceRoutes.inner(60013, "Unbind your own device instead"));
            m.remove(r.userId);
            return new JsonObject();
        });
    }

    /** The members of a device the user shares; else 400 (60001). */
    private static Set<Integer> members(Cloud c, int deviceId, int userId) {
        Set<Integer> m = c.members.get(deviceId);
        if (m == null || !c.devices.containsKey(deviceId) || !m.contains(userId))
            throw new Cloud.Fail(400, "bad request", DeviceRoutes.inner(60001, "No such device"));
        return m;
    }

    /** The members of a device the user owns; else 400 (60001, or 60002 for a member who is not the owner). */
    private static Set<Integer> owned(Cloud c, int deviceId, int userId) {
        Set<Integer> m = members(c, deviceId, userId);
        if (c.devices.get(deviceId).get("user_id").getAsInt() != userId)
            throw new Cloud.Fail(400, "not the owner", DeviceRoutes.inner(60002, "Only the owner can do this"));
        return m;
    }
}
