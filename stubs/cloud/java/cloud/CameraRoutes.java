// Part of the cloud stand-in (see Cloud.java).
package cloud;

class CameraRoutes {
    static void register(Cloud c) {
    }
}
