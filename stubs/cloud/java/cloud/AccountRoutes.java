// Part of the cloud stand-in (see Cloud.java).
package cloud;

class AccountRoutes {
    static void register(Cloud c) {
    }
}
