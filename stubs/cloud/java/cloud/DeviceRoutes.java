// Part of the cloud stand-in (see Cloud.java).
package cloud;

class DeviceRoutes {
    static void register(Cloud c) {
    }
}
