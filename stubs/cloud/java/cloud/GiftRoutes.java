// Part of the cloud stand-in (see Cloud.java).
package cloud;

class GiftRoutes {
    static void register(Cloud c) {
    }
}
