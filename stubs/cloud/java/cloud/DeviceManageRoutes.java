// Part of the cloud stand-in (see Cloud.java).
package cloud;

class DeviceManageRoutes {
    static void register(Cloud c) {
    }
}
